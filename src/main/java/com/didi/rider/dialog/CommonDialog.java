/*
 * Builds the common dialog's view from the keys in the bundle that BaseDialog holds, showing each
 * part only when its key has a value. onCreate inflates the layout and fills in the icon, title
 * and message. It then mounts the subclass's extra view, shows the close mark when asked, and lays
 * out either the single button or the negative and positive pair. Each button and the close mark
 * dismiss the dialog first and then call the listener, if there is one.
 */
package com.didi.rider.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.rider.R;

/**
 * The rider's dialog: icon, title, message, an optional extra view, and either one button or a
 * negative and a positive one; a close mark when the navigation column is asked for. Each press
 * tells the listener and closes the dialog.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(Bundle bundle) {
        super(bundle);
    }

    /**
     * A view shown under the message; none by default.
     */
    protected View getExtraView() {
        // Subclasses override this to add content under the message; it is called on each
        // onCreate.
        return null;
    }

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is returned unattached and container only supplies
        // the layout params.
        View view = inflater.inflate(R.layout.rider_dialog_common, container, false);

        // getInt returns 0 for a missing key, and 0 is not a resource, so the icon view then stays
        // as the layout defines it.
        int icon = bundle.getInt("dialog_icon");
        ImageView iconView = (ImageView) view.findViewById(R.id.rider_dialog_common_icon);
        if (icon != 0) {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
        showText((TextView) view.findViewById(R.id.rider_dialog_common_title), bundle.getCharSequence("dialog_title"));
        showText((TextView) view.findViewById(R.id.rider_dialog_common_message), bundle.getCharSequence("dialog_message"));

        View extra = getExtraView();
        if (extra != null) {
            // A view can have only one parent, so an extra view that is still attached, for
            // example from an earlier onCreate, is detached first; otherwise addView would throw.
            if (extra.getParent() instanceof ViewGroup) {
                ((ViewGroup) extra.getParent()).removeView(extra);
            }
            FrameLayout extraContainer = (FrameLayout) view.findViewById(R.id.rider_dialog_common_extra);
            extraContainer.addView(extra);
            extraContainer.setVisibility(View.VISIBLE);
        }

        View close = view.findViewById(R.id.rider_dialog_common_close);
        // The key defaults to false, so the close mark shows only when it is asked for.
        if (bundle.getBoolean("dialog_has_navigation_column", false)) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes even when no listener was set.
                    dismiss();
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                }
            });
        }

        String single = bundle.getString("dialog_single_text");
        // A non-empty single text wins, and the negative and positive keys are then ignored even
        // if set.
        if (!TextUtils.isEmpty(single)) {
            showButton((TextView) view.findViewById(R.id.rider_dialog_common_single), single,
                    bundle.getInt("dialog_single_color"), bundle.getInt("dialog_single_bg_color"), SINGLE);
        } else {
            showButton((TextView) view.findViewById(R.id.rider_dialog_common_negative), bundle.getString("dialog_negative_button_text"),
                    bundle.getInt("dialog_negative_button_text_color"), bundle.getInt("dialog_negative_button_bg_color"), NEGATIVE);
            // The positive button's colours are read from the "dialog_position_..." keys, so
            // whoever fills the bundle must use those names.
            showButton((TextView) view.findViewById(R.id.rider_dialog_common_positive), bundle.getString("dialog_positive_button_text"),
                    bundle.getInt("dialog_position_button_text_color"), bundle.getInt("dialog_position_button_bg_color"), POSITIVE);
        }
        return view;
    }

    /**
     * These tell each button's click handler which listener method a press maps to.
     */
    private static final int POSITIVE = 0;
    private static final int NEGATIVE = 1;
    private static final int SINGLE = 2;

    private static void showText(TextView textView, CharSequence text) {
        // Null or empty text leaves the view as the layout defines it.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A button without text stays hidden; colours of 0 keep the layout's.
     */
    private void showButton(TextView button, String text, int textColor, int bgColor, final int which) {
        // An empty text skips that button, e.g. a dialog with only positive text shows no negative
        // button.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        button.setText(text);
        // A colour of 0, which is also what a missing key gives, keeps the layout's colour.
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        if (bgColor != 0) {
            button.setBackgroundColor(bgColor);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // listener is null when the bundle held no "dialog_listener", and the press then
                // only closes the dialog.
                if (listener == null) {
                    return;
                }
                if (which == POSITIVE) {
                    listener.onPositiveButtonClicked();
                } else if (which == NEGATIVE) {
                    listener.onNegativeButtonClicked();
                } else {
                    listener.onSingleClicked();
                }
            }
        });
    }
}
