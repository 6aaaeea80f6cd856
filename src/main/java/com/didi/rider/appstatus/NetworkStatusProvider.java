/*
 * Supplies the network and wifi flags that AppStatusManager copies into its status snapshot.
 */
package com.didi.rider.appstatus;

interface NetworkStatusProvider {

    boolean isNetworkAvailable();

    boolean isWifiEnabled();
}
