/*
 * Builds styled text for a TextView by chaining segments into one SpannableStringBuilder. text and
 * image append their content at once and remember where it starts. The segment's style methods
 * then set spans over that range, insert returns to the RainbowText for the next segment, and
 * build puts the finished text on the TextView when there is one. Spans are set with
 * SPAN_INCLUSIVE_EXCLUSIVE, so text appended later after a segment does not take on its style.
 */
package com.didi.rider.util.ui;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.didichuxing.swarm.launcher.service.ContextHolder;

public class RainbowText {

    private TextView textView;
    private SpannableStringBuilder spannableText;

    private RainbowText(TextView tv) {
        if (tv != null) {
            // A transparent highlight stops a tapped clickable segment from showing the default
            // highlight color.
            tv.setHighlightColor(ContextCompat.getColor(tv.getContext(), android.R.color.transparent));
        }
        spannableText = new SpannableStringBuilder();
        this.textView = tv;
    }

    public static RainbowText create(TextView tv) {
        return new RainbowText(tv);
    }

    // the names the callers use for create
    public static RainbowText with(TextView tv) {
        return create(tv);
    }

    public static RainbowText of(TextView tv) {
        return create(tv);
    }

    public static RainbowText from(TextView tv) {
        return create(tv);
    }

    public ImageSegment image(int imageResourcdId) {
        return new ImageSegment(this, imageResourcdId);
    }

    /**
     * Null becomes an empty segment, so style calls on it cover a zero-length range.
     */
    public TextSegment text(String text) {
        if (text == null) {
            text = "";
        }

        return new TextSegment(this, text);
    }

    /**
     * Without a TextView this only returns the builder. Clicks on segments work only if the
     * TextView has a movement method such as LinkMovementMethod, which this class does not set.
     */
    public SpannableStringBuilder build() {
        if (textView != null) {
            textView.setText(spannableText);
        }
        return spannableText;
    }

    public SpannableStringBuilder getText() {
        return spannableText;
    }

    abstract static class Segment {
        RainbowText mParent;

        Segment(RainbowText parent) {
            mParent = parent;
        }

        /**
         * Content is already appended when the segment is constructed, so this only returns the
         * parent for chaining; skipping it loses nothing from the text.
         */
        public RainbowText insert() {
            return mParent;
        }
    }

    public static class TextSegment extends Segment {

        private String mText;
        private int mStartIndex;

        TextSegment(RainbowText parent, String text) {
            super(parent);
            mText = text;
            // The start is the builder's length before appending, so after ab a segment cd covers
            // 2 to 4.
            mStartIndex = mParent.spannableText.length();
            mParent.spannableText.append(mText);
        }

