/*
 * Runnable that stores the DAO and a raw list and, when run, calls the DAO's putAll with that
 * list; it has no callback, so no result or error comes back through it.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;

import java.util.List;

/**
 * Internal: Runnable for bulk put.
 */
final class PutAllTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    private final List list;

    PutAllTask(ObjectBoxMessageDao dao, List list) {
        this.dao = dao;
        this.list = list;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        dao.putAll(list);
    }
}
