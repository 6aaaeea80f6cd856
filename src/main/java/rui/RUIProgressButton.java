/*
 * A button that paints a horizontal progress bar behind its text while in the IN_PROGRESS or STOP
 * state. The state arrives as prop 2000 and the progress, from 0 to MAX_PROGRESS, as prop 2001.
 * Entering either bar state takes away the background captured at init so the bar shows, and the
 * other states put it back. onSizeChanged sizes the track and bar rectangles. onDraw paints the
 * track, then the filled part, then lets the superclass draw on top.
 */
package rui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

import rui.debug.DebugFlags;
import rui.prop.ValueHolder;
import rui.style.Dimension;

public class RUIProgressButton extends RUIButton {

    private Drawable backgroundDrawable;
    private int viewWidth;
    private int viewHeight;
    private Paint progressPaint;

    /**
     * @see PropDefault#STATE
     */
    private int state = PropDefault.STATE;

    /**
     * Progress is a percentage; the bar's width is its share of this value.
     */
    private static final byte MAX_PROGRESS = 100;

    private int progressBackgroundColor;
    private int progressColor;
    private int progressCornerRadius;

    /**
     * @see PropDefault#PROGRESS
     */
    private int progress = PropDefault.PROGRESS;

    private RectF progressRect = new RectF();
    private RectF backgroundRect = new RectF();

    public RUIProgressButton(Context context) {
        this(context, null);
    }

    public RUIProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Captured once before any state change, so later states can restore the original
        // background.
        backgroundDrawable = getBackground();

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        loadAttributes(context, attrs);
        bindText();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // These fields have not been set yet, so colors default to 0 and the corner radius to 0
        // when an attribute is missing.
        int progressColor = this.progressColor;
        int progressBackgroundColor = this.progressBackgroundColor;
        int progressCornerRadius = this.progressCornerRadius;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIProgressButton);
            progressColor = a.getColor(R.styleable.RUIProgressButton_rui_pb_progressColor, progressColor);
            progressBackgroundColor = a.getColor(R.styleable.RUIProgressButton_rui_pb_progressBackgroundColor, progressBackgroundColor);
            progressCornerRadius = a.getDimensionPixelSize(R.styleable.RUIProgressButton_rui_pb_progressCornerRadius, progressCornerRadius);

            a.recycle();
        }

        setProgressStyle(progressColor, progressBackgroundColor, progressCornerRadius);
    }

    protected final void setProgressStyle(int progressColor, int progressBackgroundColor, int progressCornerRadius) {
        this.progressColor = progressColor;
        this.progressBackgroundColor = progressBackgroundColor;
        this.progressCornerRadius = progressCornerRadius;
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Left and top of both rectangles stay 0; only progressRect.right changes, in onDraw.
        backgroundRect.right = viewWidth;
        backgroundRect.bottom = viewHeight;
        progressRect.bottom = viewHeight;
    }

    @Override public void onDraw(Canvas canvas) {
        canvas.save();

        switch (state) {
            case State.IN_PROGRESS:
            case State.STOP:
                progressPaint.setColor(progressBackgroundColor);
                canvas.drawRoundRect(backgroundRect, progressCornerRadius, progressCornerRadius, progressPaint);
                // For example, a width of 300 with progress 40 gives right = 300 * 40 / 100 = 120.
                progressRect.right = (float) viewWidth * progress / MAX_PROGRESS;
                progressPaint.setColor(progressColor);
                canvas.drawRoundRect(progressRect, progressCornerRadius, progressCornerRadius, progressPaint);
                break;
        }
        canvas.restore();

        // The superclass draws after the bar, so the text sits on top of it.
        super.onDraw(canvas);
    }

    public static class Style<T extends RUIProgressButton> extends RUIButton.Style<T> {

        public int mProgressColorResId;
        public int mProgressBackgroundColorResId;
        public Dimension mProgressCornerRadius;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            Resources res = view.getResources();
            // Both color resource ids must name real colors, since getColor is called on them with
            // no check for 0.
            view.setProgressStyle(
                    res.getColor(mProgressColorResId),
                    res.getColor(mProgressBackgroundColorResId),
                    (int) getDimenPixels(mProgressCornerRadius, res)
            );
        }
    }

    private void bindText() {
        bindProp(2000, new ValueHolder<Integer>() {

            @Override
            public void update(Integer value) {
                // Null falls back to PREPARE, and a value equal to the current state is ignored,
                // so the background is only swapped when the state really changes.
                if (value == null) value = PropDefault.STATE;
                if (value == state) return;
                state = value;
                switch (state) {
                    case State.PREPARE:
                        // PREPARE, FAIL and COMPLETE show the original background with no bar;
                        // IN_PROGRESS and STOP hide it and redraw so the bar appears.
                        setBackgroundDrawable(backgroundDrawable);
                        break;
                    case State.IN_PROGRESS:
                        setBackgroundDrawable(null);
                        invalidate();
                        break;
                    case State.STOP:
                        setBackgroundDrawable(null);
                        invalidate();
                        break;
                    case State.FAIL:
                        setBackgroundDrawable(backgroundDrawable);
                        break;
                    case State.COMPLETE:
                        setBackgroundDrawable(backgroundDrawable);
                        break;
                }
            }

            @Override
            public Integer get() {
                return state;
            }
        });

        bindProp(2001, new ValueHolder<Integer>() {

            @Override
            public void update(Integer value) {
                if (value == null) value = PropDefault.PROGRESS;
                if (value == progress) return;
                // A value above 100 throws in debug builds and is capped at 100 otherwise.
                if (value > MAX_PROGRESS) {
                    if (DebugFlags.isDebug())
                        throw new IllegalStateException("progress cannot be larger than MAX_PROGRESS");
                    value = (int) MAX_PROGRESS;
                }
                progress = value;

                // The view only redraws here while IN_PROGRESS; in STOP the new value shows on the
                // next redraw.
                if (state == State.IN_PROGRESS) invalidate();
            }

            @Override
            public Integer get() {
                return progress;
            }
        });
    }

    /**
     * State codes carried by prop 2000; only IN_PROGRESS and STOP draw the bar.
     */
    public interface State {
        int PREPARE = 0;
        /**
         * 进度状态
         */
        int IN_PROGRESS = 1;

        /**
         * 进度暂停
         */
        int STOP = 2;
        /**
         * 请求失败
         *
         */
        int FAIL = 3;
        /**
         * 请求成功完成
         *
         */
        int COMPLETE = 4;
    }

    /**
     * Values used when a prop update passes null.
     */
    private interface PropDefault {
        Integer STATE = State.PREPARE;
        Integer PROGRESS = 0;
    }
}
