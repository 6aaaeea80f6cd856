/*
 * Static helpers for the download engine: closing streams quietly, MD5 hex names for cache files,
 * a connectivity check the worker polls while reading, and readable byte sizes for logs.
 */
package com.didi.download.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class DownloadUtils {

    /**
     * close stream
     *
     * @param stream
     */
    public static void closeQuietly(Closeable stream) {
        // A null stream is ignored; close failures are printed and never rethrown.
        if (stream == null)
            return;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param string
     * @return md5
     */
    public static String md5(String string) {
        final MessageDigest algorithm;
        try {
            algorithm = MessageDigest.getInstance("MD5");

            algorithm.update(string.getBytes("UTF-8"));
            // Sign 1 makes the digest a positive number, and toString(16) drops leading zeros, so
            // the loop pads the result back to 32 hex digits. Any exception gives null.
            String md5 = new BigInteger(1, algorithm.digest()).toString(16);
            while (md5.length() < 32) {
                md5 = "0" + md5;
            }
            return md5;
        } catch (Exception notNeedHandle) {
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;

        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (mgr == null)
            return false;

        NetworkInfo nwInfo = mgr.getActiveNetworkInfo();
        // Only the active network counts; if there is none, the result is false.
        return nwInfo != null && nwInfo.isAvailable();
    }

    /**
     * Divides by 1024 per unit with integer truncation. Example: 1536 MB gives calcSize 153600 /
     * 1024 = 150, shown as 1.50GB.
     */
    public static String formatSize(long size) {
        if (size < 1024)
            return String.valueOf(size) + "B";

        size = size / 1024;
        if (size < 1024)
            return String.valueOf(size) + "KB";

        size = size / 1024;
        if (size < 1024) {
            long value = size * 100;
            return String.valueOf(value / 100) + "." + String.valueOf(value % 100) + "MB";
        }

        long calcSize = size * 100 / 1024;
        return String.valueOf(calcSize / 100) + "." + String.valueOf(calcSize % 100) + "GB";
    }
}
