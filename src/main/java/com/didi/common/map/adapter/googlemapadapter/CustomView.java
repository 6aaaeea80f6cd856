package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.widget.FrameLayout;

/** Views of the Google adapter. */
public final class CustomView {
    /**
     * This class only holds nested view classes and is never instantiated.
     */
    private CustomView() {
    }

    /** The view the Google map draws in; its tag holds the {@code GoogleMap}. */
    public static class MapViewTag extends FrameLayout {
        public MapViewTag(Context context) {
            super(context);
        }
    }
}
