/*
 * Handles deduplicated message-centre pushes. If the entity's outContent holds a JSON
 * OutsideMessage whose type is OUTSIDE_TYPE, it is shown as a system notification through
 * GeTuiPushListener and the callback is skipped. Every other non-null entity ends with the
 * callback's arrive, including one whose outContent fails to parse. Null entities are ignored.
 */
package com.didi.rider.service.push;

import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.net.entity.message.MessageItemEntity;
import com.didi.sdk.logging.Logger2;
import com.didi.sdk.protobuf.PushMessageType;
import com.google.gson.Gson;

/**
 *
 * @Description 消息通知
 */
public class MessagePushListener extends DeduplicatingPushListener {

    private Logger2 logger = Loggers.getLogger("TPush");

    private Callback callback;

    public MessagePushListener(Callback c) {
        callback = c;
    }

    public interface Callback {
        void arrive();
    }

    @Override
    protected void onMessage(PushMessage message, MessageItemEntity entity) {
        if (entity == null) {
            return;
        }
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(entity.outContent)) {
            try {
                GeTuiPushListener.OutsideMessage outsideMessage = gson.fromJson(entity.outContent, GeTuiPushListener.OutsideMessage.class);
                // Only type 1 is diverted to a notification; a parsed message of any other type
                // falls through to the callback.
                if (outsideMessage != null && outsideMessage.mType == GeTuiPushListener.OutsideMessage.OUTSIDE_TYPE) {
                    GeTuiPushListener.showNotification(outsideMessage);
                    return;
                }
                logger.info("接收的消息数据内容: " + entity);
            } catch (Exception e) {
                e.printStackTrace();
                // After a parse failure, the raw payload is logged and execution still reaches the
                // callback below.
                logger.info("数据解析出错－－－－－－" + new String(message.getData()));
            }
        }

        if (callback != null) {
            callback.arrive();
        }
    }

    public int getPushKey() {
        // This key ties the listener to message-centre notification pushes, separate from the trip
        // listener's order-status key.
        return PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue();
    }
}
