/*
 * Describes a size as a resource id, a pixel count or a special value, and resolves it to pixels
 * in toPixels against a Resources. A resource is checked first. Next, a negative special value
 * passes through unchanged, so WRAP_CONTENT stays -2. Every other value goes through
 * TypedValue.applyDimension with the stored unit.
 */
package rui.style;

import android.content.res.Resources;
import android.util.TypedValue;

public class Dimension {

    private int mValue;
    private int mUnit;
    private int mResId;
    private boolean mIsSpecial;
    private boolean mIsResource;

    private Dimension(int value, int unit, int resId, boolean isSpecial, boolean isResource) {
        mValue = value;
        mUnit = unit;
        mResId = resId;
        mIsSpecial = isSpecial;
        mIsResource = isResource;
    }

    public static Dimension ofResource(int resId) {
        return new Dimension(0, 0, resId, false, true);
    }

    public static Dimension ofPixels(int pixels) {
        return new Dimension(pixels, TypedValue.COMPLEX_UNIT_PX, 0, false, false);
    }

    public static Dimension ofSpecial(int value) {
        return new Dimension(value, 0, 0, true, false);
    }

    public Dimension copy() {
        return new Dimension(mValue, mUnit, mResId, mIsSpecial, mIsResource);
    }

    /**
     * Null gives 0. A non-negative special value has unit 0, which TypedValue treats as pixels, so
     * ofSpecial(5) gives 5.
     */
    public static float toPixels(Dimension dimension, Resources resources) {
        if (dimension == null) {
            return 0f;
        }
        if (dimension.mIsResource) {
            return resources.getDimensionPixelOffset(dimension.mResId);
        }
        if (dimension.mIsSpecial && dimension.mValue < 0) {
            return dimension.mValue;
        }
        return TypedValue.applyDimension(dimension.mUnit, (float) dimension.mValue, resources.getDisplayMetrics());
    }
}
