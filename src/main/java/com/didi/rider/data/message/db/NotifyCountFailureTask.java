/*
 * Runnable that stores a callback and the error from a failed count query and, when executed,
 * forwards both to the DAO's static count-failure notifier without inspecting the error.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for count failure notification.
 */
final class NotifyCountFailureTask implements Runnable {

    private final ResultCallback callback;
    private final Throwable error;

    NotifyCountFailureTask(ResultCallback callback, Throwable error) {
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
        ObjectBoxMessageDao.notifyCountFailure(callback, error);
    }
}
