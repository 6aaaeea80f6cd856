/*
 * Pairs a numeric id with an on/off state. StatusFrame.applyFlags reads a list of these to set
 * bits in its masks, and the class can be passed through a Parcel.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;

public class ParamFlag implements Parcelable {

    /**
     * The bit position this flag targets in StatusFrame: 0–31 in the low mask, 32–63 in the middle
     * mask, 64–79 in the high mask. Any other value is ignored there.
     */
    private int id;

    private boolean enabled;

    public ParamFlag() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private ParamFlag(Parcel in) {
        id = in.readInt();
        // The boolean goes through the Parcel as one byte. Any nonzero byte reads back as true,
        // and writeToParcel writes 1 or 0.
        enabled = in.readByte() != 0;
    }

    public static final Creator<ParamFlag> CREATOR = new Creator<ParamFlag>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ParamFlag createFromParcel(Parcel in) {
            return new ParamFlag(in);
        }

        @Override
        public ParamFlag[] newArray(int size) {
            return new ParamFlag[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
