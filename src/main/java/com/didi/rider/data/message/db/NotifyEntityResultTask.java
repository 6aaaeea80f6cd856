/*
 * Runnable that reports the outcome of a single-message operation: it holds the callback, an error
 * and the message entity, and on run passes all three to the DAO's static entity notifier.
 */
package com.didi.rider.data.message.db;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.util.ResultCallback;

/**
 * Internal: Runnable for entity result notification.
 */
final class NotifyEntityResultTask implements Runnable {

    private final ResultCallback callback;
    /**
     * Error and entity are stored side by side; this task does not check which one is set.
     */
    private final Throwable error;
    private final MessageItemEntity entity;

    NotifyEntityResultTask(ResultCallback callback, Throwable error, MessageItemEntity entity) {
        this.callback = callback;
        this.error = error;
        this.entity = entity;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void run() {
        ObjectBoxMessageDao.notifyEntityResult(callback, error, entity);
    }
}
