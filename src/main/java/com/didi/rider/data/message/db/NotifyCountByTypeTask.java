/*
 * Success counterpart of the count-by-type failure task: it holds a callback and the computed
 * count and passes both to the DAO's static notifier when run.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for count-by-type success notification.
 */
final class NotifyCountByTypeTask implements Runnable {

    private final ResultCallback callback;
    /**
     * Stored as a primitive long, so the count is never null here, though the interface reports
     * counts as Long.
     */
    private final long count;

    NotifyCountByTypeTask(ResultCallback callback, long count) {
        this.callback = callback;
        this.count = count;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        ObjectBoxMessageDao.notifyCountByType(callback, count);
    }
}
