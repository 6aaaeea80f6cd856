/*
 * Draws three dots side by side in the middle of the button while it is loading, and animates them
 * so each dot in turn grows and then shrinks. A ticker runnable raises animationTick every
 * frameDelay ms and calls invalidate, and onDraw works out each dot's size and color from that
 * tick. start and stop turn loading on and off and post or remove the ticker. Attaching to a
 * window posts the ticker again if loading, and detaching removes it. Style sets the color a dot
 * moves toward as it grows, from a color resource.
 */
package rui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

import rui.util.ObjectUtils;
import rui.util.ScaleCurves;
import rui.util.TickHandler;

public class RUILoadingButton extends RUIButton {

    private int bubbleNormalSize;
    private int bubbleMargin;
    private int bubbleNormalColor;

    //默认色
    private final int defaultRed = 0xEE;
    private final int defaultGreen = 0xEE;
    private final int defaultBlue = 0xEE;
    //结束色
    private int enlargeEndRed;
    private int enlargeEndGreen;
    private int enlargeEndBlue;

    private Paint bubblePaint;
    private boolean loading = false;
    private int animationTick = 0;

    private final int cycleDuration = 600;
    private final int frameDelay = 20;// mills
    private final int bubbleStepCount = 15;
    private final float scaleFactor = 0.5f;
    /**
     * One scale value for each of the 15 frames of a phase; shrinkScales is the same curve in
     * reverse order, so shrinking plays growing backwards.
     */
    private final float[] enlargeScales = ScaleCurves.create(bubbleStepCount, 1, scaleFactor);
    private final float[] shrinkScales = ObjectUtils.reverse(enlargeScales);

    private final RectF bubbleRectFirst = new RectF(0, 0, 0, 0);
    private final RectF bubbleRectSecond = new RectF(0, 0, 0, 0);
    private final RectF bubbleRectThird = new RectF(0, 0, 0, 0);
    private final RectF[] bubbleRects = new RectF[]{bubbleRectFirst, bubbleRectSecond, bubbleRectThird};

    public RUILoadingButton(Context context) {
        this(context, null);
    }

