/*
 * Counts down a fixed total time on a java.util.Timer and delivers each tick and the final stop to
 * an ITicker through a Handler. The timer thread only posts messages: 1 carries the whole seconds
 * left, and 2 signals the stop. The callbacks therefore run on the Looper thread the ticker was
 * constructed on, which must have a Looper.
 */
package com.didichuxing.diface.utils;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * a timer scheduling util, have onTicker callback and onStop Callback
 */
public class TimingTicker implements Handler.Callback {
    private final int initialDelay;
    private final int period;
    private final ITicker ticker;
    private final Handler handler;
    private final int totalSeconds;
    private Timer timer;
    private int remaining;

    public TimingTicker(int totalTime, int initialDelay, int period, TimeUnit timeUnit, ITicker callback) {
        // The total is truncated to whole seconds, so 1500 milliseconds counts as 1 second; the
        // delay and period are kept in milliseconds.
        this.totalSeconds = (int) timeUnit.toSeconds(totalTime);
        this.ticker = callback;
        this.initialDelay = (int) timeUnit.toMillis(initialDelay);
        this.period = (int) timeUnit.toMillis(period);
        handler = new Handler(this);
    }

    /**
     * starts the ticker, cancelling a running one first.
     */
    public void start() {
        if (timer != null) {
            cancel();
        }
        timer = new Timer();
        // Counts down in milliseconds. With a 1-second total and a 300 ms period, remaining goes
        // 1000, 700, 400, 100, giving four ticks of 1 (rounded up); then -200 triggers cancel and
        // onStop.
        remaining = totalSeconds * 1000;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (remaining <= 0) {
                    TimingTicker.this.cancel();
                    handler.obtainMessage(2).sendToTarget();
                } else
                    handler.obtainMessage(1, (remaining + 999) / 1000, 0).sendToTarget();
                remaining -= period;
            }
        }, initialDelay, period);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public interface ITicker {
        void onTicker(int time);

        void onStop();
    }

    /**
     * delegate in Handler.Callback, called by the Handler
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (ticker != null) ticker.onTicker(msg.arg1);
                break;
            case 2:
                if (ticker != null) ticker.onStop();
                break;
        }
        // Returning false lets the Handler also run its own handleMessage afterwards.
        return false;
    }

    public static class TickerAdapter implements ITicker {

        @Override
        public void onTicker(int time) {

        }

        @Override
        public void onStop() {

        }
    }
}
