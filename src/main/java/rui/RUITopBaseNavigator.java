/*
 * Builds a top navigation bar by inflating a layout that holds a title view and left and right
 * button containers, then exposes them as three registered properties. Property 2000 passes the
 * title through a private RUIProps attached to the title view under key 1000. Properties 2001 and
 * 2002 copy incoming button lists into field lists and rebuild the matching container. Each
 * rebuild creates one RUIText per button, styled as an icon or a text button, and a click sends
 * action 2000 with that button's shown text. Views are looked up before holders are registered,
 * because the holders write into those views.
 */
package rui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.debug.DebugFlags;
import rui.util.ObjectUtils;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.Dimension;
import rui.style.RUICoreStyle;

/**
 * topbar
 */
public class RUITopBaseNavigator extends RUIFrameLayout {

    /**
     * Holds copies of the entries last applied through property 2001; the holder for that property
     * mutates this list in place instead of replacing it.
     */
    private List<ButtonData> leftButtons = new ArrayList<>();
    private List<ButtonData> rightButtons = new ArrayList<>();
    private LinearLayout leftButtonContainer;
    private LinearLayout rightButtonContainer;
    /**
     * Attached to the title view in initViews; the title holder reads and writes the title under
     * key 1000 here.
     */
    private RUIProps props = RUIProps.create();
    /**
     * Text colors for text buttons only: grey for the left side, orange for the right side. Icon
     * buttons ignore both.
     */
    private int greyColorResId;
    private int orangeColorResId;

