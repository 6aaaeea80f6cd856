/*
 * Stores a callback and the error from a failed paged query and, on run, forwards both to the
 * DAO's static page-failure notifier, letting the failure be delivered on whatever thread executes
 * the task.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for page failure notification.
 */
final class NotifyPageFailureTask implements Runnable {

    private final ResultCallback callback;
    private final Throwable error;

    NotifyPageFailureTask(ResultCallback callback, Throwable error) {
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
        ObjectBoxMessageDao.notifyPageFailure(callback, error);
    }
}
