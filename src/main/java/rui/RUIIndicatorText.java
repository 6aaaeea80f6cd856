/*
 * Shows the page position as current/total, where the current number and the rest get separate
 * size and color spans. The spans come from XML attributes at construction, and later from
 * Style.updateView through setSpanStyles. Each change of spans or of the page props rebuilds the
 * text through updateText. Props 2001 and 2000 hold the total and the zero-based current page;
 * they turn null into 0, skip unchanged values and clamp negatives outside debug builds. Prop ids
 * 1000 and 1001 are unregistered when the page props are bound.
 */
package rui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.debug.DebugFlags;
import rui.prop.PropsListener;
import rui.prop.ValueHolder;
import rui.style.Dimension;

public class RUIIndicatorText extends RUIText implements PropsListener {

    /**
     * Holds the page-number styling: text sizes as Dimension values and colors as resource ids,
     * both resolved against the view's resources in updateView.
     */
    public static class Style<T extends RUIIndicatorText> extends RUIText.Style<T> {
        public int mCurrentPageTextColorResId;
        public Dimension mCurrentPageTextSize;

        public Dimension mTotalPageTextSize;
        public int mTotalPageTextColorResId;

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
            // The parent style is applied first. setSpanStyles then replaces all four spans with
            // pixel sizes cast to int and redraws the text.
            super.updateView(view);
            Resources res = view.getResources();
            view.setSpanStyles(
                    (int) getDimenPixels(mCurrentPageTextSize, res),
                    (int) getDimenPixels(mTotalPageTextSize, res),
                    res.getColor(mCurrentPageTextColorResId),
                    res.getColor(mTotalPageTextColorResId));
        }
    }

    /**
     * Both start at 0, so before any prop arrives the text reads 1/0.
     */
    public int currentPage = PropDefault.CURRENT_PAGE_NUMBER;
    public int totalPage = PropDefault.TOTAL_PAGE_NUMBER;

    /**
     * Current-page spans style the first number, and total spans style the separator and the
     * total. setSpanStyles replaces all four together, and they must exist before updateText runs.
     */
    private AbsoluteSizeSpan currentSizeSpan;
    private AbsoluteSizeSpan totalSizeSpan;
    private ForegroundColorSpan currentColorSpan;
    private ForegroundColorSpan totalColorSpan;

    public RUIIndicatorText(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUIIndicatorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIIndicatorText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Order matters: readStyleAttrs creates the spans that updateText applies, and the page props
     * are bound last. updateText also runs inside setSpanStyles, so the text is built twice here
     * with the same values.
     */
    private void init(Context context, AttributeSet attrs) {

        readStyleAttrs(context, attrs);

        updateText();

        bindProps();
    }

    /**
     * Without attrs, or for any attribute not set, sizes and colors stay 0, and a color of 0 is
     * fully transparent. The TypedArray is recycled once the four values are read.
     */
    private void readStyleAttrs(Context context, AttributeSet attrs) {
        int currentPageTextSize = 0;
        int totalPageTextSize = 0;
        int currentPageTextColor = 0;
        int totalPageTextColor = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIIndicatorText);
            currentPageTextSize = a.getDimensionPixelSize(R.styleable.RUIIndicatorText_rui_it_currentPageTextSize, 0);
            totalPageTextSize = a.getDimensionPixelSize(R.styleable.RUIIndicatorText_rui_it_totalPageTextSize, 0);
            currentPageTextColor = a.getColor(R.styleable.RUIIndicatorText_rui_it_currentPageTextColor, 0);
            totalPageTextColor = a.getColor(R.styleable.RUIIndicatorText_rui_it_totalPageTextColor, 0);
            a.recycle();
        }

        setSpanStyles(currentPageTextSize, totalPageTextSize, currentPageTextColor, totalPageTextColor);
    }

    /**
     * Builds four new span objects from pixel sizes and color ints and reapplies them at once
     * through updateText, so a style change shows without any prop change.
     */
    protected final void setSpanStyles(int currentPageTextSize, int totalPageTextSize, int currentPageTextColor, int totalPageTextColor) {

        currentSizeSpan = new AbsoluteSizeSpan(currentPageTextSize);
        totalSizeSpan = new AbsoluteSizeSpan(totalPageTextSize);
        currentColorSpan = new ForegroundColorSpan(currentPageTextColor);
        totalColorSpan = new ForegroundColorSpan(totalPageTextColor);

        updateText();
    }

    /**
     * Each holder turns null into 0 and returns early when the value is unchanged; only then does
     * it check for negatives. Debug builds throw with the negative value already stored, and
     * release builds store 0. Any accepted change rebuilds the text.
     */
    private void bindProps() {
        unregisterProp(1000);
        unregisterProp(1001);
        registerProp(2001, new ValueHolder<Integer>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void update(Integer value) {
                if (value == null) {
                    value = PropDefault.TOTAL_PAGE_NUMBER;
                }

                if (totalPage == value) {
                    return;
                }

                totalPage = value;
                if (totalPage < 0) {
                    if (DebugFlags.isDebug()) {
                        throw new IllegalStateException("mTotalPageNumber cannot be smaller than 0");
                    } else {
                        totalPage = 0;
                    }
                }

                // Changing the total leaves currentPage as it is. Nothing here keeps currentPage
                // below totalPage, so current 4 with total 3 shows 5/3.
                updateText();
            }

            @Override
            public Integer get() {
                return totalPage;
            }
        });

        registerProp(2000, new ValueHolder<Integer>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void update(Integer value) {
                if (value == null) {
                    value = PropDefault.CURRENT_PAGE_NUMBER;
                }

                if (currentPage == value) {
                    return;
                }

                currentPage = value;
                if (currentPage < 0) {
                    if (DebugFlags.isDebug()) {
                        throw new IllegalStateException("mCurrentPageNumber cannot be smaller than 0");
                    } else {
                        currentPage = 0;
                    }
                }

                updateText();
            }

            @Override
            public Integer get() {
                return currentPage;
            }
        });
    }

    /**
     * Builds (currentPage + 1) + "/" + totalPage and derives the span ranges from the string
     * lengths. For currentPage 9 and totalPage 12 the text is 10/12: the current spans cover
     * [0,2), the separator is [2,3), and the total spans cover [2,5).
     */
    private void updateText() {
        String currentPageText = String.valueOf(currentPage + 1);
        String totalPageText = String.valueOf(totalPage);

        int currentNumberTextLength = currentPageText.length();
        int totalNumberTextLength = totalPageText.length();
        String separator = "/";

        int separatorLength = separator.length();

        int currentStart = 0;
        int currentEnd = currentStart + currentNumberTextLength;

        int separatorStart = currentEnd;
        int separatorEnd = separatorStart + separatorLength;

        int totalStart = separatorEnd;
        int totalEnd = totalStart + totalNumberTextLength;

        // A new SpannableString is built on every call, with the same span objects set on it.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing over text inserted at their edges.
        SpannableString spannable = new SpannableString(currentPageText + separator + totalPageText);
        spannable.setSpan(currentSizeSpan, 0, currentNumberTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(currentColorSpan, currentStart, currentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // the total-page styling also covers the separator
        spannable.setSpan(totalSizeSpan, separatorStart, totalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(totalColorSpan, separatorStart, totalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        setText(spannable);
    }

    /**
     * Fallback values used when a holder receives null.
     */
    private interface PropDefault {
        boolean ready = checkReady();
        Integer CURRENT_PAGE_NUMBER = 0;
        Integer TOTAL_PAGE_NUMBER = 0;

        static boolean checkReady() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return true;
        }
    }
}
