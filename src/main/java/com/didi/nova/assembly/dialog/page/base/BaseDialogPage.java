package com.didi.nova.assembly.dialog.page.base;

import java.io.Serializable;

/**
 * The dialog pages' shared parts: the listener that a page hands its button presses to. The
 * listener travels in the page's bundle, so it is serializable.
 */
public class BaseDialogPage {

    /**
     * Every method does nothing by default. A subclass, and any field it holds, must stay
     * serializable to travel in the bundle.
     */
    public static class DialogListener implements Serializable {

        public void onPositiveButtonClicked() {
        }

        public void onNegativeButtonClicked() {
        }

        public void onSingleClicked() {
        }

        public void onCloseClicked() {
        }
    }
}
