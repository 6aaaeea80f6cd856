/*
 * Splits an int into four bytes, most significant first: 0x01020304 becomes {1, 2, 3, 4}.
 */
package com.didi.map.common.utils;

/** Integers as bytes, big-endian. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] intToBytes(int value) {
        return new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
