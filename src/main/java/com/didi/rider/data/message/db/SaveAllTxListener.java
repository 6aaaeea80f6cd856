/*
 * Listener for a bulk save transaction that also keeps the list being saved, so when ObjectBox
 * reports completion the DAO's onSaveAllDone receives the callback, that same list, the result and
 * any error together.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

import java.util.List;

/**
 * Internal: transaction listener for save all.
 */
final class SaveAllTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;
    private final List list;

    SaveAllTxListener(ObjectBoxMessageDao dao, ResultCallback callback, List list) {
        this.dao = dao;
        this.callback = callback;
        // The list is kept by reference, not copied, so caller changes made before completion are
        // what the DAO sees.
        this.list = list;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void txFinished(Object result, Throwable error) {
        dao.onSaveAllDone(callback, list, (Void) result, error);
    }
}
