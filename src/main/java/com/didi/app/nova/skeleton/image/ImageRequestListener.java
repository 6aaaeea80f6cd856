package com.didi.app.nova.skeleton.image;

/**
 * The listener of an image request (the same calls as {@link ImageLoadListener}).
 */
public interface ImageRequestListener extends ImageLoadListener {
}
