/*
 * Describes one icon entry for a title bar: an icon given as a resource id or as a Drawable, plus
 * an optional click listener. The package-private constructor copies the Builder's fields, so
 * callers use Builder and build().
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.hotpatch.Hack;

public class IconAttr implements TitleItem {
    int iconRes;
    Drawable icon;
    View.OnClickListener listener;

    IconAttr(Builder builder) {
        this.iconRes = builder.iconRes;
        this.icon = builder.icon;
        this.listener = builder.listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    public static class Builder {
        int iconRes;
        Drawable icon;
        View.OnClickListener listener;

        /**
         * Sets only iconRes; icon stays null.
         */
        public Builder(int iconRes) {
            this.iconRes = iconRes;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ignored) {
                }
            }
        }

        /**
         * Sets only icon; iconRes stays 0.
         */
        public Builder(Drawable icon) {
            this.icon = icon;
        }

        /**
         * Optional, so listener stays null if this is never called; returns this for chaining.
         */
        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public IconAttr build() {
            return new IconAttr(this);
        }
    }
}
