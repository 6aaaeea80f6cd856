/*
 * A slide-to-confirm control. In the PREPARE state it intercepts all touches and drags the slide
 * text horizontally by the finger's raw-X offset. When the finger is released past a third of the
 * width, the text is animated to the right edge, the state switches to LOADING, and action 2001 is
 * sent. Otherwise the text is animated back to its start and action 2000 is sent. The state prop
 * 2000 swaps which children are visible: the slide text and loading button in PREPARE and LOADING,
 * and a single operate button showing the stored fail or complete text in FAIL and COMPLETE.
 * Clicks on either child button are re-sent as action 1000. mAnimating blocks touch handling while
 * a slide animation runs, and mLastActionConfirmedTime rejects a confirmation that comes within
 * 1000 ms of the previous one.
 */
package rui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.action.ActionListener;
import rui.debug.DebugFlags;
import rui.internal.shimmer.ShimmerAnimator;
import rui.internal.shimmer.ShimmerTextView;
import rui.prop.RUIProps;
import rui.prop.ValueHolder;
import rui.style.Dimension;
import rui.style.RUICoreStyle;
import rui.style.RUIWidgetStyle;

/**
 * 单独处理props和事件
 */
public class RUISlideButton extends RUIFrameLayout {

    /**
     * Values accepted by the state prop 2000; any other value is stored but updateState leaves the
     * views unchanged.
     */
    public interface State {
        int PREPARE = 0;
        int LOADING = 1;
        int FAIL = 2;
        int COMPLETE = 3;
    }

    private interface PropDefault {
        /**
         * A null state update falls back to this value.
         */
        Integer STATE = State.PREPARE;
        boolean HOTPATCH_INIT = initHotpatch();

