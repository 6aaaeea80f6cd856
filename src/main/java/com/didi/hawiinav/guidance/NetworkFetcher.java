package com.didi.hawiinav.guidance;

/**
 * Fetches the bytes at a URL for the guidance (enlarged crossing pictures and the like).
 */
public interface NetworkFetcher {
    byte[] fetch(String url) throws Exception;

    /** The bytes, or null when the fetch fails. */
    default byte[] fetchBytes(String url) {
        // Every exception from fetch ends here, so a failed fetch and a null result look the same
        // to callers.
        try {
            return fetch(url);
        } catch (Exception e) {
            return null;
        }
    }
}
