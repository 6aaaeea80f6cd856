package com.didichuxing.diface.utils;

import java.util.Locale;

/**
 * Numbers as the face pages show them.
 */
public class FormatUtils {

    /** 5 as "05"; two digits and more stay as they are. */
    public static String toTwoDigits(int number) {
        // Locale.US keeps the digits ASCII; -5 comes out as "-5".
        return String.format(Locale.US, "%02d", number);
    }
}
