/*
 * Describes the title slot of a title bar: text, an optional icon given as a resource id or
 * Drawable, and an optional click listener. The Builder constructor chosen decides the icon form,
 * and build() copies the fields into a TitleAttr; getText is its only public accessor.
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.didi.hotpatch.Hack;

public class TitleAttr implements TitleItem {
    String text;
    int iconRes;
    Drawable icon;
    View.OnClickListener listener;

    TitleAttr(Builder builder) {
        this.text = builder.text;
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

    public String getText() {
        return text;
    }

    public static class Builder {
        String text;
        int iconRes;
        Drawable icon;
        View.OnClickListener listener;

        /**
         * Text only: iconRes stays 0 and icon stays null.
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

        /**
         * Icon by resource id; icon stays null.
         */
        public Builder(String text, int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        /**
         * Icon as a Drawable; iconRes stays 0.
         */
        public Builder(String text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }

        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public TitleAttr build() {
            return new TitleAttr(this);
        }
    }
}
