/*
 * Implements the push-manager interface by passing connection, listener and send calls to the
 * PushClient singleton, and by routing messages from the Push listener registry to the PushCenter
 * given at construction. init(Context) must run before release, because it creates the
 * TencentPushClient, connects network-state changes to it and registers it as a listener for its
 * own topic. Listener topics are numeric strings parsed into int keys for Push.registerListener
 * and Push.unregisterListener. Outgoing data goes through dispatchSend, which switches on a send
 * type and reads only the TPushParam fields that type needs.
 */
package com.didi.push.manager;

import android.content.Context;
import android.text.TextUtils;

import com.didi.push.DPushType;
import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.PushConfig;
import com.didi.push.PushListener;
import com.didi.push.PushMessage;
import com.didi.push.logging.Logger;
import com.didi.push.tencent.Push;
import com.didi.push.tencent.TencentPushClient;

import java.io.IOException;

class TPushManger implements IPushManger {
    /**
     * Registered with the context in init(Context) and unregistered in release.
     */
    private NetworkManager networkManager = new NetworkManager();
    /**
     * Stays null until init(Context); if release runs first, removePushListener gets null and
     * returns without doing anything.
     */
    private TencentPushClient tencentPush;
    /**
     * Gets every message from listeners added through setPushListener, tagged with the Tencent
     * push type name and that listener's topic.
     */
    private PushCenter pushReceiver;

    /**
     * Holds the arguments for dispatchSend; sendData sets only msgType and data, so the other
     * fields keep their Java defaults.
     */
    private static class TPushParam {
        private IMPushCallBack callback;
        private byte[] data;
        private String fileId;
        private String filePath;
        private byte[] metaData;
        private int msgType;
        private long reqId;
        private boolean response;
        private long sid;

        private TPushParam() {
        }
    }

    public interface IMPushCallBack {
        /**
         * A single 8-byte array shared by every caller, used as the sequence id in the response
         * and audio branches of dispatchSend.
         */
        public static final byte[] seqId = new byte[8];

        void response(int type, byte[] data) throws IOException;
    }

    @Override
    public void setBuilder(IPushManger.Builder builder) {
        PushClient.getInstance().setBuilder(builder);
    }

    TPushManger(PushCenter pushCenter) {
        this.pushReceiver = pushCenter;
    }

    @Override
    public void init(Context context) {
        PushClient.getInstance().init(context);
        this.tencentPush = new TencentPushClient(context);
        this.networkManager.register(context);
        // A reconnect is passed on to the Tencent client, while a disconnect is only logged.
        this.networkManager.addListener(new NetworkManager.NewWorkListener() {
            @Override
            public void connection() {
                TPushManger.this.tencentPush.onNetworkConnected();
                Logger.log("收到网络连上变化通知!");
            }

            @Override
            public void disconnection() {
                Logger.log("收到网络断开变化通知!");
            }
        });
        // The Tencent client is registered like any other listener, so its topic must also parse
        // as an int.
        setPushListener(this.tencentPush);
    }

    @Override
    public void init(Context context, boolean enabled, IPushManger.Builder builder) {
        PushClient.getInstance().setEnabled(enabled);
    }

    @Override
    public void setPushConfig(PushConfig pushConfig) {
    }

    @Override
    public void setLogger(IPushManger.PushLogger pushLogger) {
    }

