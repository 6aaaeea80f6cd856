/*
 * Supplies push connection state and its numeric code, which are read together into the snapshot.
 */
package com.didi.rider.appstatus;

interface PushStatusProvider {

    boolean isConnected();

    int getConnectionCode();
}
