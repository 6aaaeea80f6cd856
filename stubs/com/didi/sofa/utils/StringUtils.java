// Stand-in for the maker's utility library: string helpers.
package com.didi.sofa.utils;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().equals(b.toString());
    }
}
