/*
 * Declares one method that returns the downloaded bytes for a key.
 */
package com.didi.map.core.download;

public interface DownloadFetcher {
    byte[] download(String key);
}
