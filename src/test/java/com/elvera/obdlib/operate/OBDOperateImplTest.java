/*
 * Robolectric tests that pair a fake bonded box through Bluetooth shadows and connect to it
 * through OBDOperate. Box messages are injected as local ACTION_DATA_AVAILABLE broadcasts that
 * carry an ObdMessage under "msg", and the tests check what reaches the connection, report,
 * car-info, device-info and file-send listeners. Connection callbacks arrive from another thread,
 * so results are polled rather than read once. A BluetoothLeService is created before each test
 * and destroyed after it.
 */
package com.elvera.obdlib.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.elvera.obdlib.bean.CarInfo;
import com.elvera.obdlib.bean.DataFrame;
import com.elvera.obdlib.bean.DeviceInfo;
import com.elvera.obdlib.bean.ReportData;
import com.elvera.obdlib.callback.CarInfoListener;
import com.elvera.obdlib.callback.ConnectionListener;
import com.elvera.obdlib.callback.FileSendListener;
import com.elvera.obdlib.callback.ReportListener;
import com.elvera.obdlib.comm.FileSender;
import com.elvera.obdlib.service.BluetoothLeService;
import com.elvera.obdlib.utils.message.ObdMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Connecting to the OBD box over the Bluetooth link and reading its reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OBDOperateImplTest {
    private Application app;
    /**
     * A running log of connection and file-send callbacks, compared as one string so both the
     * order and the count of calls are checked.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * The last report handed to the report listener; it stays null until one arrives.
     */
    private ReportData report;
    /**
     * The service instance the connection works against; setUp creates it and tearDown destroys
     * it, so no test shares it with the next.
     */
    private ServiceController<BluetoothLeService> link;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // What Android does for the service that OBDOperateImpl starts.
        link = Robolectric.buildService(BluetoothLeService.class).create();
    }

    @After
    public void tearDown() {
        link.destroy();
    }

    /**
     * Each new OBDOperate gets listeners that log "ok;" or "error <code>;" and keep the latest
     * report.
     */
    private OBDOperate operate() {
        OBDOperate obd = OBDOperateImpl.create(app);
        obd.setConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectionSuccess() {
                events.append("ok;");
            }

            @Override
            public void onConnectionError(int code, String msg) {
                events.append("error ").append(code).append(';');
            }
        });
        obd.setReportListener(new ReportListener() {
            @Override
            public void receive(ReportData data) {
                report = data;
            }
        });
        return obd;
    }

    /**
     * Grants the location and BLUETOOTH_CONNECT permissions and makes a single bonded device at a
     * fixed address carrying the given name. A box named "OBD-ABC123" connects with code "ABC123";
     * "another-box" does not.
     */
    private void pairBox(String name) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice box = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(box).setName(name);
        shadowOf(adapter).setBondedDevices(Collections.singleton(box));
    }

    /**
     * Runs main-looper tasks due within 1.5 s of looper time, so short delayed posts also run.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    /** The link answers from its own thread; waits (up to 2 s) until the listener has heard. */
    private void awaitEvents(String expected) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, and stops as soon as the log matches. The
        // final assert then shows the actual log if it never did.
        idle();
        for (int i = 0; i < 100 && !events.toString().equals(expected); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, events.toString());
    }

    /**
     * Command 2 carries comma-separated content: "42" is the speed, " 1800" becomes "1800", and
     * the literal "null" gives a null engine run time. Disconnecting clears both the report flag
     * and the connection state.
     */
    @Test
    public void connectsToThePairedBoxAndNamesReportValues() throws InterruptedException {
        pairBox("OBD-ABC123");
        OBDOperate obd = operate();
        obd.connect("ABC123");
        awaitEvents("ok;");
        assertTrue(obd.isConnected());

        ObdMessage msg = new ObdMessage();
        msg.setCmd(2);
        msg.setMsg("{\"timeStamp\":\"1700000000\",\"msgType\":\"1\",\"content\":\"42, 1800,null,5,6,7,8\"}");
        Intent data = new Intent("ACTION_DATA_AVAILABLE");
        data.putExtra("msg", msg);
        LocalBroadcastManager.getInstance(app).sendBroadcast(data);
        idle();
        assertEquals("42", report.getSpeed());
        assertEquals("1800", report.getEngineSpeed());
        assertNull(report.getEngineRunTime());
        assertTrue(obd.hasReportData());

        obd.disconnect();
        assertFalse(obd.hasReportData());
        assertFalse(obd.isConnected());
    }

    /**
     * Without a bonded box or permissions, the first connect fails at once with 999. The
     * five-character code adds nothing to the log. A six-character code with no matching box name
     * fails later with 0, from the other thread.
     */
    @Test
    public void connectFailsWithoutABoxOrPermissionAndIgnoresShortCodes() throws InterruptedException {
        OBDOperate obd = operate();
        obd.connect("ABC123");
        idle();
        assertEquals("error 999;", events.toString());

        pairBox("another-box");
        obd.connect("12345");
        idle();
        assertEquals("error 999;", events.toString());
        obd.connect("ABC123");
        awaitEvents("error 999;error 0;");
        assertFalse(obd.isConnected());
    }

    /**
     * Wraps a command number and its JSON body the way the box's data arrives, broadcasts it
     * locally, and idles so the receivers run before the caller checks.
     */
    private void send(int cmd, String json) {
        ObdMessage msg = new ObdMessage();
        msg.setCmd(cmd);
        msg.setMsg(json);
        Intent data = new Intent("ACTION_DATA_AVAILABLE");
        data.putExtra("msg", msg);
        LocalBroadcastManager.getInstance(app).sendBroadcast(data);
        idle();
    }

    /**
     * The number after the VIN must equal the number of codes that follow. For 2 with two codes,
     * the codes are rejoined as "P0100,P0200". For 3 with one code, the listener gets null. For 0,
     * there is a CarInfo with a null error-code string.
     */
    @Test
    public void carInfoErrorCodesMustMatchTheirCount() throws InterruptedException {
        pairBox("OBD-ABC123");
        OBDOperate obd = operate();
        final List<CarInfo> infos = new ArrayList<>();
        obd.setCarInfoListener(new CarInfoListener() {
            @Override
            public void onCarInfo(CarInfo info) {
                infos.add(info);
            }
        });
        obd.connect("ABC123");
        awaitEvents("ok;");

        send(20, "{\"carInfoContent\":\"LVIN123,2,P0100,P0200\"}");
        send(20, "{\"carInfoContent\":\"LVIN123,3,P0100\"}");
        send(20, "{\"carInfoContent\":\"LVIN456,0\"}");

        assertEquals(3, infos.size());
        assertEquals("LVIN123", infos.get(0).getVin());
        assertEquals("P0100,P0200", infos.get(0).getErrCode());
        assertNull(infos.get(1));
        assertEquals("LVIN456", infos.get(2).getVin());
        assertNull(infos.get(2).getErrCode());
    }

    /**
     * Command 19 carries the device info JSON.
     */
    @Test
    public void theBoxsDeviceInfoReachesItsListener() throws InterruptedException {
        pairBox("OBD-ABC123");
        OBDOperate obd = operate();
        final List<DeviceInfo> infos = new ArrayList<>();
        obd.setDeviceInfoListener(infos::add);
        obd.connect("ABC123");
        awaitEvents("ok;");
        send(19, "{\"deviceId\":\"D1\",\"firmwareVersion\":\"2.0\"}");
        assertEquals("D1", infos.get(0).getDeviceId());
    }

    /**
     * A 300-byte file is sent while every "device_send_cmd" broadcast is logged by its DataFrame
     * id. The sender's first frame, id 8, comes from another thread, so the first wait allows
     * about 3 s. A command-24 reply with return code 0 brings frame 10, and a command-26 reply
     * with return code 0 ends the transfer with success for all 300 bytes.
     */
    @Test
    public void aFileGoesOutInPacketsUntilTheBoxAcknowledgesTheLast() throws InterruptedException {
        final StringBuilder frames = new StringBuilder();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                frames.append(((DataFrame) intent.getParcelableExtra("cmd")).getId()).append(';');
            }
        }, new IntentFilter("device_send_cmd"));
        new FileSender(app, new byte[300], new FileSendListener() {
            @Override
            public void onFileSentSuccess(int bytes) {
                events.append("sent ").append(bytes).append(';');
            }

            @Override
            public void onFileSentFailure(String msg) {
                events.append(msg).append(';');
            }

            @Override
            public void onFileSending(int complete, int total) {
            }
        }).start();
        for (int i = 0; i < 150 && frames.length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("8;", frames.toString());
        send(24, "{\"returnCode\":0}");
        // A log length of 2 means only "8;" has been seen so far.
        for (int i = 0; i < 100 && frames.length() == 2; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("8;10;", frames.toString());
        send(26, "{\"returnCode\":0}");
        assertEquals("sent 300;", events.toString());
    }
}
