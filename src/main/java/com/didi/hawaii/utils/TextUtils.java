/*
 * Reports null or zero-length strings as empty; a string of spaces is not empty.
 */
package com.didi.hawaii.utils;

public class TextUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
