/*
 * Draws a TextView rotated and shifted to sit across a corner, using geometry computed once from
 * edge-length attributes. initAttributes picks left (gravity 1, negative angle) or right (gravity
 * 2, positive angle) formulas, which set the rotation, translation and a forced width and height.
 * The transform is applied through an Animation that writes a fixed matrix and keeps it with fill
 * before and after. The animation starts after the attributes are read, on attach and whenever the
 * view is made visible, and is cleared on detach.
 */
package com.didi.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.sdk.base.privatelib.R;

public class SuperscriptView extends TextView {

    private int height;
    private int width;
    private float translateX;
    private float translateY;
    private float rotationDegrees;
    private int gravity;
    private Animation animation = new Animation() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // A zero size means no geometry was computed, so the text is left untransformed.
            if (height < 1 || width < 1) {
                return;
            }
            final Matrix matrix = t.getMatrix();
            matrix.setTranslate(translateX, translateY);
            // Translate first, then rotate about the translated point, so the shifted origin stays
            // the pivot.
            matrix.postRotate(rotationDegrees, translateX, translateY);
        }
    };

    /**
     * Built from code, no attributes are read, so width and height stay zero and the view measures
     * and draws as a plain TextView.
     */
    public SuperscriptView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public SuperscriptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public SuperscriptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        // The running animation is cleared before restarting, and it only restarts when becoming
        // visible.
        clearAnimation();
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            startAnimation(animation);
        }
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperscriptView);
        gravity = a.getInt(R.styleable.SuperscriptView_gravity, 1);
        int topEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_topEdge, 0);
        int smallTopEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_smallTopEdge, 0);
        // Other gravity values compute nothing, leaving the size zero and the text untransformed.
        if (gravity == 1) {
            int leftEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_leftEdge, 0);
            int smallLeftEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_smallLeftEdge, 0);
            // The small variants are chosen only when both the small side edge and smallTopEdge
            // are positive.
            if (smallLeftEdge > 0 && smallTopEdge > 0) {
                computeLeftOffsetWithSmall(leftEdge, smallLeftEdge, topEdge, smallTopEdge);
            } else {
                computeLeftOffset(leftEdge, topEdge);
            }
        } else if (gravity == 2) {
            int rightEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_rightEdge, 0);
            int smallRightEdge = a.getDimensionPixelSize(R.styleable.SuperscriptView_smallRightEdge, 0);
            if (smallRightEdge > 0 && smallTopEdge > 0) {
                computeRightOffsetWithSmall(rightEdge, smallRightEdge, topEdge, smallTopEdge);
            } else {
                computeRightOffset(rightEdge, topEdge);
            }
        }
        a.recycle();
        // The animation is given no duration here, so filling before and after keeps its single
        // transform applied all the time.
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        startAnimation(animation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A computed size overrides whatever the parent's measure specs ask for.
        if (height >= 1 && width >= 1) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (super.getVisibility() == VISIBLE) {
            startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.clearAnimation();
    }

    private void computeRightOffset(int rightEdge, int topEdge) {
        // Example with rightEdge 30 and topEdge 40: hypotenuse 50, ratio 0.6, rotation about 36.87
        // degrees, height round(24.0) = 24, translateY -(0.8*24) = -19.2, translateX 50-40+14.4 =
        // 24.4, width 50. With both edges 0, ratio is 0/0.0 = NaN and both sizes round to 0.
        double sqrtPower2 = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(rightEdge, 2));
        double ratio = rightEdge / sqrtPower2;
        rotationDegrees = (float) Math.toDegrees(Math.asin(ratio));
        height = Math.round((float) (ratio * topEdge));
        translateY = -(float) (topEdge / sqrtPower2 * height);
        translateX = (float)(sqrtPower2 - topEdge + (ratio * height));
        width = Math.round((float) sqrtPower2);
    }

    private void computeRightOffsetWithSmall(int rightEdge, int smallRightEdge, int topEdge, int smallTopEdge) {
        double sqrtPower2 = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(rightEdge, 2));
        double ratio = rightEdge / sqrtPower2;
        // Only topEdge minus smallTopEdge sets the height here; with rightEdge 30, topEdge 40 and
        // smallTopEdge 10, height 18, translateY -14.4, translateX 20.8, width 50.
        double height = (topEdge - smallTopEdge) * ratio;
        translateY = (float) -(topEdge / sqrtPower2 * height);
        translateX = (float) (sqrtPower2 - topEdge + (ratio * height));
        rotationDegrees = (float) Math.toDegrees(Math.asin(ratio));
        width = Math.round((float) sqrtPower2);
        this.height = Math.round((float) height);
    }

    private void computeLeftOffset(int leftEdge, int topEdge) {
        double sqrtPower2 = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(leftEdge, 2));
        double ratio = leftEdge / sqrtPower2;
        rotationDegrees = -(float) Math.toDegrees(Math.asin(ratio));
        height = Math.round((float) (ratio * topEdge));
        // x is the leftEdge projection; with leftEdge 30 and topEdge 40, x = 18, translateX -14.4,
        // translateY 10.8, height 24, rotation about -36.87 degrees.
        double x = leftEdge * ratio;
        translateX = -(float) (topEdge / sqrtPower2 * x);
        translateY = (float) (ratio * x);
        width = Math.round((float) sqrtPower2);
    }

    private void computeLeftOffsetWithSmall(int leftEdge, int smallLeftEdge, int topEdge, int smallTopEdge) {
        double sqrtPower2 = Math.sqrt(Math.pow(topEdge, 2) + Math.pow(leftEdge, 2));
        double ratio = leftEdge / sqrtPower2;
        rotationDegrees = -(float) Math.toDegrees(Math.asin(ratio));
        height = Math.round((float) ((topEdge - smallTopEdge) * ratio));
        // With leftEdge 30, smallLeftEdge 10, topEdge 40 and smallTopEdge 10: height 18, x = 12,
        // translateX -9.6, translateY 10+7.2 = 17.2.
        double x = (leftEdge - smallLeftEdge) * ratio;
        translateX = -(float) (topEdge / sqrtPower2 * x);
        translateY = (float) (smallLeftEdge + ratio * x);
        width = Math.round((float) sqrtPower2);
    }
}
