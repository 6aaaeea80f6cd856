/*
 * Runnable form of the unread-count query for one user: it stores the user id and callback and,
 * when run, passes both unchanged to the DAO's background counting method.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for unread count query.
 */
final class CountUnreadTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final String userId;
    private final ResultCallback callback;

    CountUnreadTask(ObjectBoxMessageDao dao, String userId, ResultCallback callback) {
        this.dao = dao;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        // Whatever thread executes this task is the thread the DAO method runs on; the task adds
        // no thread switching of its own.
        dao.countUnreadInBackground(userId, callback);
    }
}