    @Override
    public void setPushListener(final PushListener pushListener) {
        if (pushListener == null) {
            return;
        }
        int parseInt;
        try {
            // A topic such as "1001" becomes key 1001; a non-numeric topic throws here, the trace
            // is printed and nothing is registered.
            parseInt = Integer.parseInt(pushListener.topic());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("register topic------->");
        sb.append(pushListener.topic());
        Logger.log(sb.toString());
        // Each message is wrapped in a PushMessage whose type is the decimal string of msgType (7
        // becomes "7"); productId is only logged.
        Push.OnPushMessageReceivedListener receivedListener = new Push.OnPushMessageReceivedListener() {
            @Override
            public void onPushMessageReceived(long id, int productId, int msgType, byte[] data) {
                PushMessage pushMessage = new PushMessage();
                pushMessage.setData(data);
                pushMessage.setMsgType(String.valueOf(msgType));
                StringBuilder sb = new StringBuilder();
                sb.append("receiver topic------->");
                sb.append(pushListener.topic());
                Logger.log(sb.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onPushMessageReceived() called with: productId = [");
                sb2.append(productId);
                sb2.append("], msgType = [");
                sb2.append(msgType);
                sb2.append("], data = [");
                // Decodes the payload with the platform default charset, and only for the log
                // line.
                sb2.append(new String(data));
                sb2.append("]");
                Logger.log(sb2.toString());
                TPushManger.this.pushReceiver.onPushReceived(DPushType.TENCENT_PUSH.getName(), pushMessage, pushListener.topic());
            }
        };
        Push.registerListener(parseInt, receivedListener);
    }

    @Override
    public void removePushListener(PushListener pushListener) {
        // Listeners with a null or empty topic are ignored, and no unregister call is made for
        // them.
        if (pushListener != null && !TextUtils.isEmpty(pushListener.topic())) {
            Push.unregisterListener(Integer.parseInt(pushListener.topic()));
        }
    }

    @Override
    public void addConnectionCodeListener(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        PushClient.getInstance().addConnectionCodeListener(connectionCodeListener);
    }

    @Override
    public void removeConnectionCodeListener(IPushStatus.ConnectionCodeListener connectionCodeListener) {
        PushClient.getInstance().removeConnectionCodeListener(connectionCodeListener);
    }

    @Override
    public boolean isConnected() {
        return PushClient.getInstance().isConnected();
    }

    @Override
    public void sendData(int msgType, byte[] data) {
        // When the long connection is down, the data is logged as unsendable and dropped, not
        // queued.
        if (!PushClient.getInstance().isConnected()) {
            Logger.log("长链接断开 无法发送数据----->");
            return;
        }
        TPushParam tPushParam = new TPushParam();
        tPushParam.msgType = msgType;
        tPushParam.data = data;
        dispatchSend(IPushManger.TPushSendType.SEND_MESSAGE, tPushParam);
    }

    @Override
    public void sendDataWithExtra(int msgType, byte[] data, byte[] seqId) {
        if (PushClient.getInstance().isConnected()) {
            TPushParam tPushParam = new TPushParam();
            tPushParam.msgType = msgType;
            tPushParam.data = data;
            // Passes the caller's seqId with a false response flag, unlike sendData, which sends a
            // new 8-byte array with a true flag through dispatchSend.
            PushClient.getInstance().sendMessage(tPushParam.msgType, tPushParam.data, 0, seqId, false);
        }
    }

    @Override
    public void start() {
        PushClient.getInstance().start();
    }

    @Override
    public void stop() {
        PushClient.getInstance().stop();
    }

    @Override
    public void release() {
        // Removes the Tencent client's topic registration before the network receiver is
        // unregistered.
        removePushListener(this.tencentPush);
        this.networkManager.unregister();
    }

    /**
     * An UnsatisfiedLinkError thrown by the client is printed and swallowed, so callers never see
     * it and get no sign that the send failed.
     */
    private static void dispatchSend(IPushManger.TPushSendType tPushSendType, TPushParam tPushParam) {
        try {
            switch (tPushSendType) {
                case SEND_MESSAGE:
                    PushClient.getInstance().sendMessage(tPushParam.msgType, tPushParam.data, 0, new byte[8], true);
                    return;
                case SEND_MESSAGE_RESPONSE:
                    PushClient client = PushClient.getInstance();
                    int msgType = tPushParam.msgType;
                    byte[] data = tPushParam.data;
                    byte[] seqId = IMPushCallBack.seqId;
                    // The response flag comes from the parameter, not a fixed value as in
                    // SEND_MESSAGE.
                    client.sendMessage(msgType, data, 0, seqId, tPushParam.response);
                    return;
                case SEND_AUDIO:
                    PushClient audioClient = PushClient.getInstance();
                    long sid = tPushParam.sid;
                    int audioMsgType = tPushParam.msgType;
                    long reqId = tPushParam.reqId;
                    String filePath = tPushParam.filePath;
                    byte[] metaData = tPushParam.metaData;
                    byte[] audioSeqId = IMPushCallBack.seqId;
                    audioClient.sendAudio(sid, audioMsgType, reqId, filePath, 0, metaData, audioSeqId);
                    return;
                case RECEIVER_AUDIO:
                    PushClient.getInstance().receiveAudio(tPushParam.sid, tPushParam.msgType, tPushParam.fileId, tPushParam.filePath, 0, IMPushCallBack.seqId);
                    return;
                default:
                    return;
            }
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
