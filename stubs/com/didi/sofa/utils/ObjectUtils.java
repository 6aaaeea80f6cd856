// Stand-in for the maker's utility library (sofa utils): null-safe equality.
package com.didi.sofa.utils;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEqual(Object a, Object b) {
        return a == b || a != null && a.equals(b);
    }

    public static boolean equal(Object a, Object b) {
        return isEqual(a, b);
    }

    public static boolean equals(Object a, Object b) {
        return isEqual(a, b);
    }
}
