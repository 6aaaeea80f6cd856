/*
 * Tree picker dialog fixed to the local look, where the popup title bar carries the confirm and
 * cancel buttons. After the base class's own initViews, bindViews applies the title and message,
 * wires the clicks, hides the global-style confirm row and adds pickerView to the time_picker
 * frame. Confirming calls notifySelected and then dismiss. The left button and a click on the root
 * view only dismiss.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

/**
 * Same binding as the global variant. Only the visibility choices and the background drawable
 * differ.
 */
public class LocalBasicPicker<T extends PickerItem> extends PickerBaseTree<T> {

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
        // A click on the root view dismisses without notifying any selection.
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
        // A null title leaves both title views as the layout set them. A non-null one is written
        // to both as a String.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        // Null and an empty string are both skipped by TextUtils.isEmpty.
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

        // The local style shows the popup title bar, whose right button confirms. The tv_confirm2
        // button and containertitle_bar are hidden, and the common_dialog_bg background is used.
        titleBar.setVisibility(View.VISIBLE);
        tv_confirm2.setVisibility(View.GONE);
        containertitle_bar.setVisibility(View.GONE);
        rl_root.setBackgroundResource(R.drawable.common_dialog_bg);

        // This listener is still attached although the button is GONE, so showing the button later
        // would confirm without further wiring.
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
        // addView fails with IllegalStateException if pickerView already has a parent.
        container.addView(pickerView);


    }

    /**
     * Reports the selection before closing. It is the shared target of both confirm controls.
     */
    private void confirmAndDismiss() {
        notifySelected();
        dismiss();
    }
}
