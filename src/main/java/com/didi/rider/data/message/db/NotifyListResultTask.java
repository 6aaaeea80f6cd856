/*
 * Bundles a callback, an error and a list into a Runnable so a list operation's outcome can be
 * reported on the thread that runs it; run forwards all three unchanged to the DAO's static
 * list-result notifier.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import java.util.List;

/**
 * Internal: Runnable for list result notification.
 */
final class NotifyListResultTask implements Runnable {

    private final ResultCallback callback;
    private final Throwable error;
    private final List list;

    NotifyListResultTask(ResultCallback callback, Throwable error, List list) {
        this.callback = callback;
        this.error = error;
        this.list = list;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        ObjectBoxMessageDao.notifyListResult(callback, error, list);
    }
}
