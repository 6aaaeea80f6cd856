/*
 * A single-line text view that draws a filled rounded bar across its full measured width,
 * vertically centred on the glyph band of the text. The bar's thickness, extra width, corner
 * radius and colour come from XML attributes or the nested Style, and all pass through
 * setStrikeThroughLine. The extra width is not drawn separately: half of it is added to the left
 * and right padding by the overridden setPadding, so the bar, which spans the whole view, reaches
 * beyond the text by that amount on each side. onMeasure recomputes the bar rectangle and onDraw
 * paints it over the text.
 */
package rui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.style.Dimension;

// 带删除线的文本
public class RUIStrikeThroughText extends RUIText {

    private Paint mLinePaint;

    /**
     * Bar thickness in pixels; the bar is centred vertically on the text's glyph band using this
     * value.
     */
    private int mStrikeThroughLineHeight; // 删除线高度

    /**
     * Total extra width; setPadding adds half of it to each side. For example, 10 adds 5 px left
     * and 5 px right.
     */
    private int mStrikeThroughLineExtraWidth; // 删除线左右各多出的长度

    /**
     * Used as both the x and y corner radius in drawRoundRect; 0 gives square corners.
     */
    private int mStrikeThroughLineCornerRadius; // radius 圆角 0-没有 =height-圆角

    /**
     * Rebuilt on every onMeasure and drawn unchanged in onDraw.
     */
    private RectF mLineRect;

    private int mStrikeThroughLineColor;

    public RUIStrikeThroughText(Context context) {
        // Delegates to the two-argument constructor, so init runs once.
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUIStrikeThroughText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIStrikeThroughText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mLinePaint = new Paint();
        mLineRect = new RectF();
        // The bar position in onMeasure is computed from the first line's font metrics only, which
        // holds because the text is single-line.
        setSingleLine();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each default is the field's current value, which is 0 at construction. A colour of 0 is
        // fully transparent, so without attributes no visible bar is drawn.
        int strikeThroughLineHeight = mStrikeThroughLineHeight;
        int strikeThroughLineExtraWidth = mStrikeThroughLineExtraWidth;
        int strikeThroughLineCornerRadius = mStrikeThroughLineCornerRadius;
        int strikeThroughLineColor = mStrikeThroughLineColor;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUIStrikeThroughText);

            strikeThroughLineHeight = typedArray.getDimensionPixelOffset(R.styleable.RUIStrikeThroughText_rui_stt_strike_through_line_height, strikeThroughLineHeight);
            strikeThroughLineExtraWidth = typedArray.getDimensionPixelOffset(R.styleable.RUIStrikeThroughText_rui_stt_strike_through_line_extra_width, strikeThroughLineExtraWidth);
            strikeThroughLineCornerRadius = typedArray.getDimensionPixelOffset(R.styleable.RUIStrikeThroughText_rui_stt_strike_through_line_corner_radius_size, strikeThroughLineCornerRadius);
            strikeThroughLineColor = typedArray.getColor(R.styleable.RUIStrikeThroughText_rui_stt_strike_through_line_color, strikeThroughLineColor);

            typedArray.recycle();
        }

        // This passes through the same path as Style, so the padding adjustment happens exactly
        // once.
        setStrikeThroughLine(strikeThroughLineHeight, strikeThroughLineExtraWidth, strikeThroughLineCornerRadius, strikeThroughLineColor);
    }

    // 组装删除线，主要决定删除线的粗细、颜色
    final protected void setStrikeThroughLine(int height, int extraWidth, int cornerRadiusSize, int color) {
        mStrikeThroughLineHeight = height;

        // The old half-width is removed before the new one is added. For example, a left padding
        // of 12 with an old extra width of 8 becomes 12 - 4 = 8, and with a new extra width of 10
        // the overridden setPadding makes it 8 + 5 = 13.
        int oldHalfExtraWidth = mStrikeThroughLineExtraWidth / 2;

        mStrikeThroughLineExtraWidth = extraWidth;

        // The overridden setPadding adds half of the new extra width back on each side.
        setPadding(getPaddingLeft() - oldHalfExtraWidth, getPaddingTop(), getPaddingRight() - oldHalfExtraWidth, getPaddingBottom());

        mStrikeThroughLineCornerRadius = cornerRadiusSize;

        mStrikeThroughLineColor = color;

        mLinePaint.setColor(mStrikeThroughLineColor);

        // A new layout pass makes onMeasure rebuild mLineRect with the new thickness.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        // The cast applies before the division, so this is half of the truncated ascent-to-descent
        // height. For example, ascent -28 and descent 8 give 36 / 2 = 18.
        int lineTop = (int) (fontMetrics.descent - fontMetrics.ascent) / 2;
        mLineRect.left = 0;
        mLineRect.right = getMeasuredWidth();
        // The top of the font box sits at the top padding, and ascent - top is the gap down to the
        // ascent line. With paddingTop 4, top -32, ascent -28, descent 8 and thickness 2, this
        // gives 4 + 18 - 1 + 4 = 25.
        mLineRect.top = getPaddingTop() + lineTop - mStrikeThroughLineHeight / 2 + (int) (fontMetrics.ascent - fontMetrics.top);// 删除线的顶线坐标
        mLineRect.bottom = mLineRect.top + mStrikeThroughLineHeight;// 删除线的底线坐标
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Half of the extra width is added to every padding set on this view, including the calls
        // made from setStrikeThroughLine.
        left += mStrikeThroughLineExtraWidth / 2;
        right += mStrikeThroughLineExtraWidth / 2;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar is drawn after the text, so it paints over the glyphs.
        canvas.drawRoundRect(mLineRect, mStrikeThroughLineCornerRadius, mStrikeThroughLineCornerRadius, mLinePaint);
    }

    // 文本Style
    public static class Style<T extends RUIStrikeThroughText> extends RUIText.Style<T> {

        /**
         * Both dimensions are resolved to pixels against the view's resources and truncated to int
         * in updateView.
         */
        public Dimension mStrikeThroughLineHeight;
        public Dimension mStrikeThroughLineExtraWidth;
        public Dimension mStrikeThroughLineCornerRadiusSize;
        /**
         * Colour resource id; 0 is mapped to a transparent bar instead of being looked up.
         */
        public int mStrikeThroughLineColorResId;

        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void updateView(T view) {
            super.updateView(view);

            Resources resources = view.getResources();

            // All four values are always applied, so a Style replaces every property of the bar
            // together.
            view.setStrikeThroughLine(
                    (int) getDimenPixels(mStrikeThroughLineHeight, resources),
                    (int) getDimenPixels(mStrikeThroughLineExtraWidth, resources),
                    (int) getDimenPixels(mStrikeThroughLineCornerRadiusSize, resources),
                    mStrikeThroughLineColorResId == 0 ? Color.TRANSPARENT : resources.getColor(mStrikeThroughLineColorResId));
        }
    }
}
