/*
 * Recursive walks over a file or directory tree. deleteAndSize removes the tree and returns its
 * total file length, while calculateSize only measures. Both return 0 for null or a path that does
 * not exist.
 */
package com.didi.hawaii.utils;

import java.io.File;

public class FileUtil {
    /**
     * Children go before their directory. Each entry is renamed to its path plus the current
     * milliseconds, then deleted. The sum of file lengths is returned even when a delete does not
     * succeed.
     */
    public static long deleteAndSize(File file) {
        if (file == null)
            return 0;

        if (!file.exists())
            return 0;
        
        long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += deleteAndSize(f);
                }
            }
        } else {
            size = file.length();
        }

        File del = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(del);
        del.delete();

        return size;
    }

    public static long calculateSize(File file) {
        if (file == null)
            return 0;

        if (!file.exists())
            return 0;

        long size = 0;
        if (file.isDirectory()) {
            // A directory named "sat", in any letter case, is estimated at 25 KiB per entry
            // without reading the entries: 40 entries give 40 × 25600 = 1,024,000.
            if (file.getName().equalsIgnoreCase("sat")) {

                File[] files = file.listFiles();
                if (files != null)
                    size = files.length;
                size *= 25 * 1024;
            } else {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        size += calculateSize(f);
                    }
                } else {
                    return 0;
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    /**
     * 文件名过滤 独立文件
     */
    public interface NameFilter {
        boolean accept(String name);
    }

    /**
     * 文件名过滤 文件和文件夹
     */
    public interface PairFilter {
        boolean accept(File file, File dir);
    }
}
