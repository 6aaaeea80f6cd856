// Stand-in for the login SDK (com.didi.unifylogin): the other choices that a code page offers.
package com.didi.unifylogin.utils;

public class LoginChoicePopUtil {

    public static final int CHOICE_RESEND = 1;
    public static final int CHOICE_RETRIEVE = 2;

    public static class ChoiceItem {
        public final int id;
        public final String text;

        public ChoiceItem(int id, String text) {
            this.id = id;
            this.text = text;
        }
    }
}
