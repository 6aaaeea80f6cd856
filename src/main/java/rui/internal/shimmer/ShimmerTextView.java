package rui.internal.shimmer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text that a slide button's shimmer sweeps over.
 */
public class ShimmerTextView extends TextView {

    public ShimmerTextView(Context context) {
        super(context);
    }

    /**
     * The constructor with attrs lets the view be inflated from layout XML.
     */
    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
