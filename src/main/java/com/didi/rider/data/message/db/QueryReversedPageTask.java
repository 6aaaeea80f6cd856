/*
 * Runnable for the reversed paged query, holding the same user id, type, offset, limit and
 * callback as the forward query task but invoking queryPagedMessagesReversed on run.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for reversed-page query.
 */
final class QueryReversedPageTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final String userId;
    private final int type;
    private final int offset;
    private final int limit;
    private final ResultCallback callback;

    QueryReversedPageTask(ObjectBoxMessageDao dao, String userId, int type, int offset, int limit, ResultCallback callback) {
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
        // Arguments go through in the constructor's order; offset and limit are both int, so
        // swapping them would still compile.
        dao.queryPagedMessagesReversed(userId, type, offset, limit, callback);
    }
}
