// Stand-in for the maker's common SDK utilities (com.didi.sdk.util): text checks.
package com.didi.sdk.util;

public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
