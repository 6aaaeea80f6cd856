/*
 * Composes a form-style input field whose child views are inflated from one of three layouts
 * chosen by the box type. Public props go through bindProps into per-child RUIProps holders. Input
 * from the inner RUIEditText is turned into this view's own actions. applyInputBoxType rebuilds
 * the whole view tree and rebinds child references, props and listeners, so every other method
 * reads whichever children it created last. Type must be applied before gravity and max length,
 * because those write to contentEditText. Three shared flags drive incremental updates: max length
 * reached, clear icon shown, and the current type.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.action.ActionListener;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;

public class RUIInputBox extends RUIFrameLayout {

    /**
     * Values for inputBoxType; any other int falls through to the NORMAL layout but leaves the
     * type-specific setup switch unmatched.
     */
    public static class Type {
        /**
         * 普通类型，带有图标、标题和输入区域
         */
        public static final int NORMAL = 0;
        /**
         * 数字显示类型
         */
        public static final int DISPLAY_NUMBER = 1;
        /**
         * 带有按钮的类型
         */
        public static final int WITH_BUTTON = 2;
    }

    private RUIImage iconView;
    /**
     * Created anew on each type switch that finds an icon view, so an icon set before a switch is
     * not carried into the new layout.
     */
    private RUIProps iconProps;

    private RUIText titleView;
    /**
     * Created once in the constructor and reattached after every rebuild, so the stored title
     * value outlives type switches.
     */
    private RUIProps titleProps;

    private RUIEditText contentEditText;
    private RUIProps contentProps;

    private RUIButton operateButton;
    /**
     * Exists only after a WITH_BUTTON layout has been inflated; button-text reads and writes check
     * the type before touching it.
     */
    private RUIProps buttonProps;

    /**
     * Looked up in every layout, and the clear-icon wiring runs only when the layout actually
     * contains this view.
     */
    private View clearIconView;

    private int alertRedColor;
    private int grey1Color;
    private int grey2Color;
    private int grey3Color;

    /**
     * Reused as right padding so the cursor at the end of the text is not clipped.
     */
    private int cursorWidth;

    /**
     * Remembers whether the text length equalled maxTextLength at the last content change, so
     * colours and action 2001 fire only on transitions.
     */
    private boolean maxLengthReached = false;

    /**
     * Cached visibility of the clear icon so setVisibility is called only when it actually flips.
     */
    private boolean clearIconShown = false;

    private int inputBoxType = Type.NORMAL;

    /**
     * With the default -1 the length never equals the limit, so the max-length colour change and
     * action 2001 never happen.
     */
    private int maxTextLength = -1;

    private int editTextGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public RUIInputBox(Context context) {
        this(context, null);
    }

    public RUIInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both holders must exist before init, because applyInputBoxType attaches them to the
        // freshly inflated children.
        titleProps = RUIProps.create();
        contentProps = RUIProps.create();
        init(context, attrs);
    }

    public RUIInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        titleProps = RUIProps.create();
        contentProps = RUIProps.create();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        alertRedColor = getResources().getColor(R.color.rui_color_alert_red_1);
        grey1Color = getResources().getColor(R.color.rui_color_grey_1);
        grey2Color = getResources().getColor(R.color.rui_color_grey_2);
        grey3Color = getResources().getColor(R.color.rui_color_grey_3);

        cursorWidth = getResources().getDimensionPixelOffset(R.dimen.rui_edit_text_cursor_width);

        // Inflates the layout first; bindProps comes after so prop handlers find the child views
        // and holders in place.
        readStyleAttributes(context, attrs);

        bindProps();
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // Starts from the field defaults so missing attributes or a null AttributeSet keep them.
        int targetType = inputBoxType;
        int targetGravity = editTextGravity;
        int targetMaxLength = maxTextLength;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIInputBox);
            targetType = a.getInt(R.styleable.RUIInputBox_rui_lb_inputBoxType, targetType);
            targetGravity = a.getInt(R.styleable.RUIInputBox_rui_lb_editTextGravity, targetGravity);
            targetMaxLength = a.getInt(R.styleable.RUIInputBox_rui_lb_maxTextLength, targetMaxLength);
            a.recycle();
        }

        // Forced because inputBoxType already equals its NORMAL default and nothing is inflated
        // yet; without force no layout would be built. Gravity is forced too since it also equals
        // its default and must still reach the edit text.
        applyInputBoxType(targetType, true);
        applyEditTextGravity(targetGravity, true);
        setMaxTextLength(targetMaxLength);
    }

    private void bindProps() {
        // Icon prop 2000 is honoured only for types that have an icon; for DISPLAY_NUMBER updates
        // are ignored and get returns null.
        registerProp(2000, new ValueHolder<RUIImage.ImageLoadData>() {
            @Override
            public void update(RUIImage.ImageLoadData imageLoadData) {
                if (inputBoxType == Type.NORMAL || inputBoxType == Type.WITH_BUTTON) {
                    iconProps.setProp(1000, imageLoadData);
                    if (imageLoadData == null) {
                        iconView.setVisibility(GONE);
                    } else {
                        iconView.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public RUIImage.ImageLoadData get() {
                if (inputBoxType == Type.NORMAL || inputBoxType == Type.WITH_BUTTON) {
                    return (RUIImage.ImageLoadData) iconProps.getProp(1000);
                }
                return null;
            }
        });
        // An empty title only hides the view and leaves the previous value in titleProps, so get
        // still returns the old title.
        registerProp(2001, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence newTitle) {
                if (TextUtils.isEmpty(newTitle)) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
                    titleProps.setProp(1000, newTitle);
                }
            }

            @Override
            public CharSequence get() {
                return (CharSequence) titleProps.getProp(1000);
            }
        });
        registerProp(2002, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence newContent) {
                contentProps.setProp(1000, newContent);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) contentProps.getProp(1000);
            }
        });
        // The hint shares contentProps with the content, under key 1001 instead of 1000.
        registerProp(2003, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence newHint) {
                contentProps.setProp(1001, newHint);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) contentProps.getProp(1001);
            }
        });
        // Button text is stored only in WITH_BUTTON mode; otherwise the write is dropped and get
        // returns null.
        registerProp(2004, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence newText) {
                if (inputBoxType == Type.WITH_BUTTON) {
                    buttonProps.setProp(1000, newText);
                }
            }

            @Override
            public CharSequence get() {
                if (inputBoxType != Type.WITH_BUTTON) {
                    return null;
                }
                return (CharSequence) buttonProps.getProp(1000);
            }
        });
    }

    public void setInputBoxType(int inputBoxType) {
        applyInputBoxType(inputBoxType, false);
    }

    /**
     * Skips work when the type is unchanged unless forced. Otherwise it clears all children,
     * inflates the type layout, then puts the matching edit-text layout at index 0 of the
     * container. It re-finds the children and re-applies the stored gravity and max length,
     * reattaches the props, and wires the listeners.
     */
    private void applyInputBoxType(int targetBoxType, boolean force) {
        if (this.inputBoxType == targetBoxType && !force) {
            return;
        }
        removeAllViews();
        this.inputBoxType = targetBoxType;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        switch (this.inputBoxType) {
            case Type.NORMAL:
                inflater.inflate(R.layout.rui_view_input_box_normal, this, true);
                break;
            case Type.DISPLAY_NUMBER:
                inflater.inflate(R.layout.rui_view_input_box_display_number, this, true);
                break;
            case Type.WITH_BUTTON:
                inflater.inflate(R.layout.rui_view_input_box_with_button, this, true);
                break;
            default:
                inflater.inflate(R.layout.rui_view_input_box_normal, this, true);
                break;
        }
        // The edit text is inflated without attaching and then inserted at position 0, so it sits
        // before anything the container layout already holds.
        LinearLayout editTextContainer = findViewById(R.id.rui_ll_input_box_edit_text_container);
        if (this.inputBoxType != Type.DISPLAY_NUMBER) {
            editTextContainer.addView(inflater.inflate(R.layout.rui_view_input_box_edit_text_normal, editTextContainer, false), 0);
        } else {
            editTextContainer.addView(inflater.inflate(R.layout.rui_view_input_box_edit_text_display_number, editTextContainer, false), 0);
        }

        // References are refreshed here because removeAllViews discarded the previous children.
        contentEditText = findViewById(R.id.rui_et_input_box_content);
        contentEditText.setGravity(editTextGravity);
        contentEditText.setMaxTextLength(maxTextLength);
        titleView = findViewById(R.id.rui_t_input_box_title);
        clearIconView = findViewById(R.id.rui_ct_input_box_clear_icon);

        titleProps.attach(titleView);
        contentProps.attach(contentEditText);

        // Text size depends on type: secondary size for DISPLAY_NUMBER, title size for
        // WITH_BUTTON, and the layout default for NORMAL.
        switch (this.inputBoxType) {
            case Type.NORMAL:
                iconView = findViewById(R.id.rui_i_input_box_icon);
                break;
            case Type.DISPLAY_NUMBER: {
                contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_secondary));
                break;
            }
            case Type.WITH_BUTTON:
                iconView = findViewById(R.id.rui_i_input_box_icon);
                operateButton = findViewById(R.id.rui_b_input_box_operate);
                contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_title));
                break;
        }

        if (iconView != null) {
            iconProps = RUIProps.create();
            iconProps.attach(iconView);
        }

        if (operateButton != null) {
            buttonProps = RUIProps.create();
            buttonProps.attach(operateButton);
            // A click on the button is reported to this view's listener as action 2000.
            operateButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendAction(2000);
                }
            });
        }

        // The clear icon follows both focus and text length; tapping it empties the edit text.
        if (clearIconView != null) {
            contentEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    updateClearIcon(contentEditText.getText().length(), hasFocus);
                }
            });
            clearIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentEditText.setText("");
                }
            });
        }

        // Translates the edit text's actions into this view's own actions.
        contentEditText.setActionListener(new ActionListener() {
            @Override
            public void onAction(int action, RUIPropHost viewHost, Object... params) {
                switch (action) {
                    case 1001:
                        // Example with maxTextLength 10: reaching 10 characters sets the flag,
                        // turns the text red and sends 2001. Staying at 10 returns early. Dropping
                        // to 9 clears the flag, restores the grey and sends 2001 again. Lengths
                        // that never touch 10 send nothing.
                        final Editable text = contentEditText.getText();
                        if (clearIconView != null) {
                            updateClearIcon(text.length(), contentEditText.isFocused());
                        }

                        // 只有达到最大长度的状态发生变化时才继续
                        if (text.length() == maxTextLength) {
                            if (maxLengthReached) {
                                return;
                            }
                            maxLengthReached = true;
                            updateTextColor();
                        } else if (maxLengthReached) {
                            maxLengthReached = false;
                            updateTextColor();
                        } else {
                            return;
                        }

                        sendAction(2001);

                        break;
                    // Action 1002 is forwarded as 2002 with the current limit as its only
                    // parameter.
                    case 1002:
                        sendAction(2002, maxTextLength);
                        break;
                }

            }
        });

        // Padding is reapplied because the newly inflated edit text has its layout padding.
        applyTextPadding();
    }

    /**
     * Picks red when the limit is reached, otherwise a type-specific grey, and paints a different
     * target per type.
     */
    private void updateTextColor() {
        int targetColor;
        switch (inputBoxType) {
            case Type.NORMAL:
                // In NORMAL mode the colour goes to the content text when gravity lacks the RIGHT
                // bits, and to the title otherwise.
                if (isNotStartAligned()) {
                    targetColor = maxLengthReached ? alertRedColor : grey1Color;
                    contentEditText.setTextColor(targetColor);
                } else {
                    targetColor = maxLengthReached ? alertRedColor : grey2Color;
                    titleView.setTextColor(targetColor);
                }
                break;
            // The cast holds only because the display-number edit-text layout is inflated for this
            // type.
            case Type.DISPLAY_NUMBER:
                targetColor = maxLengthReached ? alertRedColor : grey3Color;
                ((RUIDisplayNumberEditText) contentEditText).setCurrentNumberColor(targetColor);
                break;
            case Type.WITH_BUTTON:
                targetColor = maxLengthReached ? alertRedColor : grey1Color;
                contentEditText.setTextColor(targetColor);
                break;
        }
    }

    private boolean isNotStartAligned() {
        // Masking with Gravity.RIGHT (0x05) and comparing to it: LEFT (0x03) gives 0x01, so this
        // returns true; RIGHT gives 0x05, so it returns false.
        return (editTextGravity & Gravity.RIGHT) != Gravity.RIGHT;
    }

    public void setEditTextGravity(int editTextGravity) {
        applyEditTextGravity(editTextGravity, false);
    }

    /**
     * Stores the gravity so later rebuilds reapply it, and redoes padding after changing it.
     */
    private void applyEditTextGravity(int editTextGravity, boolean forceApply) {
        if (this.editTextGravity == editTextGravity && !forceApply) {
            return;
        }
        this.editTextGravity = editTextGravity;
        contentEditText.setGravity(this.editTextGravity);
        applyTextPadding();
    }

    /**
     * Stored as well as pushed, so a later type switch gives the new edit text the same limit.
     */
    public void setMaxTextLength(int maxLength) {
        this.maxTextLength = maxLength;
        contentEditText.setMaxTextLength(maxLength);
    }

    /**
     * DISPLAY_NUMBER leaves padding to its layout.
     */
    private void applyTextPadding() {
        if (inputBoxType == Type.NORMAL || inputBoxType == Type.WITH_BUTTON) {
            // 右侧留出与光标宽度相同的padding
            contentEditText.setPadding(0, 0, cursorWidth, 0);
        }
    }

    /**
     * Only NORMAL boxes toggle the icon: shown when focused with text, otherwise made INVISIBLE so
     * its space in the layout is kept.
     */
    private void updateClearIcon(int textLength, boolean isFocused) {
        if (inputBoxType == Type.NORMAL) {
            if (textLength > 0 && isFocused) {
                if (!clearIconShown) {
                    clearIconShown = true;
                    clearIconView.setVisibility(View.VISIBLE);
                }
            } else if (clearIconShown) {
                clearIconShown = false;
                clearIconView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static class Style<T extends RUIInsidePush> extends RUIFrameLayout.Style<T> {
    }
}
