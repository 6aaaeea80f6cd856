/*
 * Writes the given files into a single zip archive, replacing any existing file at that path. Each
 * file becomes one top-level entry named after the file alone and is copied through a 1 KB buffer.
 * Failures are not reported to the caller, so the archive may be incomplete or missing.
 */
package com.didi.sdk.logging.file.catchlog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    public static void zipFiles(List<File> files, File zipFile) {
        if (zipFile.exists()) {
            zipFile.delete();
        }
        ZipOutputStream outputStream = null;
        try {
            zipFile.createNewFile();
            outputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));

            // A null or empty list still leaves a valid empty archive, since the stream is closed
            // in finally.
            if (files != null && files.size() > 0) {
                byte[] buf = new byte[1024];

                for (int i = 0; i < files.size(); ++i) {
                    FileInputStream in = null;
                    // a file that cannot be added is skipped, the rest are still zipped
                    try {
                        File file = files.get(i);
                        // Only the file name is kept, so two files with the same name in different
                        // folders clash. The second putNextEntry throws, and that file is skipped.
                        ZipEntry zipEntry = new ZipEntry(file.getName());
                        outputStream.putNextEntry(zipEntry);
                        int len;
                        in = new FileInputStream(file);
                        while ((len = in.read(buf)) != -1) {
                            outputStream.write(buf, 0, len);
                        }
                        outputStream.closeEntry();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // any other failure is ignored
            return;
        } finally {
            if (outputStream != null) {
                try {
                    // Closing writes the zip's central directory; without it the archive cannot be
                    // read.
                    outputStream.close();
                } catch (IOException e) {
                    return;
                }
            }
        }
    }
}
