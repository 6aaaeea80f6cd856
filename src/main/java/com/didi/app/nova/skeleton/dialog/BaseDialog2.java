/*
 * A dialog whose view the subclass inflates and a navigator places in a container; dismiss takes
 * it out again. attach and dismiss both check the showing flag, so each runs at most once per
 * show. Both also keep the global DialogStack in step, so back presses reach the newest dialog.
 * Optional enter and exit animations run around adding and removing the view. The subclass hooks
 * are called in the order onCreate, onShow, then onDismiss and onDestroy.
 */
package com.didi.app.nova.skeleton.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.ScopeContext;

/**
 * A dialog drawn as a view in the dialog layer over the pages; a navigator shows it.
 */
public abstract class BaseDialog2 {
    private View view;
    private ViewGroup container;
    private String tag;
    private ScopeContext scopeContext;
    private boolean cancelable = true;
    private boolean showing;

    public abstract View onCreate(LayoutInflater inflater, ViewGroup container);

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onDestroy() {
    }

    public TransformAnimation getEnterAnimation() {
        return null;
    }

    public TransformAnimation getExitAnimation() {
        return null;
    }

    /**
     * Shows the dialog through the navigator of the scope.
     */
    public void show(ScopeContext scope, String tag) {
        // With no scope or no navigator, nothing is shown and no error is raised.
        if (scope != null && scope.getNavigator() != null) {
            scope.getNavigator().showDialog(this, tag);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isShowing() {
        return showing;
    }

    public String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public ScopeContext getScopeContext() {
        return scopeContext;
    }

    public Context getContext() {
        return container == null ? null : container.getContext();
    }

    /**
     * Back press while shown: a cancelable dialog is dismissed. True when consumed.
     */
    public boolean onHandleBack() {
        if (cancelable) {
            dismiss();
        }
        // Returns true even when the dialog is not cancelable, so the back press is used up and
        // the dialog stays.
        return true;
    }

    /**
     * Called by the navigator: inflates the view into the container and shows it.
     */
    public void attach(ScopeContext scope, ViewGroup container, String tag) {
        // A second attach while showing is ignored, so the view is neither inflated nor added
        // twice.
        if (showing) {
            return;
        }
        this.scopeContext = scope;
        this.container = container;
        this.tag = tag;
        view = onCreate(LayoutInflater.from(container.getContext()), container);
        // If the subclass gives no view, the dialog is not added or pushed and stays not showing.
        // The scope, container and tag are still stored.
        if (view == null) {
            return;
        }
        container.addView(view);
        showing = true;
        DialogStack.push(this);
        TransformAnimation enter = getEnterAnimation();
        if (enter != null) {
            enter.animate(view, true, null);
        }
        onShow();
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // The flag and the stack entry are cleared before any exit animation. A back press during
        // the fade therefore goes to the dialog below, and a second dismiss returns at once.
        showing = false;
        DialogStack.remove(this);
        final View v = view;
        final ViewGroup parent = container;
        TransformAnimation exit = getExitAnimation();
        if (exit != null && v != null) {
            // With an exit animation, the view stays in the container until the animation's end
            // action removes it. onDismiss and onDestroy still run as soon as animate returns.
            exit.animate(v, false, new Runnable() {
                @Override
                public void run() {
                    parent.removeView(v);
                }
            });
        } else if (v != null) {
            parent.removeView(v);
        }
        onDismiss();
        onDestroy();
    }
}
