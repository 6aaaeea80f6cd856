/*
 * Creates one shared instance and a time-seeded Random when the class loads. It also defines
 * TagFrame, a FrameLayout that outlines itself and prints a label in a given color. TagFrame's two
 * paint objects are static: they are created on first draw and reused by every TagFrame, with
 * color and size reset on each draw.
 */
package com.didi.app.nova.skeleton.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.widget.FrameLayout;

import com.didi.hotpatch.Hack;

import java.util.Random;

public final class RevealUtil {
    private static final RevealUtil instance;
    private final Paint paint;
    private static final Random random;

    /**
     * Color and text are per instance, and only the three-argument constructor sets them.
     */
    static class TagFrame extends FrameLayout {

        private static Paint paint;
        private static TextPaint textPaint;
        private int color;
        private String text = null;

        public TagFrame(Context context) {
            super(context);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ignored) {
                }
            }
        }

        public TagFrame(Context context, int color, String text) {
            super(context);
            this.color = color;
            this.text = text;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The static paint is shared by all TagFrames, so its color is set again on every draw
            // because another frame may have changed it.
            if (paint == null) {
                paint = new Paint();
            }
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            // Insetting by 5 px with a 5 px stroke keeps the border inside the view. On a 200 x
            // 100 frame the rectangle runs from (5,5) to (195,95).
            canvas.drawRect(5, 5, getWidth() - 5, getHeight() - 5, paint);

            if (textPaint == null) {
                textPaint = new TextPaint();
            }
            textPaint.setTextSize(30);
            textPaint.setColor(color);
            // x centres the text horizontally: a 60 px wide label on a 200 px frame starts at 70.
            // y puts the baseline at half height, so the glyphs sit just above the middle.
            float x = (getWidth() - textPaint.measureText(text)) / 2;
            float y = getHeight() / 2.0F;
            canvas.drawText(text, x, y, textPaint);
        }
    }

    private RevealUtil() {
        // Red paint with 30 px text size, created once along with the instance.
        paint = new Paint();
        paint.setTextSize(30);
        paint.setColor(Color.RED);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    static {
        instance = new RevealUtil();
        random = new Random();
        // Seeded with the current time, so each process run gets a different sequence.
        random.setSeed(System.currentTimeMillis());
    }
}