    public RUILoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUILoadingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        bubbleNormalSize = getResources().getDimensionPixelSize(R.dimen.rui_loading_button_bubble_normal_size);
        bubbleMargin = getResources().getDimensionPixelSize(R.dimen.rui_loading_button_margin);
        // The same opaque grey as defaultRed/Green/Blue, so a dot at scale 1 matches the start of
        // the color blend.
        bubbleNormalColor = Color.argb(0xFF, 0xEE, 0xEE, 0xEE);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);


        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Only the red, green and blue parts of this color are kept by setEnlargeEndBubbleColor.
        int enlargeEndBubbleColor = 0xFFFFFF;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUILoadingButton);
            enlargeEndBubbleColor = a.getColor(R.styleable.RUILoadingButton_rui_lb_enlargeEndBubbleColor, 0xFFFFFF);
            a.recycle();
        }
        setEnlargeEndBubbleColor(enlargeEndBubbleColor);
    }

    protected final void setEnlargeEndBubbleColor(int color) {
        enlargeEndRed = ObjectUtils.red(color);
        enlargeEndGreen = ObjectUtils.green(color);
        enlargeEndBlue = ObjectUtils.blue(color);
        invalidate();
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (loading) {
            int canvasWidth = getWidth();
            int canvasHeight = getHeight();

            int count = bubbleRects.length;
            for (int i = 0; i < count; ++i) {
                drawBubble(canvasWidth, canvasHeight, i, count, bubbleRects[i], canvas);
            }
        }
    }

    private void drawBubble(int canvasWidth, int canvasHeight, int index, int count, RectF bubbleRect, Canvas canvas) {
        // Each phase lasts bubbleStepCount ticks; for example, tick 37 gives phase (37 / 15) % 3 =
        // 2 and frame 37 % 15 = 7.
        int current = (animationTick / bubbleStepCount) % count;// current : 0, 1, 2, 0, 1, 2, 0, 1, 2, ...
        int currentFrame = animationTick % bubbleStepCount;

        int enlargeStart = index;
        int enlargeEnd = index + 1;
        // Dot i grows during phase i and shrinks during the next phase, wrapping around, so dot 2
        // shrinks in phase 0. In phase 1, dot 1 grows, dot 0 shrinks and dot 2 keeps its normal
        // size.
        int shrinkStart = (index + 1) % count;
        int shrinkEnd = shrinkStart + 1;

        float scaleRate = 1;
        if (current >= enlargeStart && current < enlargeEnd) {//放大
            scaleRate = enlargeScales[currentFrame];
        } else if (current >= shrinkStart && current < shrinkEnd) {//缩小
            scaleRate = shrinkScales[currentFrame];
        }

        int bubbleSize = bubbleNormalSize;

        if (scaleRate != 1) {//放大或缩小
            bubbleSize = (int) (bubbleNormalSize * scaleRate);
            // Scale is mapped to a blend amount with (scaleRate - 1) / 0.5, so a scale of 1.25
            // gives 0.5 and each channel ends up halfway between 0xEE and the end color's channel.
            float colorRate = (scaleRate - 1) / scaleFactor;
            int red = defaultRed + (int) ((enlargeEndRed - defaultRed) * colorRate);
            int green = defaultGreen + (int) ((enlargeEndGreen - defaultGreen) * colorRate);
            int blue = defaultBlue + (int) ((enlargeEndBlue - defaultBlue) * colorRate);
            bubblePaint.setColor(Color.argb(0xFF, red, green, blue));
        } else {//不变
            bubblePaint.setColor(bubbleNormalColor);
        }

        // Integer division sets each dot's center: index 0 gets (3-0-1)/2 = 1 step left of center,
        // index 1 gets 0, index 2 gets (3-4-1)/2 = -1, one step right. Each step is margin plus
        // normal size.
        int startX = (canvasWidth / 2 - ((count - index * 2 - 1) / 2) * (bubbleMargin + bubbleNormalSize));

        int left = startX - bubbleSize / 2;
        int top = canvasHeight / 2 - bubbleSize / 2;
        bubbleRect.left = left;
        bubbleRect.top = top;
        bubbleRect.right = left + bubbleSize;
        bubbleRect.bottom = top + bubbleSize;

        // A full 360-degree sweep with the center included draws a filled circle.
        canvas.drawArc(bubbleRect, 0, 360, true, bubblePaint);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Calling start again while loading does nothing; removing the ticker before posting it means
     * only one ticker is ever queued.
     */
    public void start() {
        if (loading) return;

        loading = true;
        TickHandler.remove(ticker);
        TickHandler.postDelayed(ticker, frameDelay);
        invalidate();
    }

    public void stop() {
        if (!loading) return;

        // Setting the tick back to zero makes the next start begin with dot 0 growing.
        animationTick = 0;
        TickHandler.remove(ticker);
        loading = false;
    }

    /**
     * The ticker posts itself again after each run, so the loop goes on until TickHandler.remove
     * is called.
     */
    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            animationTick++;
            invalidate();
            TickHandler.postDelayed(ticker, frameDelay);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The loop only resumes if the button was loading when it was detached.
        if (loading) {
            TickHandler.remove(ticker);
            TickHandler.postDelayed(ticker, frameDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TickHandler.remove(ticker);
    }

    public static class Style<T extends RUILoadingButton> extends RUIButton.Style<T> {

        public int mEnlargeEndBubbleColorResId;

        @Override
        public void updateView(T view) {
            super.updateView(view);
            Resources res = view.getResources();
            // A resource id of 0 gives color 0, whose red, green and blue parts are all zero.
            view.setEnlargeEndBubbleColor(mEnlargeEndBubbleColorResId == 0 ? 0 : res.getColor(mEnlargeEndBubbleColorResId));
        }
    }
}
