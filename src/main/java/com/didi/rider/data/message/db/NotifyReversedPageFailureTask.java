/*
 * Failure reporter for the reversed paged query, kept separate from the forward one: it captures
 * the callback and error and passes them to the DAO's static reversed-page notifier when run.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for reversed query failure notification.
 */
final class NotifyReversedPageFailureTask implements Runnable {

    private final ResultCallback callback;
    private final Throwable error;

    NotifyReversedPageFailureTask(ResultCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        ObjectBoxMessageDao.notifyReversedPageFailure(callback, error);
    }
}
