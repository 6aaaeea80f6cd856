/*
 * A slide-to-confirm control built in code from three views stacked in one frame: a centred label,
 * a thumb at the left and a hidden spinner. onTouchEvent moves the thumb by the finger's distance
 * from where it went down, kept within the track. On release it chooses confirm or cancel by how
 * far the thumb went and always puts the thumb back at the left. startLoading and stopLoading swap
 * the label and thumb for the spinner and set the loading flag, which makes onTouchEvent ignore
 * touches.
 */
package com.didi.nova.assembly.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Slide to confirm: the rider drags the thumb along the track; let go past the confirm line the
 * listener hears onActionConfirmed, short of it the thumb goes back and it hears onActionCancel.
 * While loading, the label gives way to a spinner and the thumb does not move.
 */
public class SlideButton extends FrameLayout {

    /**
     * Told of the slide: touch down, each move, a cancel or a confirm.
     */
    public interface OnSlideActionListener {
        void onActionConfirmed(SlideButton button);

        void onActionCancel(SlideButton button);

        void onTouchActionDown(SlideButton button);

        void onTouchActionMove(SlideButton button);
    }

    /**
     * The thumb's drawable, the track's drawable and the label's colour (resource ids; 0 keeps
     * the current one).
     */
    public static class CustomStyle {
        /**
         * Every id is zero, so passing this style to setStyle changes nothing.
         */
        public static final CustomStyle DEFAULT_STYLE = new CustomStyle(0, 0, 0);

        final int foregroundResId;
        final int backgroundResId;
        final int shimmerColorResId;

        public CustomStyle(int foregroundResId, int backgroundResId, int shimmerColorResId) {
            this.foregroundResId = foregroundResId;
            this.backgroundResId = backgroundResId;
            this.shimmerColorResId = shimmerColorResId;
        }
    }

    /** Share of the track the thumb must pass for the slide to count. */
    static final float CONFIRM_RATIO = 0.7f;

    private final TextView textView;
    private final View thumbView;
    private final ProgressBar progressBar;
    private OnSlideActionListener listener;
    private boolean loading;
    private boolean shimmerEnable;
    /**
     * X of the touch down in this view's coordinates. Moves are measured from here, not from where
     * the thumb sits.
     */
    private float downX;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.rgb(0xFF, 0x63, 0x25));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumbView = new View(context);
        thumbView.setBackgroundColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        // 56dp in pixels for this screen; at density 2.0 that is 112 pixels.
        int thumbWidth = (int) (56 * getResources().getDisplayMetrics().density);
        // Added after the label, so it is drawn above it. Gravity LEFT is its resting place, and
        // sliding changes only its translationX.
        addView(thumbView, new LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // Added last, so it is drawn on top; it stays GONE until startLoading.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnSlideActionListener(OnSlideActionListener listener) {
        this.listener = listener;
    }

    public void setStyle(CustomStyle style) {
        if (style == null) {
            return;
        }
        if (style.foregroundResId != 0) {
            thumbView.setBackgroundResource(style.foregroundResId);
        }
        if (style.backgroundResId != 0) {
            setBackgroundResource(style.backgroundResId);
        }
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setText(int resId) {
        setText(getContext().getString(resId));
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setShimmerEnable(boolean enable) {
        shimmerEnable = enable;
    }

    public boolean isShimmerEnable() {
        return shimmerEnable;
    }

    public void startLoading() {
        loading = true;
        textView.setVisibility(INVISIBLE);
        thumbView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    public void stopLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
        textView.setVisibility(VISIBLE);
        thumbView.setVisibility(VISIBLE);
        // Clears any offset, so the thumb is back at the left when loading ends.
        thumbView.setTranslationX(0);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Back to the start: no spinner, thumb at the left.
     */
    public void reset() {
        // The same steps as stopLoading, so it also shows the label and the thumb again.
        stopLoading();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading or disabled, every event is consumed and ignored, so the listener hears
        // nothing and no view below gets the touch.
        if (loading || !isEnabled()) {
            return true;
        }
        // How far the thumb can travel, never below zero. A 400 pixel track with a 112 pixel thumb
        // gives 288.
        float maxX = Math.max(0, getWidth() - thumbView.getWidth());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true for the down makes the framework send the later moves and the up
                // to this view.
                downX = event.getX();
                if (listener != null) {
                    listener.onTouchActionDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is kept between 0 and maxX, so a finger moved left of the start or
                // past the end pins the thumb there.
                thumbView.setTranslationX(Math.min(maxX, Math.max(0, event.getX() - downX)));
                if (listener != null) {
                    listener.onTouchActionMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = Math.min(maxX, Math.max(0, event.getX() - downX));
                // Only a real lift can confirm; ACTION_CANCEL always counts as a cancel. With maxX
                // 288 the thumb must reach 201.6 pixels. When maxX is 0, because the view is no
                // wider than the thumb, nothing confirms.
                boolean confirmed = event.getActionMasked() == MotionEvent.ACTION_UP
                        && maxX > 0 && moved >= maxX * CONFIRM_RATIO;
                // The thumb goes back to the left on both outcomes, before the listener is called.
                thumbView.setTranslationX(0);
                if (listener != null) {
                    if (confirmed) {
                        listener.onActionConfirmed(this);
                    } else {
                        listener.onActionCancel(this);
                    }
                }
                return true;
            default:
                // Other actions, such as a second finger going down, get the default handling of
                // FrameLayout.
                return super.onTouchEvent(event);
        }
    }
}
