/*
 * Extracts each entry of a zip file under a destination folder. It checks each entry's resolved
 * path before writing anything for that entry, and creates folders as needed.
 */
package com.didi.onehybrid.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip file into a folder; an entry that would land outside the folder is refused.
 */
public class ZipUtils {

    public static void unzip(File zipFile, File destDir) throws IOException {
        // Appending the separator means a sibling folder such as "dest2" does not pass the prefix
        // check for "dest".
        String destPath = destDir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // The canonical path resolves names such as "../x", so an entry climbing out of
                // the folder is refused. Entries already extracted stay on disk.
                if (!target.getCanonicalPath().startsWith(destPath)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                // An existing file is overwritten.
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        int n;
        // ZipInputStream's read returns -1 at the end of the current entry, which ends this loop
        // without reading the next entry.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
