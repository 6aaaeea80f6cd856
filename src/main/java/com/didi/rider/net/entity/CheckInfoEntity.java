/*
 * Carries the task ID, equipment-check URL and session ID returned by the server, and lets that
 * record move between Android components as a Parcelable. Gson fills it through the public
 * no-argument constructor. CREATOR rebuilds it through the protected Parcel constructor, which
 * reads the three strings in the same order that writeToParcel writes them.
 */
package com.didi.rider.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class CheckInfoEntity implements Parcelable {
    /**
     * Android looks up this static CREATOR field by name when it unparcels the class, so the field
     * must stay public, static and named CREATOR.
     */
    public static final Creator<CheckInfoEntity> CREATOR = new Creator<CheckInfoEntity>() {
        {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public CheckInfoEntity createFromParcel(Parcel data) {
            return new CheckInfoEntity(data);
        }

        @Override
        public CheckInfoEntity[] newArray(int size) {
            return new CheckInfoEntity[size];
        }
    };
    @SerializedName("taskID")
    public String taskId;
    @SerializedName("checkEquipmentUrl")
    public String checkEquipmentUrl;
    @SerializedName("sessionID")
    public String sessionId;

    public CheckInfoEntity() {
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The reads must keep the order taskId, checkEquipmentUrl, sessionId to match writeToParcel.
     * Swapping two lines would put each value into the wrong field without any error, because all
     * three are strings.
     */
    protected CheckInfoEntity(Parcel in) {
        taskId = in.readString();
        checkEquipmentUrl = in.readString();
        sessionId = in.readString();
    }

    @Override
    public String toString() {
        return "CheckInfoEntity{" +
                "taskID='" + taskId + '\'' +
                ", checkEquipmentUrl='" + checkEquipmentUrl + '\'' +
                '}';
    }

    /**
     * The flag argument is not used, because strings need no special write flags.
     */
    @Override
    public void writeToParcel(Parcel out, int flag) {
        out.writeString(taskId);
        out.writeString(checkEquipmentUrl);
        out.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
