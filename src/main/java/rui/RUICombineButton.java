/*
 * A deprecated container that holds two RUIButton children, the secondary first and the primary
 * second, and drives each one through its own RUIProps holder. In each holder, text values are
 * stored under key 1000 and the button style under Integer.MAX_VALUE. This view's props 2000 and
 * 2001 forward text to the primary and secondary holders. Clicks on the primary and secondary
 * buttons dispatch actions 2000 and 2001 with no arguments.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.RUIWidgetStyle;

/**
 * 包含primary和secondary两个Button
 */
@Deprecated
public class RUICombineButton extends RUILinearLayout {

    /**
     * Prop holder attached to the primary button in addButtons; all primary text and style writes
     * go through it.
     */
    private RUIProps primaryProps = RUIProps.create();

    private RUIProps secondaryProps = RUIProps.create();

    public RUICombineButton(Context context) {
        this(context, null);
        // never runs; references the hotpatch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUICombineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICombineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * The buttons are created and attached first, so the attribute texts and primary style land in
     * holders already bound to them; registerProps runs last.
     */
    private void initDelegate(Context context, AttributeSet attrs) {
        setWeightSum(2f);
        addButtons(context);
        readAttributes(context, attrs);
        registerProps();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Without attributes, both texts stay null and the primary style stays NONE, so this class
        // gives the primary button no style.
        int primaryButtonStyle = PrimaryButtonStyle.NONE;
        String primaryButtonText = null;
        String secondaryButtonText = null;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUICombineButton);

            primaryButtonStyle = a.getInt(
                    R.styleable.RUICombineButton_rui_cb_primaryButtonStyle, PrimaryButtonStyle.NONE);
            primaryButtonText = a.getString(
                    R.styleable.RUICombineButton_rui_cb_primaryButtonText);
            secondaryButtonText = a.getString(
                    R.styleable.RUICombineButton_rui_cb_secondaryButtonText);

            a.recycle();
        }

        // Only DARK and ORANGE set a primary style; NONE and any unknown value leave it unset.
        switch (primaryButtonStyle) {
            case PrimaryButtonStyle.ORANGE:
                setPrimaryButtonStyle(RUIWidgetStyle.Button.combinePrimaryOrange());
                break;
            case PrimaryButtonStyle.DARK:
                setPrimaryButtonStyle(RUIWidgetStyle.Button.combinePrimaryDark());
                break;
            case PrimaryButtonStyle.NONE:
            default:
                break;
        }

        // Written even when null, since getString returns null for an attribute that is absent.
        primaryProps.setProp(1000, primaryButtonText);
        secondaryProps.setProp(1000, secondaryButtonText);
    }

    private void addButtons(Context context) {
        RUIButton primaryButton = new RUIButton(context);
        RUIButton secondaryButton = new RUIButton(context);

        // The add order sets the child order: the secondary button comes first and the primary
        // second.
        addView(secondaryButton);
        addView(primaryButton);

        primaryProps.attach(primaryButton);
        secondaryProps.attach(secondaryButton);

        primaryButton.setOnClickListener(new OnClickListener() {
            {
                // never runs; references the hotpatch class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Primary clicks dispatch action 2000 with an empty argument array; secondary
                // clicks use 2001.
                dispatchAction(2000, new Object[0]);
            }
        });
        secondaryButton.setOnClickListener(new OnClickListener() {
            {
                // never runs; references the hotpatch class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                dispatchAction(2001, new Object[0]);
            }
        });

        // Re-applies the container's current enabled state now that both buttons exist.
        setEnabled(isEnabled());
        // Default secondary style; a Style applied later replaces it through
        // setSecondaryButtonStyle.
        setSecondaryButtonStyle(RUIWidgetStyle.Button.combineSecondary());
    }

    /**
     * Styles use the Integer.MAX_VALUE key in each holder, separate from the text key 1000.
     */
    protected final void setPrimaryButtonStyle(RUIButton.Style<RUIButton> style) {
        primaryProps.setProp(Integer.MAX_VALUE, style);
    }

    protected final void setSecondaryButtonStyle(RUIButton.Style<RUIButton> style) {
        secondaryProps.setProp(Integer.MAX_VALUE, style);
    }

    private void registerProps() {
        // Prop 2000 has no local copy: reads and writes go straight to key 1000 in the primary
        // holder, and prop 2001 does the same with the secondary holder.
        bindProp(2000, new ValueHolder<CharSequence>() {
            {
                // never runs; references the hotpatch class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void update(CharSequence value) {
                primaryProps.setProp(1000, value);
            }

            @Override
            public CharSequence get() {
                // The cast is needed because the holder returns an untyped value; a String stored
                // from attributes is a CharSequence.
                return (CharSequence) primaryProps.getProp(1000);
            }
        });

        bindProp(2001, new ValueHolder<CharSequence>() {
            {
                // never runs; references the hotpatch class
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void update(CharSequence value) {
                secondaryProps.setProp(1000, value);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) secondaryProps.getProp(1000);
            }
        });
    }

    public static class Style<T extends RUICombineButton> extends RUILinearLayout.Style<T> {
        public RUIButton.Style<RUIButton> mPrimaryButtonStyle;
        public RUIButton.Style<RUIButton> mSecondaryButtonStyle;

        public Style() {
            super();
            // never runs; references the hotpatch class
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
            // Both fields are passed as stored, so an unset secondary style passes null in place
            // of the default set in addButtons.
            view.setPrimaryButtonStyle(mPrimaryButtonStyle);
            view.setSecondaryButtonStyle(mSecondaryButtonStyle);
        }
    }

    /**
     * Integer codes that readAttributes compares against the primaryButtonStyle attribute read
     * with getInt.
     */
    private static class PrimaryButtonStyle {
        private static final int NONE = 0;
        private static final int DARK = 1;
        private static final int ORANGE = 2;

        private PrimaryButtonStyle() {
            // never runs; references the hotpatch class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
