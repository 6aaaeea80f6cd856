/*
 * Gives empty bodies to the AppStatusListener callbacks, so a subclass overrides only the events
 * it cares about and every other callback, including the full-snapshot updateStatus call, does
 * nothing.
 */
package com.didi.rider.appstatus;

/**
 * The type Rider app status listener adapter.
 */
public class AppStatusListenerAdapter implements AppStatusListener {
    @Override
    public void updateStatus(AppStatus appStatus) {
        // no-op
    }

    @Override
    public void onNetworkAvailableChanged(boolean enabled) {
        // no-op
    }

    @Override
    public void onPushConnectedChanged(boolean connected, int code) {
        // no-op
    }

    @Override
    public void onLocationAvailableChanged(boolean enabled) {
        // no-op
    }

    @Override
    public void onGpsChanged(boolean enabled) {
        // no-op
    }

    @Override
    public void onWifiChanged(boolean enabled) {
        // no-op
    }
}
