/*
 * Keeps one process-wide disk cache in a "onehybrid" folder under the app's cache directory. The
 * folder is made when the singleton is built, and the cache itself is opened lazily and opened
 * again if it has been closed.
 */
package com.didi.onehybrid.download;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * The disk cache of the downloaded resources: up to 20 MB in the app's cache folder.
 */
class DiskCacheManager {

    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes.
     */
    private static final long MAX_BYTES = 20L * 1024 * 1024;
    private static DiskCacheManager instance;

    private final File cacheDir;
    private DiskLruCache diskCache;

    private DiskCacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "onehybrid");
        cacheDir.mkdirs();
    }

    /**
     * The first caller's context fixes the folder; later contexts are ignored.
     */
    static synchronized DiskCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new DiskCacheManager(context);
        }
        return instance;
    }

    File getCacheDir() {
        return cacheDir;
    }

    synchronized DiskLruCache getDiskCache() {
        if (diskCache == null || diskCache.isClosed()) {
            try {
                // App version 1 and one value per entry; an IOException becomes an unchecked
                // IllegalStateException.
                diskCache = DiskLruCache.open(cacheDir, 1, 1, MAX_BYTES);
            } catch (IOException e) {
                throw new IllegalStateException("cannot open the resource cache", e);
            }
        }
        return diskCache;
    }
}
