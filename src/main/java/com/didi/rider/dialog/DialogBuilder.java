/*
 * Collects dialog texts, colors, cancelability, a listener and an optional custom view through
 * chained setters, each returning the same builder. build() then packs every field into a fresh
 * Bundle under string keys and wraps that bundle with the custom view in a CustomViewDialog.
 * Fields never set keep Java defaults (null, 0, false), and those defaults are written to the
 * bundle as well. T only types the data field, which is cast to Serializable when stored.
 */
package com.didi.rider.dialog;

import android.os.Bundle;
import android.view.View;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.support.util.BundleBuilder;

import java.io.Serializable;

public class DialogBuilder<T> {
    private CharSequence title;
    private CharSequence message;
    private int icon;
    private String positiveButtonText;
    private String negativeButtonText;
    private String singleText;
    private int positiveButtonTextColor;
    private int negativeButtonTextColor;
    private int singleColor;
    private int positiveButtonBgColor;
    private int negativeButtonBgColor;
    private int singleBgColor;
    /**
     * Defaults to false, so the bundle says not cancelable unless setCancelable(true) is called.
     */
    private boolean cancelable;
    private BaseDialog.DialogListener listener;
    private T data;
    /**
     * Null until the first build(); after that it holds the dialog that every later build()
     * returns.
     */
    private BaseDialog2 dialog;
    private View customView;

    /**
     * Defaults to false; only the custom-view helpers in DialogUtils switch it on.
     */
    private boolean hasNavigationColumn;

    public DialogBuilder() {
    }

    /**
     * Setters return the raw DialogBuilder type, so a chain loses T and callers cast the
     * BaseDialog2 from build() themselves.
     */
    public DialogBuilder setSingleBgColor(int color) {
        this.singleBgColor = color;
        return this;
    }

    public DialogBuilder setNegativeBgColor(int color) {
        this.negativeButtonBgColor = color;
        return this;
    }

    public DialogBuilder setPositiveBgColor(int color) {
        this.positiveButtonBgColor = color;
        return this;
    }

    public DialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public DialogBuilder setNegativeTextColor(int color) {
        this.negativeButtonTextColor = color;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public DialogBuilder setPositiveTextColor(int color) {
        this.positiveButtonTextColor = color;
        return this;
    }

    public DialogBuilder setSingleText(String text) {
        this.singleText = text;
        return this;
    }

    public DialogBuilder setSingleColor(int color) {
        this.singleColor = color;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder setListener(BaseDialog.DialogListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A new Bundle is filled on each call, including keys for values never set, so a text slot
     * left alone arrives as null and a color slot as 0.
     */
    public BaseDialog2 build() {
        BundleBuilder builder = new BundleBuilder(new Bundle());
        builder.put("dialog_icon", icon)
                .put("dialog_title", title)
                .put("dialog_message", message)
                .put("dialog_negative_button_text", negativeButtonText)
                .put("dialog_negative_button_text_color", negativeButtonTextColor)
                .put("dialog_negative_button_bg_color", negativeButtonBgColor)
                .put("dialog_positive_button_text", positiveButtonText)
                .put("dialog_position_button_text_color", positiveButtonTextColor)
                .put("dialog_position_button_bg_color", positiveButtonBgColor)
                .put("dialog_single_text", singleText)
                .put("dialog_single_color", singleColor)
                .put("dialog_single_bg_color", singleBgColor)
                .put("dialog_cancelable", cancelable)
                .put("dialog_has_navigation_column", hasNavigationColumn)
                .put("dialog_listener", listener)
                .put("dialog_data", (Serializable) data);
        // Only the first call creates a dialog. A second build() on the same builder fills a new
        // bundle but returns the first dialog, so settings changed after the first build do not
        // reach it.
        if (dialog == null) {
            dialog = new CustomViewDialog(builder.build(), customView);
        }
        return dialog;
    }

    public DialogBuilder setHasNavigationColumn(boolean hasNavigationColumn) {
        this.hasNavigationColumn = hasNavigationColumn;
        return this;
    }
}
