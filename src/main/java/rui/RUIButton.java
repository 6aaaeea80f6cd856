/*
 * A deprecated Button that exposes its text as prop 1000 through an RUIViewDelegate and reports
 * each click as action 1000 to that delegate. Props, action listeners and interceptors are all
 * forwarded to the single delegate created first in init. An optional maximum text length is
 * enforced by appending a TextLengthFilter after whatever filters callers set, and the nested
 * Style pushes line, length, size, color and ellipsize settings onto a target button in one call.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.didi.nova.rui.R;

import java.util.Arrays;
import java.util.List;

import rui.action.ActionInterceptor;
import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.Dimension;
import rui.style.ViewStyle;
import rui.support.TextLengthFilter;

@Deprecated
@SuppressLint("AppCompatCustomView")
public class RUIButton extends Button implements RUIPropHost {
    /**
     * Caller-supplied filters without the length filter, kept so the length filter can be
     * re-appended whenever either side changes.
     */
    private InputFilter[] mFilters;
    /**
     * Null while no length limit is set.
     */
    private TextLengthFilter mLengthFilter;
    private RUIViewDelegate mPropsDelegate;

    /**
     * -1 means no limit; any other value makes setMaxTextLength build a TextLengthFilter with it.
     */
    private int mMaxTextLength = -1;

    public RUIButton(Context context) {
        super(context);
        init(context, null);
    }

    public RUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The delegate must exist before bindText registers with it, and the current filters must be
     * captured before loadAttributes, because setMaxTextLength passes mFilters back into
     * setFilters.
     */
    private void init(Context context, AttributeSet attrs) {
        mPropsDelegate = new RUIViewDelegate(this);

        mFilters = getFilters();
        disableAllCaps(context);
        loadAttributes(context, attrs);
        bindText();
        // setStateListAnimator is only available from Lollipop on; passing null drops the button's
        // default state animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }

        // Routing clicks through dispatchAction lets action listeners and interceptors set on the
        // delegate see them as action 1000.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // click action
                dispatchAction(1000);
            }
        });
    }

    private void disableAllCaps(Context context) {
        setAllCaps(false);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        int maxTextLength = mMaxTextLength;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUIButton);
            // Without the attribute the current -1 is kept, and setMaxTextLength then returns
            // early because the value is unchanged.
            maxTextLength = ta.getInt(R.styleable.RUIButton_rui_button_maxTextLength, maxTextLength);
            ta.recycle();
        }

        setMaxTextLength(maxTextLength);
    }

    private void bindText() {
        // text prop
        bindProp(1000, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                setText(value);
            }

            @Override
            public CharSequence get() {
                return getText();
            }
        });
    }

    protected final void bindProp(int key, ValueHolder holder) {
        mPropsDelegate.addPropListener(key, holder);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        mFilters = filters;
        if (mLengthFilter != null) {
            InputFilter[] inputFilters = Arrays.copyOf(filters, filters.length + 1);
            inputFilters[filters.length] = mLengthFilter;
            super.setFilters(inputFilters);
        } else {
            super.setFilters(filters);
        }
    }

    public void setMaxTextLength(int maxTextLength) {
        // Returning early keeps repeated calls, such as from Style.updateView, from rebuilding
        // filters and re-setting the text.
        if (mMaxTextLength == maxTextLength) {
            return;
        }

        mMaxTextLength = maxTextLength;
        if (maxTextLength == -1) {
            mLengthFilter = null;
        } else {
            mLengthFilter = new TextLengthFilter(mMaxTextLength);
        }

        setFilters(mFilters);
        // Setting the current text again passes it through the new filter set, so text already
        // longer than the new limit is filtered too.
        setText(getText());
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public final void setActionListener(ActionListener listener) {
        mPropsDelegate.setActionListener(listener);
    }

    public final void setActionInterceptor(ActionInterceptor interceptor) {
        mPropsDelegate.setActionInterceptor(interceptor);
    }

    public final void dispatchAction(int actionId, Object... params) {
        mPropsDelegate.dispatchAction(actionId, params);
    }

    @Override
    public void onAction(int actionId) {
    }

    @Override
    public final void onAttached(RUIProps props) {
        mPropsDelegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> propList) {
        mPropsDelegate.onPropsChanged(props, propList);
    }

    @Override
    public final <T> T getPropValue(int prop) {
        return mPropsDelegate.getPropValue(prop);
    }

    @Override
    public final void onDetached() {
        mPropsDelegate.onDetached();
    }

    public static class Style<T extends RUIButton> extends ViewStyle<T> {
        /**
         * Integer.MAX_VALUE lines and -1 length mean no limit.
         */
        public int mMaxLines = Integer.MAX_VALUE;
        public int mTextColorResId = 0;
        public int mMaxTextLength = -1;
        public TextUtils.TruncateAt mEllipsize;
        public Dimension mMinWidth = Dimension.ofPixels(0);
        public Dimension mMinHeight = Dimension.ofPixels(0);
        public Dimension mTextSize = Dimension.ofPixels(0);

        @Override
        public void updateView(T target) {
            super.updateView(target);
            Resources resources = target.getResources();

            target.setMaxLines(mMaxLines);
            target.setMaxTextLength(mMaxTextLength);
            target.setMinWidth((int) getDimenPixels(mMinWidth, resources));
            target.setMinHeight((int) getDimenPixels(mMinHeight, resources));
            // Sizes are converted to pixels first, so the text size is applied in raw pixel units.
            target.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixels(mTextSize, resources));
            // A zero resource id makes the text transparent rather than leaving the button's
            // previous color.
            ColorStateList colorList = mTextColorResId != 0 ? resources.getColorStateList(mTextColorResId) : null;
            target.setTextColor(colorList != null ? colorList : ColorStateList.valueOf(Color.TRANSPARENT));
            target.setEllipsize(mEllipsize);
        }
    }
}
