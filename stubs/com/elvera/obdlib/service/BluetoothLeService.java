package com.elvera.obdlib.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.didichuxing.tracklib.util.Logger;

/**
 * Stand-in for the Bluetooth LE link to the OBD box (a device that is not here). It takes the
 * library's local broadcasts like the real link: a connect request looks for a paired box whose
 * name holds the check code and answers, from the link's own thread as a Bluetooth callback does,
 * with the link status (2 connected, 0 failed); commands
 * are only forwarded while connected, and close stops the service. With no box paired, every
 * connect fails.
 */
public class BluetoothLeService extends Service {
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_CONNECTED = 2;

    private String checkCode;
    private volatile BluetoothDevice device;
    private HandlerThread linkThread;
    private Handler link;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "conn_blue_service":
                    checkCode = intent.getStringExtra("conn_check_code");
                    connectLater();
                    break;
                case "reconnection_blue_service":
                    connectLater();
                    break;
                case "device_send_cmd":
                    if (device == null) {
                        Logger.log("BluetoothLeService", "command dropped: no device");
                    }
                    break;
                case "dis_conn_device":
                    device = null;
                    break;
                case "blue_service_close":
                    device = null;
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("conn_blue_service");
        filter.addAction("reconnection_blue_service");
        filter.addAction("device_send_cmd");
        filter.addAction("dis_conn_device");
        filter.addAction("blue_service_close");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        linkThread = new HandlerThread("ble-link");
        linkThread.start();
        link = new Handler(linkThread.getLooper());
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        linkThread.quit();
        super.onDestroy();
    }

    private void connectLater() {
        link.post(new Runnable() {
            @Override
            public void run() {
                connect();
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Looks for the paired box named with the check code and reports the link status. */
    void connect() {
        device = findDevice(checkCode);
        Intent status = new Intent("mnc_blue_device_status");
        status.putExtra("blue_status", device != null ? STATUS_CONNECTED : STATUS_FAILED);
        LocalBroadcastManager.getInstance(this).sendBroadcast(status);
    }

    private static BluetoothDevice findDevice(String code) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                if (d.getName() != null && d.getName().contains(code.trim())) {
                    return d;
                }
            }
        } catch (SecurityException e) {
            Logger.error("BluetoothLeService", "no bluetooth permission", e);
        }
        return null;
    }
}
