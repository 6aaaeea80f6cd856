/*
 * Captures everything a paged query needs, user id, type, offset, limit and callback, so the query
 * can run as a Runnable; run passes them in that order to the DAO's background paging method.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for paged query.
 */
final class QueryPageTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final String userId;
    private final int type;
    /**
     * Offset and limit are stored unchecked, so negative or zero values reach the DAO as given.
     */
    private final int offset;
    private final int limit;
    private final ResultCallback callback;

    QueryPageTask(ObjectBoxMessageDao dao, String userId, int type, int offset, int limit, ResultCallback callback) {
        this.dao = dao;
        this.userId = userId;
        this.type = type;
        this.offset = offset;
        this.limit = limit;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        dao.queryPageInBackground(userId, type, offset, limit, callback);
    }
}
