/*
 * Extends the base report with rider online/offline and push alive/dead totals for the current
 * phone, computed over records in the order given. computeReport resets every counter and lets the
 * base class compute its network, wifi and GPS totals. It then sums durations by riderStatus and
 * alive in one pass and counts transitions between consecutive matching records. compute sends
 * base-class callers through the same logic.
 */
package com.didi.rider.appstatus.monitorcenter;

import android.text.TextUtils;

import com.didi.nova.monitor.BaseMonitorReport;
import com.didi.rider.app.device.RiderDeviceInfo;
import com.didi.rider.data.user.UserRepo;

import java.util.List;

public class RiderMonitorReport extends BaseMonitorReport<RiderStatusRecord> {

    public int riderOn = 0;
    public int riderOff = 0;
    public int riderChange = 0;
    public int liveOn = 0;
    public int liveOff = 0;
    public int liveChange = 0;

    @Override
    public BaseMonitorReport compute(List<RiderStatusRecord> records) {
        return computeReport(records);
    }

    public RiderMonitorReport computeReport(List<RiderStatusRecord> records) {
        // Resetting first lets one report object be computed again without adding to earlier
        // totals; reset also clears the base counters.
        reset();
        super.compute(records);

        if (records == null || records.size() == 0) {
            return this;
        }

        // 上一条记录，与当前record做比较
        RiderStatusRecord curStatusRecord = null;

        // Only records whose phone matches the current phone are counted; with no phone the
        // placeholder matches nothing.
        String phone = UserRepo.getInstance().getPhone();
        if (TextUtils.isEmpty(phone)) {
            phone = "errorphone";
        }

        for (RiderStatusRecord record : records) {
            // 筛选手机号，过滤合理日志
            if (!phone.equals(record.phone)) {
                continue;
            }

            // 累计时间
            if (record.duration > 0) {
                // riderStatus为2表示在线
                if (record.riderStatus == 2) {
                    // Only riderStatus 2 counts as online; 1, 3 and the unset −1 all add to
                    // riderOff.
                    riderOn += record.duration;
                } else {
                    riderOff += record.duration;
                }

                // alive 0 counts as dead; any other value counts as alive.
                if (record.alive == 0) {
                    liveOff += record.duration;
                } else {
                    liveOn += record.duration;
                }
            }

            // 状态比较
            if (curStatusRecord != null) {
                // Comparisons are with the previous record that passed the phone filter, since
                // skipped records never become curStatusRecord. riderStatus values 1, 2, 2, 1 give
                // riderChange 2.
                if (curStatusRecord.riderStatus != record.riderStatus) {
                    riderChange++;
                }

                if (curStatusRecord.alive != record.alive) {
                    liveChange++;
                }
            }

            curStatusRecord = record;

        }
        return this;
    }

    @Override
    public void reset() {
        super.reset();
        riderOn = 0;
        riderOff = 0;
        riderChange = 0;
        liveOn = 0;
        liveOff = 0;
        liveChange = 0;
    }

    @Override
    public String toString() {
        // Phone and device id are read when this is called, not taken from the records the report
        // was built from.
        return "RiderMonitorReport{" +
                "start='" + start +
                ", end='" + end +
                ", phone='" + UserRepo.getInstance().getPhone() +
                ", deviceid='" + RiderDeviceInfo.getDeviceId() +
                ", riderOn=" + riderOn +
                ", riderOff=" + riderOff +
                ", riderChange=" + riderChange +
                ", liveOn=" + liveOn +
                ", liveOff=" + liveOff +
                ", liveChange=" + liveChange +
                ", netOn=" + netOn +
                ", netOff=" + netOff +
                ", netchange=" + netChange +
                ", wifiOn=" + wifiOn +
                ", wifiOff=" + wifiOff +
                ", wifichange=" + wifiChange +
                ", gpsOn=" + gpsOn +
                ", gpsOff=" + gpsOff +
                ", gpschange=" + gpsChange +
                ", version=20540" +
                '}';
    }
}
