/*
 * Draws a circular countdown with three parts: a whole-number remaining time in the middle of the
 * view, an optional caption text below it, and a two-color ring whose foreground arc covers a
 * given percent of a configurable sweep. applyParams sets up the paints and ring settings. It is
 * called once from XML attributes at construction and again from Style.updateView, and each call
 * replaces every paint value. Progress, remaining time and caption are bound props under keys
 * 2000, 2001 and 2002, and each triggers a redraw when its value changes. onSizeChanged computes
 * the ring rectangle and text baselines that onDraw reads, so drawing depends on a prior size
 * change.
 */
package rui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import java.util.Locale;

import rui.util.ObjectUtils;
import rui.prop.ValueHolder;
import rui.style.Dimension;

public class RUICircleCountDown extends RUIView {

    /**
     * 圆弧起始角度，0为3点钟钟方向（顺时针计算），默认为270
     */
    private float startAngle = 270f;

    /**
     * 圆弧扫过的角度，默认为360
     */
    private float sweepAngle = 360f;

    /**
     * 前景色圆弧、背景色圆弧的宽度
     */
    private float progressWidth = 0.0f;

    /**
     * 剩余时间与单位文本间的间距，单位是像素
     */
    private float textVerticalMargin = 0.0f;


    /**
     * Percent of the sweep drawn in the foreground color; the prop setter caps it at 100, and
     * drawProgressArcs scales sweepAngle by it.
     */
    public float progress = PropDefault.PROGRESS;// 百分比，取值范围0-100

    /**
     * Drawn rounded to a whole number by drawTimeText, so 59.6 appears as 60.
     */
    public float remainTime = PropDefault.REMAIN_TIME;

    /**
     * Drawn below the time at unitBaseline with unitPaint; when it is null, no caption is drawn.
     */
    public String text;//提示文案



    private TextPaint timePaint;

    private TextPaint unitPaint;

    private Paint fgProgressPaint;

    private Paint bgProgressPaint;

    /**
     * Center of the whole view, set in onSizeChanged from the full width and height rather than
     * the padded area.
     */
    private Point center;

    /**
     * Baseline of the time text, set to the view's vertical center, so the digits sit above
     * center.
     */
    private float timeBaseline;

    /**
     * Caption baseline, placed below center by textVerticalMargin plus the caption font height
     * measured at the last size change.
     */
    private float unitBaseline;

    /**
     * Bounds of the ring stroke's centerline; the stroke extends half of progressWidth to each
     * side of it.
     */
    private RectF progressRect;

    private ValueAnimator animator;

    /**
     * Delegates to the two-argument constructor with no attributes, so initView runs once.
     */
    public RUICircleCountDown(Context context) {
        this(context, null);
        // never runs; references the hotpatch class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public RUICircleCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RUICircleCountDown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    /**
     * The paints and geometry holders must exist before readAttributes, because applyParams writes
     * into the paints and would throw on null fields; registerProps runs last.
     */
    private void initView(Context context, AttributeSet attrs) {
        center = new Point();
        progressRect = new RectF();

        animator = new ValueAnimator();

        timePaint = new TextPaint();
        unitPaint = new TextPaint();

        fgProgressPaint = new Paint();
        bgProgressPaint = new Paint();

        timePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setTextAlign(Paint.Align.CENTER);

        // Round caps extend each arc end by half the stroke width beyond its angle.
        fgProgressPaint.setStyle(Paint.Style.STROKE);
        fgProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        bgProgressPaint.setStyle(Paint.Style.STROKE);
        bgProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        readAttributes(context, attrs);
        registerProps();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults come from the field initializers: start 270, sweep 360, zero stroke width and
        // zero margin.
        float defProgressWidth = progressWidth;
        float defTextVerticalMargin = textVerticalMargin;
        float defStartAngle = startAngle;
        float defSweepAngle = sweepAngle;

        // When attributes are absent or unset, colors stay 0, which is fully transparent, and text
        // sizes stay 0.
        boolean antiAlias = false;
        int timeColor = 0;
        float timeSize = 0;
        int unitColor = 0;
        float unitSize = 0;
        int fgProgressColor = 0;
        int bgProgressColor = 0;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUICircleCountDown);
            antiAlias = a.getBoolean(R.styleable.RUICircleCountDown_rui_ccd_antiAlias, false);

            timeColor = a.getColor(R.styleable.RUICircleCountDown_rui_ccd_timeColor, 0);
            timeSize = a.getDimension(R.styleable.RUICircleCountDown_rui_ccd_timeSize, 0);

            unitColor = a.getColor(R.styleable.RUICircleCountDown_rui_ccd_unitColor, 0);
            unitSize = a.getDimension(R.styleable.RUICircleCountDown_rui_ccd_unitSize, 0);

            fgProgressColor = a.getColor(R.styleable.RUICircleCountDown_rui_ccd_fgProgressColor, 0);
            bgProgressColor = a.getColor(R.styleable.RUICircleCountDown_rui_ccd_bgProgressColor, 0);

            progressWidth = a.getDimension(
                    R.styleable.RUICircleCountDown_rui_ccd_progressWidth, defProgressWidth);
            textVerticalMargin = a.getDimension(
                    R.styleable.RUICircleCountDown_rui_ccd_textVerticalMargin,
                    defTextVerticalMargin);

            startAngle = a.getFloat(R.styleable.RUICircleCountDown_rui_ccd_startAngle,
                    defStartAngle);
            sweepAngle = a.getFloat(R.styleable.RUICircleCountDown_rui_ccd_sweepAngle,
                    defSweepAngle);

            a.recycle();
        } else {
            progressWidth = defProgressWidth;
            textVerticalMargin = defTextVerticalMargin;
            startAngle = defStartAngle;
            sweepAngle = defSweepAngle;
        }

