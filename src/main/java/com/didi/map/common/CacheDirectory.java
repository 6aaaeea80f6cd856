package com.didi.map.common;

public class CacheDirectory {
    /** A folder on disk for cached files, and how many bytes it may hold. */
    private String path;
    private long maxBytes;

    /**
     * This form leaves path null and maxBytes 0.
     */
    public CacheDirectory() {
    }

    public CacheDirectory(String path, long maxBytes) {
        this.path = path;
        this.maxBytes = maxBytes;
    }

    public String getPath() {
        return path;
    }

    public long getMaxBytes() {
        return maxBytes;
    }
}
