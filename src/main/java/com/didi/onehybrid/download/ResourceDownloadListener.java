/*
 * Notified when a resource download ends; flag is 1 on success, 0 on failure.
 */
package com.didi.onehybrid.download;

public interface ResourceDownloadListener {
    void onResourceDone(ResourceDownloader downloader, int flag);
}
