package com.didi.app.nova.support.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * What a row's binder draws around the row: the space it keeps (offsets) and what it paints there.
 * The edge flags tell where the row is: {@link #EDGE_TOP} first row, {@link #EDGE_BOTTOM} last row.
 */
public abstract class BaseDecoration {
    /**
     * Bit flags combined with OR; every row gets EDGE_LEFT and EDGE_RIGHT.
     */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_TOP = 2;
    public static final int EDGE_RIGHT = 4;
    public static final int EDGE_BOTTOM = 8;

    /**
     * outRect arrives empty; set only the sides that need space.
     */
    public void getItemOffsets(Rect outRect, View child, int position, int edgeFlags) {
    }

    public void onDraw(Canvas c, RecyclerView parent, View child, int position, int edgeFlags) {
    }
}
