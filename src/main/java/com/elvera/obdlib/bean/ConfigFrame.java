/*
 * A Frame whose payload is one int, which getPayloadHex turns into a four-byte hex field that
 * Frame.toBytes places after the id and sequence. The int also goes through a Parcel after the
 * fields Frame writes, so both constructors must keep that order.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;

import com.didi.hotpatch.Hack;
import com.elvera.obdlib.utils.ObdCommonUtils;

public class ConfigFrame extends Frame {

    //payload .负载
    private int value;


    public ConfigFrame(int id, int value) {
        super(id);
        this.value = value;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private ConfigFrame(Parcel in) {
        super(in);
        // Runs after super(in) has read the id and sequence, matching the order used in
        // writeToParcel.
        value = in.readInt();
    }

    public static final Creator<ConfigFrame> CREATOR = new Creator<ConfigFrame>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ConfigFrame createFromParcel(Parcel in) {
            return new ConfigFrame(in);
        }

        @Override
        public ConfigFrame[] newArray(int size) {
            return new ConfigFrame[size];
        }
    };

    @Override
    protected String getPayloadHex() {
        // A width of 4 makes the packet length field 8 + 4 = 12 for this frame.
        return ObdCommonUtils.toLittleEndianHex(value, 4);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
