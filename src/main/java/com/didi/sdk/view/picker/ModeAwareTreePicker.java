/*
 * Tree picker dialog whose look is chosen at bind time from the time-picker mode in
 * DialogThemeManager's config. After the base class's own initViews, bindViews sets the title and
 * message, wires the clicks, and switches between the global layout (separate confirm button) and
 * the local layout (title-bar buttons). It then adds pickerView to the time_picker frame. Both
 * confirm paths call notifySelected and then dismiss. Cancel paths only dismiss.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.TimePickerMode;
import com.didi.sdk.view.dialog.DialogThemeManager;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

public class ModeAwareTreePicker<T extends PickerItem> extends PickerBaseTree<T> {

    private CommonPopupTitleBar titleBar;
    private CharSequence title;
    private String message;

    @Override
    protected int getLayoutId() {
        return R.layout.picker_local_global;
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        // A click on the root view closes the dialog without a selection.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleBar = (CommonPopupTitleBar) rootView.findViewById(R.id.title_bar);
        final TextView titleBar2 = (TextView) rootView.findViewById(R.id.title_bar2);
        final View rl_root = rootView.findViewById(R.id.rl_root);
        final View containertitle_bar = rootView.findViewById(R.id.containertitle_bar);
        // A null title leaves both views untouched. Otherwise both receive the same string, so
        // whichever style is shown has the title.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        // TextUtils.isEmpty covers both null and "".
        if (!TextUtils.isEmpty(message)) {
            titleBar.setMessage(message);
        }
        titleBar.setRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndDismiss();
            }
        });
        final TextView tv_confirm2 = (TextView) rootView.findViewById(R.id.tv_confirm2);
        // The global mode uses the bottom confirm button instead of the title bar
        TimePickerMode timePickerMode = DialogThemeManager.getInstance().getConfig().getTimePickerMode();
        // The mode is read only here, during binding, so a later change to the config does not
        // restyle a dialog that is already built. Any value other than Global, null included,
        // takes the local branch.
        if (timePickerMode == TimePickerMode.Global) {
            titleBar.setVisibility(View.GONE);
            tv_confirm2.setVisibility(View.VISIBLE);
            containertitle_bar.setVisibility(View.VISIBLE);
            rl_root.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            tv_confirm2.setVisibility(View.GONE);
            containertitle_bar.setVisibility(View.GONE);
            rl_root.setBackgroundResource(R.drawable.common_dialog_bg);
        }
        // Both confirm controls keep listeners whichever branch ran. The hidden one simply cannot
        // be tapped.
        rootView.findViewById(R.id.tv_confirm2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAndDismiss();
            }
        });
        titleBar.setLeft(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.time_picker);
        // addView throws IllegalStateException if pickerView already has a parent.
        container.addView(pickerView);


    }

    /**
     * Reports the selection, then closes.
     */
    private void confirmAndDismiss() {
        notifySelected();
        dismiss();
    }
}
