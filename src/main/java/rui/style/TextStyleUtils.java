/*
 * Sets a TextView's text size from a dimension resource and can optionally make it bold.
 */
package rui.style;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.didi.nova.rui.widget.R;

public class TextStyleUtils {

    public static void applyTitleLarge(TextView textView) {
        applyTextSize(textView, R.dimen.rui_text_title_large, true);
    }

    public static void applyNormal(TextView textView) {
        applyTextSize(textView, R.dimen.rui_text_normal, false);
    }

    public static void applyTextSize(TextView textView, int resId, boolean isBold) {
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it twice.
        // When isBold is false the current typeface is left as it is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(resId));
        if (isBold) {
            textView.setTypeface(null, Typeface.BOLD);
        }
    }
}
