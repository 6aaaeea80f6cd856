/*
 * Shows a PopupView as the content of a BaseDialog2, standing in for a PopupWindow. The PopupView
 * is built in the constructor, so setPopupCallback can be called before onCreate hands that same
 * view to the dialog. Show, dismiss and destroy hooks do nothing, and each enter or exit request
 * gets a fresh DefaultAnimation.
 */
package com.didi.app.nova.skeleton.support.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.skeleton.dialog.BaseDialog2;
import com.didi.app.nova.skeleton.dialog.DefaultAnimation;
import com.didi.app.nova.skeleton.dialog.TransformAnimation;
import com.didi.hotpatch.Hack;

import rui.widget.popup.PopupView;
import rui.widget.popup.callback.PopupCallback;

/**
 * Dialog实现PopupWindow
 * <p/>
 */
public class PopupDialog extends BaseDialog2 {
    private Context context;
    private PopupView popup;

    public PopupDialog(Context context) {
        this.context = context;
        popup = new PopupView(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public TransformAnimation getEnterAnimation() {
        return new DefaultAnimation();
    }

    @Override
    public TransformAnimation getExitAnimation() {
        return new DefaultAnimation();
    }

    @Override
    public View onCreate(LayoutInflater inflater, ViewGroup container) {
        // The popup gets full width and a height that wraps its content. Gravity BOTTOM puts it
        // along the bottom edge when the container lays it out as a FrameLayout.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        popup.setLayoutParams(lp);
        return popup;
    }

    /**
     * Forwards straight to the PopupView made in the constructor, so it works before or after
     * onCreate.
     */
    public void setPopupCallback(PopupCallback callback){
        popup.setCallback(callback);
    }
}
