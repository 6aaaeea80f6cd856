/*
 * Message type entry that Gson reads from JSON and that is passed between Android components as a
 * Parcelable. The parcel constructor reads type, name and iconUrl in the same order writeToParcel
 * writes them. Changing one order without the other mixes up the fields.
 */
package com.didi.rider.net.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageTypeItemNetEntity implements Parcelable {

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("iconUrl")
    public String iconUrl;

    public MessageTypeItemNetEntity() {
    }

    protected MessageTypeItemNetEntity(Parcel in) {
        type = in.readInt();
        name = in.readString();
        iconUrl = in.readString();
    }

    /**
     * Parcelable requires this field; it rebuilds entries through the protected parcel
     * constructor.
     */
    public static final Creator<MessageTypeItemNetEntity> CREATOR = new Creator<MessageTypeItemNetEntity>() {
        @Override
        public MessageTypeItemNetEntity createFromParcel(Parcel in) {
            return new MessageTypeItemNetEntity(in);
        }

        @Override
        public MessageTypeItemNetEntity[] newArray(int size) {
            return new MessageTypeItemNetEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(iconUrl);
    }
}
