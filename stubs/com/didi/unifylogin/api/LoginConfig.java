// Stand-in for the login SDK (com.didi.unifylogin): the settings that the app gives the login pages.
package com.didi.unifylogin.api;

public class LoginConfig {

    private static boolean hideRetrieve;
    private static boolean lastNameFirst;
    private static int lawMode;
    private static String lawText;
    private static String lawUrl;

    public static boolean isHideRetrieve() {
        return hideRetrieve;
    }

    public static boolean isLastNameFirst() {
        return lastNameFirst;
    }

    /** 1 shows the terms on the sign-in page, 0 leaves them out. */
    public static int getLawMode() {
        return lawMode;
    }

    public static String getLawText() {
        return lawText;
    }

    public static String getLawUrl() {
        return lawUrl;
    }

    static void setLawMode(int mode) {
        lawMode = mode;
    }

    static void setLawText(String text) {
        lawText = text;
    }

    static void setLawUrl(String url) {
        lawUrl = url;
    }
}
