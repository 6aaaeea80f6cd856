/*
 * Transaction-completion listener for the forward paged query: it forwards the stored callback,
 * the result and any error to the DAO's onPageDone handler.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

/**
 * Internal: transaction listener for paged query.
 */
final class QueryPageTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;

    QueryPageTxListener(ObjectBoxMessageDao dao, ResultCallback callback) {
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
        // The Void cast only accepts null, so the transaction must complete without a result
        // value.
        dao.onPageDone(callback, (Void) result, error);
    }
}
