/*
 * Runs MonitorCenter against a fake status source, whose network status the test can change, and
 * an in-memory log. Starting writes one line. Each notifyStatusChanged leads to a check that,
 * going by the line counts, rewrites the last line when the status is unchanged and appends a line
 * when it has changed. The two lines are then parsed back into records to compare their statuses
 * and check that the first record ends where the second begins. Finally a report over both records
 * counts one network change.
 */
package com.didi.nova.monitor;

import com.didi.nova.monitor.appstatus.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The monitor centre keeps one log line a stretch of unchanged status: a check with the same status
 * rewrites the running line, a changed status starts a new one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MonitorCenterTest {
    /**
     * GPS is fixed at 1 and Wi-Fi at 0; only network changes.
     */
    static class Source extends BaseAppStatusSource {
        int network = 1;

        Source() {
            super(null);
        }

        @Override
        public int getGpsStatus() {
            return 1;
        }

        @Override
        public int getNetworkStatus() {
            return network;
        }

        @Override
        public int getWifiStatus() {
            return 0;
        }

        /**
         * Sets the value before notifying, so the check that follows reads the new status.
         */
        void change(int network) {
            this.network = network;
            notifyStatusChanged();
        }
    }

    static class Center extends MonitorCenter<BaseStatusRecord, Source> {
        @Override
        protected void createRecords() {
            // createRecords must set both lastRecord and currentRecord.
            lastRecord = new BaseStatusRecord();
            currentRecord = new BaseStatusRecord();
        }
    }

    static class Log implements ILogStorage {
        final List<String> lines = new ArrayList<>();

        @Override
        public void writeLog(String line) {
            lines.add(line);
        }

        @Override
        public void updateLog(String line) {
            // Replaces the last line. It expects at least one line to exist; start has written one
            // before any update.
            lines.set(lines.size() - 1, line);
        }

        @Override
        public List<String> queryLog(long startTime, long endTime) {
            // Ignores the time range and returns every line.
            return lines;
        }
    }

    @Test
    public void changedStatusStartsANewRecord() {
        Source source = new Source();
        Log log = new Log();
        new Center().start(source, log);
        assertEquals(1, log.lines.size());

        // Trace: starting writes 1 line with network 1. change(1) is the same status, so the line
        // is updated and the count stays 1. The first change(0) appends a second line, and the
        // second change(0) updates that line, leaving 2.
        source.change(1);
        assertEquals(1, log.lines.size());
        source.change(0);
        source.change(0);
        assertEquals(2, log.lines.size());

        BaseStatusRecord first = JsonUtils.fromJson(log.lines.get(0), BaseStatusRecord.class);
        BaseStatusRecord second = JsonUtils.fromJson(log.lines.get(1), BaseStatusRecord.class);
        assertEquals(1, first.networkStatus);
        assertEquals(0, second.networkStatus);
        // The second record starts at the exact time the first one ends, so the two stretches meet
        // without a gap.
        assertEquals(first.endTime, second.startTime);

        List<BaseStatusRecord> records = new ArrayList<>();
        records.add(first);
        records.add(second);
        // Network goes from 1 to 0 once across the two records, so netChange is 1.
        assertEquals(1, new BaseMonitorReport<BaseStatusRecord>().compute(records).netChange);
    }
}
