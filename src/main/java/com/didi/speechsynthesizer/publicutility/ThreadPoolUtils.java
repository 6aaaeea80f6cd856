/*
 * Runs tasks on one shared cached pool, which reuses idle threads and starts new ones without
 * limit when all are busy.
 */
package com.didi.speechsynthesizer.publicutility;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The speech synthesizer's background pool.
 */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
