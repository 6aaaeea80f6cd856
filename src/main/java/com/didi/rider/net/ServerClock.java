/*
 * Estimates the server's current time in seconds. It starts from the last time a successful
 * response reported, adds half the average round-trip time from a ring of 100 samples, and then
 * adds the local time elapsed since that sync.
 */
package com.didi.rider.net;

import java.util.concurrent.TimeUnit;

/**
 * 计算服务器时间.
 * <p>
 * 使用每次RPC延迟时间计算平均值.
 */
public class ServerClock {

    /* RPC延迟时间样本. */
    private static final long[] latencySamples = new long[100];
    /* 记录样本总数 */
    static int sampleCount;

    /* 服务器时间戳(秒). */
    static long serverTimeSeconds;
    /* 上次同步时的本地时间 */
    static long lastSyncMillis = System.currentTimeMillis();

    static void recordLatency(long latency) {
        latencySamples[sampleCount++ % latencySamples.length] = latency;
    }

    static long averageLatency() {
        // Only filled slots count: with 3 samples of 200 ms the sum 600 is divided by 3.
        int count = Math.min(sampleCount, latencySamples.length);
        if (count == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += latencySamples[i];
        }
        // For example, samples of 200 and 300 average 250, which is halved to 125 ms; the shift
        // applies after the division.
        return sum / count >> 1; // 平均时延一半作为单程估计延迟.
    }

    /* 同步服务器时间. */
    static void syncServerTime(long time /*seconds*/) {
        // toSeconds truncates, so a one-way delay under 1000 ms adds nothing.
        serverTimeSeconds = time + TimeUnit.MILLISECONDS.toSeconds(averageLatency());
        lastSyncMillis = System.currentTimeMillis();
    }

    /* 计算当前时间戳(秒). */
    public static long getServerTimeSeconds() {
        // Until the first sync stores a non-zero time, the local clock is returned.
        return serverTimeSeconds == 0 ?
                TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) :
                serverTimeSeconds + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastSyncMillis);
    }
}
