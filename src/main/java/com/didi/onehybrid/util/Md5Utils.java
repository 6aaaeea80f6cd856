/*
 * Digests the text's UTF-8 bytes with MD5 and writes each of the 16 bytes as two lower-case hex
 * digits, high nibble first.
 */
package com.didi.onehybrid.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text, as 32 lower-case hex digits.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes like those
            // four letters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // The & 0xF masks drop the sign bits, so byte -1 (0xFF) becomes "ff".
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
