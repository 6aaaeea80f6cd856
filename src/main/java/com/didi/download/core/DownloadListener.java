package com.didi.download.core;

import java.io.File;

/**
 * Told, on the main thread, how a download goes: progress in bytes, the finished file, a failure
 * with its status, or its cancel.
 */
public interface DownloadListener {

    /**
     * Downloader asks for at least 300 ms between two progress reports.
     */
    void onProgress(long downloadedBytes, long totalBytes);

    void onComplete(File file);

    /**
     * status: 1 the server refused, 2 no length, 3 reading failed, 4 the file could not be
     * finished, 5 not enough room.
     */
    void onFail(Throwable throwable, int status);

    void onCancel();
}
