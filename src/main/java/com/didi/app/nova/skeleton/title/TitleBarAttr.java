/*
 * Holds title bar styling: back icon resource, background color, background drawable resource and
 * height. Builder gathers the values with chained setters and passes them to the private
 * constructor, so Builder is the only way to create one.
 */
package com.didi.app.nova.skeleton.title;

import com.didi.hotpatch.Hack;

public class TitleBarAttr {
    private int backIcon;
    private int backgroundColor;
    private int backgroundDrawable;
    private int height;

    private TitleBarAttr(int backIcon, int backgroundColor, int backgroundDrawable, int height) {
        this.backIcon = backIcon;
        this.backgroundColor = backgroundColor;
        this.backgroundDrawable = backgroundDrawable;
        this.height = height;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the value given to Builder.backgroundColor, or 0 if it was never set.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Drawable resource id from Builder.backgroundDrawable, or 0 if it was never set.
     */
    public int getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public static class Builder {
        private int backIcon;
        private int backgroundColor;
        private int backgroundDrawable;
        /**
         * Height is -1 unless height() is called; the other three values stay 0 unless set.
         */
        private int height = -1;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ignored) {
                }
            }
        }

        public Builder backIconRes(int res) {
            this.backIcon = res;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder backgroundDrawable(int drawable) {
            this.backgroundDrawable = drawable;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public TitleBarAttr build() {
            return new TitleBarAttr(backIcon, backgroundColor, backgroundDrawable, height);
        }
    }
}
