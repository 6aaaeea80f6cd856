/*
 * Divider that clears the bottom-edge flag before handing on to the base divider, so the last row
 * gets the same spacing and line as the others.
 */
package com.didi.app.nova.support.view.recyclerview.decorator;

import android.graphics.Rect;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decoration.DividerDecoration;

/**
 * A line of the given colour and height (px) under every row, the last one too.
 */
public class DividerItemDecorator extends DividerDecoration {
    public DividerItemDecorator(int color, int height) {
        super(color, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, int position, int edgeFlags) {
        // Example: flags 13 (left, right, bottom) and not 8 give 5, so the base sees no bottom
        // edge and keeps the space.
        super.getItemOffsets(outRect, child, position, edgeFlags & ~EDGE_BOTTOM);
    }

    @Override
    public void onDraw(android.graphics.Canvas c, android.support.v7.widget.RecyclerView parent, View child,
                       int position, int edgeFlags) {
        super.onDraw(c, parent, child, position, edgeFlags & ~EDGE_BOTTOM);
    }
}
