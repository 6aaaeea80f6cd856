package com.didi.hawaii.utils;

public class Md5Util {
    /** lower-case hex MD5 of the string's UTF-8 bytes, or "" when it can't be computed */
    public static String md5(String s) {
        // Null gives "", the same result as a missing MD5 provider.
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5")
                    .digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, masked to 0..255 so negative bytes are not
                // sign-extended; 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** lower-case hex MD5 of the bytes, or "" when there are none or it can't be computed */
    public static String getMd5(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            // The result for an empty array is the MD5 of no bytes.
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
