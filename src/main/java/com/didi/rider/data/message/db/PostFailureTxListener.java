/*
 * ObjectBox transaction listener that hands the stored callback, the transaction result and any
 * error to the DAO's postFailure method on every completion, success included, since no check
 * happens here.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

/**
 * Internal: transaction listener that passes the result to {@code postFailure}.
 */
final class PostFailureTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;

    PostFailureTxListener(ObjectBoxMessageDao dao, ResultCallback callback) {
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
        // A non-null result fails the Void cast, so the transaction must finish with null.
        dao.postFailure(callback, (Void) result, error);
    }
}
