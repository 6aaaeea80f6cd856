/*
 * Holds a rider's list of verification items, read by Gson from the JSON key "list" and passed
 * through a Parcel as a typed list. There is no public constructor: the only one is private and
 * reads from a Parcel, and CREATOR is the way code outside the class builds an instance from a
 * Parcel. Equality of the outer object depends only on the list. Each VerifyItem compares all six
 * of its fields, and its isVerifying method reports whether the status equals 2, the "in review"
 * value.
 */
package com.didi.rider.net.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.sofa.utils.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class UserVerifyEntity implements Parcelable
{
    @SerializedName("list")
    public List<VerifyItem> verifyItems;

    /**
     * The only constructor here. It rebuilds the list from a Parcel with VerifyItem.CREATOR, and
     * the list is null if null was written.
     */
    private UserVerifyEntity(Parcel in)
    {
        verifyItems = in.createTypedArrayList(VerifyItem.CREATOR);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof UserVerifyEntity))
        {
            return false;
        }

        UserVerifyEntity userVerify = (UserVerifyEntity)obj;
        // The list is the only field, so two entities are equal exactly when ObjectUtils.equal
        // holds for their item lists.
        return ObjectUtils.equal(this.verifyItems, userVerify.verifyItems);
    }

    @Override
    public String toString()
    {
        return "{verifyItems:" + verifyItems + "}";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The list is the whole Parcel payload. The constructor reads it back with
        // createTypedArrayList.
        dest.writeTypedList(verifyItems);
    }

    public static final Creator<UserVerifyEntity> CREATOR = new Creator<UserVerifyEntity>()
    {
        @Override
        public UserVerifyEntity createFromParcel(Parcel in)
        {
            return new UserVerifyEntity(in);
        }

        @Override
        public UserVerifyEntity[] newArray(int size)
        {
            return new UserVerifyEntity[size];
        }
    };

    /**
     * Each item is one verification entry. Its JSON keys differ from its field names: title,
     * status, statusText, url, reason and message.
     */
    public static class VerifyItem implements Parcelable
    {
        @SerializedName("title") public       String verifyTitle;
        @SerializedName("status") public      int    verifyStatus;
        @SerializedName("statusText") public  String verifyStatusText;
        @SerializedName("url") public         String verifyUrl;
        @SerializedName("reason") public      String verifyReason;
        @SerializedName("message") public     String verifyDesc;  //审核相关消息

        /**
         * This constructor is package-private and used only by CREATOR. It reads in the order
         * string, int, then four strings, the same as writeToParcel.
         */
        VerifyItem(Parcel in)
        {
            verifyTitle = in.readString();
            verifyStatus = in.readInt();
            verifyStatusText = in.readString();
            verifyUrl = in.readString();
            verifyReason = in.readString();
            verifyDesc = in.readString();
        }

        /**
         * Only status 2 counts as in review. For example, status 3 returns false. Other status
         * values have no helper method here.
         */
        public boolean isVerifying()
        {
            return verifyStatus == 2;   // 审核中
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }

            if (!(obj instanceof VerifyItem))
            {
                return false;
            }

            VerifyItem gVerifyItem = (VerifyItem)obj;
            // All six fields take part, so changing any text, such as the reason or message, makes
            // two items unequal.
            return ObjectUtils.equal(this.verifyTitle, gVerifyItem.verifyTitle)
                   && ObjectUtils.equal(this.verifyStatus, gVerifyItem.verifyStatus)
                   && ObjectUtils.equal(this.verifyStatusText, gVerifyItem.verifyStatusText)
                   && ObjectUtils.equal(this.verifyUrl, gVerifyItem.verifyUrl)
                   && ObjectUtils.equal(this.verifyReason, gVerifyItem.verifyReason)
                   && ObjectUtils.equal(this.verifyDesc, gVerifyItem.verifyDesc);
        }

        @Override
        public String toString()
        {
            return "{" + "title: " + verifyTitle + " status: " + verifyStatus
                    + " statusText: " + verifyStatusText + " url: " + verifyUrl
                    + " reason: " + verifyReason + " desc: " + verifyDesc + "}";
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(verifyTitle);
            dest.writeInt(verifyStatus);
            dest.writeString(verifyStatusText);
            dest.writeString(verifyUrl);
            dest.writeString(verifyReason);
            // verifyDesc is written last. A new field must be appended here and in the Parcel
            // constructor at the same position.
            dest.writeString(verifyDesc);
        }

        public static final Creator<VerifyItem> CREATOR = new Creator<VerifyItem>()
        {
            @Override
            public VerifyItem createFromParcel(Parcel in)
            {
                return new VerifyItem(in);
            }

            @Override
            public VerifyItem[] newArray(int size)
            {
                return new VerifyItem[size];
            }
        };
    }
}
