/*
 * A status record that adds rider state, push alive flag, coordinates, phone, device id, version
 * and login flag to the base record, with Gson names for its JSON form. Records are filled from a
 * RiderStatusSource, copied between instances, compared for sameness, and parsed back from stored
 * JSON log lines. Latitude and longitude are transient, which Gson excludes by default, so parsed
 * records carry zero coordinates.
 */
package com.didi.rider.appstatus.monitorcenter;

import com.didi.nova.monitor.BaseStatusRecord;
import com.didi.nova.monitor.IAppStatusSource;
import com.didi.nova.monitor.appstatus.JsonUtils;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class RiderStatusRecord extends BaseStatusRecord {

    /**
     * −1 means unset; RiderStatusSource supplies 1 or 2.
     */
    @RiderStatusSource.RiderStatusValue
    @SerializedName("rider")
    public int riderStatus = -1;

    @SerializedName("alive")
    public int alive;

    @SerializedName("lat")
    public transient float latitude;

    @SerializedName("lon")
    public transient float longitude;

    @SerializedName("phone")
    public String phone;

    @SerializedName("deviceid")
    public String deviceId;

    @SerializedName("version")
    public int version;

    @SerializedName("hasLogin")
    public int hasLogin;

    @Override
    public boolean isSameStatus(BaseStatusRecord other) {
        if (!(other instanceof RiderStatusRecord)) {
            return false;
        }
        RiderStatusRecord otherRecord = (RiderStatusRecord) other;
        return super.isSameStatus(other)
                && isActive(this.riderStatus) == isActive(otherRecord.riderStatus)
                && this.alive == otherRecord.alive
                && this.hasLogin == otherRecord.hasLogin
                && (this.phone == null || this.phone.equals(otherRecord.phone))
                && (this.deviceId == null || this.deviceId.equals(otherRecord.deviceId));
    }

    @Override
    public int hashCode() {
        // Hashes the start time and the listed fields, leaving out deviceId and version.
        return Objects.hash(startTime, networkStatus, wifiStatus, alive, latitude, longitude, phone, hasLogin,
                riderStatus);
    }

    private boolean isActive(int rider) {
        return rider == 2 || rider == 3;
    }

    @Override
    public BaseStatusRecord copyFrom(BaseStatusRecord record) {
        // Base fields are copied even when the other record is not a RiderStatusRecord; in that
        // case rider fields stay as they were.
        super.copyFrom(record);
        if (!(record instanceof RiderStatusRecord)) {
            return this;
        }

        RiderStatusRecord otherRecord = (RiderStatusRecord) record;

        this.riderStatus = otherRecord.riderStatus;
        this.alive = otherRecord.alive;
        this.latitude = otherRecord.latitude;
        this.longitude = otherRecord.longitude;
        this.phone = otherRecord.phone;
        this.deviceId = otherRecord.deviceId;
        this.version = otherRecord.version;
        this.hasLogin = otherRecord.hasLogin;

        return this;
    }

    @Override
    public BaseStatusRecord fillFrom(IAppStatusSource source) {
        super.fillFrom(source);
        if (!(source instanceof RiderStatusSource)) {
            return this;
        }

        RiderStatusSource riderSource = (RiderStatusSource) source;
        this.riderStatus = riderSource.getRiderStatus();
        this.alive = riderSource.getAlive();
        this.latitude = riderSource.getLatitude();
        this.longitude = riderSource.getLongitude();
        this.phone = riderSource.getPhone();
        this.deviceId = riderSource.getDeviceId();
        this.hasLogin = riderSource.getHasLogin();
        // The version is set to a fixed value on every fill rather than read from the source.
        this.version = 20540;
        return this;
    }

    @Override
    public void reset() {
        // Clears rider state, alive and coordinates, but keeps phone, device id, version and login
        // flag.
        riderStatus = -1;
        alive = 0;
        latitude = 0f;
        longitude = 0f;
        super.reset();
    }

    public static List<RiderStatusRecord> parseLogs(List<String> logs, Class<RiderStatusRecord> cls) {
        List<RiderStatusRecord> records = new LinkedList<>();
        for (String log : logs) {
            // Lines that parse to null are printed and skipped; parsed records keep the order of
            // the log lines.
            RiderStatusRecord record = JsonUtils.fromJson(log, cls);
            if (record == null) {
                System.out.println("fromLog() called with: log = [" + log + "]");
            } else {
                records.add(record);
            }
        }
        return records;
    }
}
