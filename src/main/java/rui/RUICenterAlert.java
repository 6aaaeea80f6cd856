/*
 * Builds a centered alert view from an inflated layout with an icon, title, content text and a
 * button area, each child driven by its own RUIProps. Props 2000 to 2005 on this view are relayed
 * to those child props, and the icon and title hide themselves when empty. The button area is
 * rebuilt whenever the button type changes: a single RUIButton whose click becomes action 2000, or
 * a combined button whose left and right clicks become 2001 and 2002, plus divider lines. The
 * content style only swaps the content view's layout params and gravity.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.RUIWidgetStyle;

public class RUICenterAlert extends RUIFrameLayout {
    /**
     * Values for setButtonType; any value other than COMBINE builds a single button.
     */
    public static class ButtonType {
        /**
         * 普通按钮
         */
        public static final int NORMAL = 0;

        /**
         * 组合按钮
         */
        public static final int COMBINE = 1;
    }

    /**
     * Values for setContentStyle; any unlisted value behaves like NORMAL.
     */
    public static class ContentStyle {
        public static final int NORMAL = 0;

        /**
         * 单行居中
         */
        public static final int CENTER_WHEN_ONE_LINE = 1;

        /**
         * 居中
         */
        public static final int CENTER = 2;
    }

    private RUIImage mIconView;
    private RUIText mTitleView;
    private RUIText mContentView;
    private FrameLayout mButtonContainer;

    private RUIProps mIconProps;
    private RUIProps mTitleProps;
    private RUIProps mContentProps;
    private RUIProps mNormalButtonProps;
    private RUIProps mCombineButtonProps;

    /**
     * Field defaults only seed loadAttributes; the nested Style defaults to NORMAL for both, so
     * applying an unchanged Style switches the content style from CENTER_WHEN_ONE_LINE to NORMAL.
     */
    private int mButtonType = ButtonType.NORMAL;

    private int mContentStyle = ContentStyle.CENTER_WHEN_ONE_LINE;

    private int mDividerColor;
    private int mButtonDecoratorHeight;
    private int mCombineButtonWidth;

    public RUICenterAlert(Context context) {
        this(context, null);
    }

    public RUICenterAlert(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUICenterAlert(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Child props must be created before inflateViews attaches them, and the divider color and
     * sizes must be read before loadAttributes builds the buttons that use them.
     */
    private void init(Context context, AttributeSet attrs) {
        mIconProps = RUIProps.create();
        mTitleProps = RUIProps.create();
        mContentProps = RUIProps.create();

        mDividerColor = getResources().getColor(R.color.rui_color_grey_4);
        mButtonDecoratorHeight = getResources().getDimensionPixelOffset(R.dimen.rui_center_alert_dialog_view_button_decorator_height);
        mCombineButtonWidth = getResources().getDimensionPixelOffset(R.dimen.rui_center_alert_dialog_view_combine_button_decorator_width);
        inflateViews(context);
        loadAttributes(context, attrs);
        bindProps();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        int buttonType = mButtonType;
        int contentStyle = mContentStyle;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUICenterAlert);
            buttonType = ta.getInt(R.styleable.RUICenterAlert_rui_ca_buttonType, buttonType);
            contentStyle = ta.getInt(R.styleable.RUICenterAlert_rui_ca_contentStyle, contentStyle);
            ta.recycle();
        }

        // Forcing is needed because the defaults already equal the stored fields, so without it no
        // buttons would be created and no content params applied.
        updateButtons(buttonType, true);
        updateContentStyle(contentStyle, true);
    }

    private void inflateViews(Context context) {
        // The layout must contain the four ids looked up below with matching view types, including
        // for overrides of getViewLayoutId, or the casts fail.
        LayoutInflater.from(context).inflate(getViewLayoutId(), this, true);

        mIconView = (RUIImage) findViewById(R.id.rui_i_center_alert_dialog_icon);
        mTitleView = (RUIText) findViewById(R.id.rui_t_center_alert_dialog_title);
        mContentView = (RUIText) findViewById(R.id.rui_t_center_alert_dialog_content);
        mButtonContainer = (FrameLayout) findViewById(R.id.fl_center_alert_dialog_button_container);

        mIconProps.attach(mIconView);
        mTitleProps.attach(mTitleView);
        mContentProps.attach(mContentView);
    }

    private void bindProps() {
        // header icon
        registerProp(2000, new ValueHolder<RUIImage.ImageLoadData>() {
            @Override
            public void update(RUIImage.ImageLoadData value) {
                mIconProps.setProp(1000, value);
                // A null image hides the icon so it takes no space.
                if (value == null) {
                    mIconView.setVisibility(GONE);
                } else {
                    mIconView.setVisibility(VISIBLE);
                }
            }

            @Override
            public RUIImage.ImageLoadData get() {
                return (RUIImage.ImageLoadData) mIconProps.getProp(1000);
            }
        });
        // title text
        registerProp(2001, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                mTitleProps.setProp(1000, value);
                // Null or empty titles hide the title view; content text never changes visibility.
                if (TextUtils.isEmpty(value)) {
                    mTitleView.setVisibility(GONE);
                } else {
                    mTitleView.setVisibility(VISIBLE);
                }
            }

            @Override
            public CharSequence get() {
                return (CharSequence) mTitleProps.getProp(1000);
            }
        });
        // content text
        registerProp(2002, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                mContentProps.setProp(1000, value);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) mContentProps.getProp(1000);
            }
        });
        // normal button text
        registerProp(2003, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                if (mButtonType == ButtonType.NORMAL) {
                    mNormalButtonProps.setProp(1000, value);
                }
            }

            @Override
            public CharSequence get() {
                if (mButtonType == ButtonType.NORMAL) {
                    return (CharSequence) mNormalButtonProps.getProp(1000);
                }
                return null;
            }
        });
        // left text of the combined button
        registerProp(2004, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                if (mButtonType == ButtonType.COMBINE) {
                    mCombineButtonProps.setProp(2000, value);
                }
            }

            @Override
            public CharSequence get() {
                if (mButtonType == ButtonType.COMBINE) {
                    return (CharSequence) mCombineButtonProps.getProp(2000);
                }
                return null;
            }
        });
        // right text of the combined button
        registerProp(2005, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence value) {
                if (mButtonType == ButtonType.COMBINE) {
                    mCombineButtonProps.setProp(2001, value);
                }
            }

            @Override
            public CharSequence get() {
                if (mButtonType == ButtonType.COMBINE) {
                    return (CharSequence) mCombineButtonProps.getProp(2001);
                }
                return null;
            }
        });
    }

    /**
     * Called during construction, so an override must not depend on its own class's fields.
     */
    protected int getViewLayoutId() {
        return R.layout.rui_view_center_alert;
    }

    public void setButtonType(int buttonType) {
        updateButtons(buttonType, false);
    }

    /**
     * Force rebuilds even when the type is unchanged, as the first call from loadAttributes
     * requires.
     */
    private void updateButtons(int buttonType, boolean force) {
        if (mButtonType == buttonType && !force) {
            return;
        }

        mButtonType = buttonType;
        // Clearing first drops the old button and dividers so a rebuild never stacks them.
        mButtonContainer.removeAllViews();

        if (mButtonType != ButtonType.COMBINE) {
            RUIButton button = new RUIButton(getContext());
            mButtonContainer.addView(button);
            button.setActionListener(new ActionListener() {
                @Override
                public void onAction(int actionId, RUIPropHost actionSrc, Object... params) {
                    // button click
                    if (actionId == 1000) {
                        sendAction(2000);
                    }
                }
            });

            // The button's style object is set under Integer.MAX_VALUE before attaching, so the
            // button is styled as soon as it is bound.
            mNormalButtonProps = RUIProps.create().setProp(Integer.MAX_VALUE, RUIWidgetStyle.Button.centerAlertNormalButton());
            mNormalButtonProps.attach(button);
        } else {
            RUICombineButton button = new RUICombineButton(getContext());
            mButtonContainer.addView(button);
            button.setActionListener(new ActionListener() {
                @Override
                public void onAction(int actionId, RUIPropHost actionSrc, Object... params) {
                    // left and right button clicks
                    switch (actionId) {
                        case 2000:
                            sendAction(2001);
                            break;
                        case 2001:
                            sendAction(2002);
                            break;
                    }
                }
            });

            mCombineButtonProps = RUIProps.create().setProp(Integer.MAX_VALUE, RUIWidgetStyle.CombineButton.centerAlert());
            mCombineButtonProps.attach(button);

            // A thin full-height divider centered in the container, of the combine width,
            // separates the left and right halves.
            View combineButtonDecorator = new View(getContext());
            combineButtonDecorator.setBackgroundColor(mDividerColor);
            mButtonContainer.addView(combineButtonDecorator);

            FrameLayout.LayoutParams decoratorLp = new FrameLayout.LayoutParams(mCombineButtonWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            decoratorLp.gravity = Gravity.CENTER;
            combineButtonDecorator.setLayoutParams(decoratorLp);
        }

        // Added last so it draws over the button; with no gravity of its own, FrameLayout places
        // this full-width strip at the top.
        View buttonDecorator = new View(getContext());
        buttonDecorator.setBackgroundColor(mDividerColor);
        mButtonContainer.addView(buttonDecorator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mButtonDecoratorHeight));
    }

    public void setContentStyle(int contentStyle) {
        updateContentStyle(contentStyle, false);
    }

    /**
     * Fresh params each call mean no width or gravity from a previous style carries over.
     */
    public void updateContentStyle(int contentStyle, boolean force) {
        if (mContentStyle == contentStyle && !force) {
            return;
        }
        mContentStyle = contentStyle;

        LinearLayout.LayoutParams contentLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        switch (mContentStyle) {
            // A wrap-content width centered in the parent centers one short line, while longer
            // text grows to full width and stays aligned to the start.
            case ContentStyle.CENTER_WHEN_ONE_LINE:
                contentLp.width = LayoutParams.WRAP_CONTENT;
                contentLp.gravity = Gravity.CENTER_HORIZONTAL;
                mContentView.setGravity(Gravity.NO_GRAVITY);
                break;
            case ContentStyle.CENTER:
                // Full width with centered gravity centers every line.
                mContentView.setGravity(Gravity.CENTER);
                break;
            default:
                mContentView.setGravity(Gravity.NO_GRAVITY);
                break;
        }
        mContentView.setLayoutParams(contentLp);
    }

    /**
     * Applies both settings through the public setters, which skip work when the value is
     * unchanged.
     */
    public static class Style<T extends RUICenterAlert> extends RUIFrameLayout.Style<T> {
        public int mButtonType = ButtonType.NORMAL;
        public int mContentStyle = ContentStyle.NORMAL;

        @Override
        public void updateView(T target) {
            super.updateView(target);
            target.setButtonType(mButtonType);
            target.setContentStyle(mContentStyle);
        }
    }
}
