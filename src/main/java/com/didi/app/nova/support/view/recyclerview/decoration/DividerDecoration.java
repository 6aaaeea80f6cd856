/*
 * Keeps space under each row not flagged as the bottom edge and fills that space with a rectangle
 * of its colour. Height is in pixels and sets both the offset and the drawn line, so they always
 * match.
 */
package com.didi.app.nova.support.view.recyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height (px) under each row but the last.
 */
public class DividerDecoration extends BaseDecoration {
    private final Paint paint = new Paint();
    private final int height;

    public DividerDecoration(int color, int height) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public int getHeight() {
        return height;
    }

    public int getColor() {
        return paint.getColor();
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, int position, int edgeFlags) {
        if ((edgeFlags & EDGE_BOTTOM) == 0) {
            // The binder passes each decoration an emptied rect and adds the results, so assigning
            // here still combines with other decorations.
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, int position, int edgeFlags) {
        if ((edgeFlags & EDGE_BOTTOM) != 0) {
            return;
        }
        // Adding translationY makes the line follow a moving row; e.g. bottom 200 and translation
        // -10 draws from 190 to 190 plus height.
        float top = child.getBottom() + child.getTranslationY();
        c.drawRect(child.getLeft(), top, child.getRight(), top + height, paint);
    }
}
