/*
 * Wraps one long time value as a Parcelable so it can travel in a Bundle or Intent; the parcel
 * holds only that long.
 */
package com.didi.rider.business.message;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeStamp implements Parcelable {

    public long time;

    public TimeStamp() {
    }

    /**
     * Fields must be read in the order writeToParcel writes them, so any added field needs the
     * same position on both sides.
     */
    protected TimeStamp(Parcel in) {
        time = in.readLong();
    }

    public static final Creator<TimeStamp> CREATOR = new Creator<TimeStamp>() {
        @Override
        public TimeStamp createFromParcel(Parcel in) {
            return new TimeStamp(in);
        }

        @Override
        public TimeStamp[] newArray(int size) {
            return new TimeStamp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(time);
    }
}
