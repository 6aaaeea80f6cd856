package com.didi.app.nova.skeleton.conductor;

/**
 * Swaps the two views at once, without animation; the handler used when a page gives none.
 */
public class SimpleSwapChangeHandler extends ControllerChangeHandler {
    /**
     * Removes the page underneath on push, the same as the base default.
     */
    public SimpleSwapChangeHandler() {
        super(true);
    }

    public SimpleSwapChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }
}
