/*
 * Callback reporting a connection's success, or its failure with a code and message.
 */
package com.elvera.obdlib.callback;

public interface ConnectionListener {
    void onConnectionSuccess();

    void onConnectionError(int code, String msg);
}
