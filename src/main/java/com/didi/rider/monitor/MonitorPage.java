/*
 * Builds a scrolling text view on each inflate, filled once from the monitor center with today's
 * online time and a report from local midnight up to now. The text does not refresh while the page
 * stays open.
 */
package com.didi.rider.monitor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorCenter;
import com.didi.rider.appstatus.monitorcenter.RiderMonitorReport;

import java.util.TimeZone;

/**
 * The app status monitor's page: today's online time and the status report since midnight.
 */
public class MonitorPage extends Page {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    protected String getTitle() {
        return "Monitor";
    }

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup container) {
        ScrollView scroll = new ScrollView(container.getContext());
        TextView text = new TextView(container.getContext());
        // 16 dp turned into pixels, truncated toward zero.
        int pad = (int) (16 * container.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        long now = System.currentTimeMillis();
        RiderMonitorCenter center = RiderMonitorCenter.getInstance();
        // The offset is taken at now, so it includes any daylight saving in force at that moment.
        long zoneOffset = TimeZone.getDefault().getOffset(now);
        // The start is local midnight in epoch millis: shift now into local time, floor it to a
        // whole day, then shift back. With an offset of +8 h and now at 20:00 UTC, now plus the
        // offset is 04:00 the next day. That floors to 00:00 of that day, and subtracting 8 h
        // gives 16:00 UTC, which is local midnight.
        RiderMonitorReport report = center.buildReport((now + zoneOffset) / DAY * DAY - zoneOffset, now);
        text.setText("online today (s): " + center.getOnlineTime() + "\n" + report);
        scroll.addView(text);
        return scroll;
    }
}
