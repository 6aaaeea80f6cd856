package com.didi.rider.dialog;

import android.os.Bundle;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;

import java.io.Serializable;

/**
 * A rider dialog made from the bundle that {@link DialogBuilder} packs; it hands its button
 * presses to the bundle's listener.
 */
public abstract class BaseDialog extends BaseDialog2 {

    /**
     * Told which button was pressed. It travels in the dialog's bundle, so it is serializable.
     */
    public static class DialogListener implements Serializable {

        /**
         * Every press does nothing by default; a subclass overrides the ones it needs.
         */
        public void onPositiveButtonClicked() {
        }

        public void onNegativeButtonClicked() {
        }

        public void onSingleClicked() {
        }

        public void onCloseClicked() {
        }
    }

    protected final Bundle bundle;
    protected final DialogListener listener;

    public BaseDialog(Bundle bundle) {
        // A null bundle becomes an empty one: no listener, and the dialog is not cancelable.
        this.bundle = bundle == null ? new Bundle() : bundle;
        // No listener under the key gives null; any other type under it makes the cast throw.
        this.listener = (DialogListener) this.bundle.getSerializable("dialog_listener");
        // Not cancelable unless the bundle says so.
        setCancelable(this.bundle.getBoolean("dialog_cancelable", false));
    }
}
