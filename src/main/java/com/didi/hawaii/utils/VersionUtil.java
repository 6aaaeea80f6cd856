package com.didi.hawaii.utils;

public class VersionUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
