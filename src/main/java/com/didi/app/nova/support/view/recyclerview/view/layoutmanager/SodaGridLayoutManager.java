package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid layout; one column unless given a span count.
 */
public class SodaGridLayoutManager extends GridLayoutManager {
    /**
     * A span count of one lays items out as a single column, one item to a row.
     */
    public SodaGridLayoutManager(Context context) {
        super(context, 1);
    }

    public SodaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
