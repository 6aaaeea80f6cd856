/*
 * Collects load settings through chainable setters that return the same object, then into turns
 * them into Glide options and starts the load into an ImageView. Zero resource ids and a null fit
 * type leave the matching Glide option unset. The listeners are wrapped in a single Glide
 * RequestListener only when at least one is registered. The request is changed in place, so
 * settings made after into only affect later into calls.
 */
package com.didi.app.nova.skeleton.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * One image load: what to load, what to show meanwhile and on failure, who to tell, and where to
 * put it. Glide does the loading.
 */
public class ImageRequest {
    private final Context context;
    private String url;
    private FitType fitType;
    private int placeholder;
    private int error;
    private final List<ImageLoadListener> listeners = new ArrayList<>();

    ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequest load(FitType fitType, String url) {
        this.fitType = fitType;
        this.url = url;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        this.error = resId;
        return this;
    }

    /**
     * Replaces every listener with this one; a null listener leaves none.
     */
    public ImageRequest listener(ImageLoadListener listener) {
        listeners.clear();
        return addListener(listener);
    }

    public ImageRequest addListener(ImageLoadListener listener) {
        // Null is dropped, so the callback loops never call a null listener.
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public ImageRequest build() {
        return this;
    }

    public void intoView(ImageView view) {
        into(view);
    }

    public void into(ImageView view) {
        // With no view or no context (for example from ImageLoader.with on a null scope), the load
        // is skipped silently and no listener is told.
        if (view == null || context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        // Any fit type switches on center crop. The type's width and height are not read here, so
        // FIT_4_3 only asks for a crop.
        if (fitType != null) {
            options = options.centerCrop();
        }
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).apply(options);
        if (!listeners.isEmpty()) {
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    boolean handled = false;
                    // Every listener is called even after one reports handled. The result is true
                    // if any returned true, which tells Glide not to set the error drawable on the
                    // target itself.
                    for (ImageLoadListener l : listeners) {
                        handled |= l.onException(e, isFirstResource);
                    }
                    return handled;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    boolean handled = false;
                    // Only a memory-cache hit counts as from memory; disk-cache and remote sources
                    // report false.
                    boolean fromMemory = dataSource == DataSource.MEMORY_CACHE;
                    for (ImageLoadListener l : listeners) {
                        handled |= l.onResourceReady(fromMemory, isFirstResource);
                    }
                    return handled;
                }
            });
        }
        builder.into(view);
    }
}
