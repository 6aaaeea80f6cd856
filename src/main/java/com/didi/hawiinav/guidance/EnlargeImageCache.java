/*
 * Wraps an ImageCache with a codec that decodes stored bytes into bitmaps and names each entry
 * after its URL, passing through the given cache directory and size limit.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.common.CacheDirectory;

public class EnlargeImageCache {
    private ImageCache cache;

    public EnlargeImageCache(final CacheDirectory cacheDir, final int maxSize) {
        cache = new ImageCache(new ImageCache.ImageCacheCodec() {
            @Override
            public Bitmap decode(byte[] data) {
                Bitmap bitmap = null;
                try {
                    // An OutOfMemoryError while decoding is caught and reported as a null bitmap.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (OutOfMemoryError error) {
                    return null;
                }
                return bitmap;
            }

            @Override
            public String getFileName(String url) {
                // The name is the text after the last slash plus ".dat", e.g. "a/b/c.webp" becomes
                // "c.webp.dat"; a URL without a slash keeps its whole text.
                int pos = url.lastIndexOf('/');
                String fileName = url.substring(pos + 1);
                return fileName + ".dat";
            }

            @Override
            public CacheDirectory getCacheDir() {
                return cacheDir;
            }

            @Override
            public int getMaxSize() {
                return maxSize;
            }
        });
    }

    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    public Bitmap putBitmap(String url, byte[] data) {
        return cache.put(url, data);
    }

    public void clear() {
        cache.clear();
    }
}
