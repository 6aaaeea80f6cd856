// Stand-in for the maker's resource-monitor SDK: it reads the battery broadcast and the processor
// count, and hands a report to the app's trace log on each battery change (at most once a
// minute). Screen dimming is ScreenLightnessManager's.
package com.didi.resouce.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.didi.resouce.monitor.a.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ResourceManager {
    static final long MIN_INTERVAL_MS = 60_000L;

    /** What the screen dimmer asks the app. */
    public interface DimScreenSaver {
        boolean isScreenNeverDim();

        /** brightness to dim to, in percent (0-100) */
        int getScreenMinLightness();

        /** ms without touch before dimming */
        int getDimDelay();
    }

    /** Receives each resource report. */
    public interface TraceLog {
        void log(b event);
    }

    private static TraceLog traceLog;
    private static long lastReport;
    private static BroadcastReceiver receiver;

    private ResourceManager() {
    }

    public static synchronized void init(Context context, TraceLog log) {
        traceLog = log;
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                report(intent);
            }
        };
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** Builds a report from a battery broadcast and hands it on (skipped when the last is under a minute old). */
    static synchronized void report(Intent battery) {
        long now = System.currentTimeMillis();
        if (traceLog == null || battery == null || (lastReport != 0 && now - lastReport < MIN_INTERVAL_MS)) {
            return;
        }
        lastReport = now;
        b event = new b();
        event.a.a = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        event.a.b = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        event.a.c = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        event.a.d = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        event.a.e = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        event.a.f = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        event.a.g = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        event.a.h = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        event.a.i = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now));
        event.b.a_4 = Runtime.getRuntime().availableProcessors();
        event.b.b = -1f;
        event.e = now;
        traceLog.log(event);
    }
}
