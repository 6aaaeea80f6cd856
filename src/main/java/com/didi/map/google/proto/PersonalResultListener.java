/*
 * Callback receiving a route result as a numeric code and a message.
 */
package com.didi.map.google.proto;

public interface PersonalResultListener {
    void onRoutePersonalResult(int code, String message);
}
