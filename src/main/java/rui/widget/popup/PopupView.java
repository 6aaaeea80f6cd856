package rui.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.nova.rui.widget.R;

import rui.widget.popup.callback.PopupCallback;

/**
 * The body of a bottom popup: a white panel whose content its {@link PopupCallback} builds.
 */
public class PopupView extends FrameLayout {

    private PopupCallback callback;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.rui_color_white));
        // A clickable panel takes the touches, so they do not reach what lies under the popup.
        setClickable(true);
    }

    /**
     * Replaces the content with the callback's view; null empties the popup.
     */
    public void setCallback(PopupCallback callback) {
        this.callback = callback;
        // The old content is removed first, so setting a callback again rebuilds the popup instead
        // of stacking views.
        removeAllViews();
        if (callback != null) {
            // Asked again at every setCallback; a null view leaves the popup empty.
            View content = callback.onCreateView(this);
            if (content != null) {
                addView(content);
            }
        }
    }

    public PopupCallback getCallback() {
        return callback;
    }
}
