/*
 * Draws one dashed line centred across the view: vertically from the top padding to the bottom
 * padding, or horizontally from the left padding to the right padding. Colour, stroke width, dash
 * and gap lengths, and orientation are read from styled attributes once during construction and
 * fixed into a single paint with a DashPathEffect. onDraw builds the path from the current
 * measured size and padding on every frame.
 */
package com.didi.rider.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class DashLineView extends View {

    /**
     * Compared only against LinearLayout.VERTICAL, so any other value draws a horizontal line.
     */
    private int orientation = LinearLayout.VERTICAL; //LinearLayout.HORIZONTAL | LinearLayout.VERTICAL

    /**
     * Fallbacks kept when an attribute is absent: opaque red, with 2 px for the stroke, the dash
     * and the gap.
     */
    private int lineColor = 0xFFFF0000;
    private float lineStrokeWidth = 2;
    private float dashLength = 2;
    private float gapLength = 2;


    private TextPaint linePaint;

    public DashLineView(Context context) {
        super(context);

        // With a null attribute set, each getter returns its default, so the field initialisers
        // stand.
        initAttributes(null, 0);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public DashLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }


    private void initAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DashLineView, defStyle, 0);

        // Attributes are read by raw index into R.styleable.DashLineView, so that array's order
        // must be 0 stroke width, 1 dash, 2 gap, 3 colour, 4 orientation.
        lineColor = a.getColor(3, lineColor);
        lineStrokeWidth = a.getDimension(0,
                lineStrokeWidth);
        dashLength = a.getDimension(1, dashLength);
        gapLength = a.getDimension(2, gapLength);
        orientation = a.getInt(4, orientation);

        a.recycle();

        linePaint = new TextPaint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        // The intervals alternate on and off starting at phase 0. For example, dash 4 and gap 2
        // draw 4 px of line, skip 2 px, and repeat.
        DashPathEffect e = new DashPathEffect(new float[]{dashLength, gapLength}, 0);
        linePaint.setPathEffect(e);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Path path = new Path();

        if (orientation == LinearLayout.VERTICAL) {
            int paddingTop = this.getPaddingTop();
            int paddingBottom = this.getPaddingBottom();

            // For example, with width 10, height 50, top padding 4 and bottom padding 6, the line
            // runs at x = 5 from y = 4 to y = 44.
            path.moveTo(this.getMeasuredWidth() / 2, paddingTop);
            path.lineTo(this.getMeasuredWidth() / 2, this.getMeasuredHeight() - paddingBottom);
        } else {
            int paddingLeft = this.getPaddingLeft();
            int paddingRight = this.getPaddingRight();

            path.moveTo(paddingLeft, this.getMeasuredHeight() / 2);
            path.lineTo(this.getMeasuredWidth() - paddingRight, this.getMeasuredHeight() / 2);
        }


        canvas.drawPath(path, linePaint);

    }
}
