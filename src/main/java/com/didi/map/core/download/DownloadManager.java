/*
 * Downloads byte arrays by key on a pool of five threads and reports each result through a
 * callback on a separate single thread. enqueue drops a key when no fetcher is set or the key is
 * already pending. The worker calls the fetcher, passes the bytes or null to notifyCallback, then
 * removes the key. Both executors are created lazily and discarded by shutdownThen, which also
 * clears pending keys and the fetcher.
 */
package com.didi.map.core.download;

import com.didi.hotpatch.Hack;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    /**
     * Used as a set of in-flight keys. Hashtable rejects null keys, so enqueue(null) throws
     * NullPointerException.
     */
    private Hashtable<String, Boolean> pending = new Hashtable<String, Boolean>();
    private ExecutorService fixedPool;
    private DownloadFetcher downloader;
    private DownloadCallback callback;
    private ExecutorService callbackExecutor;

    public DownloadManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Synchronized so the single callback thread is created only once. Null data is reported as a
     * failure, and exceptions thrown by the callback are swallowed.
     */
    private synchronized void notifyCallback(final String key, final byte[] data) {
        if (callback == null) {
            return;
        }
        if (callbackExecutor == null) {
            callbackExecutor = Executors.newSingleThreadExecutor();
        }
        callbackExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void run() {
                try {
                    if (data == null) {
                        callback.onDownloadFailed(key);
                    } else {
                        callback.onDownloadComplete(key, data);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void doDownload(String key) {
        try {
            byte[] data = downloader.download(key);
            notifyCallback(key, data);
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(key, null);
        }
        // Removal comes after notifying, so the same key cannot be enqueued again until its result
        // has been handed to the callback executor.
        pending.remove(key);
    }

    public void shutdown() {
        shutdownThen(null);
    }

    public void setDownloader(DownloadFetcher downloader) {
        this.downloader = downloader;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * afterShutdown runs on the calling thread after both executors have been asked to shut down;
     * shutdown does not cancel tasks already queued.
     */
    public void shutdownThen(Runnable afterShutdown) {
        clearPending();
        downloader = null;
        if (fixedPool != null) {
            fixedPool.shutdown();
            fixedPool = null;
        }
        if (callbackExecutor != null) {
            callbackExecutor.shutdown();
            callbackExecutor = null;
        }
        if (afterShutdown != null) {
            afterShutdown.run();
        }
    }

    public void enqueue(final String key) {
        if (downloader == null) {
            return;
        }
        if (pending.containsKey(key)) {
            return;
        }
        if (fixedPool == null) {
            // Five worker threads, created on the first enqueue after construction or after a
            // shutdown.
            fixedPool = Executors.newFixedThreadPool(5);
        }
        // The key is marked pending before it is submitted, so a quick download always removes it
        // after it was marked.
        pending.put(key, true);
        try {
            fixedPool.execute(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void run() {
                    doDownload(key);
                }
            });
        } catch (IllegalMonitorStateException e) {
            e.printStackTrace();
        }
    }

    public void clearPending() {
        pending.clear();
    }
}
