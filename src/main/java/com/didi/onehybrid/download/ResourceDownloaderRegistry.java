/*
 * Process-wide singleton that hands out one ResourceDownloader per module code, so callers for the
 * same code share its downloading flag, latch and listeners. The map key appends the same fixed
 * cache version that ResourceDownloader uses.
 */
package com.didi.onehybrid.download;

import android.content.Context;

import java.util.HashMap;

public class ResourceDownloaderRegistry {

    private static ResourceDownloaderRegistry instance;

    private Context context;
    private HashMap<String, ResourceDownloader> downloaders = new HashMap<String, ResourceDownloader>();

    private ResourceDownloaderRegistry(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; contexts passed in later calls are ignored.
     */
    public static synchronized ResourceDownloaderRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceDownloaderRegistry(context);
        }
        return instance;
    }

    public ResourceDownloader getDownloader(String moduleCode) {

        String cacheVersion = "2.0.0";
        String key = moduleCode + cacheVersion;

        if (downloaders.containsKey(key)) {
            return downloaders.get(key);
        }

        ResourceDownloader downloader = new ResourceDownloader(context, moduleCode);
        downloaders.put(key, downloader);

        return downloader;
    }

}
