// Stand-in for the login SDK (com.didi.unifylogin): phone numbers in one form.
package com.didi.unifylogin.utils.phone;

public class PhoneUtils {

    /** Drops spaces and dashes and a leading +86 or 86 country code. */
    public static String normalize(String cell) {
        if (cell == null) {
            return null;
        }
        String digits = cell.replaceAll("[\\s-]", "");
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("86") && digits.length() == 13) {
            digits = digits.substring(2);
        }
        return digits;
    }
}
