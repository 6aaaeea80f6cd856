/*
 * Decides whether HttpCall should repeat a failed request, and blocks the calling thread for an
 * exponentially growing delay before it says yes. It retries only a -4 that carries an
 * IOException, or a -1, and at most maxRetries times.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.file.LogUtil;

import java.io.IOException;

public class ExponentialBackoffRetryPolicy extends RetryPolicy {

    private final int maxRetries;

    public ExponentialBackoffRetryPolicy() {
        this(3);
    }

    public ExponentialBackoffRetryPolicy(int maxRetries) {
        this.maxRetries = maxRetries;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    // 2^retry seconds, capped at 60 seconds, plus up to one second of jitter
    private long computeBackoff(int mCurrentRetryCount) {
        int random = (int) (Math.random() * 1000);

        // Example: retry 2 waits 4000 ms plus 0 to 999 ms of jitter. From retry 6 on, 64000 ms is
        // capped at 60000 ms.
        long backoff = Math.min((long) Math.pow(2, mCurrentRetryCount) * 1000, 60 * 1000) + random;
        LogUtil.info("backoff retry after " + backoff);
        return backoff;
    }

    @Override
    public boolean isRetryable(BamaiResponse response, int currentRetryCount) {
        if (response == null) {
            throw new IllegalArgumentException("response must not be null");
        }

        // With the default of 3, only the checks at counts 0, 1 and 2 can pass, so a request runs
        // at most four times.
        if(currentRetryCount>=maxRetries){
            return false;
        }
        if(response.getStatusCode()==-4){
            Exception exception = response.getException();
            // A -4 built from a non-200 reply carries a message but no exception, so it is not
            // retried.
            if(exception==null){
                return false;
            }
            if(exception instanceof IOException){
                sleepBackoff(computeBackoff(currentRetryCount));
                return true;
            }
        }
        if(response.getStatusCode()==-1){
            sleepBackoff(computeBackoff(currentRetryCount));
            return true;
        }

        return false;

    }

    private void sleepBackoff(long backoff) {
        try {
            Thread.sleep(backoff);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
