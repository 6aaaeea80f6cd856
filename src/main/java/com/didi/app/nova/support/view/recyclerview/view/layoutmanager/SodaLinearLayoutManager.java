package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical list layout.
 */
public class SodaLinearLayoutManager extends LinearLayoutManager {
    public SodaLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is HORIZONTAL or VERTICAL from LinearLayoutManager, and reverseLayout starts
     * items from the far end.
     */
    public SodaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /** Lays the item at position out offset pixels from the list's start. */
    public void setPositionOffset(int position, int offset) {
        // A negative offset moves the item's start above the list's start.
        scrollToPositionWithOffset(position, offset);
    }
}