    /**
     * Chains to the two-argument constructor, so init runs exactly once.
     */
    public RUITopBaseNavigator(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUITopBaseNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs the same init as the other constructors, so all three entry points end with identical
     * views and holders.
     */
    public RUITopBaseNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * initViews must come first, because the holders registered in bindProps use the containers
     * and the attached title props that it sets up.
     */
    private void init(Context context, AttributeSet attrs) {
        initViews(context);
        bindProps();
    }

    private void initViews(Context context) {
        greyColorResId = R.color.rui_color_grey_3;
        orangeColorResId = R.color.rui_color_brands_orange;

        // With attachToRoot set to true, the inflated children are added directly to this frame.
        LayoutInflater.from(context).inflate(
                R.layout.rui_view_top_base_navigator_view, this, true);

        // The layout must contain these ids with these view types, or the casts fail with
        // ClassCastException.
        RUIText titleView = (RUIText) findViewById(R.id.rui_t_top_base_navigator_title);
        leftButtonContainer = (LinearLayout) findViewById(R.id.ll_top_base_navigator_left_button_container);
        rightButtonContainer = (LinearLayout) findViewById(R.id.ll_top_base_navigator_right_button_container);

        props.attach(titleView);
    }

    private void bindProps() {
        // The title holder has no unchanged-value check: every update is written straight into the
        // title props.
        registerProp(2000, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence charSequence) {
                props.setProp(1000, charSequence);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) props.getProp(1000);
            }
        });

        registerProp(2001, new ValueHolder<List<ButtonData>>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(List<ButtonData> value) {
                // An equal list skips the rebuild, and ButtonData.equals compares both icon text
                // and text, so a fresh list with the same content counts as unchanged. A null
                // value is never skipped: it clears the list and empties the container.
                if (value != null && ObjectUtils.isEqual(leftButtons, value)) {
                    return; // nothing changed
                }
                // Copies the elements into the field list rather than keeping the caller's list
                // object, so later changes to that object do not alter the stored buttons.
                leftButtons.clear();
                if (value != null) {
                    leftButtons.addAll(value);
                }
                renderButtons(leftButtonContainer, leftButtons, true);
            }

            @Override
            public List<ButtonData> get() {
                // Returns the field list itself; changing it directly does not rebuild the
                // container.
                return leftButtons;
            }
        });
        // Same flow as the left holder, but renders with isGrey false, so right-side text buttons
        // come out orange.
        registerProp(2002, new ValueHolder<List<ButtonData>>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(List<ButtonData> value) {
                if (value != null && ObjectUtils.isEqual(rightButtons, value)) {
                    return; // nothing changed
                }
                rightButtons.clear();
                if (value != null) {
                    rightButtons.addAll(value);
                }
                renderButtons(rightButtonContainer, rightButtons, false);
            }

            @Override
            public List<ButtonData> get() {
                return rightButtons;
            }
        });
    }

    /**
     * Rebuilds the container from scratch: all old views are removed first, so an empty list
     * leaves the container empty. isGrey only affects the color of text buttons.
     */
    private void renderButtons(LinearLayout container, List<ButtonData> buttons, boolean isGrey) {
        container.removeAllViews();
        int buttonCounts = buttons.size();
        if (buttonCounts == 0) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < buttonCounts; i++) {
            ButtonData buttonData = buttons.get(i);
            // A null entry throws when debug flags are on; otherwise it is skipped and no view is
            // created for it.
            if (buttonData == null) {
                if (DebugFlags.isEnabled()) {
                    throw new IllegalStateException("buttonData should not be null");
                }
                continue;
            }
            // A non-empty icon text makes an icon button, and mText is then ignored. For example,
            // setIconText("A").setText("Back") shows "A" in icon style, while setIconText("") with
            // text "Back" shows a text button reading "Back".
            boolean isIconButton = !TextUtils.isEmpty(buttonData.mIconText);
            String buttonText = isIconButton ? buttonData.mIconText : buttonData.mText;
            RUIText buttonView = new RUIText(context);
            RUIText.Style style;
            // Icon buttons get a fixed width from a dimension resource, full height, centered
            // text, and the dark brand color whichever side they are on.
            if (isIconButton) {
                style = RUICoreStyle.Text.base();
                style.mLayoutWidth = Dimension.ofResource(R.dimen.rui_top_navigator_icon_button_view_width);
                style.mLayoutHeight = Dimension.ofSpecial(LayoutParams.MATCH_PARENT);
                style.mTextSize = Dimension.ofResource(R.dimen.rui_text_icon_small);
                style.mTextColorResId = R.color.rui_color_brands_dark;
                style.mGravity = Gravity.CENTER;
                style.mTypefaceType = 2;
            } else {
                style = RUICoreStyle.Text.normal();
                style.mLayoutHeight = Dimension.ofSpecial(LayoutParams.MATCH_PARENT);
                style.mLeftPadding = Dimension.ofResource(R.dimen.rui_top_navigator_text_button_horizontal_padding);
                // The right padding gets its own copy of the left padding value instead of sharing
                // the same Dimension object.
                style.mRightPadding = style.mLeftPadding.copy();
                style.mGravity = Gravity.CENTER;
                if (isGrey) {
                    style.mTextColorResId = greyColorResId;
                } else {
                    style.mTextColorResId = orangeColorResId;
                }
            }
            container.addView(buttonView);
            // The text is passed under key 1000 and the style under Integer.MAX_VALUE, the same
            // key RUIViewDelegate binds to ViewStyle updates.
            buttonView.onAttached(RUIProps.create()
                    .setProp(1000, buttonText)
                    .setProp(Integer.MAX_VALUE, style)
            );
            // Captures the text actually shown, so an icon button reports its icon text in the
            // action, not mText.
            final String buttonTextForAction = buttonText;
            buttonView.setOnClickListener(new OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onClick(View v) {
                    sendAction(2000, buttonTextForAction);
                }
            });
        }
    }

    /**
     * Built only through create() and chained setters, for example
     * ButtonData.create().setText("Done"). Equality is based on both strings, and the list holders
     * use it to skip unchanged updates.
     */
    public static class ButtonData {
        private String mIconText;
        private String mText;

        private ButtonData() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public static ButtonData create() {
            return new ButtonData();
        }

        public ButtonData setIconText(String iconText) {
            mIconText = iconText;
            return this;
        }

        public ButtonData setText(String text) {
            mText = text;
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ButtonData)) {
                return false;
            }
            ButtonData other = (ButtonData) obj;
            return ObjectUtils.isEqual(mIconText, other.mIconText)
                    && ObjectUtils.isEqual(mText, other.mText);
        }
    }

    /**
     * Style type for this navigator and its subclasses; it adds nothing beyond
     * RUIFrameLayout.Style.
     */
    public static class Style<T extends RUITopBaseNavigator> extends RUIFrameLayout.Style<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
