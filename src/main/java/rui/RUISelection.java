/*
 * Builds a horizontal selection row: a title on the left, a choice text that takes the remaining
 * width, and a right-arrow icon drawn with an icon font. Construction runs initViews,
 * readAttributes and bindProps in that order, so the child views exist before attribute sizes or
 * bindings reach them. Each of the two text children has its own RUIProps attached to it. The
 * bound props 2000, 2001 and 2002 of this view write the title, the choice text and the choice
 * hint into those props under keys 1000 and 1001, and read them back from there. The nested Style
 * applies pixel text sizes through the same setters that the XML attributes use.
 */
package rui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.Dimension;
import rui.support.PropVals;

// Note 选择列表，比如：标题 + 选择内容 + 右箭头
public class RUISelection extends RUILinearLayout {

    private RUIText mTitleText;

    private RUIText mChoiceText;

    /**
     * Attached to mTitleText in initViews; the binding for prop 2000 stores the title here under
     * key 1000 and reads it back from here.
     */
    private RUIProps mTitleProps = RUIProps.create(); //标题RUIProps
    /**
     * Attached to mChoiceText; prop 2001 stores the choice text here under key 1000 and prop 2002
     * stores its hint under key 1001.
     */
    private RUIProps mChoiceProps = RUIProps.create(); //选择内容RUIProps

    public RUISelection(Context context) {
        // Delegates to the two-argument constructor, so initDelegate runs exactly once per
        // instance.
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUISelection(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUISelection(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    private void initDelegate(Context context, AttributeSet attrs) {
        // Views must be created first: readAttributes calls setTitleTextSize and
        // setChoiceTextSize, which dereference mTitleText and mChoiceText and would throw if those
        // were still null.
        initViews(context);
        readAttributes(context, attrs);
        bindProps();
    }

    private void initViews(Context context) {
        // Children are laid out left to right in the order they are added below: title, choice,
        // arrow.
        setOrientation(HORIZONTAL);

        // Short-lived props used only to put the arrow glyph into aRectText once; they are not
        // kept in a field.
        RUIProps aRectRUIProps = RUIProps.create();

        mTitleText = new RUIText(context);
        mChoiceText = new RUIText(context);
        RUIText aRectText = new RUIText(context);

        mTitleText.setSingleLine();
        mChoiceText.setSingleLine();

        mTitleText.setGravity(Gravity.CENTER_VERTICAL);
        // Right alignment keeps the choice text next to the arrow, even though its view stretches
        // across the free width.
        mChoiceText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        aRectText.setGravity(Gravity.CENTER_VERTICAL);

        // 绑定props
        mTitleProps.attach(mTitleText);
        mChoiceProps.attach(mChoiceText);

        // textview
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setMaxLines(1);
        mTitleText.setTextColor(getResources().getColor(R.color.rui_color_grey_1));
        // The title is kept to one line with an end ellipsis, and RUIText's setMaxTextLength(8)
        // adds its own cap on top of that.
        mTitleText.setMaxTextLength(8);

        mChoiceText.setTextColor(getResources().getColor(R.color.rui_color_grey_1));
        // The hint appears while the choice text is empty and uses a different grey resource from
        // the choice text itself.
        mChoiceText.setHintTextColor(getResources().getColor(R.color.rui_color_grey_3));
        mChoiceText.setEllipsize(TextUtils.TruncateAt.END);

        // 图标字体
        aRectText.setTypefaceType(2);
        // The icon size is read as raw pixels from a dimension resource, so it is passed with
        // COMPLEX_UNIT_PX to avoid being scaled a second time.
        aRectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_icon_middle));
        aRectText.setTextColor(getResources().getColor(R.color.rui_color_grey_2));

        // Key 1000 carries the displayed text, here the right-arrow glyph constant, which the icon
        // typeface set above renders.
        aRectRUIProps.setProp(1000, PropVals.ICON_ARROW_RIGHT);
        aRectText.applyProps(aRectRUIProps);

        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A width of 0 with weight 1 gives the choice view all the horizontal space left after the
        // wrap-content title and arrow, plus its left margin.
        LinearLayout.LayoutParams choiceLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        choiceLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.rui_selection_view_content_left_margin);
        choiceLayoutParams.weight = 1;
        LinearLayout.LayoutParams aRectParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(mTitleText, titleLayoutParams);
        addView(mChoiceText, choiceLayoutParams);
        addView(aRectText, aRectParams);

        // Note 事件
        bindClickAction();
    }

    /**
     * Text sizes default to 0 when there are no attrs or an attribute is absent, and 0 is not
     * passed on to the setters, so the text keeps its default size.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        int titleTextSize = 0;
        int choiceTextSize = 0;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUISelection);
            titleTextSize = typedArray.getDimensionPixelSize(R.styleable.RUISelection_rui_selection_titleTextSize, 0);
            choiceTextSize = typedArray.getDimensionPixelSize(R.styleable.RUISelection_rui_selection_choiceTextSize, 0);
            typedArray.recycle();
        }

        if (titleTextSize > 0) {
            setTitleTextSize(titleTextSize);
        }
        if (choiceTextSize > 0) {
            setChoiceTextSize(choiceTextSize);
        }
    }

    /**
     * 设置Title TextSize
     *
     * @param titleTextSize 文字大小
     */
    final protected void setTitleTextSize(int titleTextSize) {
        // The size is taken as raw pixels; callers pass values already converted from attributes
        // or Dimension.
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
    }

    /**
     * 设置Choice TextSize
     *
     * @param choiceTextSize 文字大小
     */
    final protected void setChoiceTextSize(int choiceTextSize) {
        // Same as the title setter: pixel units with no further scaling.
        mChoiceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, choiceTextSize);
    }

    // prop key 1000 为文字，1001 为hint
    private void bindProps() {
        // bind 标题文字
        bindProp(2000, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence titleText) {
                // Writes the title into mTitleProps under key 1000; get reads it back from there
                // and casts it, so only CharSequence values should be stored under that key.
                mTitleProps.setProp(1000, titleText);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) mTitleProps.getProp(1000);
            }
        });

        // bind 选择内容
        bindProp(2001, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence choiceText) {
                // Uses the same key 1000 as the title, but in the separate mChoiceProps, so the
                // two texts never collide.
                mChoiceProps.setProp(1000, choiceText);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) mChoiceProps.getProp(1000);
            }
        });
        // bind 选择内容hint
        bindProp(2002, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence choiceHintText) {
                // The hint uses key 1001 in mChoiceProps, alongside the choice text under key
                // 1000.
                mChoiceProps.setProp(1001, choiceHintText);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) mChoiceProps.getProp(1001);
            }
        });
    }

    /**
     * SelectionView样式
     *
     * @param <T> 视图类型
     */
    public static class Style<T extends RUISelection> extends RUILinearLayout.Style<T> {
        /**
         * Both sizes are resolved to pixels against the target view's resources when updateView
         * runs.
         */
        public Dimension mTitleTextSize;
        public Dimension mChoiceTextSize;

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

            // Pixel values are truncated to int and always applied. Unlike readAttributes, this
            // path does not skip a size of 0.
            view.setTitleTextSize((int) getDimenPixels(mTitleTextSize, resources));
            view.setChoiceTextSize((int) getDimenPixels(mChoiceTextSize, resources));
        }
    }
}