        public TextSegment color(int colorResId) {
            // The argument is used directly as an ARGB color value by ForegroundColorSpan.
            ForegroundColorSpan span = new ForegroundColorSpan(colorResId);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment style(int style) {
            StyleSpan span = new StyleSpan(style);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment size(int size) {
            // Null family and colors change only the size, given in pixels.
            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, size, null, null);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment color(int colorResId, String... items) {
            // Colors every non-overlapping occurrence of each item inside this segment only,
            // offset by mStartIndex. In segment a1a, the item a is colored at offsets 0 and 2.
            if (mText.length() > 0) {
                for (String item : items) {
                    int start = mText.indexOf(item);
                    while (start != -1) {
                        ForegroundColorSpan span = new ForegroundColorSpan(colorResId);
                        mParent.spannableText.setSpan(span, mStartIndex + start, mStartIndex + start + item.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        start = mText.indexOf(item, start + item.length());
                    }
                }
            }
            return this;
        }

        public TextSegment color(int colorResId, int start, int end) {
            // Unlike the other overloads, start and end are positions in the whole builder, not in
            // this segment. Negative starts and empty ranges are ignored, and end must not exceed
            // the builder's length.
            if (start < 0) {
                return this;
            }
            if (start >= end) {
                return this;
            }
            ForegroundColorSpan span = new ForegroundColorSpan(colorResId);
            mParent.spannableText.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment size(int size, String... items) {
            if (mText.length() > 0) {
                for (String item : items) {
                    // Same search as the item-based color overload, resizing each occurrence
                    // instead.
                    int start = mText.indexOf(item);
                    while (start != -1) {
                        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, size, null, null);
                        mParent.spannableText.setSpan(span, mStartIndex + start, mStartIndex + start + item.length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        start = mText.indexOf(item, start + item.length());
                    }
                }
            }
            return this;
        }

        public TextSegment bgWithStrock(int textColor, int bgColor, int radies, int padding, int strokeColor,
                                        int strokeWidth) {
            // The background span replaces the segment's drawing, so the span draws its text
            // itself in textColor.
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(textColor, bgColor, radies, padding, true, strokeColor, strokeWidth);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment bg(int textColor, int bgColor, int radies, int padding) {
            RadiusBackgroundSpan span = new RadiusBackgroundSpan(textColor, bgColor, radies, padding, false, 0, 0);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public TextSegment click(final View.OnClickListener clickListener) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the text's own appearance instead of the link style.
                }
            };
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + mText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }
    }

    public static class ImageSegment extends Segment {

        private int mImageResourceId;

        private int mStartIndex;

        ImageSegment(RainbowText parent, int imageResourceId) {
            super(parent);

            mImageResourceId = imageResourceId;
            mStartIndex = mParent.spannableText.length();
            // A single placeholder character holds the image's place, so getText contains it, and
            // the image span and any click cover exactly one character.
            mParent.spannableText.append("$");

            // The drawable is loaded through the Application context and aligned to the text
            // baseline.
            ImageSpan span = new ImageSpan(ContextHolder.get(Application.class),
                    mImageResourceId, DynamicDrawableSpan.ALIGN_BASELINE);
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        public ImageSegment click(final View.OnClickListener clickListener) {
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    clickListener.onClick(view);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the text's own appearance instead of the link style.
                }
            };
            mParent.spannableText.setSpan(span, mStartIndex, mStartIndex + 1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }
    }

    public static class RadiusBackgroundSpan extends ReplacementSpan {

        private int mColor;
        private int mColorBg;
        private int mStrokeColor;
        private int mSize;
        private int mRadius;
        private int mPadding;
        private boolean mWithStroke;
        private int mStrokeWidth;

        public RadiusBackgroundSpan(int color, int colorBg, int radius, int pading, boolean withStroke, int strokeColor, int strokeWidth) {
            super();
            this.mColor = color;
            this.mRadius = radius;
            this.mPadding = pading;
            this.mColorBg = colorBg;
            this.mWithStroke = withStroke;
            this.mStrokeColor = strokeColor;
            this.mStrokeWidth = strokeWidth;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // The width is the text plus a radius and a padding on each side: text 30 wide with
            // radius 4 and padding 2 gives 42. It is stored because draw sizes the background from
            // the value of the last getSize call.
            mSize = (int) (paint.measureText(text, start, end) + mRadius * 2 + mPadding * 2);
            return mSize;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            paint.setAntiAlias(true);
            // ascent is negative, so the box runs from twice the padding above the text top down
            // to its descent. With a stroke, both edges shift right by half the stroke width,
            // using integer division.
            RectF oval = new RectF(x + (mWithStroke ? mStrokeWidth / 2 : 0), paint.ascent() + y - mPadding * 2,
                    x + mSize + (mWithStroke ? mStrokeWidth / 2 : 0), y + paint.descent());
            paint.setColor(mColorBg);
            canvas.drawRoundRect(oval, mRadius, mRadius, paint);
            if (mWithStroke) {
                paint.setColor(mStrokeColor);
                // The stroke pass reuses the fill's rectangle and needs STROKE style so only the
                // outline is drawn.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(mStrokeWidth);
                canvas.drawRoundRect(oval, mRadius, mRadius, paint);
            }
            // The style is set back to FILL before the text so the outline setting does not affect
            // the glyphs or the shared paint's later use.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mColor);
            // The text starts after the radius, padding and half stroke, and sits padding pixels
            // above the baseline, inside the raised background.
            canvas.drawText(text, start, end, x + mRadius + mPadding + (mWithStroke ? mStrokeWidth / 2 : 0), y - mPadding, paint);
        }
    }
}
