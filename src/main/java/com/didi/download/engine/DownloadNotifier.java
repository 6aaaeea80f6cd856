/*
 * Relays download events from worker threads to a listener on the Android main thread by posting
 * each callback through a Handler bound to the main looper. Progress is throttled by the request's
 * interval and reads byte counts from the scheduler, so setScheduler must run before
 * reportProgress. Cancel and fail set volatile flags that suppress later progress and repeat
 * notices. Each finished segment calls onSegmentDone, and when the count reaches segmentCount the
 * file is finalized on the calling thread before the outcome is posted and the scheduler's
 * requests are cleared.
 */
package com.didi.download.engine;

import android.os.Handler;
import android.os.Looper;

import com.didi.download.core.DownloadListener;
import com.didi.download.core.DownloadStorage;
import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

class DownloadNotifier {

    private DownloadListener listener;

    private Executor mainExecutor;

    /**
     * Built on the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadRequest request;

    private DownloadScheduler scheduler;

    private AtomicInteger completedCount = new AtomicInteger();

    /**
     * Completion fires when completedCount equals this; with 3 segments, the third onSegmentDone
     * call finalizes the file.
     */
    private int segmentCount;

    private DownloadStorage fileStore;

    /**
     * Volatile so a cancel set on one thread is seen by worker threads checking it in
     * reportProgress.
     */
    private volatile boolean cancelled;

    private volatile boolean failed;

    /**
     * Time of the last emitted progress, read and written outside the lock.
     */
    private long lastProgressTime;

    DownloadNotifier(DownloadRequest request, int segmentCount, DownloadStorage fileStore) {
        this.listener = request.getListener();
        this.request = request;
        this.segmentCount = segmentCount;
        this.fileStore = fileStore;
        mainExecutor = new Executor() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void execute(Runnable command) {
                // Runnables are queued, so listener callbacks arrive in posting order but after
                // the caller has moved on.
                mainHandler.post(command);
            }
        };
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    void setScheduler(DownloadScheduler centralDispatcher) {
        this.scheduler = centralDispatcher;
    }

    void reportProgress() {
        if (cancelled || failed)
            return;
        long current = System.currentTimeMillis();
        // With a 500 ms interval, a call 300 ms after the last emitted one returns without
        // reporting.
        if (current - lastProgressTime < request.getProgressInterval()) {
            return;
        } else {
            lastProgressTime = current;
        }
        // Reads the counters under the same monitor that onSegmentDone holds.
        synchronized (this) {
            long downloadedBytes = scheduler.getDownloadedBytes();
            long totalBytes = scheduler.getTotalBytes();
            if (request != null) {
                dispatchProgress(downloadedBytes, totalBytes);
            }
        }
    }

    private void dispatchProgress(final long progress, final long countSize) {
        mainExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                // Values were captured when posting, so the listener sees the counts from that
                // moment.
                listener.onProgress(progress, countSize);
            }
        });
    }

    void dispatchCancel() {
        // Repeat calls return here; the flag also makes reportProgress drop further updates.
        if (cancelled)
            return;
        cancelled = true;
        mainExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    void dispatchFail(DownloadRequest request, final Throwable throwable, final int status) {
        // Runs on every call, so the request is removed from the scheduler even when the failure
        // was already reported.
        releaseRequest(request);
        if (failed)
            return;
        failed = true;
        mainExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void run() {
                listener.onFail(throwable, status);
            }
        });
    }

    void releaseRequest(DownloadRequest request) {
        if (scheduler != null) {
            scheduler.removeRequest(request);
        }
    }

    void clearScheduler() {
        if (scheduler != null)
            scheduler.clearRequests();
    }

    /**
     * Being synchronized, only one call at a time increments and compares, so the finishing branch
     * runs for the single call whose increment reaches segmentCount.
     */
    synchronized void onSegmentDone(final DownloadRequest downloadRequest) { // 分段完成计数
        completedCount.incrementAndGet();
        if (completedCount.get() == segmentCount) {
            File apk = null;
            IOException error = null;
            try { // 重命名与 chmod 在下载线程完成, 主线程只收通知
                apk = fileStore.finishApkFile(downloadRequest.getUrl());
            } catch (IOException e) {
                e.printStackTrace();
                // The error travels into the runnable so the listener gets onFail instead of
                // onComplete with a null file.
                error = e;
            }
            final File done = apk;
            final IOException failure = error;
            mainExecutor.execute(new Runnable() { // 完成通知
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void run() {
                    // Sends 100 of 100 as a last progress value before the outcome, regardless of
                    // actual byte counts.
                    listener.onProgress(100, 100);
                    try {
                        if (failure == null) {
                            listener.onComplete(done);
                        } else {
                            listener.onFail(failure, 4);
                        }
                    } finally {
                        // In finally so the scheduler's requests are cleared even if a listener
                        // callback throws.
                        clearScheduler();
                    }
                }
            });
        }
    }
}
