/*
 * Carries a finished count and its callback into a Runnable; run passes both to the DAO's static
 * count notifier, so the count is delivered on the executing thread.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for count success notification.
 */
final class NotifyCountTask implements Runnable {

    private final ResultCallback callback;
    private final long count;

    NotifyCountTask(ResultCallback callback, long count) {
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
        ObjectBoxMessageDao.notifyCount(callback, count);
    }
}
