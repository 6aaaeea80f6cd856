/*
 * Runs a dedicated worker thread that turns command requests into device frames and hands them off
 * as local broadcasts. Public methods such as startReporting, requestCarInfo, requestDeviceInfo
 * and sendSetting only post a Message with a code and an optional payload, so they can be called
 * from any thread. CommandHandler then handles the messages one at a time on the worker, builds
 * the matching Frame, StatusFrame or ConfigFrame and passes it to sendCommand. sendCommand stamps
 * a rolling sequence number and broadcasts the frame under action device_send_cmd with extra cmd.
 * quit drops pending requests and stops the thread.
 */
package com.elvera.obdlib.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.hotpatch.Hack;
import com.didichuxing.tracklib.util.Logger;
import com.google.gson.Gson;
import com.elvera.obdlib.bean.ConfigFrame;
import com.elvera.obdlib.bean.Frame;
import com.elvera.obdlib.bean.OBDOption;
import com.elvera.obdlib.bean.StatusFrame;
import com.elvera.obdlib.utils.ObdCommonUtils;

/**
 * Send command via handler.
 */

public class CommandSender extends HandlerThread {
    /**
     * Made in the constructor on the worker thread's looper, so a request right after
     * construction is queued.
     */
    private Handler handler;
    /**
     * Used only to obtain the LocalBroadcastManager in sendCommand.
     */
    private Context context;
    private Gson gson = new Gson();
    /**
     * Rolling frame counter, changed only in sendCommand, which runs on the worker thread. It is
     * sent masked to 0–255.
     */
    private int sequence;

    /**
     * Only names the thread; the public constructor chains here before starting it.
     */
    private CommandSender(String name) {
        super(name);
    }

    public CommandSender(Context context) {
        this("Commander");
        // fire up
        start();
        // getLooper() waits until the thread's looper runs, so the handler is there before the first request
        handler = new CommandHandler(getLooper());

        this.context = context;
        // never executed; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Message.obtain reuses a pooled Message when one is free, instead of allocating a new one
     * each time.
     */
    private Message createMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    /**
     * Code 1 carries the OBDOption in obj, and CommandHandler casts it back, so obj must be an
     * OBDOption.
     */
    public void startReporting(OBDOption option) {
        Message message = createMessage(1);
        message.obj = option;
        handler.sendMessage(message);
    }

    public void requestCarInfo() {
        handler.sendMessage(createMessage(3));
    }

    public void requestDeviceInfo() {
        handler.sendMessage(createMessage(4));
    }

    /**
     * num is boxed to Integer in obj and unboxed again by the cast in case 8.
     */
    public void sendSetting(int num) {
        Message message = createMessage(8);
        message.obj = num;
        handler.sendMessage(message);
    }

    /**
     * Reads hz, type and mask params from option, so a null option throws when getHz is called on
     * the worker. The option's getHz goes to setType and its getType goes to setLevel.
     */
    private void sendReportRequest(OBDOption option) {
        StatusFrame f = new StatusFrame(1);
        f.setType(option.getHz());
        f.setLevel(option.getType());
        f.applyFlags(option.getMaskParams());
        sendCommand(f);
    }

    /**
     * Uses the same StatusFrame(1) as sendReportRequest, but with type 0 and no level or flags
     * set.
     */
    private void stopReporting() {
        StatusFrame f = new StatusFrame(1);
        f.setType(0);
        sendCommand(f);
    }

    private void sendCarInfoCommand() {
        Frame frame = new Frame(4);
        sendCommand(frame);
    }

    private void sendWorkParamsCommand() {
        Frame frame = new Frame(6);
        sendCommand(frame);
    }

    private void sendDeviceInfoCommand() {
        Frame frame = new Frame(3);
        sendCommand(frame);
    }

    private void sendCommand(Frame frame) {
        Intent intent = new Intent("device_send_cmd");
        // The post-increment uses the old value masked to its low 8 bits. For example, sequence
        // 255 sends 255, and the next call sends 256 & 0xff = 0, so the numbers wrap at 256 while
        // the int counter keeps growing.
        frame.setSequence((sequence++) & 0xff);
        intent.putExtra("cmd", frame);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean quit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        return super.quit();
    }

    private class CommandHandler extends Handler {
        CommandHandler(Looper looper) {
            super(looper);
            // never executed; only references Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Cases 1 to 6 sleep 400 ms after their work and block this thread meanwhile, so the
            // next queued command goes out at least 400 ms later. Case 8 does not sleep, so a
            // following command can go out right after it. Codes with no case are ignored.
            switch (msg.what) {
                case 1:
                    sendReportRequest((OBDOption) msg.obj);
                    Logger.logWithTag("CommandSender", "Start reporting");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                case 2:
                    stopReporting();
                    Logger.log("Stop reporting");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                case 3:
                    sendCarInfoCommand();
                    Logger.log("Get car info");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                case 4:
                    sendDeviceInfoCommand();
                    Logger.log("Get device info");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                case 5:
                    Logger.log("Set work params");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                case 6:
                    sendWorkParamsCommand();
                    Logger.log("Get work params");

                    ObdCommonUtils.sleepQuietly(400L);
                    break;

                // send a config frame carrying the given value
                case 8: {
                    // The cast unboxes obj, which sendSetting sets to an Integer.
                    ConfigFrame f = new ConfigFrame(11, (Integer) msg.obj);
                    sendCommand(f);
                    break;
                }
            }
        }
    }
}
