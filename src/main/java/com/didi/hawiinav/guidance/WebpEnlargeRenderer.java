/*
 * Downloads enlarge images in the background and serves them from an image cache in a per-route
 * directory. preload runs one MapTask at a time, queueing each uncached URL with "?type=hwebp"
 * appended. The DownloadManager fetches bytes through download, using the config's fetcher, and
 * onDownloadComplete strips the suffix and stores them under the plain URL that renderBitmap looks
 * up.
 */
package com.didi.hawiinav.guidance;

import android.graphics.Bitmap;

import com.didi.hawaii.utils.VersionUtil;
import com.didi.map.common.CacheDirectory;
import com.didi.map.core.download.DownloadCallback;
import com.didi.map.core.download.DownloadFetcher;
import com.didi.map.core.download.DownloadManager;
import com.didi.map.core.task.MapTask;

public class WebpEnlargeRenderer implements EnlargeRenderer, DownloadFetcher, DownloadCallback {
    private MapTask<Void, Void, Void> task;
    private DownloadManager downloader;
    private EnlargeImageCache cache;
    private NavConfig2 config;

    public WebpEnlargeRenderer(NavConfig2 config) {
        this.config = config;
        this.downloader = new DownloadManager();
        downloader.setDownloader(this);
        downloader.setCallback(this);
        String subDir = config.getRouteId() + "/enlargewebp";
        // The directory gets 50 MiB and the image cache a max size of 6.
        cache = new EnlargeImageCache(new CacheDirectory(subDir, 50 * 1024 * 1024), 6);
    }

    @Override
    public synchronized Bitmap renderBitmap(EnlargeRequest request) {
        if (VersionUtil.isEmpty(request.url)) {
            return null;
        }
        return cache.getBitmap(request.url);
    }

    @Override
    public synchronized void clear() {
        // After clear the downloader is null, so later preload tasks queue nothing.
        if (task != null) {
            task.cancel(true);
            task = null;
        }
        if (downloader != null) {
            downloader.shutdown();
            downloader = null;
        }
        cache.clear();
    }

    @Override
    public void setConfig(NavConfig2 config) {
        this.config = config;
    }

    /**
     * Failures are dropped; a later preload queues the URL again while its bitmap stays uncached.
     */
    @Override
    public void onDownloadFailed(String url) {

    }

    @Override
    public void onDownloadComplete(String url, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        // Example: "a/b.webp?type=hwebp" is stored as "a/b.webp", the key renderBitmap uses.
        int pos = url.indexOf("?type=hwebp");
        url = url.substring(0, pos);
        cache.putBitmap(url, bytes);
    }

    @Override
    public synchronized void preload(EnlargeRequest[] requests) {
        // While a task runs, further requests are dropped, not queued.
        if (task != null) {
            return;
        }

        task = new MapTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (EnlargeRequest request : requests) {
                    if (request == null) {
                        continue;
                    }
                    // Shares the monitor of clear, so the downloader cannot be shut between the
                    // null check and enqueue.
                    synchronized (WebpEnlargeRenderer.this) {
                        if (downloader == null) {
                            break;
                        }
                        if (!VersionUtil.isEmpty(request.url) && renderBitmap(request) == null) {
                            downloader.enqueue(request.url + "?type=hwebp");
                        }
                    }
                }
                task = null;
                return null;
            }
        };
        task.execute();
    }

    @Override
    public byte[] download(String url) {
        try {
            return config.getFetcher().fetchBytes(url);
        } catch (Exception e) {
            return null;
        }
    }
}
