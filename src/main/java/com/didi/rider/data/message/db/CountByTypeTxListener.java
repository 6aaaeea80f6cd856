/*
 * Receives the end of an ObjectBox asynchronous transaction and hands the caller's callback, the
 * result and any error straight to the DAO's count-by-type completion handler.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

/**
 * Internal: transaction listener for count-by-type.
 */
final class CountByTypeTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;

    CountByTypeTxListener(ObjectBoxMessageDao dao, ResultCallback callback) {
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
        // Casting to Void succeeds only when result is null, since Void has no instances; a
        // non-null result throws ClassCastException here.
        dao.onCountByTypeDone(callback, (Void) result, error);
    }
}
