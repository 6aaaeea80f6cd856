/*
 * ObjectBox transaction-completion listener that forwards the stored callback, the transaction
 * result and any error to the DAO's plain count completion handler, doing no work of its own.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

final class CountTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;

    CountTxListener(ObjectBoxMessageDao dao, ResultCallback callback) {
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
        // Result must be null; any other value fails the Void cast before the DAO is reached.
        dao.onCountDone(callback, (Void) result, error);
    }
}
