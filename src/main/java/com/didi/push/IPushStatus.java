/*
 * Lets callers ask whether the push connection is up and add or remove listeners that receive an
 * int flag on reconnection.
 */
package com.didi.push;

public interface IPushStatus {
    boolean isConnected();

    void addConnectionCodeListener(ConnectionCodeListener connectionCodeListener);

    void removeConnectionCodeListener(ConnectionCodeListener connectionCodeListener);

    interface ConnectionCodeListener {
        void onPushReConnection(final int flag);
    }
}
