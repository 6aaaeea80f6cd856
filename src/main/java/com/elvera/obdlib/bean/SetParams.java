/*
 * Wraps a list of WorkParams and moves it across a Parcel as a typed list, which
 * WorkParams.CREATOR rebuilds on the reading side. The list is stored and returned as the same
 * reference. Changes a caller makes to it after setWorkParams or getWorkParams therefore show up
 * here.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;

import java.util.List;

@Keep
public class SetParams implements Parcelable {

    @Keep
    private List<WorkParams> workParams;

    /**
     * The list starts null until setWorkParams is called.
     */
    public SetParams() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    protected SetParams(Parcel in) {
        // This must mirror writeTypedList. A null list written there reads back as null rather
        // than as an empty list.
        workParams = in.createTypedArrayList(WorkParams.CREATOR);
    }

    public static final Creator<SetParams> CREATOR = new Creator<SetParams>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public SetParams createFromParcel(Parcel in) {
            return new SetParams(in);
        }

        @Override
        public SetParams[] newArray(int size) {
            return new SetParams[size];
        }
    };

    public List<WorkParams> getWorkParams() {
        return workParams;
    }

    public void setWorkParams(List<WorkParams> workParams) {
        this.workParams = workParams;
    }

    @Override
    public String toString() {
        // The text for each element comes from that WorkParams object's own toString, through the
        // List's toString.
        return "SetParams{" +
                "workParams=" + workParams +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(workParams);
    }
}
