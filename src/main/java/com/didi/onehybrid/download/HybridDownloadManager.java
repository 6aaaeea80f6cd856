package com.didi.onehybrid.download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the offline modules' downloads, two at a time, off the main thread.
 */
class HybridDownloadManager {

    private static HybridDownloadManager instance;

    /**
     * With two threads, a third download waits in the queue until one of the two finishes.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    /**
     * The context is not used; one manager and its pool serve the whole process.
     */
    static synchronized HybridDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new HybridDownloadManager();
        }
        return instance;
    }

    void enqueue(Runnable download) {
        executor.execute(download);
    }
}
