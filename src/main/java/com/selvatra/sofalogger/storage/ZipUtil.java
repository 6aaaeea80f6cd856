/*
 * Zips a file or directory into an archive and returns the archive path. zipInto opens the output
 * and adds either the single file at the archive root or each child of a directory. addEntry
 * recurses into subdirectories, prefixing entry names with their folder path. I/O errors are
 * printed and swallowed, so callers get the path even when the archive is incomplete or missing.
 */
package com.selvatra.sofalogger.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {


    public static String zipPath(String disDir) {
        // replaceAll treats ".txt" as a regular expression whose dot matches any character, and it
        // replaces every match. For example, a/log.txt becomes a/log.zip.
        String zipFilePatn = disDir.replaceAll(".txt", ".zip");
        zipInto(disDir, zipFilePatn);
        return zipFilePatn;
    }

    private static void zipInto(String disDir, String zipPath) {
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        try {
            fos = new FileOutputStream(new File(zipPath));
            File disFile = new File(disDir);
            zos = new ZipOutputStream(fos);
            // A single file becomes an entry named just its file name. A directory's children sit
            // at the archive root, without the directory's own name.
            if (disFile.isFile()) {
                addEntry(zos, disFile, "");
            } else {
                File[] files = disFile.listFiles();
                if (null == files) {
                    // An unlistable directory returns early; finally still closes the zip stream,
                    // leaving an empty archive.
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    addEntry(zos, files[i], "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != zos) {
                try {
                    zos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static void addEntry(ZipOutputStream zos, File file, String entry)
            throws IOException {
        FileInputStream fis = null;
        try {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null == files) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    // The entry path grows by one folder name per level. For example,
                    // sub/inner/file.txt for a file two folders down.
                    addEntry(zos, files[i], entry + file.getName() + "/");
                }
            } else {
                byte[] bfr = new byte[4096];
                int len;
                // The input is opened before the entry, so an unreadable file fails before any
                // entry is started.
                fis = new FileInputStream(file);

                zos.putNextEntry(new ZipEntry(entry + file.getName()));

                while ((len = fis.read(bfr)) != -1) {
                    zos.write(bfr, 0, len);
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            // Errors are swallowed per file, so one failing file does not stop the others from
            // being added.
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
