/*
 * Holds layout, padding and background settings for a view and writes them onto the view in
 * updateView. Every Dimension is resolved through Dimension.toPixels against the view's Resources.
 * Defaults are wrap-content size, zero margins and padding, no gravity, zero weight and no
 * background resources. Subclasses can change how dimensions resolve by overriding getDimenPixels.
 */
package rui.style;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ViewStyle<T extends View> {

    public Dimension mLayoutWidth = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);
    public Dimension mLayoutHeight = Dimension.ofSpecial(ViewGroup.LayoutParams.WRAP_CONTENT);

    public Dimension mLayoutLeftMargin = Dimension.ofPixels(0);
    public Dimension mLayoutRightMargin = Dimension.ofPixels(0);
    public Dimension mLayoutTopMargin = Dimension.ofPixels(0);
    public Dimension mLayoutBottomMargin = Dimension.ofPixels(0);

    public float mLayoutWeight;

    public int mLayoutGravity = Gravity.NO_GRAVITY;

    public Dimension mLeftPadding = Dimension.ofPixels(0);
    public Dimension mRightPadding = Dimension.ofPixels(0);
    public Dimension mTopPadding = Dimension.ofPixels(0);
    public Dimension mBottomPadding = Dimension.ofPixels(0);

    public int mBackgroundResId = 0;
    public int mBackgroundColorResId = 0;

    public ViewStyle() {
    }

    protected float getDimenPixels(Dimension dimension, Resources resources) {
        return Dimension.toPixels(dimension, resources);
    }

    public void updateView(T view) {

        final Resources resources = view.getResources();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Size, margins, gravity and weight need existing layout params. A view that has no params
        // yet only gets padding and background.
        if (layoutParams != null) {
            // Special values pass through unchanged: WRAP_CONTENT resolves to -2.0f and casts back
            // to -2. Other dimensions are truncated to whole pixels.
            layoutParams.width = (int) getDimenPixels(mLayoutWidth, resources);
            layoutParams.height = (int) getDimenPixels(mLayoutHeight, resources);

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.leftMargin = (int) getDimenPixels(mLayoutLeftMargin, resources);
                marginLayoutParams.topMargin = (int) getDimenPixels(mLayoutTopMargin, resources);
                marginLayoutParams.rightMargin = (int) getDimenPixels(mLayoutRightMargin, resources);
                marginLayoutParams.bottomMargin = (int) getDimenPixels(mLayoutBottomMargin, resources);
            }

            // Gravity and weight are written only when the params are LinearLayout.LayoutParams.
            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearLayoutParams = ((LinearLayout.LayoutParams) layoutParams);
                linearLayoutParams.gravity = mLayoutGravity;
                linearLayoutParams.weight = mLayoutWeight;
            }

            view.requestLayout();
        }

        view.setPadding((int) getDimenPixels(mLeftPadding, resources),
                (int) getDimenPixels(mTopPadding, resources),
                (int) getDimenPixels(mRightPadding, resources),
                (int) getDimenPixels(mBottomPadding, resources));

        // A background drawable takes priority over a background colour. When both are 0 the
        // background is removed, so an earlier background does not survive a restyle.
        if (mBackgroundResId != 0) {
            view.setBackgroundResource(mBackgroundResId);
        } else if (mBackgroundColorResId != 0) {
            view.setBackgroundColor(resources.getColor(mBackgroundColorResId));
        } else {
            view.setBackgroundDrawable(null);
        }
    }
}
