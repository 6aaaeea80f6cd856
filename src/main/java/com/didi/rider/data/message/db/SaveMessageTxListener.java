/*
 * Single-message counterpart of the save-all listener: it keeps the callback and the entity being
 * saved, and when the ObjectBox transaction finishes, passes them with the result and error to the
 * DAO's onSaveMessageDone.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.util.ResultCallback;

import io.objectbox.TxCallback;

/**
 * Internal: transaction listener for save message.
 */
final class SaveMessageTxListener implements TxCallback {

    private final ObjectBoxMessageDao dao;
    private final ResultCallback callback;
    private final MessageItemEntity entity;

    SaveMessageTxListener(ObjectBoxMessageDao dao, ResultCallback callback, MessageItemEntity entity) {
        this.dao = dao;
        this.callback = callback;
        this.entity = entity;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void txFinished(Object result, Throwable error) {
        // Result must be null for the Void cast to pass; the entity argument is the same reference
        // captured at construction.
        dao.onSaveMessageDone(callback, entity, (Void) result, error);
    }
}
