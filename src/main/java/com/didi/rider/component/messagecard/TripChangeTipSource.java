/*
 * Caches route-change messages pushed to the rider until the presenter shows them. The instance
 * obtained through SingletonHolder registers a TripPushListener with PushManager in its
 * constructor. onTripPush logs each push and stores it as the pending message only when its type
 * is 101, 102 or 103, replacing any earlier one. Readers take the message with getPendingMessage
 * and clear it with setPendingMessage(null).
 */
package com.didi.rider.component.messagecard;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.service.push.TripPushListener;
import com.didi.sdk.logging.Logger2;

/**
 * 路线变更提示
 */
public class TripChangeTipSource {

    private Logger2 logger = Loggers.getLogger("TripChangeTipSource");
    private TripPushListener pushListener;

    /**
     * Holds at most one message; a newer matching push overwrites an older one that has not yet
     * been shown.
     */
    private MessageItemEntity pendingMessage;

    public static TripChangeTipSource getInstance() {
        return SingletonHolder.getInstance(TripChangeTipSource.class);
    }

    public TripChangeTipSource() {
        this.registerTripPushListener();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public MessageItemEntity getPendingMessage() {
        return pendingMessage;
    }

    public void setPendingMessage(MessageItemEntity message) {
        this.pendingMessage = message;
    }

    private void registerTripPushListener() {
        logger.info("registerTripPushListener");
        // The null check stops a second listener being added to PushManager if registration runs
        // again on this instance.
        if (this.pushListener == null) {
            this.pushListener = new TripPushListener(entity -> onTripPush(entity));
            PushManager.getInstance().addPushListener(pushListener);
        }
    }

    final void onTripPush(MessageItemEntity message) {
        this.logger.info("onTripPush arrive!! message:" + message);
        // A null push is ignored, leaving any pending message intact.
        if (message == null) {
            return;
        }
        String description = "MessageItemEntity{id=" + message.id + ", outContent='" + message.outContent
                + "', status=" + message.status + ", iconType='" + message.iconType + "', uid='" + message.uid
                + "', mid=" + message.mid + ", title='" + message.title + "', content='" + message.content
                + "', type=" + message.type + ", jumpUrl='" + message.jumpUrl + "', stopTime=" + message.stopTime
                + ", tts='" + message.tts + "', createTime=" + message.createTime + ", count=" + message.count + "}";
        logger.info("onTripPush arrive!! message:" + description);
        // 只缓存这几类消息，等待展示
        switch (message.type) {
            case 101:
            case 102:
            case 103:
                this.pendingMessage = message;
                break;
        }
    }
}
