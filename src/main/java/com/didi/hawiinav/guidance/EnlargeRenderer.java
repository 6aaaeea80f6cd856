/*
 * Contract for sources that preload enlarge requests, return their bitmaps, clear, and take
 * config.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;

public interface EnlargeRenderer {
    void preload(EnlargeRequest[] requests);
    Bitmap renderBitmap(EnlargeRequest request);
    void clear();
    void setConfig(NavConfig2 config);
}
