// Stand-in for the login SDK (com.didi.unifylogin): keeps the focused field in sight when the
// keyboard shrinks the page.
package com.didi.unifylogin.utils;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

public class ScrollLayoutListener implements View.OnLayoutChangeListener {

    private final ScrollView scrollView;
    private final int fullHeight;

    public ScrollLayoutListener(Context context, ScrollView scrollView, int fullHeight) {
        this.scrollView = scrollView;
        this.fullHeight = fullHeight;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // the page got shorter than it was, so the keyboard covers its end
        if (oldBottom != 0 && bottom < oldBottom && (fullHeight == 0 || bottom < fullHeight)) {
            View focused = scrollView.findFocus();
            if (focused != null) {
                scrollView.smoothScrollTo(0, focused.getBottom());
            }
        }
    }
}
