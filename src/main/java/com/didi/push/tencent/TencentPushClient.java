package com.didi.push.tencent;

import android.content.Context;

import com.didi.push.PushListener;
import com.didi.push.PushMessage;
import com.didi.push.logging.Logger;
import com.didi.push.manager.PushClient;
import com.didi.sdk.protobuf.MsgType;

/**
 * The long connection's own listener: it follows the connection's heartbeat replies, and reconnects
 * when the network comes back while the connection is down.
 */
public class TencentPushClient implements PushListener {

    public TencentPushClient(Context context) {
    }

    @Override
    public String topic() {
        // The topic is the heartbeat reply type's number as a decimal string.
        return String.valueOf(MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue());
    }

    @Override
    public void onPushReceived(String pushType, PushMessage message) {
        Logger.log("heartbeat reply on " + pushType);
    }

    public void onNetworkConnected() {
        PushClient client = PushClient.getInstance();
        // A client is restarted only if it was started and has since lost its connection. A client
        // that was never started stays off.
        if (client.isStarted() && !client.isConnected()) {
            client.start();
        }
    }
}
