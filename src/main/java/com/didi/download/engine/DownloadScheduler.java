/*
 * Runs a fixed pool of worker threads that all take requests from one shared priority queue.
 * Alongside the queue it keeps a set of active requests, used to sum progress, spot duplicates and
 * cancel everything. enqueue both queues a request and records it as active, then links the
 * request's notifier back to this scheduler. removeRequest, cancelAll and clearRequests prune the
 * set. Queued requests are processed only after startWorkers has run.
 */
package com.didi.download.engine;

import android.content.Context;

import com.didi.download.core.DownloadLogger;
import com.didi.download.core.HttpClient;
import com.didi.download.core.record.ThreadRecordStore;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

public class DownloadScheduler {

    private DownloadWorker[] workers;
    /**
     * Ordered by DownloadRequest's natural ordering; 4 is only the initial capacity, and the queue
     * grows as needed.
     */
    private PriorityBlockingQueue<DownloadRequest> pendingQueue = new PriorityBlockingQueue<>(4);
    /**
     * The methods below guard it with its own monitor and loop over a copy of it.
     */
    private final Set<DownloadRequest> activeRequests = new HashSet<>();
    private HttpClient.HttpFactory httpFactory;
    private ThreadRecordStore listener;
    private DownloadLogger logger;
    private Context context;

    /**
     * Only allocates the worker slots; no thread runs until startWorkers.
     */
    DownloadScheduler(int numWorker, DownloadLogger logger, HttpClient.HttpFactory httpFactory, ThreadRecordStore listener, Context context) {
        workers = new DownloadWorker[numWorker];
        this.listener = listener;
        this.logger = logger;
        this.httpFactory = httpFactory;
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    void startWorkers() {
        // Stops workers from an earlier start first, so calling this twice does not leave extra
        // threads taking from the queue.
        stopWorkers();
        for (int i = 0; i < workers.length; i++) {
            DownloadWorker worker =
                new DownloadWorker(pendingQueue, logger, httpFactory, i, listener, context);
            workers[i] = worker;
            worker.start();
        }
    }

    /**
     * setScheduler lets the notifier call back into this scheduler, for example to remove the
     * request.
     */
    void enqueue(DownloadRequest request) {
        pendingQueue.add(request);
        activeRequests.add(request);
        request.getNotifier().setScheduler(this);
    }

    void stopWorkers() {
        for (DownloadWorker worker : workers)
            if (worker != null)
                worker.requestStop();
    }

    /**
     * Compares with endsWith, so a request matches an active one whose URL is a suffix of its own,
     * including an identical URL.
     */
    boolean isDuplicate(DownloadRequest downloadRequest) {
        synchronized (activeRequests) {
            for (DownloadRequest request : new ArrayList<>(activeRequests)) {
                if (request != null && downloadRequest.getUrl().endsWith(request.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param request 移除工作池中的请求
     */
    void removeRequest(DownloadRequest request) {
        synchronized (activeRequests) {
            // The logged boolean shows whether the request was actually in the active set.
            logger.log("移除下载任务" + (activeRequests.remove(request)) + " " + request);
        }
    }

    /**
     * @return 获取已经完成的大小
     */
    long getDownloadedBytes() {
        // Adds up finishedBytes from the ThreadInfo of every active request, so several segments
        // of one file contribute separately. Returns 0 when nothing is active.
        long downloadedBytes = 0;
        if (activeRequests.size() == 0) return 0;
        synchronized (activeRequests) {
            for (DownloadRequest request : new ArrayList<>(activeRequests)) {
                if (request != null) {
                    downloadedBytes += request.getThreadInfo().finishedBytes;
                }
            }
        }

        return downloadedBytes;
    }

    /**
     * @return 总共的文件大小
     */
    long getTotalBytes() {
        // Same walk as getDownloadedBytes, summing each request's totalBytes.
        long totalBytes = 0;
        if (activeRequests.size() == 0) return 0;
        synchronized (activeRequests) {
            for (DownloadRequest request : new ArrayList<>(activeRequests)) {
                if (request != null) {
                    totalBytes += request.getThreadInfo().totalBytes;
                }
            }
        }

        return totalBytes;
    }

    /**
     * 取消所有当前的任务
     */
    void cancelAll() {
        // Sets each request's cancel flag, which workers poll in writeStream, then forgets them
        // all. Requests still waiting in the queue are not removed from it.
        synchronized (activeRequests) {
            logger.log("取消" + activeRequests.size() + "个下载任务");
            for (DownloadRequest request : new ArrayList<>(activeRequests)) {
                request.cancel();
            }
            activeRequests.clear();
        }
    }

    /**
     * Forgets all active requests without cancelling them.
     */
    void clearRequests() {
        synchronized (activeRequests) {
            activeRequests.clear();
        }
    }
}
