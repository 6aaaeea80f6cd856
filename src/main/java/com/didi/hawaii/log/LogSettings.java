package com.didi.hawaii.log;

/**
 * The navigation log's settings: the driver's phone number starts its files' names.
 */
public class LogSettings {

    private static volatile String phoneNumber;

    /**
     * Read on every file write; null or empty names the files with prefix "0".
     */
    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    static String getPhoneNumber() {
        return phoneNumber;
    }
}
