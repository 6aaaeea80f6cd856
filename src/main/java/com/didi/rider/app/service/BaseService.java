/*
 * Runs every start request for a subclass on one background HandlerThread. onCreate starts the
 * thread and binds a ServiceHandler to its looper, and onStartCommand passes through onStart to
 * queue the intent with its start id. The handler calls the subclass's handleIntent, then calls
 * stopSelf with that id only if canStop returns true. onDestroy quits the looper, which ends the
 * thread.
 */
package com.didi.rider.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Single background thread
 * Auto create/stop
 */
public abstract class BaseService extends Service {
    private volatile Looper looper;
    private volatile ServiceHandler handler;
    private String threadName;
    /**
     * Read on every onStartCommand, so a subclass can set it in its own onCreate after calling
     * super and it still covers the first start.
     */
    private boolean redeliverIntent;

    public BaseService(String threadName) {
        this.threadName = threadName;
    }

    public void setRedeliverIntent(boolean redeliverIntent) {
        this.redeliverIntent = redeliverIntent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // START_REDELIVER_INTENT makes the system restart the service after a kill and redeliver
        // the pending intent; START_NOT_STICKY lets it stay dead.
        return redeliverIntent ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit drops messages still queued, so intents received but not yet handled are lost.
        looper.quit();
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract boolean canStop();

    protected final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            handleIntent((Intent) msg.obj);
            // Stop only when the subclass allows it
            if (canStop()) {
                // stopSelf with a start id stops only if no newer start has arrived, so a later
                // queued intent keeps the service running.
                stopSelf(msg.arg1);
            }
        }
    }
}
