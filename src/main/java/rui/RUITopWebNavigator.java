/*
 * Builds a top bar for a web page by inflating a layout with back, close, title, right-button and
 * progress-bar views. Clicks on back, close and the right button send actions 2000, 2001 and 2002,
 * with no arguments. Property 2000 routes the title through titleProps under key 1000. Property
 * 2001 sets the right button's text and visibility from a ButtonData. Property 2002 drives the
 * progress bar, and a null value falls back to PropDefault.PROGRESS. Apart from the button data,
 * each property's value lives in its view or props object rather than in a separate field.
 */
package rui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.util.ObjectUtils;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;

/**
 * topbar
 */
public class RUITopWebNavigator extends RUIFrameLayout {

    /**
     * Attached to the title view in initViews; the title is stored here under key 1000.
     */
    private RUIProps titleProps = RUIProps.create();
    /**
     * Attached to the right button; the button text from ButtonData is written here under key
     * 1000.
     */
    private RUIProps rightButtonProps = RUIProps.create();

    private ProgressBar progressBar;
    /**
     * The last value applied through property 2001, used to skip unchanged updates. Starts as
     * null.
     */
    private ButtonData buttonData;
    private RUIText rightButton;

    public RUITopWebNavigator(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUITopWebNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUITopWebNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initViews(context);
        bindProps();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.rui_view_top_web_navigator_view, this, true);
        RUIText backButton = (RUIText) findViewById(R.id.rui_ct_top_web_navigator_back);
        RUIText closeButton = (RUIText) findViewById(R.id.rui_ct_top_web_navigator_close);
        RUIText titleView = (RUIText) findViewById(R.id.rui_t_top_web_navigator_title);
        rightButton = (RUIText) findViewById(R.id.rui_t_top_web_navigator_right_button);
        progressBar = (ProgressBar) findViewById(R.id.rui_pb_top_web_navigator_loading);

        titleProps.attach(titleView);
        rightButtonProps.attach(rightButton);
        // The bar starts at the default of 0 with a maximum of 100, so values for property 2002
        // are on a 0 to 100 scale.
        progressBar.setProgress(PropDefault.PROGRESS);
        progressBar.setMax(100);

        // Back, close and the right button each send a distinct action code and pass no arguments.
        backButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                sendAction(2000);
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                sendAction(2001);
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                sendAction(2002);
            }
        });
    }

    private void bindProps() {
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
                titleProps.setProp(1000, charSequence);
            }

            @Override
            public CharSequence get() {
                return (CharSequence) titleProps.getProp(1000);
            }
        });
        registerProp(2001, new ValueHolder<ButtonData>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(ButtonData buttonData) {
                // Equal data, including null followed by null, returns early. Because the field
                // starts as null, a first update with null does nothing, and the right button
                // keeps the visibility set in the layout.
                if (ObjectUtils.isEqual(RUITopWebNavigator.this.buttonData, buttonData)) {
                    return; // unchanged
                }
                // Stores the new data before touching the view. For example, sending
                // create().setText("Share") twice shows the button once; the second call matches
                // through equals and returns early.
                RUITopWebNavigator.this.buttonData = buttonData;
                if (buttonData != null) {
                    rightButtonProps.setProp(1000, buttonData.mText);
                    rightButton.setVisibility(VISIBLE);
                } else {
                    // GONE hides the button and also removes it from layout, so it takes no space.
                    rightButton.setVisibility(GONE);
                }
            }

            @Override
            public ButtonData get() {
                return buttonData;
            }
        });
        registerProp(2002, new ValueHolder<Integer>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(Integer integer) {
                // Null resets the bar to the default of 0.
                if (integer == null) {
                    integer = PropDefault.PROGRESS;
                }
                // ProgressBar clamps the value into its range. For example, update(150) shows full
                // progress, and get then returns 100.
                progressBar.setProgress(integer);
            }

            @Override
            public Integer get() {
                // Reads from the bar itself, so the returned value is the clamped one, not
                // necessarily what was last passed in.
                return progressBar.getProgress();
            }
        });
    }

    /**
     * topbar right button data
     */
    public static class ButtonData {
        /**
         * The only compared field: two instances with the same text are treated as unchanged by
         * the property 2001 holder.
         */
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
            return ObjectUtils.isEqual(mText, other.mText);
        }
    }

    private interface PropDefault {
        boolean initialized = begin();

        static boolean begin() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
            return true;
        }

        /**
         * Used both as the starting progress and as the fallback when property 2002 is set to
         * null.
         */
        Integer PROGRESS = 0;
    }

    /**
     * Style type for this navigator and its subclasses; it adds nothing beyond
     * RUIFrameLayout.Style.
     */
    public static class Style<T extends RUITopWebNavigator> extends RUIFrameLayout.Style<T> {
        public Style() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }
}
