/*
 * Carries one OBD parameter id and its string value and can travel in an Android Parcel.
 * writeToParcel writes the id, then the value. The Parcel constructor reads them back in that same
 * order, and the two orders must stay matched.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/** One working parameter of the OBD box: its id and value. */
@Keep
public class WorkParams implements Parcelable {
    private int paramId;
    private String value;

    public WorkParams() {
    }

    /**
     * Reads in the order writeToParcel writes. Changing one order without the other misreads every
     * field after the change.
     */
    protected WorkParams(Parcel in) {
        paramId = in.readInt();
        value = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<WorkParams> CREATOR = new Creator<WorkParams>() {
        @Override
        public WorkParams createFromParcel(Parcel in) {
            return new WorkParams(in);
        }

        @Override
        public WorkParams[] newArray(int size) {
            return new WorkParams[size];
        }
    };

    public int getParamId() { return paramId; }
    public void setParamId(int paramId) { this.paramId = paramId; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(paramId);
        dest.writeString(value);
    }

    @Override
    public String toString() {
        return "WorkParams{paramId=" + paramId + ", value='" + value + "'}";
    }
}
