/*
 * Turns a click into event 1000 fired on the scroll view given to the constructor.
 */
package rui;

import android.view.View;

class RUIScrollViewClickListener implements View.OnClickListener {
    final RUIScrollView scrollView;

    RUIScrollViewClickListener(RUIScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.fireEvent(1000);
    }
}
