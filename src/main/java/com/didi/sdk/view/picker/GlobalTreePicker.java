/*
 * Tree picker dialog fixed to the global look, a layout with a separate confirm button and no
 * popup title bar. After the base class's own initViews, bindViews wires the clicks, applies the
 * title, message and styling, and then adds pickerView to the time_picker frame. Confirm actions
 * call notifySelected and then dismiss. The title-bar left button and a click on the root view
 * only dismiss.
 */
package com.didi.sdk.view.picker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.titlebar.CommonPopupTitleBar;

/**
 * The type parameter is passed straight to PickerBaseTree. This class adds only view binding and
 * the confirm/cancel wiring.
 */
public class GlobalTreePicker<T extends PickerItem> extends PickerBaseTree<T> {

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
        // A click on the root view itself closes the dialog without reporting a selection.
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
        // When title is null, both title views keep the text from the layout. Otherwise the same
        // text goes to the popup bar and to the plain title_bar2 view.
        if (title != null) {
            titleBar.setTitle(title.toString());
            titleBar2.setText(title.toString());
        }
        // TextUtils.isEmpty is true for both null and "", so neither value reaches setMessage.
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

        // This style is fixed in this class. The popup title bar, and with it its right-hand
        // confirm, is hidden, while tv_confirm2 and containertitle_bar are shown.
        titleBar.setVisibility(View.GONE);
        tv_confirm2.setVisibility(View.VISIBLE);
        containertitle_bar.setVisibility(View.VISIBLE);
        rl_root.setBackgroundResource(R.drawable.globalcommon_dialog_bg_shape);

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
        // Android's addView throws IllegalStateException if pickerView already has a parent, so
        // binding must happen once for each pickerView.
        container.addView(pickerView);


    }

    /**
     * The selection is reported while the picker is still open, before it closes. Both confirm
     * controls lead here.
     */
    private void confirmAndDismiss() {
        notifySelected();
        dismiss();
    }
}
