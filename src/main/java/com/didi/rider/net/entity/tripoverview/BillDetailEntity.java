/*
 * Models the bill for one delivery and lets it pass between Android components: Gson fills it from
 * JSON, and the Parcelable code writes and reads it. The outer object holds a TakeInfo for the
 * pickup shop, a SendInfo for the customer, a list of Meal items, a customer remark and a list of
 * Fee lines. Each class writes its fields in writeToParcel and reads them back in its Parcel
 * constructor in exactly the same order. Nested objects go through their own writeToParcel and
 * come back through their CREATOR. Most descriptive fields are final and reached through getters,
 * while the int flags and session fields stay public and mutable.
 */
package com.didi.rider.net.entity.tripoverview;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillDetailEntity implements Parcelable {
    /**
     * Not a constructor argument, so an object built with the public constructor keeps 0 here
     * until code assigns it.
     */
    @SerializedName("deliveryType")
    public int deliveryType;

    @SerializedName("takeInfo")
    private final TakeInfo takeInfo;
    @SerializedName("sendInfo")
    private final SendInfo sendInfo;
    @SerializedName("orderItems")
    private final List<Meal> orderItems;

    @SerializedName("customerRemark")
    private final String customerRemark;
    /**
     * Marked transient, so Gson skips it when reading JSON and writeToParcel does not write it.
     * After a parcel round trip it is null.
     */
    public transient String extraText;

    /**
     * Not final and not set by the public constructor, where it stays null. Only Gson or the
     * Parcel constructor fills it, so callers of getFeeList must handle null.
     */
    @SerializedName("feeList")
    private List<Fee> feeList;

    /**
     * Sets the four final parts only, so deliveryType stays 0 and feeList stays null. The guarded
     * block below never runs because Boolean.FALSE unboxes to false.
     */
    public BillDetailEntity(TakeInfo takeInfo, SendInfo sendInfo, List<Meal> orderItems, String customerRemark) {
        this.takeInfo = takeInfo;
        this.sendInfo = sendInfo;
        this.orderItems = orderItems;
        this.customerRemark = customerRemark;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public TakeInfo getTakeInfo() {
        return takeInfo;
    }

    public SendInfo getSendInfo() {
        return sendInfo;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * object.
     */
    public List<Meal> getOrderItems() {
        return orderItems;
    }

    public String getCustomerRemark() {
        return customerRemark;
    }

    public List<Fee> getFeeList() {
        return feeList;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is deliveryType, takeInfo, sendInfo, orderItems, customerRemark, feeList,
        // and the Parcel constructor reads in the same order. A field added or moved must change
        // both places together, or later reads pick up the wrong values.
        dest.writeInt(this.deliveryType);
        // writeParcelable stores the class name before the object's data and writes a null object
        // as a null marker. A missing takeInfo or sendInfo therefore comes back as null.
        dest.writeParcelable(this.takeInfo, flags);
        dest.writeParcelable(this.sendInfo, flags);
        // writeTypedList writes the count and then each element through its own writeToParcel. A
        // null list is written as -1, and createTypedArrayList reads that back as null.
        dest.writeTypedList(this.orderItems);
        dest.writeString(this.customerRemark);
        dest.writeTypedList(this.feeList);
    }

    /**
     * Rebuilds the object from a parcel written by writeToParcel. extraText is not read and stays
     * null.
     */
    protected BillDetailEntity(Parcel in) {
        this.deliveryType = in.readInt();
        // Passing the TakeInfo class loader lets readParcelable resolve the class name that
        // writeParcelable stored and find TakeInfo.CREATOR.
        this.takeInfo = in.readParcelable(TakeInfo.class.getClassLoader());
        this.sendInfo = in.readParcelable(SendInfo.class.getClassLoader());
        // Meal.CREATOR rebuilds each element. The read must stay paired with the writeTypedList
        // call for orderItems.
        this.orderItems = in.createTypedArrayList(Meal.CREATOR);
        this.customerRemark = in.readString();
        this.feeList = in.createTypedArrayList(Fee.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild BillDetailEntity objects and arrays from a
     * parcel. createFromParcel hands the parcel to the protected constructor.
     */
    public static final Creator<BillDetailEntity> CREATOR = new Creator<BillDetailEntity>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public BillDetailEntity createFromParcel(Parcel source) {
            return new BillDetailEntity(source);
        }

        @Override
        public BillDetailEntity[] newArray(int size) {
            // Only allocates the array, so every slot starts as null.
            return new BillDetailEntity[size];
        }
    };

    /**
     * Pickup shop details. Name, address, order index and phone are final and set by the
     * constructor, while the session status and data are public, mutable and not constructor
     * arguments.
     */
    public static class TakeInfo implements Parcelable {
        @SerializedName("shopName")
        private final String shopName;
        @SerializedName("shopAddress")
        private final String shopAddress;

        @SerializedName("orderIndex")
        private final String orderIndex;
        
        @SerializedName("shopPhone")
        private final String shopPhone;

        @SerializedName("riderShopSessionStatus")
        public int riderShopSessionStatus;
        @SerializedName("riderShopSessionData")
        public String riderShopSessionData;

        /**
         * Takes orderIndex first, then shopName, shopAddress and shopPhone, the same order the
         * parcel uses. riderShopSessionStatus starts at 0 and riderShopSessionData at null.
         */
        public TakeInfo(String orderIndex, String shopName, String shopAddress, String shopPhone) {
            this.orderIndex = orderIndex;
            this.shopName = shopName;
            this.shopAddress = shopAddress;
            this.shopPhone = shopPhone;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public String getOrderIndex() {
            return orderIndex;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is orderIndex, shopName, shopAddress, shopPhone, then session data
            // before session status. The Parcel constructor reads these six values in this order.
            dest.writeString(this.orderIndex);
            dest.writeString(this.shopName);
            dest.writeString(this.shopAddress);
            dest.writeString(this.shopPhone);

            dest.writeString(this.riderShopSessionData);
            dest.writeInt(this.riderShopSessionStatus);
        }

        /**
         * Reads the six values in writeToParcel's order. The first four are all strings, so
         * swapping two reads goes unnoticed and swaps the values; reading shopName first would put
         * the order index into shopName.
         */
        protected TakeInfo(Parcel in) {
            this.orderIndex = in.readString();
            this.shopName = in.readString();
            this.shopAddress = in.readString();
            this.shopPhone = in.readString();

            this.riderShopSessionData = in.readString();
            this.riderShopSessionStatus = in.readInt();
        }

        /**
         * Used by readParcelable in BillDetailEntity's Parcel constructor, which passes the
         * TakeInfo class loader.
         */
        public static final Creator<TakeInfo> CREATOR = new Creator<TakeInfo>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public TakeInfo createFromParcel(Parcel source) {
                return new TakeInfo(source);
            }

            @Override
            public TakeInfo[] newArray(int size) {
                return new TakeInfo[size];
            }
        };
    }

    /**
     * Customer details. Name, phone, address, POI name and POI address are final.
     * hideCustomerAddress and the two customer session fields are public, and the constructor
     * leaves them at 0 or null.
     */
    public static class SendInfo implements Parcelable {
        @SerializedName("customerName")
        private final String customerName;
        @SerializedName("customerPhone")
        private final String customerPhone;
        @SerializedName("customerAddress")
        private final String customerAddress;
        @SerializedName("customerPoiName")
        private final String customerPoiName;
        @SerializedName("customerPoiAddress")
        private final String customerPoiAddress;
        @SerializedName("hideCustomerAddress")
        public int hideCustomerAddress;

        @SerializedName("riderCustomerSessionStatus")
        public int riderCustomerSessionStatus;
        @SerializedName("riderCustomerSessionData")
        public String riderCustomerSessionData;

        /**
         * Argument order is name, phone, poiName, address, poiAddress, which differs from the
         * field declaration order. Swapping address and poiName still compiles because both are
         * Strings, so callers must follow this order.
         */
        public SendInfo(String customerName, String customerPhone, String customerPoiName, String customerAddress, String customerPoiAddress) {
            this.customerName = customerName;
            this.customerPhone = customerPhone;
            this.customerPoiName = customerPoiName;
            this.customerAddress = customerAddress;
            this.customerPoiAddress = customerPoiAddress;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getCustomerPoiName() {
            return customerPoiName;
        }

        public String getCustomerAddress() {
            return customerAddress;
        }

        public String getCustomerPoiAddress() {
            return customerPoiAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is name, phone, session data, session status, poiName, address,
            // hideCustomerAddress, poiAddress. The session pair sits between the contact and
            // address fields, and the Parcel constructor must read in exactly this sequence.
            dest.writeString(this.customerName);
            dest.writeString(this.customerPhone);

            dest.writeString(this.riderCustomerSessionData);
            dest.writeInt(this.riderCustomerSessionStatus);

            dest.writeString(this.customerPoiName);
            dest.writeString(this.customerAddress);
            dest.writeInt(this.hideCustomerAddress);
            dest.writeString(this.customerPoiAddress);
        }

        /**
         * Mirrors writeToParcel value by value: string, string, string, int, string, string, int,
         * string. One read out of place shifts every later value.
         */
        protected SendInfo(Parcel in) {
            this.customerName = in.readString();
            this.customerPhone = in.readString();

            this.riderCustomerSessionData = in.readString();
            this.riderCustomerSessionStatus = in.readInt();

            this.customerPoiName = in.readString();
            this.customerAddress = in.readString();
            this.hideCustomerAddress = in.readInt();
            this.customerPoiAddress = in.readString();
        }

        public static final Creator<SendInfo> CREATOR = new Creator<SendInfo>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public SendInfo createFromParcel(Parcel source) {
                return new SendInfo(source);
            }

            @Override
            public SendInfo[] newArray(int size) {
                return new SendInfo[size];
            }
        };
    }

    /**
     * One ordered item with a final name and count. It is parceled as a string followed by an int.
     */
    public static class Meal implements Parcelable {
        @SerializedName("name")
        private final String name;
        @SerializedName("count")
        private final int count;

        public Meal(String name, int count) {
            this.name = name;
            this.count = count;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.count);
        }

        protected Meal(Parcel in) {
            this.name = in.readString();
            this.count = in.readInt();
        }

        public static final Creator<Meal> CREATOR = new Creator<Meal>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public Meal createFromParcel(Parcel source) {
                return new Meal(source);
            }

            @Override
            public Meal[] newArray(int size) {
                return new Meal[size];
            }
        };
    }

    /**
     * One fee line of the bill. Here fee is a float, whereas FeeItemEntity uses an int, so an
     * amount such as 3.5 keeps its fraction.
     */
    public static class Fee implements Parcelable {
        @SerializedName("name")
        public String name;

        @SerializedName("desc")
        public String desc;

        @SerializedName("isRed")
        public int isRed;

        @SerializedName("fee")
        public float fee;

        @SerializedName("content")
        public List<String> content;

        public Fee() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * True only when isRed equals 1, so 0 and 2 both return false.
         */
        public boolean isRed() {
            return isRed == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel order is name, fee, desc, content, isRed, and the Parcel constructor reads in
            // that same sequence.
            dest.writeString(this.name);
            dest.writeFloat(this.fee);
            dest.writeString(this.desc);

            // writeStringList writes a null list as -1, and createStringArrayList reads that back
            // as null. An absent content list therefore stays null after a round trip.
            dest.writeStringList(this.content);
            dest.writeInt(this.isRed);
        }

        protected Fee(Parcel in) {
            this.name = in.readString();
            this.fee = in.readFloat();
            this.desc = in.readString();

            this.content = in.createStringArrayList();
            this.isRed = in.readInt();
        }

        public static final Creator<Fee> CREATOR = new Creator<Fee>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public Fee createFromParcel(Parcel source) {
                return new Fee(source);
            }

            @Override
            public Fee[] newArray(int size) {
                return new Fee[size];
            }
        };
    }
}
