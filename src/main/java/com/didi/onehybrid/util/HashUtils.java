package com.didi.onehybrid.util;

/**
 * A short stable fingerprint of a text: its MD5 in hex.
 */
public class HashUtils {

    public static String hash(String text) {
        // The same text always gives the same 32 hex digits; null hashes like the text "null".
        return Md5Utils.md5(text);
    }
}
