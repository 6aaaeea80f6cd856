/*
 * Formats amounts held in cents as decimal strings and joins objects into text.
 */
package com.didi.rider.util.ui;

import java.text.DecimalFormat;

public class PriceFormatter {

    @Deprecated
    public static String concat(Object... items) {
        StringBuilder builder = new StringBuilder();
        for (Object o : items) {
            builder.append(o);
        }
        return builder.toString();
    }

    public static String formatCents(double money) {
        return formatWithPattern(money, "##0.00");
    }

    public static String formatWithPattern(double money, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // The amount is divided by 100 first, so with ##0.00 the value 1234 gives 12.34 and 5
        // gives 0.05.
        return format.format(money / 100.0);
    }
}
