/*
 * Edit text that exposes its text and hint as props 1000 and 1001, and reports clicks, text
 * changes and a reached length limit as actions 1000, 1001 and 1002. All prop and action traffic
 * goes through one RUIViewDelegate created first in init. An optional length limit lives in a
 * TextLengthFilter appended behind whatever filters callers set, and changing the limit sets the
 * current text again so it passes through the new filters. Style.updateView applies bold, single
 * line, limit, sizes and colors from resource ids.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.R;

import java.lang.reflect.Field;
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
public class RUIEditText extends EditText implements RUIPropHost {

    private RUIViewDelegate mPropDelegate;
    private TextLengthFilter mLengthFilter;
    /**
     * -1 means no limit and no extra filter.
     */
    private int mMaxTextLength = -1;
    private TextLengthFilter.MaxTextLengthCallback mMaxLengthCallback;
    /**
     * The caller's own filters, kept apart so the length filter can be appended again whenever the
     * limit changes.
     */
    private InputFilter[] mFilters;

    public RUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIEditText(Context context) {
        super(context);
        init(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // Created first because everything below routes props and actions through it; the callback
        // next must also exist before initAttrs builds a filter that uses it.
        mPropDelegate = new RUIViewDelegate(this);
        mMaxLengthCallback = new TextLengthFilter.MaxTextLengthCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onMaxTextLength(int length) {
                // Forwards the length from the filter as the single parameter of action 1002.
                RUIEditText.this.sendAction(1002, length);
            }
        };
        initAttrs(context, attrs);
        initTextProps();
        applyCursorDrawable();
        // Set through super; a later setOnClickListener call replaces this listener, since a view
        // holds one click listener, and action 1000 then stops.
        super.setOnClickListener(new OnClickListener() {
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
                RUIEditText.this.sendAction(1000);
            }
        });
        addTextChangedListener(new TextWatcher() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText in setMaxTextLength, with no
                // parameters.
                RUIEditText.this.sendAction(1001);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // The field holds -1 at this point, so without the attribute setMaxTextLength returns
        // early and no filter is built.
        int maxTextLength = mMaxTextLength;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIEditText);
            maxTextLength = a.getInt(R.styleable.RUIEditText_rui_editText_maxTextLength, maxTextLength);
            a.recycle();
        }
        setMaxTextLength(maxTextLength);
    }

    private void initTextProps() {
        // Prop 1000 reads and writes the text, prop 1001 the hint.
        registerProp(1000, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public CharSequence get() {
                return RUIEditText.this.getText();
            }

            @Override
            public void update(CharSequence value) {
                RUIEditText.this.setText(value);
            }
        });
        registerProp(1001, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public CharSequence get() {
                return RUIEditText.this.getHint();
            }

            @Override
            public void update(CharSequence value) {
                RUIEditText.this.setHint(value);
            }
        });
    }

    protected final void registerProp(int propId, ValueHolder handler) {
        mPropDelegate.addPropListener(propId, handler);
    }

    private void applyCursorDrawable() {
        try {
            // Writes a private TextView field by reflection; if it cannot be found or set, the
            // stack trace is printed and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(this, R.drawable.rui_shape_edit_text_cursor);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: limit 10 with caller filters [f] makes the view run [f, length filter]; setting -1
     * afterwards leaves just [f].
     */
    public void setMaxTextLength(int maxTextLength) {
        if (mMaxTextLength == maxTextLength) {
            return;
        }
        mMaxTextLength = maxTextLength;
        if (maxTextLength == -1) {
            mLengthFilter = null;
        } else {
            mLengthFilter = new TextLengthFilter(mMaxTextLength);
            mLengthFilter.init();
            mLengthFilter.setMaxTextLengthCallback(mMaxLengthCallback);
        }
        // Re-applies the stored caller filters so the new or removed length filter takes effect.
        setFilters(mFilters);
        // 更新字符的有效性
        final CharSequence text = getText();
        setText(text);
    }

    protected int getMaxTextLength() {
        return mMaxTextLength;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        mFilters = filters;
        if (mLengthFilter != null) {
            // Copies into an array one longer and puts the length filter last, so it sees the text
            // after every caller filter.
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = mLengthFilter;
            super.setFilters(newFilters);
        } else {
            super.setFilters(filters);
        }
    }


    public final void setActionListener(ActionListener handler) {
        mPropDelegate.setActionListener(handler);
    }

    public final void setActionInterceptor(ActionInterceptor interceptor) {
        mPropDelegate.setActionInterceptor(interceptor);
    }

    public final void sendAction(int actionId, Object... params) {
        mPropDelegate.dispatchAction(actionId, params);
    }


    @Override
    public final void onAttached(RUIProps props) {
        mPropDelegate.onAttached(props);
    }

    @Override
    public final void onPropsChanged(RUIProps props, List<Integer> updatedPropIds) {
        mPropDelegate.onPropsChanged(props, updatedPropIds);
    }

    /**
     * Unchecked: the caller's T must match what the delegate holds for that id.
     */
    @Override
    public final <T> T getPropValue(int propId) {
        return mPropDelegate.getPropValue(propId);
    }

    @Override
    public final void onDetached() {
        mPropDelegate.onDetached();
    }


    @Override
    public void onAction(int eventId) {
    }

    public static class Style<T extends RUIEditText> extends ViewStyle<T> {

        public boolean mIsBold = false;
        public boolean mIsSingleLine = false;
        public int mTextColorResId = 0;
        public int mHintTextColorResId = 0;
        /**
         * A default Style gives no length limit, 0 px sizes and, through the 0 color ids,
         * transparent text and hint.
         */
        public int mMaxTextLength = -1;
        public Dimension mMinWidth = Dimension.ofPixels(0);
        public Dimension mMinHeight = Dimension.ofPixels(0);
        public Dimension mTextSize = Dimension.ofPixels(0);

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
            // Only touches the paint flag when it differs from the wanted value.
            if (view.getPaint().isFakeBoldText() != mIsBold) {
                view.getPaint().setFakeBoldText(mIsBold);
            }
            view.setSingleLine(mIsSingleLine);
            view.setMaxTextLength(mMaxTextLength);
            view.setMinWidth((int) getDimenPixels(mMinWidth, res));
            view.setMinHeight((int) getDimenPixels(mMinHeight, res));
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimenPixels(mTextSize, res));
            // A 0 id falls back to transparent, so both colors are always replaced.
            ColorStateList colorStateList = mTextColorResId != 0
                    ? res.getColorStateList(mTextColorResId) : null;
            view.setTextColor(colorStateList != null
                    ? colorStateList : ColorStateList.valueOf(Color.TRANSPARENT));
            colorStateList = mHintTextColorResId != 0
                    ? res.getColorStateList(mHintTextColorResId) : null;
            view.setHintTextColor(colorStateList != null
                    ? colorStateList : ColorStateList.valueOf(Color.TRANSPARENT));
        }
    }
}
