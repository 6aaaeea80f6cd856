package com.didi.map.alpha.maps.internal;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The last few marker bitmaps by key; the oldest one leaves when the cache is full. */
public class BitmapCache {
    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int capacity) {
        // LruCache rejects a max size below 1. With its default sizing, the capacity counts
        // entries, not bytes.
        cache = new LruCache<>(Math.max(1, capacity));
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // LruCache throws on a null key or value, so such calls are dropped.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public int size() {
        return cache.size();
    }

    public void clear() {
        cache.evictAll();
    }
}
