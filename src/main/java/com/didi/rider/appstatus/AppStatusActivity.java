/*
 * Status screen showing network, Wi-Fi, location, GPS and push as text rows. onCreate binds the
 * views, registers with the AppStatusManager singleton and starts monitoring; onDestroy removes
 * the listener and stops monitoring, so the two bracket the activity's life. Each change callback
 * redraws one row. updateStatus paints every row from a full snapshot, but only the first time,
 * guarded by statusShown. Each row's enabled state follows its flag, so text and state always
 * agree.
 */
package com.didi.rider.appstatus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.sdk.logging.Logger2;

public class AppStatusActivity extends AppCompatActivity implements AppStatusListener {
    private Logger2 logger = Loggers.getLogger("AppStatusActivity");
    private TextView networkText;
    private TextView wifiText;
    private TextView locationText;
    private TextView gpsText;
    private TextView pushText;
    /**
     * Becomes true after the first updateStatus; later snapshots are ignored and only the per-item
     * callbacks change the rows.
     */
    private boolean statusShown = false;

    public AppStatusActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rider_activity_app_status);
        // Views are bound before registering, so any callback that arrives once the listener is
        // added finds the TextViews set.
        bindViews();

        AppStatusManager.getInstance().addListener(this);
        AppStatusManager.getInstance().startMonitor();
    }

    private void bindViews() {
        networkText = (TextView) findViewById(R.id.tv_network_available);
        wifiText = (TextView) findViewById(R.id.tv_wifi_enabled);
        locationText = (TextView) findViewById(R.id.tv_location_available);
        gpsText = (TextView) findViewById(R.id.tv_gps_enabled);
        pushText = (TextView) findViewById(R.id.tv_push_connected);
    }

    private void applyStatus(AppStatus status) {
        // Fields are read directly because AppStatus exposes them to its package; the code has no
        // getter and is only read here.
        updateNetwork(status.networkAvailable);
        updateWifi(status.wifiEnabled);
        updateLocation(status.locationAvailable);
        updateGps(status.gpsEnabled);
        updatePush(status.pushConnected, status.pushConnectionCode);
    }

    private void updateNetwork(boolean networkAvailable) {
        networkText.setText(networkAvailable ? "网络正常" : "网络不可用");
        networkText.setEnabled(networkAvailable);
    }

    private void updateLocation(boolean locationAvailable) {
        locationText.setText(locationAvailable ? "定位可用" : "定位不可用");
        locationText.setEnabled(locationAvailable);
    }

    private void updateWifi(boolean wifiEnabled) {
        wifiText.setText(wifiEnabled ? "Wi-Fi已开启" : "Wi-Fi未开启");
        wifiText.setEnabled(wifiEnabled);
    }

    private void updateGps(boolean gpsEnabled) {
        gpsText.setText(gpsEnabled ? "GPS已开启" : "GPS未开启");
        gpsText.setEnabled(gpsEnabled);
    }

    private void updatePush(final boolean pushConnected, final int connectionCode) {
        // The connection code is shown only while disconnected; for example, false with code 3
        // displays the not-connected text followed by 3.
        pushText.setText(pushConnected ? "Push已连接" : "Push未连接 状态码：" + connectionCode);
        pushText.setEnabled(pushConnected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters before stopping the monitor, so the manager no longer calls into this
        // destroyed activity.
        AppStatusManager.getInstance().removeListener(this);
        AppStatusManager.getInstance().stopMonitor();
    }

    @Override
    public void onNetworkAvailableChanged(final boolean available) {
        logger.debug("onNetworkAvailableChanged available: " + available);
        // TextViews are changed with no thread switch, so every callback here must be delivered on
        // the main thread.
        updateNetwork(available);
    }

    @Override
    public void onLocationAvailableChanged(final boolean available) {
        logger.debug("onLocationAvailableChanged available: " + available);
        updateLocation(available);

    }

    @Override
    public void onWifiChanged(final boolean enable) {
        logger.debug("onWifiChanged enable: " + enable);
        updateWifi(enable);
    }

    @Override
    public void onGpsChanged(final boolean enable) {
        logger.debug("onGpsChanged enable: " + enable);
        updateGps(enable);
    }

    @Override
    public void onPushConnectedChanged(final boolean connected, final int connectionCode) {
        logger.debug("onPushConnectedChanged connected: " + connected + " connectionCode: " + connectionCode);
        updatePush(connected, connectionCode);
    }

    @Override
    public void updateStatus(AppStatus currentStatus) {
        logger.debug("currentStatus: " + currentStatus);
        // Only the first snapshot is applied; after that the rows change through the per-item
        // callbacks.
        if (statusShown) return;

        applyStatus(currentStatus);

        statusShown = true;
    }
}
