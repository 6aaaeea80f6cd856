/*
 * Holds one device identifier and carries it as a Parcelable. The write and read steps move the
 * single string field in the same order.
 */
package com.didi.rider.app.device;

import android.os.Parcel;
import android.os.Parcelable;

class DeviceInfo implements Parcelable {
    /**
     * An empty string marks an identifier that has not been obtained yet. Callers compare against
     * it to decide whether to read it again.
     */
    String deviceId = "";

    @Override
    public String toString() {
        return super.toString() + " {deviceId: " + deviceId + "}";
    }

    DeviceInfo() {
    }

    private DeviceInfo(Parcel in) {
        deviceId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
