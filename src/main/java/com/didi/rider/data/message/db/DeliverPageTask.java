/*
 * Same shape as the list delivery task but routed to the DAO's static page delivery method; the
 * callback and list are captured at construction and passed unchanged when the task runs.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.util.ResultCallback;

import java.util.List;

/**
 * Internal: Runnable for page delivery.
 */
final class DeliverPageTask implements Runnable {

    private final ResultCallback callback;
    private final List list;

    DeliverPageTask(ResultCallback callback, List list) {
        this.callback = callback;
        this.list = list;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        ObjectBoxMessageDao.deliverPage(callback, list);
    }
}
