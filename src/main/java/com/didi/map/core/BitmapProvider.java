package com.didi.map.core;

import android.graphics.Bitmap;

/** Loads the bitmap of a named map icon; the host hands one in. */
public interface BitmapProvider {
    /**
     * Called with an icon's name; how names map to bitmaps is the host's choice.
     */
    Bitmap loadBitmap(String name);
}