        static boolean initHotpatch() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
            return true;
        }
    }

    /**
     * Integer values of the operate-button style XML attribute; readAttributes maps 1 and 2 to
     * core button styles, and 0 or any other value keeps the button's own style.
     */
    private static class OperateButtonStyle {
        private static final int NONE = 0;
        private static final int MAIN_DARK = 1;
        private static final int MAIN_ORANGE = 2;

        private OperateButtonStyle() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Integer values of the loading-button style XML attribute, mapped in the same way to widget
     * loading-button styles.
     */
    private static class LoadingButtonStyle {
        private static final int NONE = 0;
        private static final int DARK = 1;
        private static final int ORANGE = 2;

        private LoadingButtonStyle() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    private static final String TAG = "RUISlideButton";
    /**
     * True from the moment a slide animation starts until it ends or is cancelled; onTouchEvent
     * swallows every event while it is set.
     */
    private boolean mAnimating = false;
    /**
     * Raw (screen) X of the last ACTION_DOWN or ACTION_CANCEL. Raw coordinates keep the drag
     * offset stable even though the slide text moves under the finger.
     */
    private float mRawXStart;
    /**
     * Resting X of the slide text. onLayout resets it to 0 whenever the layout changes.
     */
    private float mViewInitialX;
    /**
     * Width captured in onLayout; it sets the confirm threshold and scales both animation
     * durations.
     */
    private int mViewWidth;
    /**
     * Platform touch slop in pixels; horizontal moves smaller than this do not shift the slide
     * text.
     */
    private int mTouchSlop;

    private ShimmerAnimator mShimmerAnimator;
    private ShimmerTextView mSlideTextView;
    private RUILoadingButton mLoadingButton;
    private RUIButton mOperateButton;
    /**
     * Current state, one of the State values; it is changed through prop 2000 or by
     * onActionConfirmed.
     */
    private int mState = PropDefault.STATE;
    /**
     * Wall-clock time of the last confirmation. The initial 0 lets the first confirmation always
     * pass the 1000 ms gap check.
     */
    private long mLastActionConfirmedTime = 0L;
    private RUIProps mOperateProps = RUIProps.create(); //operate button RUIProps
    private RUIProps mLoadingProps = RUIProps.create(); //loading button RUIProps
    /**
     * Stored here and copied into the operate button only when the state becomes FAIL, so a later
     * text change shows only after the next switch to FAIL.
     */
    private CharSequence mFailText;
    private CharSequence mCompleteText;
    /**
     * Current X of the slide text, kept in step with the view by setSlideX; animations start from
     * this value.
     */
    private float mSlideX;

    public RUISlideButton(Context context) {
        // Delegates to the two-argument constructor, so init runs once per instance.
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public RUISlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUISlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Read before the views are built; onTouchEvent compares each move against this value.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mShimmerAnimator = new ShimmerAnimator();
        mShimmerAnimator.setDuration(3000L);
        initViews(context);
        readAttributes(context, attrs);
        bindProps();
    }

    private void initViews(Context context) {
        // Inflates the layout directly into this frame; the three findViewById casts rely on the
        // layout's ids having these view types.
        inflate(context, R.layout.rui_view_slide_button, this);
        mSlideTextView = (ShimmerTextView) findViewById(R.id.rui_t_slide_text);
        mLoadingButton = (RUILoadingButton) findViewById(R.id.rui_lb_slide_loading);
        mOperateButton = (RUIButton) findViewById(R.id.rui_b_slide_operate);

        // 关联props
        mOperateProps.attach(mOperateButton);
        mLoadingProps.attach(mLoadingButton);

        // The slide text must not consume clicks itself, so in PREPARE the drag handling in this
        // view is not bypassed.
        mSlideTextView.setClickable(false);
        setEnabled(isEnabled());

        // 按钮点击转发为本控件的点击 action
        mOperateButton.setActionListener(new ActionListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAction(int actionId, RUIPropHost receiver, Object... params) {
                // Whatever action the child button reports, this view re-sends it as action 1000.
                sendAction(1000);
            }
        });
        mLoadingButton.setActionListener(new ActionListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAction(int actionId, RUIPropHost receiver, Object... params) {
                sendAction(1000);
            }
        });
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int bottomButtonStyle = OperateButtonStyle.NONE;
        int slideButtonStyle = LoadingButtonStyle.NONE;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUISlideButton);
            bottomButtonStyle = typedArray.getInt(R.styleable.RUISlideButton_rui_sb_operate_button_style, OperateButtonStyle.NONE);
            slideButtonStyle = typedArray.getInt(R.styleable.RUISlideButton_rui_sb_loading_button_style, OperateButtonStyle.NONE);

            typedArray.recycle();
        }

        // Only values 1 and 2 change the operate button; 0 (also the default when attrs is null or
        // the attribute is absent) leaves it as inflated.
        switch (bottomButtonStyle) {
            case OperateButtonStyle.MAIN_DARK:
                setOperateButtonStyle(RUICoreStyle.Button.mainDark());
                break;
            case OperateButtonStyle.MAIN_ORANGE:
                setOperateButtonStyle(RUICoreStyle.Button.mainOrange());
                break;
            case OperateButtonStyle.NONE:
            default:
                break;
        }
        // The loading button is handled the same way: only values 1 and 2 apply a widget style.
        switch (slideButtonStyle) {
            case LoadingButtonStyle.DARK:
                setLoadingButtonStyle(RUIWidgetStyle.LoadingButton.dark());
                break;
            case LoadingButtonStyle.ORANGE:
                setLoadingButtonStyle(RUIWidgetStyle.LoadingButton.orange());
                break;
            case LoadingButtonStyle.NONE:
            default:
                break;
        }
    }

    protected final void setOperateButtonStyle(RUIButton.Style<RUIButton> buttonStyle) {
        // 上下Button左右边距都调整成0
        buttonStyle.mLayoutLeftMargin = Dimension.ofPixels(0);
        buttonStyle.mLayoutRightMargin = buttonStyle.mLayoutLeftMargin.copy();
        // The style reaches the attached operate button through mOperateProps under key
        // Integer.MAX_VALUE.
        mOperateProps.setProp(Integer.MAX_VALUE, buttonStyle);
    }

    protected final void setLoadingButtonStyle(RUILoadingButton.Style<RUILoadingButton> buttonStyle) {
        // 上下Button左右边距都调整成0
        buttonStyle.mLayoutLeftMargin = Dimension.ofPixels(0);
        buttonStyle.mLayoutRightMargin = buttonStyle.mLayoutLeftMargin.copy();
        mLoadingProps.setProp(Integer.MAX_VALUE, buttonStyle);
    }

    private void bindProps() {
        // bind slide text
        registerProp(2001, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence slideText) {
                // The slide text goes straight to the text view; get reads the view's current text
                // rather than a stored copy.
                mSlideTextView.setText(slideText);
            }

            @Override
            public CharSequence get() {
                return mSlideTextView.getText();
            }
        });
        // bind fail text
        registerProp(2002, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence failText) {
                // Only stored; updateState copies it into the operate button when entering FAIL.
                mFailText = failText;
            }

            @Override
            public CharSequence get() {
                return mFailText;
            }
        });
        // bind complete text
        registerProp(2003, new ValueHolder<CharSequence>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(CharSequence successText) {
                // Only stored; updateState copies it into the operate button when entering
                // COMPLETE.
                mCompleteText = successText;
            }

            @Override
            public CharSequence get() {
                return mCompleteText;
            }
        });
        // bind state
        registerProp(2000, new ValueHolder<Integer>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void update(Integer state) {
                // A null state means PREPARE, so clearing the prop resets the control.
                if (state == null) {
                    state = PropDefault.STATE;
                }

                // Setting the state already in effect is ignored, so views are not reset and the
                // loading animation is not restarted.
                if (state == mState) {
                    return;
                }

                mState = state;
                updateState(mState);
            }

            @Override
            public Integer get() {
                return mState;
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        logDebug("onLayout() called with: " + "changed = [" + changed + "], left = [" + l + "], top = [" + t + "], right = [" + r + "], bottom = [" + b + "]");
        // Only on a real layout change are the start position and width re-captured; both feed the
        // drag threshold and animation durations.
        if (changed) {
            mViewInitialX = 0;
            mViewWidth = getWidth();

            logDebug("onLayout mViewInitialX: " + mViewInitialX + " mViewWidth: " + mViewWidth);
        }
    }

    private void startShimmer() {
        logDebug("startShimmer");
    }

    private void stopShimmer() {
        logDebug("stopShimmer");
    }

    private void logDebug(String string) {
        if (DebugFlags.isDebug()) {
            Log.d(TAG, string);
        }
    }

    private void updateState(int state) {
        switch (state) {
            // PREPARE returns the slide text to its start, stops any loading, shows the slide text
            // and loading button, and hides the operate button.
            case State.PREPARE:
                ensureForegroundPosition();
                startShimmer();
                mLoadingButton.stop();
                mSlideTextView.setVisibility(VISIBLE);
                mLoadingButton.setVisibility(VISIBLE);
                mOperateButton.setVisibility(GONE);
                break;
            case State.LOADING:
                stopShimmer();
                // LOADING keeps the same visibility as PREPARE but starts the loading button.
                mLoadingButton.start();
                mSlideTextView.setVisibility(VISIBLE);
                mLoadingButton.setVisibility(VISIBLE);
                mOperateButton.setVisibility(GONE);
                break;
            case State.FAIL:
            case State.COMPLETE:
                // 操作按钮文字
                if (mState == State.FAIL) {
                    mOperateProps.setProp(1000, mFailText);
                } else {
                    mOperateProps.setProp(1000, mCompleteText);
                }
                stopShimmer();
                mLoadingButton.stop();
                mSlideTextView.setVisibility(GONE);
                mLoadingButton.setVisibility(GONE);
                mOperateButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    final public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In PREPARE every touch is intercepted and handled by onTouchEvent, so children do not
        // receive it; in other states children such as the operate button get their events.
        return mState == State.PREPARE;
    }

    @Override
    final public boolean onTouchEvent(MotionEvent event) {
        logDebug("onTouchEvent event: " + event + " mLoading: " + mLoadingButton.isLoading());

        // A running slide animation owns the slide text, so touches are consumed and ignored until
        // it finishes.
        if (mAnimating) {
            // ignore touch event while animating
            return true;
        }

        // Outside PREPARE this view does not slide and falls back to normal frame handling.
        if (mState != State.PREPARE) {
            return super.onTouchEvent(event);
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mRawXStart = event.getRawX();
                logDebug("ACTION_DOWN mRawXStart: " + mRawXStart);
                actionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                final float rawXMove = event.getRawX();
                final float deltaX = rawXMove - mRawXStart;
                logDebug("ACTION_MOVE rawXMove: " + rawXMove + " mRawXStart: " + mRawXStart + " moveDeltaX: " + deltaX);
                // The move is measured from the down position, not from the last move, so the text
                // follows the total finger offset once it passes the slop.
                if (Math.abs(deltaX) >= mTouchSlop) {
                    // Clamped so the text never goes left of its start. For example, a delta of
                    // -40 gives max(-40, 0) = 0.
                    setSlideX(Math.max(deltaX, mViewInitialX));
                }
                break;
            case MotionEvent.ACTION_UP:
                final float rawXEnd = event.getRawX();
                final float moveDeltaX = rawXEnd - mRawXStart;
                logDebug("ACTION_UP rawXEnd: " + rawXEnd + " mMoveDeltaX:" + moveDeltaX + " mViewWidth: " + mViewWidth);
                // A release must pass one third of the width to count. For example, with a width
                // of 900 the finger must travel more than 297 px to the right.
                if (moveDeltaX > mViewWidth * 0.33f) {
                    long timeInterval = System.currentTimeMillis() - mLastActionConfirmedTime;
                    logDebug("actionConfirmed timeInterval: " + timeInterval + " System.currentTimeMillis(): " + System.currentTimeMillis()
                            + " mLastActionConfirmedTime: " + mLastActionConfirmedTime);
                    // A second confirmation within 1000 ms of the last is rejected and the text
                    // slides back instead.
                    if (timeInterval > 1000) {
                        animateConfirm();
                    } else {
                        logDebug("Action is too frequent and return!");
                        animateSlideBack();
                    }
                } else {
                    logDebug("action not confirmed");
                    animateSlideBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture slides the text back, and actionCancel also runs at once and
                // sends action 2000.
                mRawXStart = event.getRawX();
                animateSlideBack();
                actionCancel();
                break;
            default:
                break;
        }

        return true;
    }

    private void animateConfirm() {
        // 动画的最终目标位置
        final float targetTranslationX = mViewInitialX + mViewWidth;
        final float translationX = mSlideX;
        // The duration is proportional to the remaining distance, one full width per 1000 ms. For
        // example, width 900 and mSlideX 400 give 500 / 900 * 1000 = 555 ms.
        final int animationDuration = (int) (Math.abs(targetTranslationX - translationX) * 1f / mViewWidth * 1000);

        // The animator drives the property named "SlideX", which corresponds to setSlideX, so
        // mSlideX and the text view move together.
        ObjectAnimator slidetextTranslateAnimator = ObjectAnimator.ofFloat(this, "SlideX", translationX, targetTranslationX).setDuration(animationDuration);

        slidetextTranslateAnimator.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Confirmation runs only when the animation ends normally. A cancelled animation
                // clears the flag without confirming.
                mAnimating = false;
                onActionConfirmed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // The flag is set before start, so touches during the first frame are already ignored.
        mAnimating = true;

        slidetextTranslateAnimator.start();
    }

    private void animateSlideBack() {
        float fromTranslationX = mSlideX;
        float toTranslationX = mViewInitialX;

        // If the text is already at rest there is nothing to animate, but actionCancel still runs,
        // so action 2000 is sent.
        if (fromTranslationX == toTranslationX) {
            actionCancel();
            return;
        }

        // Same proportional timing as the confirm animation. For example, width 900 and mSlideX
        // 300 give about 333 ms.
        int animationDuration = (int) (Math.abs(toTranslationX - fromTranslationX) * 1f / mViewWidth * 1000);

        ObjectAnimator slidetextSlideBackAnimator = ObjectAnimator.ofFloat(this, "SlideX", fromTranslationX, toTranslationX).setDuration(animationDuration);

        slidetextSlideBackAnimator.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                // After sliding back, actionCancel re-checks the position and sends action 2000.
                actionCancel();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        mAnimating = true;

        slidetextSlideBackAnimator.start();
    }

    protected void setSlideX(float slideX) {
        logDebug("setSlideX: " + slideX);
        // Keeps the cached mSlideX and the view's X identical; the animations and
        // ensureForegroundPosition read the cached value.
        mSlideTextView.setX(mSlideX = slideX);
    }

    private void ensureForegroundPosition() {
        logDebug("ensureForegroundViewPosition mSlideX: " + mSlideX + ", mViewInitialX: " + mViewInitialX);
        // The text is moved only when it is off its start, which avoids a redundant setX.
        if (mSlideX != mViewInitialX) {
            setSlideX(mViewInitialX);
        }
    }

    private void actionDown() {
        logDebug("actionDown");
        stopShimmer();
    }

    private void actionCancel() {
        logDebug("actionCancel");
        // Whether the gesture was short, cancelled or too frequent, the text returns to its start
        // before action 2000 is sent.
        ensureForegroundPosition();
        startShimmer();

        // callback slide to cancel
        sendAction(2000);
    }

    private void onActionConfirmed() {
        // Sets the state directly instead of through prop 2000, so that binding's same-state check
        // is bypassed and LOADING is always applied here.
        mState = State.LOADING;
        updateState(mState);
        // The time is recorded after the state switch, and onTouchEvent measures its 1000 ms gap
        // from it.
        mLastActionConfirmedTime = System.currentTimeMillis();

        // callback slide confirmed
        sendAction(2001);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        logDebug("onDetachedFromWindow");
        super.onDetachedFromWindow();
        stopShimmer();
    }

    public static class Style<T extends RUISlideButton> extends RUIFrameLayout.Style<T> {
        public RUIButton.Style<RUIButton> mOperateButtonStyle;
        public RUILoadingButton.Style<RUILoadingButton> mLoadingButtonStyle;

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

            // Null child styles are skipped, so each button keeps whatever style it had; a
            // non-null style has its side margins zeroed by the setter.
            if (mOperateButtonStyle != null) {
                view.setOperateButtonStyle(mOperateButtonStyle);
            }
            if (mLoadingButtonStyle != null) {
                view.setLoadingButtonStyle(mLoadingButtonStyle);
            }
        }
    }

}
