/*
 * Packages a message list, user id and callback into a Runnable so message building can be handed
 * to an executor; run passes all three unchanged to the DAO's background build method.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import java.util.List;

/**
 * Internal: Runnable for building messages.
 */
final class BuildMessagesTask implements Runnable {

    private final ObjectBoxMessageDao dao;
    /**
     * Raw List, so element types are unchecked here and must match what the DAO expects.
     */
    private final List list;
    private final String userId;
    private final ResultCallback callback;

    BuildMessagesTask(ObjectBoxMessageDao dao, List list, String userId, ResultCallback callback) {
        this.dao = dao;
        this.list = list;
        this.userId = userId;
        this.callback = callback;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        dao.buildMessagesInBackground(list, userId, callback);
    }
}
