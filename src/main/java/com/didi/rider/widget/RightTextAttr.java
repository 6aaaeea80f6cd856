package com.didi.rider.widget;

import android.view.View;

import com.didi.app.nova.skeleton.title.TextAttr;

/**
 * A text button for the right of a title bar: built as the title bar's own text item.
 */
public class RightTextAttr {

    public static class Builder {
        private final TextAttr.Builder text;

        public Builder(String label) {
            // The label and the click are all that this builder passes on.
            text = new TextAttr.Builder(label);
        }

        public Builder click(View.OnClickListener listener) {
            text.click(listener);
            return this;
        }

        public TextAttr build() {
            return text.build();
        }
    }
}
