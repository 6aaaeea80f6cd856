package com.didi.app.nova.skeleton.image;

import android.content.Context;

/**
 * Starts image requests for a context (the same requests as {@link ImageLoader}).
 */
public final class Image {
    private Image() {
    }

    /**
     * Same as ImageLoader.with(Context). A null context makes into() do nothing.
     */
    public static ImageRequest loadBuilder(Context context) {
        return new ImageRequest(context);
    }
}
