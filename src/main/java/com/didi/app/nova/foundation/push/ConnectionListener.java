package com.didi.app.nova.foundation.push;

/**
 * Told when the push connection's state changes.
 */
public interface ConnectionListener {
    void onConnection(int connectionStatus, int errorCode);
}
