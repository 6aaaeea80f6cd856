package com.didichuxing.diface.utils;

import java.io.File;

/**
 * The face pages' folders.
 */
public class FileUtil {

    /** The folder at the path, made when it is missing. */
    public static File ensureDir(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            // A failed mkdirs is not reported, so the returned folder may still be missing.
            dir.mkdirs();
        }
        return dir;
    }

    public static File getOrCreateDir(String path) {
        return ensureDir(path);
    }
}
