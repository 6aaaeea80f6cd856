/*
 * Streams each zip entry into the target folder, making folders as needed and copying file
 * contents through one shared buffer. It returns true only when every entry is written, and false
 * on any I/O error.
 */
package com.didichuxing.diface.utils;

import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip file into a folder; an entry that would land outside it fails the unpack.
 */
public class ZipUtils {

    public static boolean unzip(File zip, File folder) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[4096];
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File target = new File(folder, entry.getName());
                // Adds the separator before comparing, so a sibling such as folderX does not pass
                // as inside folder. A name like ../x resolves outside and stops the unpack, and
                // entries already written stay on disk.
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, so its parent folders are made
                // here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out, buffer);
                }
            }
            return true;
        } catch (IOException e) {
            LogUtils.logException(e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException {
        // ZipInputStream returns -1 at the end of the current entry, which ends the loop, so the
        // next getNextEntry moves on.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
