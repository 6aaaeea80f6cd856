package com.didi.download.core;

/**
 * Where the download engine writes what it does.
 */
public interface DownloadLogger {

    /**
     * Called from the probe thread and from workers, not only from the main thread.
     */
    void log(String message);
}
