package com.didi.rider.app.application;

import android.util.Log;

import java.util.List;

/**
 * Logs what HTTP DNS resolved for the rider server's host, or why it could not.
 */
class HttpDnsCallback implements didihttpdns.HttpDnsCallback {
    @Override
    public void onResolved(String host, List<String> addresses) {
        // Both callbacks only write a debug log under the tag "Dns". Nothing else acts on the
        // result here.
        Log.d("Dns", "resolved " + host + ": " + addresses);
    }

    @Override
    public void onFailed(String host, Exception error) {
        Log.d("Dns", "failed " + host + ": " + error);
    }
}
