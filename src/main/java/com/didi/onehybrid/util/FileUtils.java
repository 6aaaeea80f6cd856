/*
 * Static helpers for reading a whole file as text, bytes or Base64, for closing streams without
 * raising, and for removing or inspecting directories. Read errors are turned into empty results
 * instead of exceptions.
 */
package com.didi.onehybrid.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;

public class FileUtils {

    /**
     * Each line is re-appended with "\n", so "\r\n" endings become "\n" and a last line without a
     * newline gains one; FileReader decodes with the platform default charset.
     */
    public static String readText(File f) {
        String ret = "";
	BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(f));
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();
            while (line != null) {
                sb.append(line).append("\n");
                line = br.readLine();
            }
            ret = sb.toString();
        } catch (IOException e) {
            // Any partly read text is dropped; the caller sees the same "" as for an empty file.
            ret = "";
        } finally {
            closeQuietly(br);
        }
        return ret;
    }

    public static byte[] readBytes(File f) {
        byte[] ret = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);

            byte[] buffer = new byte[4096];
            int length;
            while (-1 != (length = fis.read(buffer))) {
                baos.write(buffer, 0, length);
            }

            ret = baos.toByteArray();
        } catch (IOException e) {
            // An unreadable file yields an empty array rather than null.
            ret = new byte[0];
        } finally {
            closeQuietly(fis);
            closeQuietly(baos);
        }
        return ret;
    }

    public static String readBase64(File f) {
        byte[] bs = readBytes(f);
        String ret = "";
        if (bs != null && bs.length > 0) {
            // URL_SAFE alone uses '-' and '_' but keeps padding and inserts a line break every 76
            // output characters, since NO_WRAP is not set.
            ret = Base64.encodeToString(bs, Base64.URL_SAFE);
        }
        return ret;
    }

    public static void closeQuietly(Closeable is) {
        if (null != is) {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Deletes children depth-first before the directory itself; the first failure returns false at
     * once and leaves the remaining entries in place. A plain file is deleted directly.
     */
    public static boolean deleteRecursively(File targetLocation) {
	    if (targetLocation.isDirectory()) {
	        String[] children = targetLocation.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteRecursively(new File(targetLocation, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return targetLocation.delete();
	}

    /**
     * Returns false for null, missing or non-directory arguments.
     */
    public static boolean hasChildFiles(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            return files.length > 0;
        }
        return false;
    }

}
