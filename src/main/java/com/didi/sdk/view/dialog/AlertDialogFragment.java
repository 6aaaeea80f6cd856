/*
 * DialogFragment whose Builder writes the title, message, button texts and listeners straight into
 * a new fragment, which onCreateDialog turns into a platform AlertDialog. Buttons get their real
 * click handlers only once the dialog is shown, because the button views exist only then. From
 * that point a click goes to this class's handler instead of the platform's own, so the dialog
 * stays open unless the listener dismisses it or no listener was given.
 */
package com.didi.sdk.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.didi.sdk.view.SafeDialogFragment;

/**
 * A dialog of a title, a message and up to three buttons, built by its Builder. Each button hands
 * the dialog and the button to its listener; the listener dismisses the dialog when it should go.
 */
public class AlertDialogFragment extends SafeDialogFragment {

    /** What a button does. */
    public interface OnClickListener {
        void onClick(AlertDialogFragment dialog, View view);
    }

    private Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private CharSequence neutralText;
    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnClickListener neutralListener;
    private boolean positiveDefault;

    public CharSequence getMessage() {
        return message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The context given to the Builder wins; without one, the dialog uses the hosting
        // activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context != null ? context : getActivity());
        builder.setTitle(title).setMessage(message);
        if (positiveText != null) {
            // The null listener here only makes the button exist; its clicks are taken over in
            // onShow.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, null);
        }
        final AlertDialog dialog = builder.create();
        // Binding waits for show because AlertDialog creates its button views only when it is
        // first shown, and getButton returns null before that.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog, DialogInterface.BUTTON_POSITIVE, positiveListener);
                bind(dialog, DialogInterface.BUTTON_NEGATIVE, negativeListener);
                bind(dialog, DialogInterface.BUTTON_NEUTRAL, neutralListener);
                if (positiveDefault && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
        });
        return dialog;
    }

    private void bind(AlertDialog dialog, int which, final OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        // Setting the view's own click listener replaces the dialog's handler, so the dialog no
        // longer closes by itself after a click.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(AlertDialogFragment.this, v);
                } else {
                    // A button added without a listener just closes the dialog.
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        /**
         * The Builder fills this one fragment in place, so create returns that same instance and
         * any later setter call still changes it.
         */
        private final AlertDialogFragment fragment = new AlertDialogFragment();

        public Builder(Context context) {
            fragment.context = context;
        }

        public Builder setTitle(CharSequence title) {
            fragment.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            fragment.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            fragment.negativeText = text;
            fragment.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            fragment.neutralText = text;
            fragment.neutralListener = listener;
            return this;
        }

        /** Highlights the positive button as the default choice. */
        public Builder setPositiveButtonDefault() {
            fragment.positiveDefault = true;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Goes to the fragment, which decides whether back or a touch outside closes the
            // dialog.
            fragment.setCancelable(cancelable);
            return this;
        }

        public AlertDialogFragment create() {
            return fragment;
        }
    }
}
