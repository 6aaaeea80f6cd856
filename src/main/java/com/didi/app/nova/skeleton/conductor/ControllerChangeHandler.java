package com.didi.app.nova.skeleton.conductor;

import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Page;

/**
 * Swaps the views of two pages in a container when a page is pushed or popped. The base class
 * swaps at once; subclasses add an animation on the view that comes in.
 */
public abstract class ControllerChangeHandler {
    private final boolean removesFromViewOnPush;

    protected ControllerChangeHandler() {
        this(true);
    }

    /**
     * With false, a push leaves the page underneath in the container (an overlay, such as a dialog
     * page).
     */
    protected ControllerChangeHandler(boolean removesFromViewOnPush) {
        this.removesFromViewOnPush = removesFromViewOnPush;
    }

    public boolean removesFromViewOnPush() {
        return removesFromViewOnPush;
    }

    /**
     * Puts {@code to} in the container (if not there yet) and takes {@code from} out, unless this is
     * a push that keeps the view underneath.
     */
    public void performChange(ViewGroup container, View from, View to, boolean isPush) {
        // A view that already has a parent is not added again, because addView throws for a child
        // that already has a parent.
        if (to != null && to.getParent() == null) {
            container.addView(to);
        }
        // A pop always removes the outgoing view. A push removes it only when
        // removesFromViewOnPush is true, so an overlay keeps the page underneath.
        if (from != null && (!isPush || removesFromViewOnPush)) {
            container.removeView(from);
        }
        // The hook runs after the swap, so the animation starts with the outgoing view already
        // gone (unless it is kept).
        if (to != null) {
            onAnimate(to, isPush);
        }
    }

    /**
     * Hook for the incoming view's animation.
     */
    protected void onAnimate(View to, boolean isPush) {
    }

    /**
     * Told of each page change in an {@code Instrument}.
     */
    public interface ControllerChangeListener {
        /**
         * A listener gets onChangeStarted first, then onChangeCompleted.
         */
        void onChangeStarted(Page to, Page from, boolean isPush, ViewGroup container,
                             ControllerChangeHandler handler);

        void onChangeCompleted(Page to, Page from, boolean isPush, ViewGroup container,
                               ControllerChangeHandler handler);
    }
}
