/*
 * Declares one callback that receives a Bitmap together with its MapElement.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;

import com.didi.map.core.element.MapElement;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap, MapElement element);

}
