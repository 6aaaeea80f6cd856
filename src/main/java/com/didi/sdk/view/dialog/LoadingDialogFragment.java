package com.didi.sdk.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.didi.sdk.view.SafeDialogFragment;

/**
 * A dialog that shows a wait message while work runs.
 */
public class LoadingDialogFragment extends SafeDialogFragment {

    private CharSequence message;

    /** The message, and whether back closes the dialog. */
    public void setContent(CharSequence message, boolean cancelable) {
        this.message = message;
        // Sets whether back or a touch outside closes the dialog.
        setCancelable(cancelable);
    }

    public void setMessage(CharSequence message, boolean cancelable) {
        // Same as setContent.
        setContent(message, cancelable);
    }

    public CharSequence getMessage() {
        return message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // The message is read when the dialog is built; one set after that does not change the
        // shown text.
        dialog.setMessage(message);
        // Shows a spinner with no progress amount.
        dialog.setIndeterminate(true);
        return dialog;
    }
}
