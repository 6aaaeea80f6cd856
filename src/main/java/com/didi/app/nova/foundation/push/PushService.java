package com.didi.app.nova.foundation.push;

/**
 * The push connection: started and stopped by the app, it hands each message to the listeners of
 * its type.
 */
public interface PushService {
    void start();

    void stop();

    /**
     * Stops and lets go of the connection for good.
     */
    void release();

    boolean isConnected();

    void send(PushRequest request);

    void addPushListener(PushListener listener);

    void removePushListener(PushListener listener);

    void removeAllPushListeners();

    void addConnectionListener(ConnectionListener listener);

    void removeConnectionListener(ConnectionListener listener);

    void removeAllConnectionListeners();
}
