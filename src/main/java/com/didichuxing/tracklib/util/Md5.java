/*
 * Turns bytes, or a string encoded as UTF-8, into an MD5 digest written as 32 lower-case hex
 * characters.
 */
package com.didichuxing.tracklib.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex. */
public final class Md5 {
    private Md5() {
    }

    public static String digest(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // Each byte yields two digits, high nibble first. Masking with 0xf drops sign
                // extension, so the byte -1 (0xff) becomes ff.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // The Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        // A null text is hashed as the string null.
        return digest(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
    }
}
