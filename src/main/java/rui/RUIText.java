/*
 * Extends TextView with a prop binding, a maximum text length and a typeface choice. init reads
 * the limit and the typeface type from XML attributes and applies them through the same setters
 * callers use. It then registers two props through a RUIViewDelegate, so attached RUIProps can
 * write and read the text and the hint. The length limit works by appending one extra InputFilter
 * after whatever filters are set. Style.updateView pushes bold, gravity, typeface, length, minimum
 * width, size and colour onto the view in one pass.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.didi.nova.rui.widget.R;

import java.util.Arrays;
import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.Dimension;
import rui.style.ViewStyle;
import rui.support.TextLengthFilter;

/**
 * TextView acting as a prop host. Prop 1000 is the text and 1001 is the hint. Typeface type 0 is
 * the normal face, 1 the face for numbers, 2 the face for icon glyphs.
 */
@SuppressLint("AppCompatCustomView")
public class RUIText extends TextView implements RUIPropHost {

    /**
     * Holds the registered props and the action listener and interceptor. Every prop and action
     * call on this view is forwarded to it.
     */
    private RUIViewDelegate mPropDelegate;
    /**
     * Null while there is no limit; otherwise it goes after the caller's filters.
     */
    private TextLengthFilter mLengthFilter;
    /**
     * Starts at -1, so init's call with no limit returns early without touching filters or text.
     */
    private int mMaxTextLength = -1;
    private int mTypefaceType;
    /**
     * The caller's filters without the length filter, kept so the length filter can be re-added or
     * dropped when the limit changes.
     */
    private InputFilter[] mFilters;

    public RUIText(Context context) {
        super(context);
        init(context, null);
    }

    public RUIText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The delegate must exist before the registerProp calls below, which go through it.
        mPropDelegate = new RUIViewDelegate(this);
        int maxTextLength = -1;
        int typefaceType = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIText);
            maxTextLength = a.getInt(R.styleable.RUIText_rui_text_maxTextLength, maxTextLength);
            typefaceType = a.getInt(R.styleable.RUIText_rui_text_typefaceType, typefaceType);
            // A TypedArray must be recycled once its values are read.
            a.recycle();
        }
        setMaxTextLength(maxTextLength);
        setTypefaceType(typefaceType);
        // Prop 1000 writes through setText and reads through getText, so a props change replaces
        // the shown text.
        registerProp(1000, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                setText(value);
            }

            @Override
            public CharSequence get() {
                return getText();
            }
        });
        registerProp(1001, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                setHint(value);
            }

            @Override
            public CharSequence get() {
                return getHint();
            }
        });
    }

    protected final void registerProp(int propId, ValueHolder holder) {
        mPropDelegate.addPropListener(propId, holder);
    }

    protected final void unregisterProp(int propId) {
        mPropDelegate.removePropListener(propId);
    }

    /**
     * Hands this view to the props: every bound prop takes the props' value at once.
     */
    public void applyProps(RUIProps props) {
        props.attach(this);
    }

    public void setTypefaceType(int typefaceType) {
        mTypefaceType = typefaceType;
        switch (typefaceType) {
            case 1:
                // Type 1 is always the bold condensed sans-serif face.
                setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                break;
            case 2:
                setTypeface(Typeface.DEFAULT);
                break;
            default:
                // Any other value, 0 included, picks the normal or bold default face from the
                // paint's fake-bold flag. The flag must therefore be set before this call to
                // count, and Style.updateView sets it first.
                setTypeface(Typeface.DEFAULT, getPaint().isFakeBoldText() ? Typeface.BOLD : Typeface.NORMAL);
                break;
        }
    }

    public int getTypefaceType() {
        return mTypefaceType;
    }

    /**
     * -1 means no length limit.
     */
    public void setMaxTextLength(int maxTextLength) {
        // The same limit again does nothing, which avoids re-filtering and resetting the text.
        if (mMaxTextLength == maxTextLength) {
            return;
        }
        mMaxTextLength = maxTextLength;
        mLengthFilter = maxTextLength == -1 ? null : new TextLengthFilter(maxTextLength);
        // Re-runs setFilters with the caller's last filters, or none if never set, so the new
        // length filter replaces the old one.
        setFilters(mFilters != null ? mFilters : new InputFilter[0]);
        // Setting the current text again runs the text already shown through the new filters.
        setText(getText());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        mFilters = filters;
        if (mLengthFilter != null) {
            // Example: two caller filters give a three-slot array with the length filter in the
            // last slot.
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = mLengthFilter;
            super.setFilters(newFilters);
        } else {
            super.setFilters(filters);
        }
    }

    public final void setActionListener(ActionListener listener) {
        mPropDelegate.setActionListener(listener);
    }

    public final void setActionInterceptor(ActionInterceptor interceptor) {
        mPropDelegate.setActionInterceptor(interceptor);
    }

    public final void dispatchAction(int actionId, Object... params) {
        mPropDelegate.dispatchAction(actionId, params);
    }

    /**
     * Empty: a plain text view has no reaction of its own to actions.
     */
    @Override
    public void onAction(int action) {
    }

    /**
     * Attach, change and detach notices, and prop reads, all go to the delegate, which holds the
     * props registered in init.
     */
    @Override
    public void onAttached(RUIProps props) {
        mPropDelegate.onAttached(props);
    }

    @Override
    public void onPropsChanged(RUIProps props, List<Integer> changedKeys) {
        mPropDelegate.onPropsChanged(props, changedKeys);
    }

    @Override
    public <T> T getPropValue(int key) {
        return mPropDelegate.getPropValue(key);
    }

    @Override
    public void onDetached() {
        mPropDelegate.onDetached();
    }

    public static class Style<T extends RUIText> extends ViewStyle<T> {

        public boolean mIsBold = false;
        public int mGravity = Gravity.NO_GRAVITY;
        public int mTextColorResId = 0;
        public int mTypefaceType = 0;
        /**
         * -1 means no length limit, the same as in setMaxTextLength.
         */
        public int mMaxTextLength = -1;
        public Dimension mMinWidth = Dimension.ofPixels(0);
        public Dimension mTextSize = Dimension.ofPixels(0);

        /**
         * A text colour id of 0 makes the text transparent, like the other text styles.
         */
        @Override
        public void updateView(T view) {
            // The base style runs first, so these fields override anything it sets on the same
            // properties.
            super.updateView(view);
            Resources res = view.getResources();
            // Set before setTypefaceType so that its default case reads the new bold flag.
            view.getPaint().setFakeBoldText(mIsBold);
            view.setGravity(mGravity);
            view.setTypefaceType(mTypefaceType);
            view.setMaxTextLength(mMaxTextLength);
            view.setMinWidth((int) getDimenPixels(mMinWidth, res));
            // The size is passed as COMPLEX_UNIT_PX, so the value from getDimenPixels is used as
            // pixels with no further scaling.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixels(mTextSize, res));
            ColorStateList colors = mTextColorResId != 0 ? res.getColorStateList(mTextColorResId) : null;
            view.setTextColor(colors != null ? colors : ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }
}
