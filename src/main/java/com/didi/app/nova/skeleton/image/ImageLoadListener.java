package com.didi.app.nova.skeleton.image;

/**
 * Told when an image load fails or is ready; returning true means the listener handled the target
 * itself.
 */
public interface ImageLoadListener {
    /**
     * e may be null. A true return stops the error drawable being set on the view.
     */
    boolean onException(Exception e, boolean isFirstResource);

    boolean onResourceReady(boolean isFromMemoryCache, boolean isFirstResource);
}
