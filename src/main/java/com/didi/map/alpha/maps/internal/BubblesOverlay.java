package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.outer.model.BubbleOptions;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map's shared overlay of bubble-style marker windows: each bubble under its own id, with the
 * bitmap that the renderer draws at its marker (the given one, or its text drawn on a plain card).
 */
public class BubblesOverlay extends AdaptOverlay {
    private final Context context;
    private final Map<Integer, BubbleOptions> bubbles = new LinkedHashMap<>();
    private final Map<Integer, Bitmap> bitmaps = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only grow, so a removed bubble's id is not handed out again by this
     * overlay until the int wraps.
     */
    private int nextId = 1;

    public BubblesOverlay(Context context) {
        this.context = context;
    }

    /**
     * Nothing is drawn here. The bitmaps are handed out through getBubbleBitmap.
     */
    @Override
    protected void draw() {
    }

    /** Adds a bubble and returns its id; without a bitmap the bubble's text is drawn into one. */
    public synchronized int addBubble(BubbleOptions options, Bitmap bitmap) {
        int id = nextId++;
        bubbles.put(id, options);
        // Null options are stored as they are and get a blank card.
        bitmaps.put(id, bitmap != null ? bitmap : drawContent(options == null ? null : options.getContent()));
        invalidate();
        return id;
    }

    public synchronized boolean containsBubble(int id) {
        return bubbles.containsKey(id);
    }

    public synchronized void removeBubble(int id) {
        bubbles.remove(id);
        bitmaps.remove(id);
        invalidate();
    }

    public synchronized Bitmap getBubbleBitmap(int id) {
        return bitmaps.get(id);
    }

    private Bitmap drawContent(String content) {
        String text = content == null ? "" : content;
        // Without a context, sizes are taken as plain pixels.
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(14 * density);
        int pad = Math.round(8 * density);
        // At density 2, the text size is 28 px and the pad 16 px, so text measuring 100 px gives a
        // 132 px wide card. The minimum of 1 keeps createBitmap from a zero size, which it
        // rejects.
        int width = Math.max(1, Math.round(paint.measureText(text)) + 2 * pad);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = Math.max(1, Math.round(fm.descent - fm.ascent) + 2 * pad);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The baseline sits at pad minus the ascent, which is negative, so the tops of the glyphs
        // fall pad below the top edge.
        canvas.drawText(text, pad, pad - fm.ascent, paint);
        return bitmap;
    }
}
