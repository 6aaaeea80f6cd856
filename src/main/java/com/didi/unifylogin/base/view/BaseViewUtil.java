/*
 * Builds the login pages' alert dialogs with AlertDialogFragment: a title, a message and up to
 * three buttons, shown as not cancelable. The View.OnClickListener overload wraps each listener so
 * that the dialog is dismissed before the listener runs.
 */
package com.didi.unifylogin.base.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

/**
 * The login pages' dialogs: a message with one or two buttons, or with up to three choices.
 */
public class BaseViewUtil {

    /** One choice of a dialog: its text and what it does. */
    public static class DialogItem {
        public final String text;
        public final AlertDialogFragment.OnClickListener listener;

        public DialogItem(String text, AlertDialogFragment.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static final String DIALOG_TAG = "login_unify_dialog";

    public static void showDialog(FragmentActivity activity, String title, String msg,
                                  String positiveText, String negativeText,
                                  View.OnClickListener onPositive, View.OnClickListener onNegative) {
        // The positive button is always added, even with null text; the negative one is added only
        // when negativeText is not null.
        showDialog(activity, title, msg,
                new DialogItem(positiveText, dismissThen(onPositive)),
                negativeText == null ? null : new DialogItem(negativeText, dismissThen(onNegative)),
                null);
    }

    public static void showDialog(FragmentActivity activity, String title, String msg,
                                  DialogItem firstDialog, DialogItem secondDialog, DialogItem thirdDialog) {
        // Nothing is shown for a null or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(activity);
        // An empty or null title or message is left out of the dialog.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        // The items map in order to the positive, negative and neutral buttons; a null item leaves
        // its button out.
        if (firstDialog != null) {
            builder.setPositiveButton(firstDialog.text, firstDialog.listener);
        }
        if (secondDialog != null) {
            builder.setNegativeButton(secondDialog.text, secondDialog.listener);
        }
        if (thirdDialog != null) {
            builder.setNeutralButton(thirdDialog.text, thirdDialog.listener);
        }
        builder.setCancelable(false);
        builder.create().show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    private static AlertDialogFragment.OnClickListener dismissThen(final View.OnClickListener listener) {
        return new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View view) {
                // The dialog closes before the page's listener runs, and a null listener only
                // closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
    }
}
