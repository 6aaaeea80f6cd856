/*
 * Retry and timing settings that default to 5000, 5000 and 10 retries.
 */
package com.didi.common.navigation.data;

public class NaviConfig {
    public int timeoutMs = 5000;
    public int intervalMs = 5000;
    public int retryCount = 10;
}
