/*
 * Parcelable record of one vehicle data report: a Long id plus twenty-four string readings such as
 * timestamp, message type, speed, temperatures, fuel figures, mileage, steering and brake values.
 * Every reading stays as the text it was given, and nothing here parses it, converts units or
 * checks ranges. Objects come from the no-argument constructor plus setters, from the all-fields
 * constructor, or from CREATOR rebuilding one out of a Parcel. writeToParcel and the Parcel
 * constructor must keep the same field order for that round trip to work.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;

@Keep
public class ReportData implements Parcelable {
    /**
     * This is the only non-string field. Because it is boxed, it can be null after the no-argument
     * constructor, but writeToParcel unboxes it, so it must be non-null before the object is
     * parceled or a NullPointerException is thrown.
     */
    @Keep
    private Long id;
    @Keep
    private String timeStamp;
    /**
     * Stored as given, with no set of allowed values checked here.
     */
    @Keep
    private String msgType;
    /**
     * Like every reading below, this is a plain string, so an empty or non-numeric value is kept
     * as is.
     */
    @Keep
    private String speed;
    @Keep
    private String batteryVoltage;
    @Keep
    private String engineSpeed;
    @Keep
    private String coolantTemp;
    @Keep
    private String inAirTemp;
    @Keep
    private String inFlow;
    @Keep
    private String inPressure;
    @Keep
    private String throttlePosition;
    @Keep
    private String cylinderIgnitionAdvanceAngle;
    @Keep
    private String engineLoadValue;
    @Keep
    private String oilTemp;
    @Keep
    private String engineRunTime;
    @Keep
    private String engineFuelRate;
    @Keep
    private String oilPressure;
    @Keep
    private String instantaneousFuelCons;
    /**
     * Held separately from instantaneousFuelCons; the class neither sums nor compares the two.
     */
    @Keep
    private String engineStartToNowFuelCons;
    @Keep
    private String remainingOil;
    /**
     * totalMileage and thisMileage are independent strings, and nothing here derives one from the
     * other.
     */
    @Keep
    private String totalMileage;
    @Keep
    private String thisMileage;
    /**
     * Steering and brake values are strings too, so any sign or decimal point is kept exactly as
     * written.
     */
    @Keep
    private String steeringAngle;
    @Keep
    private String brakePosition;
    @Keep
    private String brakeStrength;

    /**
     * Leaves id and every reading null until setters fill them.
     */
    public ReportData() {
        // never executed; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Arguments are positional and all but the first are String, so swapping two of them still
     * compiles and silently stores values in the wrong fields. Their order matches both the field
     * declarations and the Parcel order.
     */
    public ReportData(Long id, String timeStamp, String msgType, String speed, String batteryVoltage,
                      String engineSpeed, String coolantTemp, String inAirTemp, String inFlow, String inPressure,
                      String throttlePosition, String cylinderIgnitionAdvanceAngle, String engineLoadValue, String oilTemp,
                      String engineRunTime, String engineFuelRate, String oilPressure, String instantaneousFuelCons,
                      String engineStartToNowFuelCons, String remainingOil, String totalMileage,
                      String thisMileage, String steeringAngle, String brakePosition, String brakeStrength) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.msgType = msgType;
        this.speed = speed;
        this.batteryVoltage = batteryVoltage;
        this.engineSpeed = engineSpeed;
        this.coolantTemp = coolantTemp;
        this.inAirTemp = inAirTemp;
        this.inFlow = inFlow;
        this.inPressure = inPressure;
        this.throttlePosition = throttlePosition;
        this.cylinderIgnitionAdvanceAngle = cylinderIgnitionAdvanceAngle;
        this.engineLoadValue = engineLoadValue;
        this.oilTemp = oilTemp;
        this.engineRunTime = engineRunTime;
        this.engineFuelRate = engineFuelRate;
        this.oilPressure = oilPressure;
        this.instantaneousFuelCons = instantaneousFuelCons;
        this.engineStartToNowFuelCons = engineStartToNowFuelCons;
        this.remainingOil = remainingOil;
        this.totalMileage = totalMileage;
        this.thisMileage = thisMileage;
        this.steeringAngle = steeringAngle;
        this.brakePosition = brakePosition;
        this.brakeStrength = brakeStrength;
    }

    /**
     * Only CREATOR calls this constructor. It reads one long, then 24 strings, in the exact order
     * writeToParcel writes them. readLong always yields a value, so id is never null on an
     * unparceled copy.
     */
    private ReportData(Parcel in) {
        this.id = in.readLong();
        this.timeStamp = in.readString();
        this.msgType = in.readString();
        this.speed = in.readString();
        this.batteryVoltage = in.readString();
        this.engineSpeed = in.readString();
        this.coolantTemp = in.readString();
        this.inAirTemp = in.readString();
        this.inFlow = in.readString();
        this.inPressure = in.readString();
        this.throttlePosition = in.readString();
        this.cylinderIgnitionAdvanceAngle = in.readString();
        this.engineLoadValue = in.readString();
        this.oilTemp = in.readString();
        this.engineRunTime = in.readString();
        this.engineFuelRate = in.readString();
        this.oilPressure = in.readString();
        this.instantaneousFuelCons = in.readString();
        this.engineStartToNowFuelCons = in.readString();
        this.remainingOil = in.readString();
        this.totalMileage = in.readString();
        this.thisMileage = in.readString();
        this.steeringAngle = in.readString();
        this.brakePosition = in.readString();
        this.brakeStrength = in.readString();
    }

    /**
     * The brakeStrength accessors come first, out of field order. Like every accessor here, they
     * store or return the reference with no validation.
     */
    public String getBrakeStrength() {
        return brakeStrength;
    }

    public void setBrakeStrength(String brakeStrength) {
        this.brakeStrength = brakeStrength;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Stores the text as given, and no time format is enforced.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getEngineSpeed() {
        return engineSpeed;
    }

    public void setEngineSpeed(String engineSpeed) {
        this.engineSpeed = engineSpeed;
    }

    public String getCoolantTemp() {
        return coolantTemp;
    }

    public void setCoolantTemp(String coolantTemp) {
        this.coolantTemp = coolantTemp;
    }

    public String getInAirTemp() {
        return inAirTemp;
    }

    public void setInAirTemp(String inAirTemp) {
        this.inAirTemp = inAirTemp;
    }

    public String getInFlow() {
        return inFlow;
    }

    public void setInFlow(String inFlow) {
        this.inFlow = inFlow;
    }

    public String getInPressure() {
        return inPressure;
    }

    public void setInPressure(String inPressure) {
        this.inPressure = inPressure;
    }

    public String getThrottlePosition() {
        return throttlePosition;
    }

    public void setThrottlePosition(String throttlePosition) {
        this.throttlePosition = throttlePosition;
    }

    public String getCylinderIgnitionAdvanceAngle() {
        return cylinderIgnitionAdvanceAngle;
    }

    public void setCylinderIgnitionAdvanceAngle(String cylinderIgnitionAdvanceAngle) {
        this.cylinderIgnitionAdvanceAngle = cylinderIgnitionAdvanceAngle;
    }

    public String getEngineLoadValue() {
        return engineLoadValue;
    }

    public void setEngineLoadValue(String engineLoadValue) {
        this.engineLoadValue = engineLoadValue;
    }

    public String getOilTemp() {
        return oilTemp;
    }

    public void setOilTemp(String oilTemp) {
        this.oilTemp = oilTemp;
    }

    public String getEngineRunTime() {
        return engineRunTime;
    }

    public void setEngineRunTime(String engineRunTime) {
        this.engineRunTime = engineRunTime;
    }

    public String getEngineFuelRate() {
        return engineFuelRate;
    }

    public void setEngineFuelRate(String engineFuelRate) {
        this.engineFuelRate = engineFuelRate;
    }

    public String getOilPressure() {
        return oilPressure;
    }

    public void setOilPressure(String oilPressure) {
        this.oilPressure = oilPressure;
    }

    public String getInstantaneousFuelCons() {
        return instantaneousFuelCons;
    }

    public void setInstantaneousFuelCons(String instantaneousFuelCons) {
        this.instantaneousFuelCons = instantaneousFuelCons;
    }

    public String getEngineStartToNowFuelCons() {
        return engineStartToNowFuelCons;
    }

    public void setEngineStartToNowFuelCons(String engineStartToNowFuelCons) {
        this.engineStartToNowFuelCons = engineStartToNowFuelCons;
    }

    public String getRemainingOil() {
        return remainingOil;
    }

    public void setRemainingOil(String remainingOil) {
        this.remainingOil = remainingOil;
    }

    public String getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        this.totalMileage = totalMileage;
    }

    public String getThisMileage() {
        return thisMileage;
    }

    public void setThisMileage(String thisMileage) {
        this.thisMileage = thisMileage;
    }

    public String getSteeringAngle() {
        return steeringAngle;
    }

    public void setSteeringAngle(String steeringAngle) {
        this.steeringAngle = steeringAngle;
    }

    public String getBrakePosition() {
        return brakePosition;
    }

    public void setBrakePosition(String brakePosition) {
        this.brakePosition = brakePosition;
    }

    /**
     * batteryVoltage is a string here, unlike the int voltage in CarInfo, so callers moving values
     * between the two classes must convert them themselves.
     */
    public String getBatteryVoltage() {
        return batteryVoltage;
    }

    public void setBatteryVoltage(String batteryVoltage) {
        this.batteryVoltage = batteryVoltage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first as a primitive long, and the Parcel constructor depends on that. It is
        // followed by the strings in declaration order.
        dest.writeLong(this.id);
        dest.writeString(this.timeStamp);
        dest.writeString(this.msgType);
        dest.writeString(this.speed);
        dest.writeString(this.batteryVoltage);
        dest.writeString(this.engineSpeed);
        dest.writeString(this.coolantTemp);
        dest.writeString(this.inAirTemp);
        dest.writeString(this.inFlow);
        dest.writeString(this.inPressure);
        dest.writeString(this.throttlePosition);
        dest.writeString(this.cylinderIgnitionAdvanceAngle);
        dest.writeString(this.engineLoadValue);
        dest.writeString(this.oilTemp);
        dest.writeString(this.engineRunTime);
        dest.writeString(this.engineFuelRate);
        dest.writeString(this.oilPressure);
        dest.writeString(this.instantaneousFuelCons);
        dest.writeString(this.engineStartToNowFuelCons);
        dest.writeString(this.remainingOil);
        dest.writeString(this.totalMileage);
        dest.writeString(this.thisMileage);
        dest.writeString(this.steeringAngle);
        dest.writeString(this.brakePosition);
        dest.writeString(this.brakeStrength);
    }

    /**
     * Android looks this field up by name to rebuild a ReportData from a Parcel. createFromParcel
     * uses the private Parcel constructor.
     */
    public static final Parcelable.Creator<ReportData> CREATOR = new Parcelable.Creator<ReportData>() {
        {
            // never executed; only references Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ReportData createFromParcel(Parcel in) {
            return new ReportData(in);
        }

        @Override
        public ReportData[] newArray(int size) {
            // Returns an array of the given size whose elements are all null.
            return new ReportData[size];
        }
    };
}
