/*
 * Decodes each push payload as JSON into a MessageItemEntity and hands it to the subclass's
 * onMessage. A message is dropped when its mid equals the last delivered one and it arrives within
 * 500 ms of it. Payloads that are empty or fail to parse are logged and dropped. The last
 * delivered time and mid are the only state kept between calls.
 */
package com.didi.rider.service.push;

import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.PushListener;
import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.sdk.logging.Logger2;
import com.google.gson.Gson;

/**
 * 防止重复消息
 */

public abstract class DeduplicatingPushListener extends PushListener {

    private Logger2 logger = Loggers.getLogger("TPush");

    @Override
    public void onReceive(PushMessage message) {

        if (message.getData() == null) {
            return;
        }
        // The bytes are decoded with the platform default charset.
        String pushBody = new String(message.getData());

        if (TextUtils.isEmpty(pushBody)) {
            logger.info("push 发送的数据为空");
            return;
        }

        MessageItemEntity entity;
        try {
            // A parse exception returns below, so the subclass is never called for malformed JSON.
            entity = new Gson().fromJson(pushBody, MessageItemEntity.class);
            logger.info("接收的消息数据内容: " + entity);
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("数据解析出错－－－－－－" + pushBody);
            return;
        }

        if (entity == null) {
            onMessage(message, null);
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Only the last message is remembered: A, B, A within 500 ms delivers all three. A body
        // that Gson parses to null is passed on above without deduplication.
        if ((currentTime - lastReceivedTime) < 500 && lastMessageId == entity.mid) {
            logger.info("在500毫秒内遇到相同的id了" + pushBody);
            return;
        }
        // The time is updated only for delivered messages, so the window counts from the last
        // delivery: mid 7 at 0 ms is delivered, at 300 ms dropped, and at 600 ms delivered again
        // because 600 - 0 >= 500.
        lastReceivedTime = currentTime;
        lastMessageId = entity.mid;
        onMessage(message, entity);
    }

    private long lastReceivedTime;
    private long lastMessageId;

    protected abstract void onMessage(PushMessage message, MessageItemEntity entity);

}
