package com.didichuxing.diface.biz.guide;

import android.app.Activity;

/**
 * The guide page: the rider's name, or the way to the appeal.
 */
public interface IGuideView {
    Activity getActivity();

    void showGuide();

    void showName(String name);

    /**
     * offlineLink may be null or empty; DiFaceGuideActivity then shows the message alone.
     */
    void showAppeal(String message, String offlineLink);
}
