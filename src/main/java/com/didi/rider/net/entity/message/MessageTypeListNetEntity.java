/*
 * Parcelable wrapper around the list of message type entries read from the "types" JSON key.
 */
package com.didi.rider.net.entity.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageTypeListNetEntity implements Parcelable {

    @SerializedName("types")
    public List<MessageTypeItemNetEntity> types;

    public MessageTypeListNetEntity() {
    }

    protected MessageTypeListNetEntity(Parcel in) {
        // Reads the list with the item CREATOR to match writeTypedList in writeToParcel, so each
        // element goes through the item's own parcel code; a list written as null is read back as
        // null.
        types = in.createTypedArrayList(MessageTypeItemNetEntity.CREATOR);
    }

    public static final Creator<MessageTypeListNetEntity> CREATOR = new Creator<MessageTypeListNetEntity>() {
        @Override
        public MessageTypeListNetEntity createFromParcel(Parcel in) {
            return new MessageTypeListNetEntity(in);
        }

        @Override
        public MessageTypeListNetEntity[] newArray(int size) {
            return new MessageTypeListNetEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(types);
    }
}
