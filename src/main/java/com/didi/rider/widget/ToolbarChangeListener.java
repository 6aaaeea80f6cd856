package com.didi.rider.widget;

import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * Keeps the main toolbar to the page stack's first page: a page pushed over it hides the toolbar,
 * going back to the first page shows it again.
 */
public class ToolbarChangeListener implements ControllerChangeHandler.ControllerChangeListener {

    private final ViewGroup toolbar;

    public ToolbarChangeListener(ViewGroup toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void onChangeStarted(Page to, Page from, boolean isPush, ViewGroup container,
                                ControllerChangeHandler handler) {
    }

    @Override
    public void onChangeCompleted(Page to, Page from, boolean isPush, ViewGroup container,
                                  ControllerChangeHandler handler) {
        if (toolbar == null || from == null) {
            return;
        }
        toolbar.setVisibility(isPush || to != null && to.getInstrument().getBackStackSize() > 1
                ? View.GONE : View.VISIBLE);
    }
}
