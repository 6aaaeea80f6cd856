/*
 * Holds one delivery order as mapped from JSON by Gson through the @SerializedName keys, with
 * status and delay helpers, a field-by-field equals, a shallow copy and Android Parcel support.
 * StationEntity keeps a list of these, deep copies them by calling copy, and rebuilds them from a
 * parcel through CREATOR. The Parcel constructor must read the fifteen values in exactly the order
 * writeToParcel writes them. The transient index field is neither in that stream nor read by Gson.
 */
package com.didi.rider.net.entity.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.didi.sofa.utils.ObjectUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 运单实体
 */
public class DeliveryEntity implements Parcelable, Cloneable {

    /**
     * 运单id
     */
    @SerializedName("id")
    public String deliveryId;

    /**
     * 运单号
     */
    @SerializedName("number")
    public String deliveryNumber;

    /**
     * 运单状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 用户名
     */
    @SerializedName("customerName")
    public String customerName;

    /**
     * 用户电话
     */
    @SerializedName("customerPhone")
    public String customerPhone;

    /**
     * Customer-side session fields, kept as a raw string and an int; they travel through Gson and
     * the parcel but are neither compared in equals nor printed in toString.
     */
    @SerializedName("riderCustomerSessionData")
    public String riderCustomerSessionData;

    @SerializedName("riderCustomerSessionStatus")
    public int riderCustomerSessionStatus;

    /**
     * 用户地址
     */
    @SerializedName("customerAddress")
    public String customerAddress;

    /**
     * 是否隐藏地址
     */
    @SerializedName("hideCustomerAddress")
    public int hideCustomerAddress;

    /**
     * 用户备注
     */
    @SerializedName("customerRemark")
    public String customerRemark;

    /**
     * 是否延迟到达
     */
    @SerializedName("isDelay")
    public int delay;

    /**
     * shopName
     */
    @SerializedName("shopName")
    public String shopName;

    /**
     * shopPhone
     */
    @SerializedName("shopPhone")
    public String shopPhone;

    /**
     * Shop-side counterparts of the customer session fields, likewise left out of equals and
     * toString.
     */
    @SerializedName("riderShopSessionData")
    public String riderShopSessionData;

    @SerializedName("riderShopSessionStatus")
    public int riderShopSessionStatus;

    /**
     * Transient, so neither Gson nor the parcel stream carries it; copy keeps its value because
     * Object.clone copies every field, while an unparcelled instance starts at 0.
     */
    public transient int index;

    /**
     * Delegates to copy, so on the clone failure path it returns null instead of throwing.
     */
    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Sets nine fields; the two customer session fields, hideCustomerAddress, delay and the two
     * shop session fields keep null or 0, so isDelayed is false for an instance built here.
     */
    public DeliveryEntity(String deliveryId, String deliveryNumber, int status,
                          String customerName, String customerPhone,
                          String customerAddress, String customerRemark, String shopName,
                          String shopPhone) {
        this.deliveryId = deliveryId;
        this.deliveryNumber = deliveryNumber;
        this.status = status;
        this.customerName = customerName;
        this.customerPhone = customerPhone;
        this.customerAddress = customerAddress;
        this.customerRemark = customerRemark;
        this.shopName = shopName;
        this.shopPhone = shopPhone;
        // 热补丁占位代码，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * True only for status 130; any other code, 150 included, gives false.
     */
    public boolean isArrived() {
        return status == 130;
    }

    public boolean isFinished() {
        return status == 150;
    }

    /**
     * Only the value 1 counts as delayed; 0, 2 or any other int gives false.
     */
    public boolean isDelayed() {
        return delay == 1;
    }

    /**
     * Compares eight fields; shopName, shopPhone, hideCustomerAddress, the four session fields and
     * index are ignored, so two deliveries that differ only there are equal. The int fields are
     * boxed when passed to ObjectUtils.isEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeliveryEntity)) {
            return false;
        }

        DeliveryEntity delivery = (DeliveryEntity) o;

        return ObjectUtils.isEqual(deliveryId, delivery.deliveryId)
                && ObjectUtils.isEqual(deliveryNumber, delivery.deliveryNumber)
                && ObjectUtils.isEqual(status, delivery.status)
                && ObjectUtils.isEqual(customerName, delivery.customerName)
                && ObjectUtils.isEqual(customerPhone, delivery.customerPhone)
                && ObjectUtils.isEqual(customerAddress, delivery.customerAddress)
                && ObjectUtils.isEqual(customerRemark, delivery.customerRemark)
                && ObjectUtils.isEqual(delay, delivery.delay);
    }

    /**
     * Object.clone gives a field-for-field copy, and every field is a String or an int, so the
     * copy can be changed without touching this one. The class implements Cloneable, so
     * super.clone does not throw here, but if it did, the trace is printed and null returned.
     */
    public DeliveryEntity copy() {
        DeliveryEntity newOne = null;
        try{
            newOne = (DeliveryEntity)super.clone();
        }catch( CloneNotSupportedException e ) {
            e.printStackTrace();
        }
        return newOne;
    }

    /**
     * Omits shopName, hideCustomerAddress and the session fields; customerAddress is labelled
     * addressName and shopPhone is labelled shopPhoneNumber.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("{id: ").append(deliveryId)
                .append(" number: ").append(deliveryNumber)
                .append(" status: ").append(status)
                .append(" customerName: ").append(customerName)
                .append(" customerPhone: ").append(customerPhone)
                .append(" addressName: ").append(customerAddress)
                .append(" customerRemark: ").append(customerRemark)
                .append(" delay: ").append(delay)
                .append(" shopPhoneNumber: ").append(shopPhone)
                .append("}");
        return builder.toString();
    }

    /**
     * Reads strings and ints in writeToParcel's order; swapping any two lines would shift every
     * later value into the wrong field.
     */
    protected DeliveryEntity(Parcel in) {
        deliveryId = in.readString();
        deliveryNumber = in.readString();
        status = in.readInt();
        customerName = in.readString();
        customerPhone = in.readString();
        riderCustomerSessionData = in.readString();
        riderCustomerSessionStatus = in.readInt();
        customerAddress = in.readString();
        hideCustomerAddress = in.readInt();
        customerRemark = in.readString();
        delay = in.readInt();
        shopName = in.readString();
        shopPhone = in.readString();
        riderShopSessionData = in.readString();
        riderShopSessionStatus = in.readInt();
    }

    /**
     * No file descriptors are written, so no content flags are set.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deliveryId);
        dest.writeString(deliveryNumber);
        dest.writeInt(status);
        dest.writeString(customerName);
        dest.writeString(customerPhone);
        dest.writeString(riderCustomerSessionData);
        dest.writeInt(riderCustomerSessionStatus);
        dest.writeString(customerAddress);
        dest.writeInt(hideCustomerAddress);
        dest.writeString(customerRemark);
        dest.writeInt(delay);
        dest.writeString(shopName);
        dest.writeString(shopPhone);
        dest.writeString(riderShopSessionData);
        dest.writeInt(riderShopSessionStatus);
    }

    /**
     * Required by Parcelable; StationEntity passes it to createTypedArrayList to rebuild its
     * delivery list.
     */
    public static final Creator<DeliveryEntity> CREATOR = new Creator<DeliveryEntity>() {
        {
            // 热补丁占位代码，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override public DeliveryEntity createFromParcel(Parcel in) {
            return new DeliveryEntity(in);
        }

        @Override public DeliveryEntity[] newArray(int size) {
            return new DeliveryEntity[size];
        }
    };
}
