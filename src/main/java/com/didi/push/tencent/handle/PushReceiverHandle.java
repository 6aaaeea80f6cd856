/*
 * Routes incoming push frames by message type. Server-down notices and heartbeat replies go
 * unchanged to the listener registered for that type. App push messages are decoded, and their
 * payload goes to the listener keyed by the inner message type. Every other type is treated as a
 * response for a waiting callback, matched by sequence id. Listeners live in the map held by the
 * Push given to the constructor, and response callbacks live in a local list; a matched callback
 * is removed before it is called, so each registration answers at most once.
 */
package com.didi.push.tencent.handle;

import com.didi.push.logging.Logger;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.protobuf.RspMsg;
import com.didi.push.tencent.Push;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushReceiverHandle {

    public interface IMPushCallBack {

        /**
         * Interface fields are implicitly static and final, so every implementation shares this
         * one eight-byte array, and findCallback compares incoming ids against it.
         */
        byte[] seqId = new byte[8];

        void response(int type, byte[] data) throws IOException;

    }

    /**
     * Scanned newest-first by findCallback; an entry is dropped as soon as it matches.
     */
    private List<IMPushCallBack> callbacks = new ArrayList<>();
    private Push push;

    public PushReceiverHandle(Push push) {
        super();
        this.push = push;
    }

    public void dispatch(int type,byte[] seqId,byte[] data) {

        if (type == MsgType.kMsgTypeCdntSvrDownReq.getValue()) {
            handleCdntSvrDownReq2(data);
        } else if (type == MsgType.kMsgTypeAppPushMessageReq.getValue()) {
            handlePushMessage(data,seqId);
        }else if( type == MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue()){
            handleHeartbeatRsp(data);
        }else {
            // Any type not handled above is a response; a frame whose seqId matches no callback is
            // dropped without notice.
            dispatchResponse(type,data,seqId);
        }
    }

    /**
     * 心跳处理.
     * @param data
     */
    private void handleHeartbeatRsp(byte[] data) {

        RspMsg rspMsg = null;
        try {
            // If decoding fails, the stack trace is printed and no listener hears of the
            // heartbeat.
            rspMsg = new Wire().parseFrom(data, RspMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Parsing succeeded if control reaches here, so rspMsg is not null.
        Logger.log("onReceive: rsp_code=" + rspMsg.rsp_code);

        int type = MsgType.kMsgTypeConnSvrHeartbeatRsp.getValue();
        // The listener map's lock is held across both the scan and the listener call.
        synchronized (push.getListeners()){
            for(Integer i : push.getListeners().keySet()){
                if(type == i){
                    // The raw frame, not the decoded message, is delivered, with zero for activity
                    // id and product.
                    push.getListeners().get(i).onPushMessageReceived(0,0,i,data);
                }
            }
        }
    }

    /**
     * cdnt推送消息
     * @param data
     */
    private void handleCdntSvrDownReq2(byte[] data) {

        int type = MsgType.kMsgTypeCdntSvrDownReq.getValue();

        // Delivers the bytes undecoded, with zero activity id and product, to the listener keyed
        // by the server-down type.
        synchronized (push.getListeners()){
            for(Integer i : push.getListeners().keySet()){
                if(type == i){
                    push.getListeners().get(i).onPushMessageReceived(0,0,i,data);
                }
            }
        }
    }

    /**
     * 下行消息的处理.
     * @param data
     * @param seqId
     */
    private void handlePushMessage(byte[] data,byte[] seqId) {

        PushMsg msg = null;
        try {
            msg = new Wire().parseFrom(data, PushMsg.class);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // Absent fields fall back to the message defaults, or 0 for activity_id, so a message with
        // no type reaches the listener keyed by PushMsg.DEFAULT_TYPE.
        int type = Wire.get(msg.type,PushMsg.DEFAULT_TYPE);
        int product = Wire.get(msg.product,PushMsg.DEFAULT_PRODUCT);
        long activity_id = Wire.get(msg.activity_id,0L);

        synchronized (push.getListeners()){
            for(Integer i : push.getListeners().keySet()){
                if(type == i){
                    Logger.log("handleCdntSvrDownReq() called with: data = [" + data + "]回调－－－－－》"+i);
                    // A missing payload is passed as an empty array, never null, and returning
                    // after the first match delivers each message once.
                    push.getListeners().get(i).onPushMessageReceived(activity_id,product,i,msg.payload!=null?msg.payload.toByteArray():new byte[0]);
                    return;
                }
            }
        }
    }

    /**
     * 移除已注册的回调.
     *
     * @param callback 要移除的回调.
     */
    public synchronized void removeCallback(IMPushCallBack callback) {
        callbacks.remove(callback);
    }

    /**
     *
     * @param cmd  往哪个业务命令号hi返回
     * @param data 推送到哪个业务回去.
     * @param component_seq
     */
    private void dispatchResponse(int cmd, byte[] data,byte[] component_seq) {
        IMPushCallBack callback = findCallback(component_seq);
        if (callback != null) {
            // An IOException from the callback is printed and swallowed, so it does not reach
            // dispatch.
            try {
                callback.response(cmd,data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查找.
     * @param seqId
     */
    private IMPushCallBack findCallback(byte[] seqId) {
        // Searching from the end picks the most recently added match, which is removed through the
        // synchronized removeCallback before it is returned.
        for (int index = callbacks.size() - 1; index >= 0; --index) {
            IMPushCallBack callback = callbacks.get(index);
            if (Arrays.equals(seqId,callback.seqId)) {
                removeCallback(callback);
                return callback;
            }
        }
        return null;
    }
}
