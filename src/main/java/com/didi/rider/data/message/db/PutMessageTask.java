/*
 * Single-entity counterpart of the bulk put: it holds the DAO and one MessageItemEntity and calls
 * putMessage on run; no callback is involved, so nothing reports back through this task.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.message.MessageItemEntity;

/**
 * Internal: Runnable for single put.
 */
final class PutMessageTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final MessageItemEntity entity;

    PutMessageTask(ObjectBoxMessageDao dao, MessageItemEntity entity) {
        this.dao = dao;
        this.entity = entity;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        dao.putMessage(entity);
    }
}
