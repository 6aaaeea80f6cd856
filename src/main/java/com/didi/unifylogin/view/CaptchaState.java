package com.didi.unifylogin.view;

/**
 * Whether the picture code of the last captcha round was verified.
 */
public class CaptchaState {

    /**
     * One static flag for the whole process; it starts false.
     */
    public static boolean verified = false;
}