        // Goes through applyParams so that XML and Style configuration share one path.
        applyParams(
                antiAlias,              //antiAlias
                timeSize,               //timeSize
                timeColor,              //timeColor
                unitSize,               //unitSize
                unitColor,              //unitColor
                fgProgressColor,        //fgProgressColor
                bgProgressColor,        //bgProgressColor
                progressWidth,          //progressWidth
                textVerticalMargin,     //textVerticalMargin
                startAngle,             //startAngle
                sweepAngle              //sweepAngle
        );
    }

    /**
     * Overwrites every paint setting and geometry value in one call, so a caller must pass the
     * current value of anything it wants to keep. The stroke width takes effect at the next draw,
     * but the ring rectangle and caption baseline are only recomputed at the next onSizeChanged.
     */
    protected final void applyParams(boolean antiAlias, float timeSize, int timeColor,
                                     float unitSize, int unitColor, int fgProgressColor,
                                     int bgProgressColor, float progressWidth,
                                     float textVerticalMargin, float startAngle,
                                     float sweepAngle) {
        this.progressWidth = progressWidth;
        this.textVerticalMargin = textVerticalMargin;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;

        timePaint.setAntiAlias(antiAlias);
        timePaint.setTextSize(timeSize);
        timePaint.setColor(timeColor);

        unitPaint.setAntiAlias(antiAlias);
        unitPaint.setTextSize(unitSize);
        unitPaint.setColor(unitColor);

        fgProgressPaint.setAntiAlias(antiAlias);
        fgProgressPaint.setColor(fgProgressColor);
        fgProgressPaint.setStrokeWidth(progressWidth);

        bgProgressPaint.setAntiAlias(antiAlias);
        bgProgressPaint.setColor(bgProgressColor);
        bgProgressPaint.setStrokeWidth(progressWidth);
    }

    /**
     * Each setter below stores a new value and calls invalidate only when the value differs from
     * the stored one.
     */
    private void registerProps() {
        bindProp(2000, new ValueHolder<Float>() {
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
            public void update(Float value) {
                // A null progress resets to 0 instead of clearing the value.
                if (value == null) {
                    value = PropDefault.PROGRESS;
                }
                // The Float is unboxed, so this is a numeric comparison. It compares against the
                // stored, already capped value, so setting 150 twice redraws both times because
                // the stored 100 differs from 150.
                if (progress == value) {
                    return;
                }
                progress = value;
                // Values above 100 are capped; 120 is stored as 100, so the foreground never
                // exceeds the full sweep.
                if (progress > 100) {
                    progress = 100;
                }
                invalidate();
            }

            @Override
            public Float get() {
                return progress;
            }
        });

        bindProp(2001, new ValueHolder<Float>() {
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
            public void update(Float value) {
                // A null remaining time resets to 0.
                if (value == null) {
                    value = PropDefault.REMAIN_TIME;
                }
                if (remainTime == value) {
                    return;
                }
                remainTime = value;
                invalidate();
            }

            @Override
            public Float get() {
                return remainTime;
            }
        });

        bindProp(2002, new ValueHolder<String>() {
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
            public void update(String value) {
                // Null-aware equality: setting null when the text is already null, or setting an
                // equal string, skips the redraw.
                if (ObjectUtils.equals(text, value)) {
                    return;
                }
                text = value;
                invalidate();
            }

            @Override
            public String get() {
                return text;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 200 by 160 view with no padding and a 10 px stroke gives diameter min(180,
        // 140) = 140 and radius 70. The center is (100, 80) and the rect runs from (25, 5) to
        // (175, 155), so the stroke's outer edge reaches y = 0 and y = 160.
        float strokeWidth = progressWidth;
        int outerWidth = w - getPaddingLeft() - getPaddingRight();
        int outerHeight = h - getPaddingTop() - getPaddingBottom();
        // The cast applies before the multiply, so the stroke width is truncated first: 10.6 gives
        // 20, not 21.
        int diameter = Math.min(outerWidth - (int) strokeWidth * 2, outerHeight - (int) strokeWidth * 2);
        int radius = diameter / 2;

        center.x = w / 2;
        center.y = h / 2;

        // Offsetting by half the stroke puts the stroke's inner edge on the computed radius and
        // its outer edge one full stroke width beyond it.
        progressRect.left = center.x - radius - strokeWidth / 2;
        progressRect.top = center.y - radius - strokeWidth / 2;
        progressRect.right = center.x + radius + strokeWidth / 2;
        progressRect.bottom = center.y + radius + strokeWidth / 2;

        timeBaseline = center.y;
        // Uses unitPaint's text size at this moment; a later size change through applyParams moves
        // this baseline only at the next onSizeChanged.
        unitBaseline = center.y + textVerticalMargin + getTextHeight(unitPaint);
    }

    private float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this is descent minus ascent: ascent -20 and descent 5 give 25.
        return Math.abs(fm.ascent - fm.descent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The text is drawn before the arcs, so where they overlap the ring covers the text.
        drawTimeText(canvas);
        drawProgressArcs(canvas);
    }

    private void drawTimeText(Canvas canvas) {
        // The %.0f format rounds to a whole number, and the default locale chooses the digits.
        canvas.drawText(String.format(Locale.getDefault(), "%.0f", remainTime), center.x, timeBaseline, timePaint);
        // 绘制剩余时间单位文本
        if (text != null) {
            canvas.drawText(text, center.x, unitBaseline, unitPaint);
        }
    }

    private void drawProgressArcs(Canvas canvas) {
        canvas.save();
        // Example: with sweep 360, start 270 and progress 25, this is 90. The background then runs
        // from 360 for 270 degrees and the foreground from 270 for 90.
        float progressSweepAngle = sweepAngle * progress / 100;
        // The background arc starts where the foreground ends and spans the rest of the sweep,
        // so it stops at the end of the sweep.
        canvas.drawArc(
                progressRect,
                startAngle + progressSweepAngle,
                sweepAngle - progressSweepAngle,
                false,
                bgProgressPaint
        );
        // The foreground is drawn last so its rounded caps lie over the background where the two
        // arcs meet.
        canvas.drawArc(
                progressRect,
                startAngle,
                progressSweepAngle,
                false,
                fgProgressPaint
        );
        canvas.restore();
    }

    /**
     * Holds resource ids and dimensions and resolves them against the view's resources in
     * updateView.
     */
    public static class Style<T extends RUICircleCountDown> extends RUIView.Style<T> {
        public boolean mAntiAlias = false;
        public int mTimeColorResId;
        public Dimension mTimeSize;
        public int mUnitColorResId;
        public Dimension mUnitSize;
        public int mFgProgressColorResId;
        public int mBgProgressColorResId;
        public Dimension mProgressWidth;
        public Dimension mTextVerticalMargin;

        /**
         * 圆弧起始角度，0为3点钟钟方向（顺时针计算），默认为270
         */
        public float mStartAngle = 270f;

        /**
         * 圆弧扫过的角度，默认为360
         */
        public float mSweepAngle = 360f;

        public Style() {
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

            // A resource id of 0 means unset and yields color 0, which is transparent. Because
            // applyParams overwrites every value, this also replaces any color set from XML.
            int timeColor = 0;
            int unitColor = 0;
            int fgProgressColor = 0;
            int bgProgressColor = 0;

            Resources r = view.getResources();
            float timeSize = getDimenPixels(mTimeSize, r);
            if (mTimeColorResId != 0) {
                timeColor = r.getColor(mTimeColorResId);
            }
            float unitSize = getDimenPixels(mUnitSize, r);
            if (mUnitColorResId != 0) {
                unitColor = r.getColor(mUnitColorResId);
            }
            if (mFgProgressColorResId != 0) {
                fgProgressColor = r.getColor(mFgProgressColorResId);
            }
            if (mBgProgressColorResId != 0) {
                bgProgressColor = r.getColor(mBgProgressColorResId);
            }
            float progressWidth = getDimenPixels(mProgressWidth, r);
            float textVerticalMargin =
                    getDimenPixels(mTextVerticalMargin, r);

            // Angles are passed as plain degrees; their defaults match the view's own 270 and 360.
            view.applyParams(
                    mAntiAlias,             //antiAlias
                    timeSize,               //timeSize
                    timeColor,              //timeColor
                    unitSize,               //unitSize
                    unitColor,              //unitColor
                    fgProgressColor,        //fgProgressColor
                    bgProgressColor,        //bgProgressColor
                    progressWidth,          //progressWidth
                    textVerticalMargin,     //textVerticalMargin
                    mStartAngle,            //startAngle
                    mSweepAngle             //sweepAngle
            );
        }
    }

    /**
     * Fallback values that the prop setters use when they receive null.
     */
    private interface PropDefault {
        Float PROGRESS = 0.0f;

        Float REMAIN_TIME = 0.0f;

        boolean begin$ = begin$();

        static boolean begin$() {
            // never runs; references the hotpatch class
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return true;
        }
    }
}
