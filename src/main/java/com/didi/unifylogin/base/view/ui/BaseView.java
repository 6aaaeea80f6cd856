package com.didi.unifylogin.base.view.ui;

/**
 * What every login page and its host answer: whether they are still on screen.
 */
public interface BaseView {

    /**
     * True while the page or host is still on screen; false once it has left.
     */
    boolean isAttached();
}
