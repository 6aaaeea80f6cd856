/*
 * Horizontal counter widget with a step-down button, a centred number and a step-up button, whose
 * minimum, maximum and count are props bound by id. Construction builds the three views, applies
 * XML attributes through applyStyle, then binds the props; Style.updateView can later re-run
 * applyStyle with resolved dimensions. Prop updates, setQuantity and onAction all end in
 * refreshCounter, which enables each button only while a step in its direction stays within the
 * bounds and writes the count text. setQuantity also dispatches its own action when the count
 * lands on either bound.
 */
package rui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.debug.DebugFlags;
import rui.prop.ValueHolder;
import rui.style.Dimension;

public class RUICounter extends RUILinearLayout {

    /**
     * This button raises the count: its click dispatches 2000, which onAction treats as one step
     * up, and refreshCounter enables it only while the count is below the maximum.
     */
    private Button mSubtractButton;
    /**
     * This button lowers the count: its click dispatches 2001, which onAction treats as one step
     * down, and refreshCounter enables it only while the count is above the minimum.
     */
    private Button mAddButton;
    private RUIText mCountText;
    /**
     * All three start at 0, so a fresh counter shows 0 with both buttons disabled, because 0 > 0
     * and 0 < 0 are both false in refreshCounter.
     */
    private int mQuantity = PropDefault.QUANTITY;
    private int mMaxQuantity = PropDefault.MAX_QUANTITY;
    private int mMinQuantity = PropDefault.MIN_QUANTITY;

