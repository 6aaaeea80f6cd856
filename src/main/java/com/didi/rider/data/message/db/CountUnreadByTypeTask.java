/*
 * Runnable that carries a user id, a message type and a callback so an unread count for one type
 * can run on an executor; run forwards them unchanged to the DAO's background method.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for unread-by-type query.
 */
final class CountUnreadByTypeTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final String userId;
    private final int type;
    private final ResultCallback callback;

    CountUnreadByTypeTask(ObjectBoxMessageDao dao, String userId, int type, ResultCallback callback) {
        this.dao = dao;
        this.userId = userId;
        this.type = type;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        // The order here is user id, type, callback; type is a primitive int, so it can never
        // reach the DAO as null.
        dao.countUnreadByTypeInBackground(userId, type, callback);
    }
}
