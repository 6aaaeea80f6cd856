/*
 * A page indicator that draws one small dot per page in a centered horizontal row and marks the
 * current page's dot as selected. Two props drive it: id 2001 sets the page count and rebuilds the
 * dots, and id 2000 sets the current page and moves the selection. Both holders replace null with
 * 0, ignore unchanged values, and turn negative values into 0 outside debug builds. The dots live
 * in a LinearLayout inside this frame, and selectedView remembers the selected one so it can be
 * cleared later.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.debug.DebugFlags;
import rui.prop.ValueHolder;

public class RUIIndicatorImage extends RUIFrameLayout {

    public static class Style<T extends RUIIndicatorImage> extends RUIFrameLayout.Style<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Both start at 0 and are set before init runs, since field initializers execute right after
     * the superclass constructor. The holders compare incoming values against these fields.
     */
    public int currentPage = PropDefault.CURRENT_PAGE_NUMBER;
    public int totalPage = PropDefault.TOTAL_PAGE_NUMBER;

    private LinearLayout container;

    /**
     * Width and height in pixels of each dot, read from a dimension resource. itemMargin goes on
     * both the left and right, so neighbouring dots sit 2 × itemMargin apart.
     */
    private int itemSize;

    private int itemMargin;

    /**
     * The dot currently marked selected, or null after a rebuild and before any selection.
     */
    private View selectedView;

    public RUIIndicatorImage(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUIIndicatorImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIIndicatorImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        itemSize = getResources().getDimensionPixelSize(R.dimen.rui_indicator_view_size);
        itemMargin = getResources().getDimensionPixelSize(R.dimen.rui_indicator_view_margin);

        // The row wraps its content and is centered in the frame. With 3 dots of 8px and a 4px
        // margin it is 3 × (8 + 4 + 4) = 48px wide.
        container = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(container, layoutParams);

        bindProps();
    }

    /**
     * Registers the page count under 2001 and the current page under 2000; both holders read and
     * write the public fields above.
     */
    private void bindProps() {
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

                // The comparison happens before the negative check. In release builds a repeated
                // negative value is stored, clamped to 0 and rebuilt again. In debug builds the
                // exception leaves the negative value stored.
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

                // Any accepted new count rebuilds every dot and then reselects currentPage.
                rebuildDots(container, totalPage);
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

                // If currentPage is at or past the last dot, selectDot returns early and the
                // previously selected dot keeps its state.
                selectDot(container, currentPage);
            }

            @Override
            public Integer get() {
                return currentPage;
            }
        });
    }

    /**
     * Removes all dots and forgets the selection, then adds totalPage fresh ones. It ends by
     * reselecting currentPage, so a page set before the count still shows. For example,
     * currentPage 2 followed by totalPage 5 selects the third dot.
     */
    private void rebuildDots(LinearLayout container, int totalPage) {
        container.removeAllViews();
        selectedView = null;
        if (totalPage == 0) {
            return;
        }

        for (int i = 0; i < totalPage; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.rui_selector_indicator_view);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemSize, itemSize);
            lp.leftMargin = lp.rightMargin = itemMargin;
            container.addView(dot, lp);
        }

        selectDot(container, currentPage);
    }

    /**
     * Only positions below totalPage are selected, and the old dot is cleared first so at most one
     * stays selected. With totalPage 0 every position returns here, so getChildAt never runs on an
     * empty row. Positions are non-negative because the holder clamps them.
     */
    private void selectDot(LinearLayout container, int position) {
        if (position >= totalPage) {
            return;
        }

        if (selectedView != null) {
            selectedView.setSelected(false);
        }

        selectedView = container.getChildAt(position);
        selectedView.setSelected(true);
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
