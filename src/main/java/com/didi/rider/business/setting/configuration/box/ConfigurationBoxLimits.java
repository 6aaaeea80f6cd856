/*
 * Static holder for selection limits, shared across the box package: the number of rows and the
 * minimum and maximum total of all counts, written together by setLimits. In the shown code
 * maxSelectable is only read and keeps its initial value of 100.
 */
package com.didi.rider.business.setting.configuration.box;

class ConfigurationBoxLimits {
    static int maxSelectable = 100;
    static int minTotal = 0;
    static int maxTotal = 10;
    static int total;

    static void setLimits(int total, int minTotal, int maxTotal) {
        ConfigurationBoxLimits.setTotal(total);
        ConfigurationBoxLimits.setMinTotal(minTotal);
        ConfigurationBoxLimits.setMaxTotal(maxTotal);
    }

    private static void setTotal(int total) {
        ConfigurationBoxLimits.total = total;
    }

    private static void setMinTotal(int minTotal) {
        ConfigurationBoxLimits.minTotal = minTotal;
    }

    private static void setMaxTotal(int maxTotal) {
        ConfigurationBoxLimits.maxTotal = maxTotal;
    }
}
