/*
 * Holds a rider's profile as Gson maps it from JSON: the keys ID, cityID and areaID become
 * camel-case fields. The object passes through a Parcel as seventeen fields, and writeToParcel and
 * the Parcel constructor must keep the same order.
 */
package com.didi.rider.net.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 骑手基本信息
 */
public final class UserInfoEntity implements Parcelable
{
    /**
     * The JSON key is the uppercase "ID". Renaming the Java field is harmless, but the key must
     * match what the server sends.
     */
    @SerializedName("ID")
    public String userId;

    @SerializedName("phone")
    public String phone;

    @SerializedName("realname")
    public String realName;

    @SerializedName("gender")
    public int    gender;

    @SerializedName("headImg")
    public String headImg;     // 头像地址

    @SerializedName("cityID")
    public String cityId;

    @SerializedName("areaID")
    public String areaId;

    @SerializedName("status")
    public int    status;

    @SerializedName("workType")
    public int    workType;

    @SerializedName("channel")
    public int    channel;

    @SerializedName("deadlineTime")
    public long   deadlineTime;

    @SerializedName("level")
    public String level;

    @SerializedName("levelIcon")
    public String levelIcon;

    @SerializedName("levelType")
    public String levelType;

    @SerializedName("levelCategory")
    public String levelCategory;

    @SerializedName("levelUrl")
    public String levelUrl;

    @SerializedName("riderWorkMode")
    public int riderWorkMode;

    /**
     * The empty constructor lets Gson and other callers create an instance with every field at its
     * default value.
     */
    public UserInfoEntity()
    {

    }

    /**
     * The read order must mirror writeToParcel field for field: the strings, ints and the single
     * long deadlineTime. A mismatch corrupts every field after it.
     */
    protected UserInfoEntity(Parcel in) {
        userId = in.readString();
        phone = in.readString();
        realName = in.readString();
        gender = in.readInt();
        headImg = in.readString();
        cityId = in.readString();
        areaId = in.readString();
        status = in.readInt();
        workType = in.readInt();
        channel = in.readInt();
        deadlineTime = in.readLong();
        level = in.readString();
        levelIcon = in.readString();
        levelType = in.readString();
        levelCategory = in.readString();
        levelUrl = in.readString();
        riderWorkMode = in.readInt();
    }

    /**
     * Android finds this creator through the field name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel in) {
            return new UserInfoEntity(in);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    /**
     * Gender, status, deadlineTime, levelIcon, levelType, levelCategory and riderWorkMode are left
     * out. realName is labelled "name" and headImg is labelled "portraitUrl".
     */
    @Override
    public String toString() {
        return "{id: " + userId + " phone: " + phone
                + " name: " + realName + " portraitUrl: " + headImg
                + " cityID: " + cityId + " areaID: " + areaId + " workType: " + workType
                + " channel: " + channel + " level: " + level + " levelUrl: " + levelUrl + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(phone);
        dest.writeString(realName);
        dest.writeInt(gender);
        dest.writeString(headImg);
        dest.writeString(cityId);
        dest.writeString(areaId);
        dest.writeInt(status);
        dest.writeInt(workType);
        dest.writeInt(channel);
        dest.writeLong(deadlineTime);
        dest.writeString(level);
        dest.writeString(levelIcon);
        dest.writeString(levelType);
        dest.writeString(levelCategory);
        dest.writeString(levelUrl);
        // riderWorkMode is written last. A new field must be added at the same position here and
        // in the Parcel constructor.
        dest.writeInt(riderWorkMode);
    }
}
