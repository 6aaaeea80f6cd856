/*
 * Connects to an OBD device over Bluetooth by trading local broadcasts with BluetoothLeService and
 * sending commands through a CommandSender. connect queues a handler message for one second later;
 * the handler then checks location permission and the adapter, validates the code, registers the
 * receiver, creates the sender and broadcasts the code. The receiver takes status broadcasts,
 * where a connected status marks the link up and requests car info, device info and reporting, and
 * data broadcasts, whose JSON it parses by command id for the listeners. disconnect releases the
 * sender, broadcasts close requests, unregisters and clears state.
 */
package com.elvera.obdlib.operate;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.didichuxing.tracklib.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvera.obdlib.bean.CarInfo;
import com.elvera.obdlib.bean.DeviceInfo;
import com.elvera.obdlib.bean.OBDOption;
import com.elvera.obdlib.bean.ParamFlag;
import com.elvera.obdlib.bean.ReportContent;
import com.elvera.obdlib.bean.ReportData;
import com.elvera.obdlib.callback.CarInfoListener;
import com.elvera.obdlib.callback.ConnectionListener;
import com.elvera.obdlib.callback.DeviceInfoListener;
import com.elvera.obdlib.callback.ReportListener;
import com.elvera.obdlib.comm.CommandSender;
import com.elvera.obdlib.service.BluetoothLeService;
import com.elvera.obdlib.utils.ObdCommonUtils;
import com.elvera.obdlib.utils.message.ObdMessage;
import com.elvera.obdlib.utils.param.ReportParam;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OBDOperateImpl implements OBDOperate {
    /**
     * One Gson instance serves all parsing in the receiver.
     */
    private Gson gson = new Gson();
    private DeviceInfoListener deviceInfoListener;
    private CarInfoListener carInfoListener;
    private ReportListener reportListener;
    private ConnectionListener connectionListener;
    /**
     * Set by the status broadcasts and cleared by resetState; isConnected only reads this flag.
     */
    private boolean connected = false;
    /**
     * Holds the latest parsed report; hasReportData tests it for null, and disconnect clears it.
     */
    private ReportData reportData;
    /**
     * Default options; their mask parameters fix both what startReporting asks for and the key
     * order parseReport uses to name the report values.
     */
    private OBDOption option = new OBDOption();
    private Context context;
    /**
     * Registered with LocalBroadcastManager, so onReceive runs on the main thread. Car and device
     * info reach their listeners straight from here, but reports are handed to the handler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            // Actions other than the two in the filter are ignored.
            switch (action) {
                case "mnc_blue_device_status":
                    // A missing extra reads as 0 and so counts as a failure; statuses other than 2
                    // and 0 are only logged.
                    int status = intent.getIntExtra("blue_status", 0);
                    switch (status) {
                        case 2:
                            onBluetoothConnected();
                            break;
                        case 0:
                            onBluetoothFailed();
                            break;
                        default:
                            Logger.log("OBDOperate", "bluetooth state: " + status);
                            break;
                    }
                    break;
                case "ACTION_DATA_AVAILABLE":
                    // A message whose text is empty is dropped later in dispatchMessage.
                    ObdMessage msg = intent.getParcelableExtra("msg");
                    if (msg != null) {
                        dispatchMessage(msg.getCmd(), msg.getMsg());
                    }
                    break;
            }

        }

        private void dispatchMessage(int cmdId, String msg) {
            if (TextUtils.isEmpty(msg)) return;
            switch (cmdId) {
                case 2:
                    // A report is stored for hasReportData before it is posted, so hasReportData
                    // turns true even when no listener is set.
                    reportData = parseReport(msg);
                    Message message = Message.obtain();
                    message.obj = reportData;
                    message.what = 1;
                    handler.sendMessage(message);
                    break;
                case 20:
                    if (carInfoListener != null) {
                        // The listener gets the parse result as is, which is null when the
                        // error-code count does not match the codes sent.
                        carInfoListener.onCarInfo(parseCarInfo(msg));
                    }
                    break;
                case 19:
                    // The TypeToken names a plain, non-generic type, so it amounts to
                    // DeviceInfo.class; the listener is called only for a non-null result.
                    Type listType = new TypeToken<DeviceInfo>() {
                    }.getType();
                    DeviceInfo deviceInfo = gson.fromJson(msg, listType);
                    Logger.log("OBDOperate", "device info resp: " + deviceInfo);
                    if (deviceInfo != null) {
                        if (deviceInfoListener != null) {
                            deviceInfoListener.onDeviceInfo(deviceInfo);
                        }
                    }
                    break;
            }
        }

        private ReportData parseReport(String msg) {
            if (TextUtils.isEmpty(msg)) return null;
            ReportContent report = gson.fromJson(msg, ReportContent.class);
            // All whitespace is removed before the split, so "1, 2" gives ["1","2"]; each position
            // lines up with one mask flag.
            String[] contents = report.getContent().replaceAll("\\s", "").split(",");

            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"timeStamp\":\"")
                    .append(report.getTimeStamp())
                    .append("\",");
            sb.append("\"msgType\":\"")
                    .append(report.getMsgType())
                    .append("\",");
            List<ParamFlag> flags = option.getMaskParams();
            // Values are named only when the counts match exactly; otherwise the report holds just
            // timeStamp and msgType.
            if (flags.size() > 0 && flags.size() == contents.length) {
                for (int i = 0; i < flags.size(); i++) {
                    // Empty or literal "null" values are left out, so the matching ReportData
                    // field stays unset.
                    if(TextUtils.isEmpty(contents[i]) || contents[i].equals("null")){
                        continue;
                    }
                    ReportParam param = ReportParam.fromId(flags.get(i).getId());
                    sb.append("\"").append(param.getName()).append("\"").append(":")
                            .append("\"").append(contents[i]).append("\"").append(",");
                }
            }
            sb.append("}");
            // Removes the trailing comma before the closing brace; there is always one, because
            // the msgType entry ends with a comma. Example: flags [A,B] with content "7,null" give
            // {"timeStamp":"t","msgType":"m","A":"7"} after the trim.
            sb.deleteCharAt(sb.lastIndexOf(","));
            ReportData data = gson.fromJson(sb.toString(), ReportData.class);
            Logger.log("OBDOperate", "report: " + sb.toString());
            return data;
        }

        private CarInfo parseCarInfo(String msg) {
            CarInfo carInfo = gson.fromJson(msg, CarInfo.class);
            if (TextUtils.isEmpty(carInfo.getCarInfoContent())) {
                return carInfo;
            }
            // The content is "vin,count,code1,code2,..."; for "V,2,a,b" the vin is V, the count is
            // "2" and errCode becomes "a,b".
            String[] carinfo = carInfo.getCarInfoContent().split(",");
            carInfo.setVin(carinfo[0]);
            // With only a VIN and count, or a count of 0, the count is set and errCode is left
            // untouched.
            if (carinfo.length > 1) {
                carInfo.setErrCodeCount(carinfo[1]);
                if (carinfo.length > 2 && !TextUtils.isEmpty(carinfo[1]) && Integer.parseInt(carinfo[1]) > 0) {
                    StringBuilder sb = new StringBuilder();
                    // The number of codes after the first two fields must equal the count, or the
                    // whole car info is discarded as null.
                    if (Integer.parseInt(carInfo.getErrCodeCount()) != carinfo.length - 2) {
                        Logger.logError("错误码总数和返回错误码数量不符");
                        return null;
                    }
                    for (int i = 0; i < Integer.parseInt(carInfo.getErrCodeCount()); i++) {
                        sb.append(carinfo[i + 2]).append(",");
                    }
                    // Strips the last separator appended by the loop, which ran at least once
                    // because the count is above 0.
                    sb.deleteCharAt(sb.lastIndexOf(","));
                    carInfo.setErrCode(sb.toString());
                }
            }
            return carInfo;
        }
    };

    /**
     * Package-private so SendSettingAndReconnectCallback can reach the sender; it is null until
     * the first valid connect and again after disconnect.
     */
    CommandSender service;
    /**
     * A Handler built with no Looper binds to the creating thread's Looper, so create must be
     * called on a thread that has one, usually the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Report delivery: the type check also drops a null report from parseReport.
                case 1:
                    if (reportListener != null) {
                        if (msg.obj instanceof ReportData) {
                            reportListener.receive((ReportData) msg.obj);
                        }
                    }
                    break;

                // The delayed connect step started by connect.
                case 2:
                    if (msg.obj instanceof String) {
                        String code = (String) msg.obj;
                        if (ObdCommonUtils.hasLocationPermission(context)) {
                            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                            if (adapter == null) {
                                //"device unsupported"
                                notifyError(991, "Bluetooth unsupported.");
                                return;
                            }
                            // Turns the adapter on without asking the user; the code then goes on
                            // at once, without waiting for the adapter to finish enabling.
                            if (!adapter.isEnabled()) {
                                // quiet open
                                adapter.enable();
                            }

                            // An invalid code ends the attempt silently: no receiver, sender or
                            // error callback.
                            if (isValidCode(code)) {
                                // The receiver is registered before the code broadcast is sent, so
                                // the status reply that follows is not missed.
                                registerReceiver();
                                initService();
                                Intent checkCodeIntent = new Intent("conn_blue_service");
                                checkCodeIntent.putExtra("conn_check_code", code);
                                LocalBroadcastManager.getInstance(context).sendBroadcast(checkCodeIntent);
                                Logger.log("OBDOperate", "[connect] intent sent.");
                            }
                        } else {
                            //未授权
                            notifyError(999, "Unauthorized to access bluetooth.");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Starting the service here means it is requested on creation, well before any connect call.
     */
    private OBDOperateImpl(Context context) {
        this.context = context;
        startBluetoothService();
    }

    public static OBDOperate create(Context context) {
        return new OBDOperateImpl(context);
    }

    /**
     * Assumes the sender exists, which holds once a valid connect has run initService. The three
     * requests go out before the listener hears of success.
     */
    private void onBluetoothConnected() {
        Logger.log("OBDOperate", "[onBluetoothConnected]");
        connected = true;
        service.requestCarInfo();
        service.requestDeviceInfo();
        service.startReporting(option);
        if (connectionListener != null) {
            connectionListener.onConnectionSuccess();
        }
    }

    private void onBluetoothFailed() {
        connected = false;
        // Code 0 is used for a failed link, kept apart from the 991 and 999 errors the handler
        // reports.
        notifyError(0, "Fail to connect to bluetooth");
    }

    private void notifyError(int code, String msg) {
        if (connectionListener != null) {
            connectionListener.onConnectionError(code, msg);
        }
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("mnc_blue_device_status");
        // Unregistering first keeps repeat connects from registering the receiver twice;
        // LocalBroadcastManager ignores the removal of a receiver it does not hold.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Keeps a single sender across repeat connects until releaseService clears it.
     */
    private void initService() {
        if (service == null) {
            service = new CommandSender(context);
        }
    }

    private void releaseService() {
        if (service != null) {
            // quit is called before the reference is dropped, so the sender can stop its work.
            service.quit();
            service = null;
        }
    }

    private void startBluetoothService() {
        Intent intent = new Intent(context, BluetoothLeService.class);
        context.startService(intent);
    }

    @Override
    public void connect(String code) {
        // Each call queues its own message, so several quick calls run several connect attempts,
        // each a second later; disconnect removes the ones still pending.
        Message message = Message.obtain();
        message.what = 2;
        message.obj = code;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void disconnect() {
        // The sender is released before the close broadcasts and the unregister; after this no
        // status or data broadcast reaches this object.
        releaseService();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("dis_conn_device"));
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("blue_service_close"));
        unregisterReceiver();
        resetState();
    }

    private boolean isValidCode(String code) {
        // Trimmed length counts, so " 12345 " (five characters inside) is rejected while "123456"
        // passes.
        return !TextUtils.isEmpty(code) && code.trim().length() >= 6;
    }

    @Override
    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    @Override
    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void setCarInfoListener(CarInfoListener carInfoListener) {
        this.carInfoListener = carInfoListener;
    }

    @Override
    public void setDeviceInfoListener(DeviceInfoListener deviceInfoListener) {
        this.deviceInfoListener = deviceInfoListener;
    }

    private void resetState() {
        // Pending report and connect messages are dropped so none is delivered or run after
        // disconnect.
        handler.removeMessages(1);
        handler.removeMessages(2);
        reportData = null;
        connected = false;
    }

    /**
     * Called after a successful file send. Each call makes its own Timer, whose thread sends the
     * reconnection broadcast ten seconds (10 * 1000 ms) later.
     */
    final void scheduleReconnect() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Intent intent = new Intent("reconnection_blue_service");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }, 10 * 1000);

    }

    @Override
    public boolean hasReportData() {
        // True from the first parsed report until disconnect; a null parse result also makes it
        // false again.
        return reportData != null;
    }
}
