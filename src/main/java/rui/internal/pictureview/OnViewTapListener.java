package rui.internal.pictureview;

import android.view.View;

/**
 * Told of a tap on a picture, with the tap's position in the view.
 */
public interface OnViewTapListener {

    /**
     * x and y come from the touch event, so they are relative to view.
     */
    void onViewTap(View view, float x, float y);
}
