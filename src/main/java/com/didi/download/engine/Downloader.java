package com.didi.download.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didi.download.core.DownloadListener;
import com.didi.download.core.DownloadLogger;
import com.didi.download.core.HttpClient;
import com.didi.download.core.ThreadInfo;
import com.didi.download.core.record.ThreadRecordStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The engine's front: it asks the server for the file's length, splits the file into segments
 * that the scheduler's workers fetch side by side into one temporary file, goes on from saved
 * progress when a download is started again, and hands the finished package to the listener.
 */
public class Downloader {

    /** Files smaller than this are fetched in one piece. */
    static final long MIN_SEGMENT_BYTES = 64 * 1024;

    private final Context context;
    private final DownloadLogger logger;
    private final DownloadFileStore fileStore;
    private final ThreadRecordStore recordStore;
    private final HttpClient.HttpFactory httpFactory;
    private final DownloadScheduler scheduler;
    private final int threadCount;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Addresses whose probe thread has not yet handed its segments to the scheduler. */
    private final Set<String> probingUrls = new HashSet<>();

    public Downloader(Context context, int threadCount, DownloadLogger logger) {
        // Keeps the application context when there is one, since the downloader and its workers
        // can outlive the caller's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.logger = logger;
        // A thread count of 0 or less becomes 1.
        this.threadCount = Math.max(1, threadCount);
        this.fileStore = new DownloadFileStore(this.context, logger);
        this.recordStore = new ThreadRecordStore(this.context);
        this.httpFactory = new HttpUrlConnectionClient.HttpUrlFactory();
        this.scheduler = new DownloadScheduler(this.threadCount, logger, httpFactory, recordStore, this.context);
        scheduler.startWorkers();
    }

    /**
     * The finished package of that address, or null.
     */
    public File findDownloadedFile(String url) {
        return fileStore.findApkFile(url);
    }

    /**
     * Starts the download on a background thread; the listener hears on the main thread. A
     * download of an address already running is ignored.
     */
    public void download(final String url, final DownloadListener listener) {
        // This request only serves as the key for the duplicate check. It is never queued.
        final DownloadRequest probe = new DownloadRequest(new ThreadInfo(0, url, 0, 0), null, listener, 0);
        synchronized (probingUrls) {
            // Both checks run under one lock, so two calls for the same address cannot both get
            // through.
            if (scheduler.isDuplicate(probe) || !probingUrls.add(url)) {
                logger.log("already downloading " + url);
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    start(url, listener);
                } finally {
                    synchronized (probingUrls) {
                        probingUrls.remove(url);
                    }
                }
            }
        }, "DownloadProbe").start();
    }

    private void start(String url, DownloadListener listener) {
        long length;
        // A request for the whole file, used only to read its length. It is closed in the finally
        // block whatever happens.
        HttpClient client = httpFactory.create(url, 0, 0);
        try {
            client.connect();
            if (!client.isSuccessful()) {
                fail(listener, null, 1);
                return;
            }
            length = client.getContentLength();
        } catch (IOException e) {
            fail(listener, e, 3);
            return;
        } finally {
            client.close();
        }
        // An unknown length (-1) or an empty body ends with status 2.
        if (length <= 0) {
            fail(listener, null, 2);
            return;
        }
        // Checks room for the full length, even when part of the file is already downloaded.
        if (!fileStore.hasEnoughSpace(length)) {
            fail(listener, null, 5);
            return;
        }
        // For example, with 4 threads and 204800 bytes, 204800 / 65536 is 3, so there are 3
        // segments. Anything under 64 KiB is one segment.
        int segments = (int) Math.max(1, Math.min(threadCount, length / MIN_SEGMENT_BYTES));
        File file;
        try {
            file = fileStore.getTempFile(url);
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                if (raf.length() != length) {
                    // a temp file of another length holds nothing usable
                    recordStore.clear(url, threadCount);
                    raf.setLength(length);
                }
            } finally {
                raf.close();
            }
        } catch (IOException e) {
            fail(listener, e, 3);
            return;
        }
        // The last segment also takes the remainder. For 204800 bytes in 3 segments, segmentSize
        // is 68266 and the last runs from 136532 to 204799, which is 68268 bytes.
        long segmentSize = length / segments;
        List<DownloadRequest> requests = new ArrayList<>();
        for (int i = 0; i < segments; i++) {
            long start = i * segmentSize;
            long end = i == segments - 1 ? length - 1 : start + segmentSize - 1;
            ThreadInfo info = new ThreadInfo(i, url, start, end);
            // Saved progress only counts if it was recorded for exactly this range.
            info.finishedBytes = recordStore.getFinishedBytes(url, i, start, end);
            requests.add(new DownloadRequest(info, file, listener, 300));
        }
        // One notifier is shared by all the segments of this download.
        DownloadNotifier notifier = new DownloadNotifier(requests.get(0), segments, fileStore);
        for (DownloadRequest request : requests) {
            request.setNotifier(notifier);
        }
        for (DownloadRequest request : requests) {
            // Segments already finished skip the queue and are reported done right away.
            if (request.getThreadInfo().isComplete()) {
                logger.log("segment already done " + request);
                notifier.setScheduler(scheduler);
                notifier.onSegmentDone(request);
            } else {
                scheduler.enqueue(request);
            }
        }
    }

    private void fail(final DownloadListener listener, final Throwable throwable, final int status) {
        logger.log("download failed, status " + status);
        // Posted so the listener always hears on the main thread. The callers run on the probe
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(throwable, status);
            }
        });
    }

    /**
     * Stops the running downloads; their progress is kept.
     */
    public void cancel() {
        // Saved segment progress stays in the record store, so a later download of the same
        // address goes on from it.
        scheduler.cancelAll();
    }

    /**
     * Stops the downloads and the workers; the downloader is not used again.
     */
    public void release() {
        scheduler.cancelAll();
        scheduler.stopWorkers();
    }
}
