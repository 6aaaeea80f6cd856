package com.didi.download.core;

/**
 * One segment of a download: its bytes from startPosition to endPosition (both included), how
 * many of them are written, and the segment's size.
 */
public class ThreadInfo {

    public int threadId;
    public String url;
    public long startPosition;
    public long endPosition;
    public long finishedBytes;
    public long totalBytes;

    public ThreadInfo(int threadId, String url, long startPosition, long endPosition) {
        this.threadId = threadId;
        this.url = url;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // Both ends count. The range 0 to 65535 gives 65536 bytes. An end below the start gives a
        // size of 0 or less, and the segment counts as complete at once.
        this.totalBytes = endPosition - startPosition + 1;
    }

    public boolean isComplete() {
        // Uses >= so a count past the size still counts as complete.
        return finishedBytes >= totalBytes;
    }

    @Override
    public String toString() {
        return "ThreadInfo{" + threadId + " " + startPosition + "-" + endPosition + " done " + finishedBytes + "}";
    }
}
