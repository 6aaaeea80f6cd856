/*
 * Holds a single int result code and carries it across a Parcel as one int. toString prints it in
 * the form ReturnCode{returnCode=N}.
 */
package com.elvera.obdlib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.didi.hotpatch.Hack;

@Keep
public class ReturnCode implements Parcelable{

    @Keep
    private int returnCode;

    /**
     * A new instance holds 0 until setReturnCode is called.
     */
    public ReturnCode() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private ReturnCode(Parcel in) {
        // This is the only Parcel field, so reading one int here matches writeToParcel exactly.
        returnCode = in.readInt();
    }

    public static final Creator<ReturnCode> CREATOR = new Creator<ReturnCode>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ReturnCode createFromParcel(Parcel in) {
            return new ReturnCode(in);
        }

        @Override
        public ReturnCode[] newArray(int size) {
            return new ReturnCode[size];
        }
    };

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        // For example, a code of 3 prints as ReturnCode{returnCode=3}.
        return "ReturnCode{" +
                "returnCode=" + returnCode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(returnCode);
    }


}
