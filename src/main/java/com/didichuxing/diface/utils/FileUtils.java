/*
 * Deletes a file, or a folder with everything under it, children first, because a folder must be
 * empty before it can be removed.
 */
package com.didichuxing.diface.utils;

import java.io.File;

/**
 * Removes the face pages' files once they are sent.
 */
public class FileUtils {

    /**
     * Returns false for null or a missing path; otherwise the result of deleting the top entry,
     * whatever its children's results were.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
