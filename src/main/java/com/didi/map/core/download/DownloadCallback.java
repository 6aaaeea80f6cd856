/*
 * Declares two per-key callbacks: one receives downloaded bytes, the other reports failure.
 */
package com.didi.map.core.download;

public interface DownloadCallback {
    void onDownloadComplete(String key, byte[] data);
    void onDownloadFailed(String key);
}
