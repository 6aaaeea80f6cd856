/*
 * Parcelable value object holding one vehicle-information reading: timeStamp, protocolType,
 * voltage, carInfoContent, vin, errCodeCount and errCode, each with a getter and setter.
 * writeToParcel writes the fields in a fixed order, and the protected Parcel constructor reads
 * them back in that same order. CREATOR ties the two together so Android can rebuild the object
 * after it crosses a Parcel, for example as an Intent extra. The public no-argument constructor
 * leaves every field at its default, null or 0.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;

@Keep
public class CarInfo implements Parcelable {
    private String timeStamp;
    private int protocolType;
    private int voltage;
    private String carInfoContent;
    private String vin;
    /**
     * The count is kept as text, not as a number, and nothing in this class checks that it agrees
     * with errCode.
     */
    private String errCodeCount;
    private String errCode;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: a string, two ints, then
     * four strings. Reordering one side without the other shifts every later value into the wrong
     * field.
     */
    protected CarInfo(Parcel in) {
        timeStamp = in.readString();
        protocolType = in.readInt();
        voltage = in.readInt();
        carInfoContent = in.readString();
        vin = in.readString();
        errCodeCount = in.readString();
        errCode = in.readString();
    }

    public CarInfo() {
        // never executed; only references Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public String getCarInfoContent() {
        return carInfoContent;
    }

    public void setCarInfoContent(String carInfoContent) {
        this.carInfoContent = carInfoContent;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getErrCodeCount() {
        return errCodeCount;
    }

    public void setErrCodeCount(String errCodeCount) {
        this.errCodeCount = errCodeCount;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        // Every string field except timeStamp is wrapped in single quotes, and a null field prints
        // as null.
        return "CarInfo{" + "timeStamp=" + timeStamp +
                ", protocolType=" + protocolType +
                ", voltage=" + voltage +
                ", carInfoContent='" + carInfoContent + '\'' +
                ", vin='" + vin + '\'' +
                ", errCodeCount='" + errCodeCount + '\'' +
                ", errCode='" + errCode + '\'' +
                '}';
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
        dest.writeString(timeStamp);
        dest.writeInt(protocolType);
        dest.writeInt(voltage);
        dest.writeString(carInfoContent);
        dest.writeString(vin);
        dest.writeString(errCodeCount);
        dest.writeString(errCode);
    }

    /**
     * The Parcelable contract requires this field. createFromParcel delegates to the protected
     * Parcel constructor, and newArray returns an array of the given size whose elements are all
     * null.
     */
    public static final Creator<CarInfo> CREATOR = new Creator<CarInfo>() {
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
        public CarInfo createFromParcel(Parcel in) {
            return new CarInfo(in);
        }

        @Override
        public CarInfo[] newArray(int size) {
            return new CarInfo[size];
        }
    };
}
