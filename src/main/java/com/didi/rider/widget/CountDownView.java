/*
 * Draws a circular countdown indicator centred in the view, on a software layer, in one of four
 * states held in state. START grows a nearly full ring and a filled disc. GOING draws the progress
 * arc, the remaining arc, a dot at the progress point and the text. TIMEOUTS_SCALE shrinks the
 * ring and a "0:00" label, and TIMEOUT draws a fixed timeout ring with a dot circling an inner
 * circle. One float, progress, normally running from 0 to 1, drives the geometry of every state
 * and is written by animator update listeners. Sizes and colours come from styled attributes read
 * once in the constructor and copied into the paints and the outer path by initPaints.
 */
package com.didi.rider.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.didi.hotpatch.Hack;
import com.didi.rider.ui.R;

public class CountDownView extends View {
    private Paint outerPaint = new Paint(); //外圈画笔
    private Paint dotPaint = new Paint(); //实时变化的点
    private Paint progressPaint = new Paint();//外圈进度画笔
    private Paint textPaint = new Paint();//中间数字画笔

    private int width; //canvas宽
    private int height; //canvas长
    private int baseRadius;//基本长度

    /**
     * Package-private so that the listener classes in this package can write it. Each draw method
     * scales by it; drawGoing, for example, takes this fraction of the ring's length.
     */
    float progress = 1.0f; //变化的百分比

    private int outerWidth;//外围圆圈画笔线宽
    private int outerColor;//外围圆圈画笔颜色
    private int outerRadius;//外围圆圈半径

    private int progressWidth;//外圈进度条画笔线宽
    private int progressColor;//外圈进度条画笔颜色
    private int progressTextSize;//进度文字大小

    private float startRadius;//起始圆半径
    private float timeoutRadius;//超时圆半径
    private int timeoutColor;//超时圆颜色
    private float timeoutTextSize;//超时文字大小
    private int timeoutTextColor;//超时文字颜色
    private float timeoutWidth;//超时圆画笔线宽
    private float startFillRadius;//起始实心圆半径

    private int textSize; //中间文字画笔大小
    private int textColor; //中间文字画笔颜色
    private float pointRadius; //顶点小圆圈半径
    /**
     * Built once, around the origin, with the outer radius read at construction time.
     */
    private PathMeasure pathMeasureFirst; //外围圆圈path

    /**
     * Reused output arrays for PathMeasure.getPosTan. startPos1 receives the x and y of the dot,
     * and tan receives the tangent.
     */
    private float[] startPos1 = new float[2];
    private float[] tan = new float[2];
    private String text = "";
    private ValueAnimator animator;
    private int loop = 0;

    private static final int TEXT_X_DIF = 0;
    private static final int TEXT_Y_DIF = 0;
    /**
     * Paths are built around 0,0 because onDraw translates the canvas to the view centre before
     * any drawing.
     */
    private static final int centerX = 0;
    private static final int centerY = 0;
    /**
     * Starting at -90, this sweep runs clockwise from the top almost all the way round, so
     * distance 0 along the path is the top of the circle.
     */
    private static final float mEndAngle = 359.99f;

    //定义当前状态
    Status state = Status.START;

    /**
     * 定义四种状态
     */
    enum Status {
        /**
         * The initial state. StartTimeoutAnimationTask moves the view to TIMEOUT.
         */
        START,
        // 进度倒计时
        GOING,
        // 缩放显示超时圆
        TIMEOUTS_SCALE,
        // 超时状态
        TIMEOUT;

        Status() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Fallback values passed to getDimensionPixelSize are used as raw pixels. For example, the
     * outer radius is 40 px when the attribute is absent.
     */
    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);

        textSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_text_size, 23);
        outerWidth = typedArray.getDimensionPixelSize(R.styleable.CountDownView_outer_circle_width, 5);
        outerColor = typedArray.getColor(R.styleable.CountDownView_outer_circle_color, Color.RED);
        outerRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_outer_circle_raduis, 40);
        baseRadius = outerRadius;

        progressColor = typedArray.getColor(R.styleable.CountDownView_progress_circle_color, Color.BLUE);
        progressWidth = typedArray.getDimensionPixelSize(R.styleable.CountDownView_progress_circle_width, 5);
        progressTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_progress_circle_text_size,5);
        startRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_start_circle_raduis, 5);
        startFillRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_start_fill_circle_raduis, 5);
        textColor = typedArray.getColor(R.styleable.CountDownView_text_color, Color.RED);
        pointRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_point_circle_raduis, 3);

        timeoutRadius = typedArray.getDimensionPixelSize(R.styleable.CountDownView_timeout_circle_raduis, 40);
        timeoutTextSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_timeout_text_size, 40);
        timeoutWidth = typedArray.getDimensionPixelSize(R.styleable.CountDownView_timeout_circle_width, 40);
        timeoutColor = typedArray.getColor(R.styleable.CountDownView_timeout_circle_color, Color.RED);
        timeoutTextColor = typedArray.getColor(R.styleable.CountDownView_timeout_text_color, Color.RED);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The array is recycled only after every attribute has been read; initPaints then works
        // from the fields, not from the array.
        typedArray.recycle();
        initPaints();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A running animator is cancelled where it stands. Otherwise end() is called, which moves a
     * ValueAnimator to its final value.
     */
    private void stopAnimation() {
        if (null == animator) {
            return;
        }
        if (animator.isRunning()) {
            animator.cancel();
        } else {
            animator.end();
        }
    }

    /**
     * Must run after the attributes are read, because each paint and the path take the field
     * values as they are at this moment.
     */
    private void initPaints() {
        initOuterPaint();   //外圈画笔
        initDotPaint();         //实时变化的点
        initProgressPaint();    //外圈进度画笔
        initTextPaint();        //中间数字画笔
        initPath();
    }

    /**
     * 中间数字画笔
     */
    private void initTextPaint() {
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(textSize);
        // The font is loaded from the app assets on every construction; Typeface.createFromAsset
        // throws if the asset is not found.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINAlternateBold.ttf");
        textPaint.setTypeface(font);
    }

    /**
     * 外圈画笔
     */
    private void initOuterPaint() {
        outerPaint.setAntiAlias(true);
        outerPaint.setColor(outerColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(outerWidth);
    }

    /**
     * 外圈进度画笔
     */
    private void initProgressPaint() {
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(progressWidth);
    }

    /**
     * 初始化外围path
     */
    private void initPath() {
        Path pathFirst = new Path();
        pathFirst.addArc(new RectF(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius), -90, mEndAngle);
        // forceClosed is true, so the measure treats the arc as closed and its length includes the
        // tiny chord back to the start.
        pathMeasureFirst = new PathMeasure(pathFirst, true);
    }

    /**
     * 初始化顶点小圆画笔
     */
    private void initDotPaint() {
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(outerColor);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here keeps the animator from invalidating a view that is no longer attached.
        stopAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached so that onDraw can find the centre; they stay 0 until the first measure.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // After this translate, every draw method uses the origin as the centre. Integer division
        // rounds down, so a width of 101 gives x = 50.
        canvas.translate(width / 2, height / 2);
        drawByState(canvas);
    }

    /**
     * 倒计时进行中
     * @param canvas
     */
    private void drawGoing(Canvas canvas) {

        // With circumference L and progress 0.3, the progress arc covers 0 to 0.3L from the top, a
        // 0.02L gap follows, and the outer-coloured arc runs from 0.32L to 0.98L. When loop is
        // above 1, it runs to L instead. The dot sits at 0.3L.
        float fullLen1 = pathMeasureFirst.getLength();
        float distanceFir = fullLen1 * progress; //外圈动变长度

        Path desPath = new Path();
        Path desPathSec = new Path();
        desPathSec.lineTo(0, 0);
        desPath.lineTo(0, 0);
        Paint wipneEraser1 = new Paint();
        wipneEraser1.setAntiAlias(true);
        wipneEraser1.setStyle(Paint.Style.FILL);
        wipneEraser1.setColor(progressColor);
        // An alpha of 13 out of 255, about 5%, gives a faint tinted disc behind the ring.
        wipneEraser1.setAlpha(13);
        canvas.drawCircle(0, 0, outerRadius, wipneEraser1);

        float stopSec = fullLen1 * (progress + 0.02f);
        pathMeasureFirst.getSegment(0, distanceFir, desPath, true);
        pathMeasureFirst.getSegment(stopSec, ((loop <= 1) ? (fullLen1 - (fullLen1 * 0.02f)) :  fullLen1), desPathSec, true);
        //获取进度端点坐标
        pathMeasureFirst.getPosTan(distanceFir, startPos1, tan);

        // 255 × 0.15 truncates to 38. Alpha is reset to 255 afterwards because progressPaint is
        // shared across frames.
        progressPaint.setAlpha((int) (255 * 0.15));
        canvas.drawPath(desPath, progressPaint);
        canvas.drawPath(desPathSec, outerPaint);
        progressPaint.setAlpha(255);

        dotPaint.setColor(outerColor);
        canvas.drawCircle(startPos1[0], startPos1[1], pointRadius, dotPaint);
        drawText(canvas, textSize, text, outerColor);
    }

    /**
     * 逐步显示起始圆
     * @param canvas
     */
    private void drawStart(Canvas canvas) {
        // The arc starts at -80 degrees and sweeps 340, leaving a 20-degree gap centred on the
        // top, where the dot is drawn at (0, -radius). For example, startRadius 40 with progress
        // 0.5 gives a ring of radius 20 and the dot at (0, -20).
        float radius = startRadius * progress;
        float start = -radius;
        RectF oval = new RectF(start, start, radius, radius);
        canvas.drawArc(oval, -80, 340, false, outerPaint);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(outerColor);

        dotPaint.setColor(outerColor);

        canvas.drawCircle(0, 0, startFillRadius * progress, paint);
        canvas.drawCircle(0, start, pointRadius, dotPaint);
    }

    /**
     * 缩小 圆
     * @param canvas
     */
    private void drawTimeoutsScale(Canvas canvas) {
        // The ring, the top dot and the "0:00" label all scale with progress, so a progress of 0.5
        // draws half the outer radius and half the text size.
        canvas.drawCircle(0, 0, outerRadius * progress, outerPaint);

        pathMeasureFirst.getPosTan(0, startPos1, tan);
        dotPaint.setColor(outerColor);
        canvas.drawCircle(0, -outerRadius * progress, pointRadius, dotPaint);

        drawText(canvas, textSize * progress, "0:00", outerColor);
    }

    /**
     * 到时间后的圆
     * @param canvas
     */
    private void drawTimeout(Canvas canvas) {
        // Rebuilds an arc of startRadius on every frame and places the dot at progress times its
        // length, so as progress runs from 0 to 1 the dot travels clockwise from the top.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(timeoutWidth);
        paint.setColor(timeoutColor);
        paint.setAlpha((int) (255 * 0.15));
        canvas.drawCircle(0, 0, timeoutRadius, paint);
        paint.setAlpha(13);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(0, 0, startRadius, paint);

        Path pathFirst = new Path();
        pathFirst.addArc(new RectF(-startRadius, -startRadius, startRadius, startRadius), -90, mEndAngle);
        PathMeasure pathMeasureFirst1 = new PathMeasure(pathFirst, true);
        pathMeasureFirst1.getPosTan(pathMeasureFirst1.getLength() * progress, startPos1, tan);
        dotPaint.setColor(timeoutTextColor);
        canvas.drawCircle(startPos1[0], startPos1[1], pointRadius, dotPaint);
        drawText(canvas, timeoutTextSize, "0:00", timeoutTextColor);
    }

    /**
     * 根据状态绘制圆圈和文字
     * @param canvas
     */
    private void drawByState(Canvas canvas) {
        switch (state) {
            case START:
                drawStart(canvas);
                break;
            case GOING:
                drawGoing(canvas);
                break;
            case TIMEOUTS_SCALE:
                drawTimeoutsScale(canvas);
                break;
            case TIMEOUT:
                drawTimeout(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 绘制文字
     * @param canvas
     * @param textSize 文字大小
     * @param txt 文字内容
     * @param textColor 文字颜色
     */
    private void drawText(Canvas canvas, float textSize, String txt, int textColor) {
        // Centres the text on the origin. x is minus half the measured width, and the baseline is
        // (-ascent - descent) / 2. For example, ascent -30 and descent 8 give a baseline of 11,
        // which spans the glyph box from -19 to 19.
        textPaint.setTextSize(textSize);
        if (textColor < 0)
            textPaint.setColor(textColor);

        float textWidth = textPaint.measureText(txt);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        canvas.drawText(txt, -textWidth / 2 + TEXT_X_DIF, (-fontMetrics.ascent + -fontMetrics.descent) / 2 + TEXT_Y_DIF,
                textPaint);
    }

    /**
     * 初始化动画
     */
    final void startAnimation() {
        // Each call builds a new animator and replaces the reference, so stopAnimation reaches
        // only the most recent one.
        animator = ValueAnimator.ofFloat(0, 1);//从0-1不断取值
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only in TIMEOUT does the infinite loop keep running. In any other state the
                // first update cancels it, after which progress is still set and a redraw posted.
                if (state != Status.TIMEOUT) {
                    animation.cancel();
                }
                progress = (float) animation.getAnimatedValue();
                CountDownView.this.postInvalidate();
            }
        });
        // Each 1.5 s cycle moves progress from 0 to 1 quickly at first and then more slowly,
        // repeating without end until it is cancelled.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
