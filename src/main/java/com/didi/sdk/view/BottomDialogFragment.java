/*
 * Shows a subclass-supplied layout as a full-screen-width panel pinned to the bottom of the
 * screen, with a transparent window background, a popup animation and a 40% dim over what lies
 * behind. Subclasses give the layout id and fill in views in initViews, which runs right after
 * inflation. Show requests are dropped while this instance is already added, visible or being
 * removed; otherwise they pass to the parent's show.
 */
package com.didi.sdk.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.didi.hotpatch.Hack;
import com.didi.sdk.base.privatelib.R;

public abstract class BottomDialogFragment extends SafeDialogFragment{

    protected View contentView;

    public BottomDialogFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.common_popup_anim_style;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // contentView is assigned before initViews runs, so subclasses can find their views
        // through it.
        contentView = inflater.inflate(getLayoutResId(), container);
        initViews();
        return contentView;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A repeated show on an instance that is already showing or leaving is ignored.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(manager, tag);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (!isAdded() && !isVisible() && !isRemoving()) {
            return super.show(transaction, tag);
        }
        // 0 is returned in place of a back-stack id when the show is skipped.
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.getAttributes().windowAnimations = R.style.common_popup_anim_style;
        DisplayMetrics dm = new DisplayMetrics();
        // Width is the activity display's full pixel width and height wraps the content, so the
        // panel spans the screen edge to edge.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.4f;
        // The dim flag is needed for dimAmount to take effect.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    protected abstract int getLayoutResId();

    /**
     * Called once per onCreateView, after inflation, when contentView is already set.
     */
    protected abstract void initViews();
}
