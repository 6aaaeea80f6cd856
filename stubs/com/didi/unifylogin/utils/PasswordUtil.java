// Stand-in for the login SDK (com.didi.unifylogin): the rules of a password.
package com.didi.unifylogin.utils;

public class PasswordUtil {

    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 20;

    /** 6 to 20 characters; strict allows only letters, digits and ASCII symbols. */
    public static boolean isLegal(String password, boolean strict) {
        if (password == null || password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            return false;
        }
        if (strict) {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                if (c <= ' ' || c > '~') {
                    return false;
                }
            }
        }
        return true;
    }

    /** Holds both letters and digits. */
    public static boolean isComplex(String password) {
        boolean letter = false;
        boolean digit = false;
        if (password != null) {
            for (int i = 0; i < password.length(); i++) {
                char c = password.charAt(i);
                letter |= Character.isLetter(c);
                digit |= Character.isDigit(c);
            }
        }
        return letter && digit;
    }
}
