/*
 * Holds the debug-screen overrides (server hosts, push address, wallet URL, an environment code
 * and two mock flags) and carries them across component or process boundaries as a Parcelable.
 * DebugInfoStorage keeps one instance and DebugPage edits and saves it. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together for
 * a round trip to work.
 */
package com.didi.rider.app.debug;

import android.os.Parcel;
import android.os.Parcelable;

public class DebugInfo implements Parcelable {

    public static final Creator<DebugInfo> CREATOR = new Creator<DebugInfo>() {

        @Override
        public DebugInfo createFromParcel(Parcel parcel) {
            return new DebugInfo(parcel);
        }

        @Override
        public DebugInfo[] newArray(int size) {
            return new DebugInfo[size];
        }
    };

    public String apiHost;

    public String webHost;

    public String pushIp;

    public String pushPort;

    public String msgGateHost;

    public String registerHost;

    public String walletUrl;

    /**
     * DebugPage writes 2 after the Development preset and 1 otherwise; a new instance starts at 2.
     */
    public int environment = 2;

    public boolean mockLocation = false;

    public boolean nativeMock = false;

    public DebugInfo() {
    }

    protected DebugInfo(Parcel in) {
        apiHost = in.readString();
        webHost = in.readString();
        pushIp = in.readString();
        pushPort = in.readString();
        msgGateHost = in.readString();
        registerHost = in.readString();
        // environment sits between registerHost and walletUrl in the stream, mirroring
        // writeToParcel; moving either line alone shifts every later read.
        environment = in.readInt();
        walletUrl = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false, so any other stored value reads
        // back as false.
        mockLocation = in.readInt() == 1 ? true : false;
        nativeMock = in.readInt() == 1 ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(apiHost);
        parcel.writeString(webHost);
        parcel.writeString(pushIp);
        parcel.writeString(pushPort);
        parcel.writeString(msgGateHost);
        parcel.writeString(registerHost);
        parcel.writeInt(environment);
        parcel.writeString(walletUrl);
        parcel.writeInt(this.mockLocation ? 1 : 0);
        parcel.writeInt(this.nativeMock ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DebugInfo{" +
                "mApiHost='" + apiHost + '\'' +
                ", mWebHost='" + webHost + '\'' +
                ", mPushIp='" + pushIp + '\'' +
                ", mPushPort='" + pushPort + '\'' +
                ", msgGateHost='" + msgGateHost + '\'' +
                ", mRegisterHost='" + registerHost + '\'' +
                ", mWalletUrlEditText='" + walletUrl + '\'' +
                '}';
    }
}