    public RUICounter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDelegate(context, attrs);
    }

    public RUICounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICounter(Context context) {
        // Runs initDelegate once through the two-argument constructor, with null attributes, so
        // every size in initAttrs falls back to 0.
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Order matters: initAttrs sets layout params and backgrounds on the views initViews creates,
     * and the props bound last read and refresh those same views.
     */
    private void initDelegate(Context context, AttributeSet attrs) {
        initViews(context);
        initAttrs(context, attrs);
        initProps();
    }

    private void initViews(Context context) {
        mSubtractButton = new Button(context);
        mAddButton = new Button(context);
        mCountText = new RUIText(context);
        mCountText.setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Left to right the row is mAddButton, the number, then mSubtractButton; applyStyle puts
        // each margin on the side of a button that faces the number.
        addView(mAddButton);
        addView(mCountText);
        addView(mSubtractButton);
        // From API 21 buttons carry a default state list animator that changes elevation on press;
        // clearing it keeps both buttons flat.
        if (Build.VERSION.SDK_INT >= 21) {
            mSubtractButton.setStateListAnimator(null);
            mAddButton.setStateListAnimator(null);
        }
        mSubtractButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // 2000 is the id onAction handles as one step up, bounded by the maximum.
                dispatchAction(2000);
            }
        });
        mAddButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // 2001 is the id onAction handles as one step down, bounded by the minimum.
                dispatchAction(2001);
            }
        });
        // Goes through the override below, so refreshCounter runs and the enabled states and text
        // match the starting values.
        setEnabled(isEnabled());
    }


    /**
     * With null attrs every size stays 0, so both buttons get 0 by 0 layout params and the text
     * size is 0 px until applyStyle runs again, for example from Style.updateView.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        int bg1 = R.drawable.rui_selector_counter_large_add;
        int bg2 = R.drawable.rui_selector_counter_large_subtract;
        int minWidth = 0;
        boolean protrudeNumber = false;
        int textSize = 0;
        int buttonSize = 0;
        int margin = 0;
        ColorStateList color = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUICounter);
            protrudeNumber = a.getBoolean(R.styleable.RUICounter_rui_counter_protrudeNumber, false);
            textSize = a.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_textSize, 0);
            buttonSize = a.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_buttonSize, 0);
            margin = a.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_viewMargin, 0);
            minWidth = a.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_textMinWidth, 0);
            bg1 = a.getResourceId(R.styleable.RUICounter_rui_counter_addButtonBackground, bg1);
            bg2 = a.getResourceId(R.styleable.RUICounter_rui_counter_subtractButtonBackground, bg2);
            // Null when the attribute is absent, which applyStyle takes as keeping the current
            // text color.
            color = a.getColorStateList(R.styleable.RUICounter_rui_counter_textColor);
            a.recycle();
        }
        applyStyle(protrudeNumber, textSize, buttonSize, margin, minWidth, bg1, bg2, color);
    }

    /**
     * Sizes and margins are in pixels and backgrounds are drawable ids; each call replaces both
     * buttons' layout params instead of adjusting them.
     */
    protected final void applyStyle(boolean protrudeNumber,
                                    int textSize,
                                    int buttonSize,
                                    int margin,
                                    int minWidth,
                                    int addButtonBg,
                                    int subButtonBg,
                                    ColorStateList textColor) {


        // Square buttons of buttonSize; the left margin here separates this button from the number
        // to its left.
        LinearLayout.LayoutParams buttonLp0 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonLp0.leftMargin = margin;
        mSubtractButton.setLayoutParams(buttonLp0);

        LinearLayout.LayoutParams buttonLp1 = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        buttonLp1.rightMargin = margin;
        mAddButton.setLayoutParams(buttonLp1);

        // Each button gets the background passed under the other name: mSubtractButton, which
        // steps up, shows addButtonBg.
        mSubtractButton.setBackgroundResource(addButtonBg);
        mAddButton.setBackgroundResource(subButtonBg);
        // Only true changes the typeface; passing false leaves whatever an earlier call set.
        if (protrudeNumber) {
            mCountText.setTypefaceType(1);
        }
        // COMPLEX_UNIT_PX applies textSize as raw pixels with no further scaling.
        mCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mCountText.setMinWidth(minWidth);
        if (textColor != null) {
            mCountText.setTextColor(textColor);
        }
    }

    /**
     * Binds prop 2001 to the maximum, 2000 to the minimum and 2002 to the count; each updater maps
     * null to its default of 0 and returns early when the value is unchanged.
     */
    private void initProps() {
        bindProp(2001, new ValueHolder<Integer>() {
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
                    value = PropDefault.MAX_QUANTITY;
                }
                // value is an Integer and the field an int, so == unboxes and compares numbers,
                // not references.
                if (mMaxQuantity == value) {
                    return;
                }
                // This checks the new value against the stored minimum, before it is assigned.
                // Debug builds throw. Otherwise max is raised to min.
                if (value < mMinQuantity) {
                    if (DebugFlags.isDebug()) {
                        throw new IllegalStateException("mMaxQuantity must be larger than mMinQuantity");
                    } else {
                        // Example in a release build: with min 5, a new max of 3 is stored as 5.
                        value = mMinQuantity;
                    }
                }
                // refreshCounter only redraws and re-enables; mQuantity is not moved into the new
                // range here.
                mMaxQuantity = value;
                refreshCounter();
            }

            @Override
            public Integer get() {
                return mMaxQuantity;
            }
        });
        bindProp(2000, new ValueHolder<Integer>() {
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
                    value = PropDefault.MIN_QUANTITY;
                }
                if (mMinQuantity == value) {
                    return;
                }
                // Same check as for the maximum, done on the new minimum before it is
                // written.
                if (mMaxQuantity < value) {
                    if (DebugFlags.isDebug()) {
                        throw new IllegalStateException("mMaxQuantity must be larger than mMinQuantity");
                    } else {
                        // Example in a release build: with max 4, a new min of 6 first lifts max
                        // to 6, then min becomes 6, leaving a single allowed value.
                        mMaxQuantity = value;
                    }
                }
                mMinQuantity = value;
                refreshCounter();
            }

            @Override
            public Integer get() {
                return mMinQuantity;
            }
        });
        bindProp(2002, new ValueHolder<Integer>() {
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
                    value = PropDefault.QUANTITY;
                }
                if (mQuantity == value) {
                    return;
                }
                // This tests the incoming value. In release builds it is clamped into the bounds
                // before setQuantity stores it.
                if (value < mMinQuantity || value > mMaxQuantity) {
                    // Example in a release build: with bounds 0..5, a value of 9 clamps to 5 and
                    // -2 clamps to 0.
                    if (DebugFlags.isDebug()) {
                        throw new IllegalArgumentException("Illegal argument " + value);
                    } else {
                        if (value > mMaxQuantity) {
                            value = mMaxQuantity;
                        }
                        if (value < mMinQuantity) {
                            value = mMinQuantity;
                        }
                    }
                }
                // Goes through setQuantity so that landing on a bound also fires its action.
                setQuantity(value);
            }

            @Override
            public Integer get() {
                return mQuantity;
            }
        });
    }

    /**
     * Stores without a range check, so callers clamp first. The minimum is tested first: when min
     * equals max and the count sits on both, only 2003 is dispatched.
     */
    private void setQuantity(int quantity) {
        mQuantity = quantity;
        refreshCounter();
        if (mQuantity == mMinQuantity) {
            dispatchAction(2003);
        } else if (mQuantity == mMaxQuantity) {
            dispatchAction(2002);
        }
    }

    /**
     * Example with bounds 0..3: at 0 mAddButton is disabled and mSubtractButton enabled; at 3 it
     * is the reverse; at 1 both are enabled.
     */
    private void refreshCounter() {
        mAddButton.setEnabled(mQuantity > mMinQuantity);
        mSubtractButton.setEnabled(mQuantity < mMaxQuantity);
        mCountText.setText(String.valueOf(mQuantity));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only re-enabling recomputes the buttons from the bounds; disabling adds nothing beyond
        // the superclass call.
        super.setEnabled(enabled);
        if (enabled) {
            refreshCounter();
        }
    }

    @Override
    public void onAction(int propId) {
        super.onAction(propId);
        // Example: with bounds 0..3 and count 3, action 2000 changes nothing; with count 2 it
        // moves to 3 and setQuantity dispatches 2002.
        switch (propId) {
            case 2000: {
                if (mQuantity < mMaxQuantity) {
                    setQuantity(mQuantity + 1);
                }
                break;
            }
            case 2001: {
                if (mQuantity > mMinQuantity) {
                    setQuantity(mQuantity - 1);
                }
                break;
            }
        }
        // Runs for every id, including ones not handled in the switch.
        refreshCounter();
    }

    /**
     * Defaults used both for the starting field values and when a prop update arrives as null.
     */
    private interface PropDefault {
        Integer MIN_QUANTITY = 0;
        Integer MAX_QUANTITY = 0;
        Integer QUANTITY = 0;
        boolean HOTPATCH_MARKER = hotpatchMarker();

        static boolean hotpatchMarker() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return true;
        }
    }

    /**
     * Holds unresolved dimensions and resource ids; updateView turns them into pixels and a color
     * list against the view's own resources, then hands them to applyStyle.
     */
    public static class Style<T extends RUICounter> extends RUILinearLayout.Style<T> {

        public Dimension mCountTextSize;
        public Dimension mButtonSize;
        public Dimension mCountTextMinWidth;
        public Dimension mViewMargin;
        public int mAddButtonResourceId;
        public int mSubtractButtonResourceId;
        public int mCountTextColorResId;
        public boolean mProtrudeNumber = false;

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
            Resources res = view.getResources();
            // Each pixel value is cast to int, dropping any fraction; a color id of 0 becomes a
            // transparent list, which applyStyle applies because it is not null.
            view.applyStyle(
                    mProtrudeNumber,
                    (int) getDimenPixels(mCountTextSize, res),
                    (int) getDimenPixels(mButtonSize, res),
                    (int) getDimenPixels(mViewMargin, res),
                    (int) getDimenPixels(mCountTextMinWidth, res),
                    mAddButtonResourceId,
                    mSubtractButtonResourceId,
                    mCountTextColorResId == 0 ? ColorStateList.valueOf(Color.TRANSPARENT) : res.getColorStateList(mCountTextColorResId)
            );
        }
    }

}
