/*
 * Base for retry decisions used by HttpCall. execute calls shouldRetry after each attempt, which
 * hands the response and the retry count to the subclass's isRetryable.
 */
package com.didi.sdk.logging.file.catchlog.BamaiHttp;

import com.didi.hotpatch.Hack;

public abstract class RetryPolicy {

    public RetryPolicy() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    boolean shouldRetry(BamaiResponse response, int currentRetryCount) {
        return isRetryable(response, currentRetryCount);
    }

    abstract boolean isRetryable(BamaiResponse response, int currentRetryCount);
}
