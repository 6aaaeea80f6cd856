package com.didi.map.common.utils;

import java.nio.charset.Charset;

/** Byte and text helpers for the engine's data. */
public final class TextUtils {
    private TextUtils() {
    }

    /** The first four bytes as a big-endian int; 0 for fewer bytes. */
    public static int bytesToInt(byte[] bytes) {
        // Bytes beyond the fourth are ignored.
        if (bytes == null || bytes.length < 4) {
            return 0;
        }
        // The & 0xff masks stop sign extension of negative bytes; for example, {0, 0, 1, 0xff}
        // gives 511, not -1.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    /** Lower-case hex of the bytes, as a digest is written. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // & 0xf keeps one nibble after the sign-extending shift; for example, (byte) 0xAB
            // becomes "ab".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /** A road name without surrounding blanks; null stays null. */
    public static String normalizeName(String name) {
        return name == null ? null : name.trim();
    }

    /** Text from UTF-8 bytes; null for none. */
    public static String toText(byte[] bytes) {
        // Invalid UTF-8 sequences are replaced with U+FFFD rather than raising an error.
        return bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
    }

    /** Text from UTF-8 bytes of a protobuf message; null for none. */
    public static String toText(com.google.protobuf.ByteString bytes) {
        return bytes == null ? null : bytes.toStringUtf8();
    }
}
