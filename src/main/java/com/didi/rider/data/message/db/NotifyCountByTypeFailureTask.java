/*
 * Runnable that carries a callback and the Throwable from a failed count-by-type query, and on run
 * hands both to the DAO's static failure notifier, so the report reaches the callback on whatever
 * thread runs it.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for count-by-type failure notification.
 */
final class NotifyCountByTypeFailureTask implements Runnable {

    private final ResultCallback callback;
    private final Throwable error;

    NotifyCountByTypeFailureTask(ResultCallback callback, Throwable error) {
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
        ObjectBoxMessageDao.notifyCountByTypeFailure(callback, error);
    }
}
