package com.didi.app.nova.skeleton.dialog;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs shown now, newest last; back presses go to the newest in a container first.
 */
public final class DialogStack {
    /**
     * Static and unsynchronized, shared by dialogs of every container. Order is show order, so the
     * newest is last.
     */
    private static final List<BaseDialog2> SHOWN = new ArrayList<>();

    private DialogStack() {
    }

    static void push(BaseDialog2 dialog) {
        SHOWN.add(dialog);
    }

    static void remove(BaseDialog2 dialog) {
        SHOWN.remove(dialog);
    }

    /**
     * The newest dialog shown in the given container, or null.
     */
    public static BaseDialog2 top(ViewGroup container) {
        for (int i = SHOWN.size() - 1; i >= 0; i--) {
            BaseDialog2 d = SHOWN.get(i);
            // Matching the parent keeps one container's back press away from another container's
            // dialog. A dialog whose view is detached is skipped.
            if (d.getView() != null && d.getView().getParent() == container) {
                return d;
            }
        }
        return null;
    }
}
