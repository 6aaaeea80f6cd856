/*
 * Tree picker dialog in the local style, with confirm and cancel on the popup title bar. After the
 * base class's own initViews, bindViews sets the title and message, hooks the clicks and puts
 * pickerView into the time_picker frame. The right title-bar button, and the hidden tv_confirm2 if
 * it were shown, call notifySelected and then dismiss. The left button and a root-view click
 * dismiss only.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

/**
 * The binding is line for line the same as the local basic variant, over PickerBaseTree.
 */
public class LocalTreePicker<T extends PickerItem> extends PickerBaseTree<T> {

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
        // Root-view clicks act as cancel: they dismiss and report nothing.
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
        // The title is copied to both the popup bar and title_bar2, even though only the bar is
        // visible in this style.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        // The message is applied only when it is neither null nor "".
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

        // Local layout: the popup title bar is visible, and the bottom confirm and its container
        // are GONE, on the common_dialog_bg background.
        titleBar.setVisibility(View.VISIBLE);
        tv_confirm2.setVisibility(View.GONE);
        containertitle_bar.setVisibility(View.GONE);
        rl_root.setBackgroundResource(R.drawable.common_dialog_bg);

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
        // addView throws if pickerView is already attached to another parent.
        container.addView(pickerView);


    }

    /**
     * Notification comes first, so listeners see the selection before dismiss runs.
     */
    private void confirmAndDismiss() {
        notifySelected();
        dismiss();
    }
}
