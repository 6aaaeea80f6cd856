/*
 * Draws a five-row vertical picker of strings and turns a vertical drag into a chosen index. The
 * scroll position is held as a pixel offset, which equals selectedIndex times itemHeight when the
 * wheel is at rest. onDraw places item i at the centre plus i times itemHeight minus offset.
 * onTouchEvent moves offset while the finger drags. On lift it rounds offset to the nearest index
 * through setSelectedIndex, which also snaps offset onto that item, and it calls the listener only
 * when the index differs from the one before the drag.
 */
package com.didi.sdk.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of text items: the selected item sits in the middle row, a drag moves the
 * wheel and the nearest item is chosen when the finger lifts. Setting data or an index from code
 * does not call the listener; only a move by the user does.
 */
public class Wheel extends View {

    /**
     * Rows that set the wanted height: five item heights plus the vertical padding, unless the
     * parent's measure spec limits it.
     */
    private static final int VISIBLE_ROWS = 5;

    /** Told the new index once a move by the user settles on another item. */
    public interface OnItemChangedListener {
        void onItemChanged(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private final int textColor;
    private final int selectedTextColor;

    private List<String> data = new ArrayList<String>();
    private int selectedIndex;
    private String suffix = "";
    private OnItemChangedListener listener;

    private float offset;
    private float downY;
    private float downOffset;
    private boolean dragging;

    public Wheel(Context context) {
        this(context, null);
    }

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Forty density-independent pixels per item, e.g. 120 px at density 3; every offset to
        // index conversion divides or multiplies by this value.
        itemHeight = (int) (40 * density);
        paint.setTextSize(17 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        textColor = getResources().getColor(R.color.picker_text_secondary);
        selectedTextColor = getResources().getColor(R.color.picker_text);
    }

    public void setData(List<String> data) {
        // The caller's list is copied, so later edits to it leave the wheel as it was; null
        // becomes an empty list, and the wheel returns to the first item.
        this.data = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
        selectedIndex = 0;
        offset = 0;
        invalidate();
    }

    public List<String> getData() {
        return Collections.unmodifiableList(data);
    }

    public void setSelectedIndex(int index) {
        // Clamps the index into 0 to size minus 1; with no data, size minus 1 is -1, the max lifts
        // it to 0, and getSelectedValue guards that empty case.
        selectedIndex = Math.max(0, Math.min(index, data.size() - 1));
        // Puts the wheel at rest on the item, e.g. index 3 with 120 px items gives offset 360.
        offset = selectedIndex * itemHeight;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** The selected item, or an empty string when the wheel holds none. */
    public String getSelectedValue() {
        return data.isEmpty() ? "" : data.get(selectedIndex);
    }

    /** Text drawn after every item, such as an hour unit. */
    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Ascent is negative and descent positive, so half their sum is the distance from the
        // baseline to the text's vertical middle; subtracting it centres the glyphs on y.
        float textCenter = (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            // Items more than one row beyond the view are not drawn.
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The highlight follows the live offset rather than selectedIndex, so it moves during
            // a drag: offset 250 with 120 px items rounds to item 2.
            paint.setColor(i == Math.round(offset / itemHeight) ? selectedTextColor : textColor);
            canvas.drawText(data.get(i) + suffix, getWidth() / 2f, y - textCenter, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not take the touch, so the parent gets it.
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                downY = event.getY();
                downOffset = offset;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float max = (data.size() - 1) * itemHeight;
                    // The offset moves against the finger: dragging up lowers y, raises offset and
                    // brings later items to the middle; it is clamped to 0 through (size minus 1)
                    // times itemHeight.
                    offset = Math.max(0, Math.min(max, downOffset + downY - event.getY()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int old = selectedIndex;
                    // Snaps to the nearest item: offset 250 over 120 px is about 2.08, rounds to
                    // 2, and offset becomes 240. A cancelled gesture snaps and notifies the same
                    // way.
                    setSelectedIndex(Math.round(offset / itemHeight));
                    if (selectedIndex != old && listener != null) {
                        listener.onItemChanged(selectedIndex);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
