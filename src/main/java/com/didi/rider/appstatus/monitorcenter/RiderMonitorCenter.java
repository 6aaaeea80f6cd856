/*
 * A singleton MonitorCenter for the rider app that queries stored status logs to compute today's
 * online time and build reports for a time window, and triggers a periodic trace upload.
 * fetchStatusLogs reads JSON log lines from logStorage for a window in milliseconds, parses them
 * into RiderStatusRecord and clips each record's start and duration to the window in seconds.
 * checkStatusDiff delegates to the base class, then uploads once the clock passes the next
 * 30-minute boundary. Online time counts only records whose phone equals the signed-in phone.
 */
package com.didi.rider.appstatus.monitorcenter;

import android.text.TextUtils;

import com.didi.nova.monitor.MonitorCenter;
import com.didi.nova.monitor.appstatus.AppStatusLogger;
import com.didi.rider.app.apollo.ApolloConfig;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.util.TraceUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class RiderMonitorCenter extends MonitorCenter<RiderStatusRecord, RiderStatusSource> {

    /**
     * 轮询日志的时间间隔 30分钟 * 60秒 * 1000ms
     */
    private static final long INTERVAL = 30 * 60 * 1000;

    /**
     * Epoch milliseconds of the next 30-minute boundary; the constructor sets it from the creation
     * time, so the first upload waits for the boundary after that.
     */
    private long nextReportTime;

    private RiderMonitorCenter() {
        updateNextReportTime(System.currentTimeMillis());
    }

    public static RiderMonitorCenter getInstance() {
        return RiderMonitorCenter.SingletonHolder.INSTANCE;
    }

    public RiderMonitorReport buildReport(long startTime, long endTime) {
        ArrayList<RiderStatusRecord> statusRecords = fetchStatusLogs(startTime, endTime);
        RiderMonitorReport report = new RiderMonitorReport();
        report.computeReport(statusRecords);
        return report;
    }

    /**
     * 计算司机在线时长（按天统计）
     *
     * @return 今天的在线时长，未开启时返回-1
     */
    public long getOnlineTime() {
        // Returns -1 when the config switch is off, so callers must tell that apart from a real
        // zero.
        if (!ApolloConfig.isAppStatusEnabled()) {
            return -1;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // 计算今天0秒开始的毫秒时间戳
        long zoneOffset = TimeZone.getDefault().getOffset(currentTimeMillis);
        // Adding the zone offset moves to local time, integer division floors to local midnight,
        // and subtracting the offset returns to epoch time. At UTC+8 (offset 28,800,000) with now
        // = 100,000,000: 128,800,000 / 86,400,000 = 1, giving 86,400,000 − 28,800,000 =
        // 57,600,000, which is local midnight in milliseconds despite the variable's name.
        long zeroTimestampSecond = (currentTimeMillis + zoneOffset) / (1000 * 60 * 60 * 24) * (1000
                * 60 * 60 * 24) - zoneOffset;
        ArrayList<RiderStatusRecord> statusRecords = fetchStatusLogs(zeroTimestampSecond + 1, currentTimeMillis);
        long onlineTime = 0;
        // The signed-in phone is the key compared against record.phone; with no phone, a
        // placeholder that matches no stored phone is used.
        String phone = UserRepo.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "errorphone";
        }
        // Only stretches that are alive (1) and online (riderStatus 2) count; durations are in the
        // same seconds as the clipped record times, so the total is in seconds.
        for (RiderStatusRecord record : statusRecords) {
            // 存活且在线的时间段
            if (record.alive == 1 && record.riderStatus == 2 && phone.equals(record.phone)) {
                onlineTime += record.duration;
            }
        }

        MonitorCenter.getLogger().debug("calculateOnLineTime() returned: " + onlineTime);

        return onlineTime;
    }

    private ArrayList<RiderStatusRecord> fetchStatusLogs(long startTime, long endTime) {
        ArrayList<RiderStatusRecord> result = new ArrayList<>();
        // With no storage, an empty list comes back, so online time is 0 and reports show zeros.
        if (logStorage == null) {
            MonitorCenter.getLogger().debug("fetchStatus() called with:"
                    + "mILogStorage == null "
                    + "start = [" + startTime + "], end = [" + endTime + "]");
            return result;
        }
        List<String> logs = logStorage.queryLog(startTime, endTime);
        List<RiderStatusRecord> statuses = RiderStatusRecord.parseLogs(logs, RiderStatusRecord.class);
        // 过滤时间段外的数据
        // 时间戳转换为秒
        long startSecond = startTime / 1000;
        long endSecond = endTime / 1000;
        for (RiderStatusRecord status : statuses) {
            // 开始时间在范围内
            if ((status.startTime >= startSecond && status.startTime <= endSecond)
                    // 结束时间在范围内
                    || (status.startTime + status.duration >= startSecond
                    && status.startTime + status.duration <= endSecond)
                    // 跨越整个范围
                    || (status.startTime < startSecond
                    && status.startTime + status.duration > endSecond)) {
                // 太早的异常时间段，截取时间段
                if (status.startTime < startSecond) {
                    // Trims the part before the window: the record above becomes start 1000,
                    // duration 100.
                    status.duration -= startSecond - status.startTime;
                    status.startTime = startSecond;
                    status.startTimeText = AppStatusLogger.formatDateTime(new Date(startSecond * 1000));
                }
                // 结束时间过晚，仅计算合理的时间。
                if (status.endTime > endSecond) {
                    // The end trim uses the record's endTime field. A record at 1900 with duration
                    // 300 and endTime 2200 drops to duration 100 for window end 2000.
                    status.duration -= status.endTime - endSecond;
                }
                result.add(status);
            }
        }

        return result;
    }

    @Override
    protected void createRecords() {
        // Gives the base class rider-specific instances for its last and current records.
        lastRecord = new RiderStatusRecord();
        currentRecord = new RiderStatusRecord();
    }

    @Override
    protected void checkStatusDiff() {
        // When disabled, both the base diff and the upload check are skipped.
        if (isDisabled()) {
            MonitorCenter.getLogger().debug("checkStatusDiff() disabled");
            return;
        }
        super.checkStatusDiff();

        checkReport2();
    }

    private long checkReport2() {
        // 获取此刻的系统时间
        long curTime = System.currentTimeMillis();
        // The next boundary is moved forward before uploading, and from the current time. A check
        // 17 minutes past the missed boundary uploads once and schedules the following boundary,
        // however many boundaries were skipped.
        if (curTime > nextReportTime) {
            updateNextReportTime(curTime);
            MonitorCenter.getLogger().debug("checkReport() called mNextReportTime" + new Date(nextReportTime));

            TraceUtil.reportMonitorData();
        }
        return 0;
    }

    private void updateNextReportTime(long curTime) {
        // 此刻时间的半点整时间
        long divideTime = curTime / INTERVAL * INTERVAL;
        // 下一个生成日志的时间
        nextReportTime = divideTime + INTERVAL;
    }

    /**
     * The holder class defers creating the instance until getInstance is first called.
     */
    private static final class SingletonHolder {
        private static final RiderMonitorCenter INSTANCE = new RiderMonitorCenter();
    }
}
