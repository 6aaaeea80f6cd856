/*
 * Counts kick-offline events (-17) on the push connection and, after each one, asks the rider push
 * server to re-register; a successful re-registration restarts the connection. Status 0 resets the
 * count.
 */
package com.didi.rider.service.push;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.sdk.logging.Logger2;

/**
 * @Description 长链接监听
 */
public class PushConnectionListener implements ConnectionListener {

    private Logger2 logger = Loggers.getLogger("TPush");

    private int reconnectCount;

    public PushConnectionListener() {

    }

    @Override
    public void onConnection(int connectionStatus, int status) {
        // -17: kicked offline
        if (connectionStatus == -17) {
            logger.info("TPush", "onPushReConnection: connectionStatus=" + connectionStatus);

            // Counts 0 to 4 allow five re-registrations; on the sixth kick the count is 5 and the
            // service is stopped. The count is not incremented here, so every later kick also
            // stops it until a status 0 arrives.
            if (reconnectCount >= 5) {
                PushManager.getInstance().stop();
                logger.info("TPush", "失败次数过多 应该退出重新登录: ");
                return;
            }

            PushManager.notifyRiderPushServer();

            reconnectCount++;
        } else if (connectionStatus == 0) {
            reconnectCount = 0;
        }

    }

}
