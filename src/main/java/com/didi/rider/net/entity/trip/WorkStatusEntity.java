/*
 * Carries the rider's work-status details filled from JSON by Gson: remaining pause count,
 * insurance title, text and link, a security agreement link, a task id, an equipment-check link
 * and a session id. It moves between Android components as a Parcel. The Parcel constructor reads
 * the eight values in the same order writeToParcel writes them, so a change to one side must be
 * mirrored in the other. Its toString leaves out sessionId.
 */
package com.didi.rider.net.entity.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

public class WorkStatusEntity implements Parcelable {

    /**
     * Mapped from the same havePauseWorkLimit key as RiderEntity.availablePauseCount.
     */
    @SerializedName("havePauseWorkLimit")
    public int availablePauseCount;
    @SerializedName("insuranceTitle")
    public String insuranceTitle;
    @SerializedName("insuranceText")
    public String insuranceText;
    @SerializedName("insuranceUrl")
    public String insuranceUrl;
    @SerializedName("securityAgreementUrl")
    public String securityAgreementUrl;
    @SerializedName("taskID")
    public String taskId;
    @SerializedName("checkEquipmentUrl")
    public String checkEquipmentUrl;
    @SerializedName("sessionID")
    public String sessionId;

    public WorkStatusEntity() {
        // 热补丁占位代码，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reads the int first and then the seven strings, matching writeToParcel; sessionId comes last
     * on both sides.
     */
    protected WorkStatusEntity(Parcel in) {
        availablePauseCount = in.readInt();
        insuranceTitle = in.readString();
        insuranceText = in.readString();
        insuranceUrl = in.readString();
        securityAgreementUrl = in.readString();
        taskId = in.readString();
        checkEquipmentUrl = in.readString();
        sessionId = in.readString();
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("{availablePauseCount: ").append(availablePauseCount)
                .append(" insuranceTitle: ").append(insuranceTitle)
                .append(" insuranceText: ").append(insuranceText)
                .append(" insuranceUrl: ").append(insuranceUrl)
                .append(" securityAgreementUrl: ").append(securityAgreementUrl)
                .append(" taskID: ").append(taskId)
                .append(" checkEquipmentUrl: ").append(checkEquipmentUrl)
                .append("}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(availablePauseCount);
        dest.writeString(insuranceTitle);
        dest.writeString(insuranceText);
        dest.writeString(insuranceUrl);
        dest.writeString(securityAgreementUrl);
        dest.writeString(taskId);
        dest.writeString(checkEquipmentUrl);
        dest.writeString(sessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances from a Parcel and allocate arrays of them.
     */
    public static final Creator<WorkStatusEntity> CREATOR = new Creator<WorkStatusEntity>() {
        {
            // 热补丁占位代码，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public WorkStatusEntity createFromParcel(Parcel in) {
            return new WorkStatusEntity(in);
        }

        @Override
        public WorkStatusEntity[] newArray(int size) {
            return new WorkStatusEntity[size];
        }
    };
}
