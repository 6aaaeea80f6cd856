// Stand-in for the maker's common SDK utilities (com.didi.sdk.util): number checks.
package com.didi.sdk.util;

public class NumberUtil {

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
