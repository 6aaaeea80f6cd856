/*
 * Singleton wrapper around the foundation PushService. Its constructor points the push center at
 * the configured host and port. It registers the reconnect and status-notification connection
 * listeners, the GeTui listener, a message-centre listener that reloads messages, and a logging
 * listener. It starts the service only when the service is not connected and a user token exists.
 * The remaining methods delegate to the service with null guards; notifyRiderPushServer calls the
 * addPush RPC and restarts the service when errno is 0. destroy removes all listeners, then stops
 * and releases the service.
 */
package com.didi.rider.service.push;

import android.text.TextUtils;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.app.nova.foundation.push.PushListener;
import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.app.nova.foundation.push.PushRequest;
import com.didi.app.nova.foundation.push.PushService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.push.IPushManger;
import com.didi.push.manager.PushCenter;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.message.MessageRepo;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.NetConfig;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.net.api.RiderResponse;
import com.didi.rider.net.api.UserPushService;
import com.didi.sdk.logging.Logger2;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PushManager implements SingletonHolder.Destroy {
    private GeTuiPushListener geTuiListener;
    private PushConnectionListener connectionListener;
    private ConnectionNotificationListener notificationListener;
    private PushService pushService;

    private Logger2 logger = Loggers.getLogger(PushManager.class);

    private PushManager() {
        this.connectionListener = new PushConnectionListener();
        this.notificationListener = new ConnectionNotificationListener();
        this.geTuiListener = new GeTuiPushListener();

        this.pushService = ServiceManager.getService(PushService.class);
        // the long connection goes to the push host and port of the settings (NetConfig)
        PushCenter.getInstance().getPushManger().setBuilder(new IPushManger.Builder()
                .pushIp(NetConfig.pushHost).pushPort(NetConfig.pushPort));
        //添加监听
        this.pushService.addConnectionListener(connectionListener);
        // The notification listener re-posts on every connection callback, so the status
        // notification follows each change reported here.
        this.pushService.addConnectionListener(notificationListener);
        this.pushService.addPushListener(geTuiListener);
        // a message-centre push fetches the new messages into the message store
        this.pushService.addPushListener(new MessagePushListener(() -> RepoFactory.getRepo(MessageRepo.class).loadMessages(null)));

        //连接push服务
        if (!this.pushService.isConnected() && !TextUtils.isEmpty(UserRepo.getInstance().getToken())) {
            // Without a token nothing connects here; the service then starts only through a later
            // start() call, such as the one after a successful notifyRiderPushServer.
            pushService.start();
        }
        // Registered after start, so messages that arrive before this line reaches it are not
        // logged by this listener.
        this.pushService.addPushListener(new PushListener() {
            @Override
            public void onReceive(PushMessage message) {
                logger.info("onReceive");
            }

            @Override
            public int getPushKey() {
                return 0;
            }

        });
    }

    public static PushManager getInstance() {
        return SingletonHolder.getInstance(PushManager.class);
    }

    public void stop() {
        this.pushService.stop();
    }

    public void start() {
        this.pushService.start();
    }

    public void addConnectionListener(ConnectionListener lis) {
        if (lis == null) return;
        this.pushService.addConnectionListener(lis);
    }

    public void removeConnectionListener(ConnectionListener lis) {
        if (lis == null) return;
        this.pushService.removeConnectionListener(lis);
    }

    public static void notifyRiderPushServer() {
        // Only errno 0 restarts the service; a non-zero errno or an IO failure is only logged,
        // with no retry here.
        RpcServiceFactory.createService(UserPushService.class).addPush(new RpcService.Callback<RiderResponse>() {
            @Override
            public void onSuccess(RiderResponse riderResponse) {
                // The callback is static context, so it reaches the logger and start() through
                // getInstance.
                getInstance().logger.info("notifyRiderPushServer onSuccess:" + riderResponse.errno);
                if (riderResponse.errno == 0) {
                    getInstance().start();
                }
            }

            @Override
            public void onFailure(IOException e) {
                getInstance().logger.info("notifyRiderPushServer onFailure:" + e.toString());
            }
        });
    }

    public void addPushListener(PushListener lis) {
        if (lis == null) return;
        this.pushService.addPushListener(lis);
    }

    public void removePushListener(PushListener lis) {
        if (lis == null) return;
        this.pushService.removePushListener(lis);
    }

    public boolean isConnected() {
        return this.pushService.isConnected();
    }

    public void sendPush(int type, byte[] bytes, byte[] cUnion) {
        PushRequest msgType = new PushRequest(type, bytes, cUnion, false);
        this.pushService.send(msgType);
    }

    public void sendRawPush(int type, byte[] bytes) {
        // Unlike sendPush, this passes a new 8-byte array as the third argument and sets the final
        // flag to true.
        PushRequest msgType = new PushRequest(type, bytes, new byte[8], true);
        this.pushService.send(msgType);
    }

    @Override
    public void destroy() {
        // Listeners are removed before stop and release, so none of them is called by the
        // shutdown.
        pushService.removeAllConnectionListeners();
        pushService.removeAllPushListeners();
        stop();
        pushService.release();
    }
}
