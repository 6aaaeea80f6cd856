/*
 * Completion listener for the reversed paged query's ObjectBox transaction, forwarding the stored
 * callback, the result and any error to the DAO's onReversedPageDone handler instead of the
 * forward one.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

/**
 * Internal: transaction listener for reversed paged query.
 */
final class QueryReversedPageTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;

    QueryReversedPageTxListener(ObjectBoxMessageDao dao, ResultCallback callback) {
        this.dao = dao;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void txFinished(Object result, Throwable error) {
        dao.onReversedPageDone(callback, (Void) result, error);
    }
}
