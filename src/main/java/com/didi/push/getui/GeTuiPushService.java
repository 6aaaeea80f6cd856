/*
 * Android Service that forwards each of its lifecycle callbacks to the Getui SDK's
 * GTServiceManager singleton, logging most of them first, so the SDK's work runs inside this app's
 * own service.
 */
package com.didi.push.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.didi.hotpatch.Hack;
import com.didi.push.logging.Logger;
import com.igexin.sdk.GTServiceManager;

public class GeTuiPushService extends Service {

    public GeTuiPushService() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("getui GeTuiPushService call -> onCreate -------");
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.log("getui GeTuiPushService call -> onStartCommand -------");
        super.onStartCommand(intent, flags, startId);
        // The SDK's return value, not the superclass's, decides how Android restarts the service
        // after it is killed.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.log("getui GeTuiPushService onBind -------");
        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.log("getui  GeTuiPushService onDestroy -------");
        // The superclass teardown runs before the SDK is told, the reverse of the order used in
        // onCreate.
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }
}
