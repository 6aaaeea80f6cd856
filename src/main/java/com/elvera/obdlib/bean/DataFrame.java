/*
 * A Frame that carries a raw byte array instead of a hex payload. getPayloadHex stays null, so
 * Frame.toBytes appends the bytes from getPayload after the sequence byte and counts them in the
 * length field.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;

import com.didi.hotpatch.Hack;

public class DataFrame extends Frame {

    private byte[] data;

    public DataFrame(int id) {
        super(id);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private DataFrame(Parcel in) {
        super(in);
        // Reads the array after the id and sequence, matching writeToParcel. A null array written
        // there comes back as null.
        data = in.createByteArray();
    }

    public static final Creator<DataFrame> CREATOR = new Creator<DataFrame>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public DataFrame createFromParcel(Parcel in) {
            return new DataFrame(in);
        }

        @Override
        public DataFrame[] newArray(int size) {
            return new DataFrame[size];
        }
    };

    @Override
    protected String getPayloadHex() {
        return super.getPayloadHex();
    }

    @Override
    protected byte[] getPayload() {
        return data;
    }

    public void setData(byte[] data) {
        // The array is kept by reference, so later changes to the caller's array show up in
        // toBytes. With null data the packet length is just 8.
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByteArray(data);
    }


}
