package rui;

import android.view.View;

/**
 * Forwards a click on any view as event 1000 on the wrapped scroll view.
 */
class RUIScrollViewClosure implements View.OnClickListener {
    final RUIScrollView scrollView;

    RUIScrollViewClosure(RUIScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void onClick(View v) {
        scrollView.fireEvent(1000);
    }
}
