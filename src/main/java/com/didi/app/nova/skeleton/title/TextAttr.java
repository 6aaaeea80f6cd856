/*
 * Describes a text entry for a title bar: label, size, color, typeface and click listener. Builder
 * collects these through chained setters, and build() copies them into a TextAttr whose
 * constructor is package-private.
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.Typeface;
import android.view.View;

import com.didi.hotpatch.Hack;

public class TextAttr implements TitleItem {
    String text;
    int textSize;
    int textColor;
    Typeface textType;
    View.OnClickListener listener;

    TextAttr(Builder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.textType = builder.textType;
        this.listener = builder.listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public static class Builder {
        String text;
        int textSize;
        int textColor;
        Typeface textType;
        View.OnClickListener listener;

        /**
         * Only the text is required; size and color stay 0, and typeface and listener stay null
         * until their setters run.
         */
        public Builder(String text) {
            this.text = text;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ignored) {
                }
            }
        }

        public Builder size(int size) {
            this.textSize = size;
            return this;
        }

        public Builder color(int color) {
            this.textColor = color;
            return this;
        }

        public Builder type(Typeface type) {
            this.textType = type;
            return this;
        }

        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Copies the current builder values, so later builder calls don't change a TextAttr
         * already built.
         */
        public TextAttr build() {
            return new TextAttr(this);
        }
    }
}
