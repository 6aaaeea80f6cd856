/*
 * Shows an in-app notification banner with icon, title and content props that the user can tap or
 * flick upward. onLayout caches the height and resets the rest offset. onTouchEvent makes the
 * banner follow vertical drags and, on release, chooses between an animated dismissal and a return
 * to rest. Both animations drive slideY through the SLIDE_Y property and block touches while
 * running. A tap sends action 1000, and a completed dismissal sends action 2000.
 */
package rui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.didi.nova.rui.widget.R;

import rui.prop.RUIProps;
import rui.prop.ValueHolder;

/**
 * 站内消息推送
 */
public class RUIInsidePush extends RUIFrameLayout {

    private RUIImage iconView;
    private RUIProps iconProps;

    private RUIText titleView;
    private RUIProps titleProps;

    private RUIProps contentProps;

    /**
     * Height captured on layout; it sets the dismiss threshold and scales animation durations.
     */
    private int viewHeight;

    private float touchDownX;
    private float touchDownY;

    /**
     * While true, touch events are consumed without effect, so a drag cannot fight a running
     * animation.
     */
    private boolean isAnimating = false;

    private int touchSlop;

    /**
     * Resting vertical offset, reset to 0 on every changed layout; drags cannot move the banner
     * below it.
     */
    private float restY;

    /**
     * Current vertical offset, kept equal to the view's Y by setSlideY.
     */
    private float slideY;

    /**
     * Lets ObjectAnimator read and write slideY through setSlideY instead of setting the view's Y
     * directly.
     */
    private static final Property<RUIInsidePush, Float> SLIDE_Y =
            new Property<RUIInsidePush, Float>(Float.class, "SlideY") {
                @Override
                public Float get(RUIInsidePush view) {
                    return view.slideY;
                }

                @Override
                public void set(RUIInsidePush view, Float value) {
                    view.setSlideY(value);
                }
            };

    public RUIInsidePush(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconProps = RUIProps.create();
        titleProps = RUIProps.create();
        contentProps = RUIProps.create();
        init(context, attrs);
    }

    public RUIInsidePush(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        iconProps = RUIProps.create();
        titleProps = RUIProps.create();
        contentProps = RUIProps.create();
        init(context, attrs);
    }

    public RUIInsidePush(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.rui_view_inside_push, this, true);
        iconView = findViewById(R.id.rui_i_inside_push_icon);
        titleView = findViewById(R.id.rui_t_inside_push_title);
        RUIText contentView = findViewById(R.id.rui_t_inside_push_content);

        iconProps.attach(iconView);
        titleProps.attach(titleView);
        contentProps.attach(contentView);
        bindProps();
    }

    private void bindProps() {
        // A null image hides the icon, and any other value shows it.
        registerProp(2000, new ValueHolder<RUIImage.ImageLoadData>() {
            @Override
            public void update(RUIImage.ImageLoadData newImageLoadData) {
                iconProps.setProp(1000, newImageLoadData);
                if (newImageLoadData == null) {
                    iconView.setVisibility(GONE);
                } else {
                    iconView.setVisibility(VISIBLE);
                }
            }

            @Override
            public RUIImage.ImageLoadData get() {
                return (RUIImage.ImageLoadData) iconProps.getProp(1000);
            }
        });
        // Unlike RUIInputBox, the title is stored even when empty, and emptiness only controls
        // visibility.
        registerProp(2001, new ValueHolder<CharSequence>() {
            @Override
            public void update(CharSequence newTitle) {
                titleProps.setProp(1000, newTitle);
                if (TextUtils.isEmpty(newTitle)) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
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
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a changed layout resets the offset, so ordinary relayouts do not disturb a drag in
        // progress.
        if (changed) {
            restY = 0f;
            viewHeight = getHeight();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (isAnimating) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = ev.getRawX();
                touchDownY = ev.getRawY();
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas use raw screen coordinates, which do not shift as setY moves the view
                // under the finger.
                float deltaY = ev.getRawY() - touchDownY;
                // Movement past the slop on either axis cancels the pressed state, so the release
                // is not treated as a tap.
                if (Math.abs(deltaY) >= touchSlop || Math.abs(ev.getRawX() - touchDownX) >= touchSlop) {
                    setPressed(false);
                }
                if (Math.abs(deltaY) > touchSlop) {
                    // Clamped to restY, so dragging down past the rest position leaves the banner
                    // at rest while upward drags follow the finger.
                    setSlideY(Math.min(deltaY, restY));
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                final float moveDeltaX = ev.getRawX();
                deltaY = ev.getRawY() - touchDownY;
                // Example with height 200: the threshold is -60, so releasing 70 px above the
                // touch-down point dismisses and releasing 40 px above springs back.
                if (deltaY < -viewHeight * 0.30f) {
                    animateDismiss();
                } else {
                    animateToRest();
                    // A tap is recognised only on a near-stationary release that is still pressed,
                    // and it then sends action 1000.
                    if (Math.abs(deltaY) < touchSlop && Math.abs(moveDeltaX - touchDownX) < touchSlop && isPressed()) {
                        sendAction(1000);
                    }
                }
                setPressed(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;
        }
        return true;
    }

    private void animateDismiss() {
        float start = slideY;
        // The end is one full height above rest, which moves the banner fully off its resting
        // spot.
        float end = restY - viewHeight;
        // Speed is one view height per second; from slideY -70 with height 200 the distance is
        // 130, giving 650 ms.
        int duration = (int) (Math.abs(end - start) / viewHeight * 1000f);
        // Animates through the setSlideY setter via the SLIDE_Y property, so slideY stays in
        // sync with the Y position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, SLIDE_Y, start, end).setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                // Only a completed run reports dismissal, since cancellation just clears the flag.
                notifyDismissed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        isAnimating = true;
        animator.start();
    }

    private void animateToRest() {
        float start = slideY;
        float end = restY;
        // Already at rest means no animation, so isAnimating is never set for a zero-length move.
        if (start == end) {
            settle();
        } else {
            int duration = (int) (Math.abs(end - start) / viewHeight * 1000f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, SLIDE_Y, start, end).setDuration(duration);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAnimating = false;
                    settle();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isAnimating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            isAnimating = true;
            animator.start();
        }
    }

    /**
     * Keeps slideY and the actual Y in step, which the SLIDE_Y getter and the drag logic rely on.
     */
    protected void setSlideY(float y) {
        slideY = y;
        setY(y);
    }

    private void settle() {
        snapToRest();
    }

    private void notifyDismissed() {
        sendAction(2000);
    }

    /**
     * Writes only when the offset differs, leaving a banner already at rest untouched.
     */
    private void snapToRest() {
        if (slideY != restY) {
            setSlideY(restY);
        }
    }

    public static class Style<T extends RUIInsidePush> extends RUIFrameLayout.Style<T> {

    }
}
