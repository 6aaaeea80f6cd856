/*
 * Receives either the response content as a string or an integer error.
 */
package com.telvevan.common.tracesdk.request;

public interface ResponseCallback {
    void onReceiveResponse(String content);
    void onReceiveError(int error);
}
