package com.didi.download.engine;

import com.didi.download.core.DownloadListener;
import com.didi.download.core.ThreadInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One segment of a download waiting for, or in, a worker: the range still to fetch, the file it
 * goes into, and the notifier shared by the download's segments. Older requests go first.
 */
public class DownloadRequest implements Comparable<DownloadRequest> {

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final ThreadInfo threadInfo;
    private final File file;
    private final DownloadListener listener;
    private final long progressInterval;
    /**
     * Taken from one counter shared by all downloads, so requests are ordered by when they were
     * made, across downloads. compareTo looks only at this number.
     */
    private final long sequence = SEQUENCE.incrementAndGet();
    /**
     * Set by Downloader after construction. Stays null for the probe request used only for the
     * duplicate check.
     */
    private DownloadNotifier notifier;
    /**
     * volatile, so a cancel from another thread is seen by the worker that holds the request.
     */
    private volatile boolean canceled;

    DownloadRequest(ThreadInfo threadInfo, File file, DownloadListener listener, long progressInterval) {
        this.threadInfo = threadInfo;
        this.file = file;
        this.listener = listener;
        this.progressInterval = progressInterval;
    }

    public String getUrl() {
        return threadInfo.url;
    }

    public ThreadInfo getThreadInfo() {
        return threadInfo;
    }

    /**
     * Where the fetch starts: the segment's start plus what is already written.
     */
    public long getStartPosition() {
        // For example, a segment starting at 65536 with 4096 bytes written is fetched from 69632.
        // Changing finishedBytes moves this point.
        return threadInfo.startPosition + threadInfo.finishedBytes;
    }

    public long getEndPosition() {
        return threadInfo.endPosition;
    }

    public File getFile() {
        return file;
    }

    public DownloadListener getListener() {
        return listener;
    }

    /**
     * Least time between two progress reports, in milliseconds.
     */
    public long getProgressInterval() {
        return progressInterval;
    }

    DownloadNotifier getNotifier() {
        return notifier;
    }

    void setNotifier(DownloadNotifier notifier) {
        this.notifier = notifier;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public int compareTo(DownloadRequest other) {
        return Long.compare(sequence, other.sequence);
    }

    @Override
    public String toString() {
        return "DownloadRequest{" + threadInfo + "}";
    }
}
