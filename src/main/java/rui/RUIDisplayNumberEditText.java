/*
 * Edit text that draws a "current/max" character count in its bottom right corner, on top of the
 * normal text drawing. The current part comes from the text length and the max part from
 * getMaxTextLength, drawn in two colors with one Paint. XML attributes or Style.updateView feed
 * setNumberStyle, which stores size, colors and margins and invalidates; setCurrentNumberColor and
 * setMaxTextLength also invalidate so the next draw shows the change.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

public class RUIDisplayNumberEditText extends RUIEditText {

    private int mMaxNumberColor;
    private int mCurrentNumberColor;
    private float mNumberMarginRight;
    private float mNumberMarginBottom;
    private Paint mPaint;
    private float mTextBottom;

    public RUIDisplayNumberEditText(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUIDisplayNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIDisplayNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The Paint must exist before initAttrs, which sets its text size and reads its font metrics.
     */
    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        float textSize = 0;
        // These fields still hold 0 here, so absent attributes give color 0, which is transparent,
        // and 0 margins.
        int maxNumberColor = mMaxNumberColor;
        int currentNumberColor = mCurrentNumberColor;
        float numberMarginRight = mNumberMarginRight;
        float numberMarginBottom = mNumberMarginBottom;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIDisplayNumberEditText);
            currentNumberColor = a.getColor(R.styleable.RUIDisplayNumberEditText_rui_dnet_currentNumberTextColor, currentNumberColor);
            maxNumberColor = a.getColor(R.styleable.RUIDisplayNumberEditText_rui_dnet_maxNumberTextColor, maxNumberColor);
            // Defaults to 0 rather than to a field, so without the attribute the count is drawn at
            // size 0.
            textSize = a.getDimension(R.styleable.RUIDisplayNumberEditText_rui_dnet_numberTextSize, 0);
            numberMarginRight = a.getDimension(R.styleable.RUIDisplayNumberEditText_rui_dnet_numberMarginRight, numberMarginRight);
            numberMarginBottom = a.getDimension(R.styleable.RUIDisplayNumberEditText_rui_dnet_numberMarginBottom, numberMarginBottom);
            a.recycle();
        }
        setNumberStyle(textSize, currentNumberColor, maxNumberColor, numberMarginRight, numberMarginBottom);
        // The font bottom is measured once, for the size just set, and truncated to int;
        // setNumberStyle does not refresh it.
        mTextBottom = (int) mPaint.getFontMetrics().bottom;

    }


    protected final void setNumberStyle(float textSize, int currentNumberColor, int maxNumberColor,
                                        float numberMarginRight, float numberMarginBottom) {
        mPaint.setTextSize(textSize);
        mMaxNumberColor = maxNumberColor;
        mCurrentNumberColor = currentNumberColor;
        mNumberMarginRight = numberMarginRight;
        mNumberMarginBottom = numberMarginBottom;
        invalidate();
    }


    public void setCurrentNumberColor(int currentNumberColor) {
        if (mCurrentNumberColor == currentNumberColor) {
            return;
        }
        mCurrentNumberColor = currentNumberColor;
        invalidate();
    }

    @Override
    public void setMaxTextLength(int maxTextLength) {
        super.setMaxTextLength(maxTextLength);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Counts the chars currently in the text, whatever the length filter would count.
        String currentNumberText = String.valueOf(getText().length());
        String maxNumberText = String.valueOf(getMaxTextLength());
        String allNumberText = currentNumberText + "/" + maxNumberText;
        // Example: width 500, right margin 10 and "3/20" measuring 40 px put startX at 450; startY
        // lifts the baseline by the font bottom so descenders stay above the bottom margin.
        int startX = (int) (getWidth() - mNumberMarginRight - mPaint.measureText(allNumberText));
        int startY = (int) (getHeight() - mNumberMarginBottom - mTextBottom);
        int currentNumberLength = (int) mPaint.measureText(currentNumberText);
        mPaint.setColor(mCurrentNumberColor);
        canvas.drawText(currentNumberText, startX, startY, mPaint);
        mPaint.setColor(mMaxNumberColor);
        // The "/max" part starts where the current number ends: with "3" measuring 10 px it is
        // drawn at x 460.
        canvas.drawText("/" + maxNumberText, startX + currentNumberLength, startY, mPaint);
    }

    public static class Style<T extends RUIDisplayNumberEditText> extends RUIEditText.Style<T> {

        // Pixels and colour values, as setNumberStyle takes them.
        public float mNumberTextSize;
        public float mNumberMarginRight;
        public float mNumberMarginBottom;

        public int mMaxNumberColor;
        public int mCurrentNumberColor;

        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void updateView(T view) {
            super.updateView(view);
            // Replaces what the XML attributes set; fields left at 0 give a size-0, transparent
            // count.
            view.setNumberStyle(mNumberTextSize, mCurrentNumberColor, mMaxNumberColor, mNumberMarginRight, mNumberMarginBottom);
        }
    }
}
