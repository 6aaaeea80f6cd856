// Stand-in for the maker's device-security SDK: what it asks the app (position, ids) and how it
// sends its reports (over the app's push connection).
package com.didi.security.wireless;

public interface SecurityCallback {
    double getLat();

    double getLng();

    String getA3();

    String getSuuid();

    /** Sends one report; false when it could not be sent. */
    boolean sendMsg(int msgId, byte[] msgData);
}
