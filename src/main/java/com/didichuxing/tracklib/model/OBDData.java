/*
 * Holds one OBD reading converted from an obdlib ReportData, whose values arrive as strings and
 * are parsed into numbers. It implements Expirable, so a queue of readings can be pruned with
 * Utils.removeExpired, which calls isExpire, which in turn defers to Utils.isExpired using the
 * timestamp. The timestamp starts at creation time and can be replaced with a later source time
 * through setTimestamp.
 */
package com.didichuxing.tracklib.model;

import android.support.annotation.Keep;

import com.didichuxing.tracklib.util.Utils;
import com.elvera.obdlib.bean.ReportData;
import com.elvera.obdlib.utils.ObdCommonUtils;

@Keep
public class OBDData implements Expirable {

    /**
     * Set when the object is built, so a reading made from ReportData is stamped with local
     * arrival time unless setTimestamp replaces it.
     */
    @Keep private long t = System.currentTimeMillis();

    @Keep private float speed;
    @Keep private int engineRunTime;
    @Keep private float engineRPM;
    @Keep private float intakeFlowRate;
    @Keep private float throttlePercent;
    @Keep private float insFuelConsumption;
    @Keep private long drivingMeters;
    @Keep private float steeringAngle;
    @Keep private int brakePosition;
    @Keep private float brakeStrength;
    @Keep private float tillNowFuelConsumption;

    /**
     * Leaves every reading at zero and the timestamp at creation time.
     */
    public OBDData() {}

    public OBDData(ReportData reportData) {
        // A null ReportData leaves every reading at zero; otherwise each string is run through the
        // matching ObdCommonUtils parse helper for its field type.
        if (reportData != null) {
            // 车速
            speed = ObdCommonUtils.parseFloatSafe(reportData.getSpeed());
            // 发动机运转时长
            engineRunTime = ObdCommonUtils.parseIntSafe(reportData.getEngineRunTime());
            // 发动机转速
            engineRPM = ObdCommonUtils.parseFloatSafe(reportData.getEngineSpeed());
            // 进气量
            intakeFlowRate = ObdCommonUtils.parseFloatSafe(reportData.getInFlow());
            // 节气门开度
            throttlePercent = ObdCommonUtils.parseFloatSafe(reportData.getThrottlePosition());
            // 瞬时油耗
            insFuelConsumption = ObdCommonUtils.parseFloatSafe(reportData.getInstantaneousFuelCons());
            // 本次行程
            drivingMeters = ObdCommonUtils.parseLongSafe(reportData.getThisMileage());
            // 方向盘角度
            steeringAngle = ObdCommonUtils.parseFloatSafe(reportData.getSteeringAngle());
            // 刹车状态
            brakePosition = ObdCommonUtils.parseIntSafe(reportData.getBrakePosition());
            // 刹车力道
            brakeStrength = ObdCommonUtils.parseFloatSafe(reportData.getBrakeStrength());
            // 累计油耗
            tillNowFuelConsumption = ObdCommonUtils.parseFloatSafe(reportData.getEngineStartToNowFuelCons());
        }
    }

    @Override public long getTimeStamp() {
        return t;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Treats the stored speed as km/h and converts to m/s by dividing by 3.6, so 72 gives 20.
     */
    public float getMSSpeed() {
        return speed / 3.6f;
    }

    public int getEngineRunTime() {
        return engineRunTime;
    }

    public float getEngineRPM() {
        return engineRPM;
    }

    public float getIntakeFlowRate() {
        return intakeFlowRate;
    }

    public float getThrottlePercent() {
        return throttlePercent;
    }

    public float getInsFuelConsumption() {
        return insFuelConsumption;
    }

    public long getDrivingMeters() {
        return drivingMeters;
    }

    public float getSteeringAngle() {
        return steeringAngle;
    }

    public int getBrakePosition() {
        return brakePosition;
    }

    public float getBrakeStrength() {
        return brakeStrength;
    }

    public float getTillNowFuelConsumption() {
        return tillNowFuelConsumption;
    }

    public void setTimestamp(long timestamp) {
        // Zero and negative values are ignored, so the creation time stays in place rather than
        // being replaced by an unset source time.
        if (timestamp > 0) {
            this.t = timestamp;
        }
    }

    @Override public String toString() {
        // Starts with the formatted timestamp and ends in a newline so several readings can be
        // joined into one log block; throttlePercent is not printed.
        return ObdCommonUtils.formatTimestamp(t)
               + " speed: " + speed
               + " engineRunTime: " + engineRunTime
               + " engineRPM: " + engineRPM
               + " intakeFlowRate: " + intakeFlowRate
               + " insFuelConsumption: " + insFuelConsumption
               + " drivingMeters: " + drivingMeters
               + " steeringAngle: " + steeringAngle
               + " brakePosition: " + brakePosition
               + " brakeStrength: " + brakeStrength
               + " tillNowFuelConsumption: " + tillNowFuelConsumption
               + "\n";
    }

    @Override
    public boolean isExpire(long duration) {
        // Expired when the duration is zero or less, when at least that many milliseconds have
        // passed since t, or when t lies in the future.
        return Utils.isExpired(t, duration);
    }
}
