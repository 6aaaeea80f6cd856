/*
 * Keeps one process-wide, reference-counted table of bitmaps keyed by string, and every method is
 * static and synchronized on the class, so all threads share one map. put adds an entry with a
 * count of one or raises the count of an existing key. release lowers the count and drops the
 * entry once it reaches zero. get only looks the key up and never changes the count.
 */
package com.didi.map.config;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class BitmapCache {
    private static LinkedHashMap<String, CacheEntry> cache = new LinkedHashMap<>();

    public static class CacheEntry {
        public Bitmap bitmap;
        public int refCount;
    }

    public static synchronized Bitmap get(String key) {
        if (cache == null) {
            return null;
        }
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            return entry.bitmap;
        } else {
            return null;
        }
    }

    public static synchronized void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    public static synchronized void put(String key, Bitmap value) {
        if (cache == null) {
            cache = new LinkedHashMap<>();
        }
        // A repeated put keeps the first bitmap and ignores the new value, so two puts of one key
        // need two releases before it leaves the map.
        if (cache.containsKey(key)) {
            CacheEntry entry = cache.get(key);
            entry.refCount++;
        } else {
            CacheEntry newEntry = new CacheEntry();
            newEntry.bitmap = value;
            newEntry.refCount = 1;
            cache.put(key, newEntry);
        }
    }

    public static synchronized void release(String key) {
        if (cache == null) {
            return;
        }
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            entry.refCount--;
            if (entry.refCount <= 0) {
                cache.remove(key);
            }
        }
    }
}
