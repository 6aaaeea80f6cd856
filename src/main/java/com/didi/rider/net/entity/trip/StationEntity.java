/*
 * Describes one stop on a trip: its place, coordinates, timing, status and the deliveries handled
 * there, filled from JSON by Gson. isStartNode and isEndNode read the type code, and
 * shouldUploadJourneyStop follows isEndNode. copy makes a station whose delivery list and
 * deliveries are new objects. The parcel code carries ten values and rebuilds the list through
 * DeliveryEntity.CREATOR. TripEntity keeps lists of these stations and calls copy and CREATOR on
 * them.
 */
package com.didi.rider.net.entity.trip;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.didi.sofa.utils.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * poi实体
 */
public class StationEntity implements Parcelable, Cloneable {

    /**
     * 节点类型
     */
    @SerializedName("type")
    public int type;

    /**
     * 地点名称
     */
    @SerializedName("addressName")
    public String addressName;

    /**
     * 地点id
     */
    @SerializedName("poiId")
    public String poiId;

    /**
     * 地点描述
     */
    @SerializedName("addressDesc")
    public String addressDesc;

    /**
     * 地点图片
     */
    @SerializedName("addressImg")
    public String addressImg;

    /**
     * 经度
     */
    @SerializedName("lng")
    public double lng;

    /**
     * 纬度
     */
    @SerializedName("lat")
    public double lat;

    /**
     * 预计到达时间
     */
    @SerializedName("arrivalTime")
    public long arrivalTime;

    /**
     * 等待时间
     */
    @SerializedName("waitTime")
    public long waitTime;

    /**
     * 运单列表
     */
    @SerializedName("deliveryList")
    public List<DeliveryEntity> deliveryList;

    /**
     * poi节点的状态
     */
    @SerializedName("status")
    public int status;

    /**
     * Transient, so Gson and the parcel skip it; copy keeps its value and an unparcelled station
     * gets 0.
     */
    public transient int index;

    /**
     * The trip's delivery type, copied onto each station by TripRepo; transient like index.
     */
    public transient int deliveryType;

    /**
     * The station's note for the rider, such as where to wait.
     */
    @SerializedName("remark")
    public String remark;

    /**
     * Returns copy's result, so the delivery list is deep copied here too.
     */
    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Type 0 is a start node and type 1 an end node; any other type is neither.
     */
    public boolean isStartNode() {
        return type == 0;
    }

    public boolean isEndNode() {
        return type == 1;
    }

    /** The journey that started at the pick-up ends at the customer's station. */
    public boolean shouldUploadJourneyStop() {
        return isEndNode();
    }

    public StationEntity() {
        // 热补丁占位代码，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Leaves out addressDesc, addressImg, remark, index and deliveryType, so stations that differ
     * only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        // 自反性
        if (this == o) {
            return true;
        }
        // 类型检查（含null）
        if (!(o instanceof StationEntity)) {
            return false;
        }

        // 类型转换
        StationEntity station = (StationEntity) o;

        // 比较成员变量
        return ObjectUtils.isEqual(type, station.type)
                && ObjectUtils.isEqual(addressName, station.addressName)
                && ObjectUtils.isEqual(poiId, station.poiId)
                && ObjectUtils.isEqual(lng, station.lng)
                && ObjectUtils.isEqual(lat, station.lat)
                && ObjectUtils.isEqual(arrivalTime, station.arrivalTime)
                && ObjectUtils.isEqual(waitTime, station.waitTime)
                && ObjectUtils.isEqual(status, station.status)
                && ObjectUtils.isEqual(deliveryList, station.deliveryList);
    }

    /**
     * Deep copies the delivery list so edits to the copy's deliveries do not reach this station.
     * A null list stays null in the copy.
     */
    public StationEntity copy() {
        StationEntity newOne = null;
        try{
            newOne = (StationEntity)super.clone();
            if (deliveryList != null) {
                newOne.deliveryList = new ArrayList<DeliveryEntity>(deliveryList.size());
                // Each element's own copy is called, so the list must hold no null entries or this
                // throws NullPointerException, which the catch below does not handle.
                for( DeliveryEntity delivery : deliveryList ) {
                    newOne.deliveryList.add(delivery.copy());
                }
            }
        }catch( CloneNotSupportedException e ) {
            e.printStackTrace();
        }
        return newOne;
    }

    /**
     * waitTime is printed under the label departTime; lng, lat and remark are omitted, and
     * deliveries print through their own toString.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("{type: ").append(type)
                .append(" addressName: ").append(addressName)
                .append(" poiId: ").append(poiId)
                .append(" addressDesc: ").append(addressDesc)
                .append(" addressImg: ").append(addressImg)
                .append(" arrivalTime: ").append(arrivalTime)
                .append(" departTime: ").append(waitTime)
                .append(" status: ").append(status)
                .append(" delivery_list: ").append(deliveryList)
                .append("}");
        return builder.toString();
    }

    /**
     * Reads ten values in writeToParcel's order. addressDesc, addressImg, index and deliveryType
     * are not in the stream, so they stay null or 0 after unparcelling.
     */
    private StationEntity(Parcel in) {
        poiId = in.readString();
        type = in.readInt();
        addressName = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        arrivalTime = in.readLong();
        waitTime = in.readLong();
        status = in.readInt();
        // createTypedArrayList returns null when the writer recorded a null list, so a null
        // deliveryList survives the round trip as null.
        deliveryList = in.createTypedArrayList(DeliveryEntity.CREATOR);
        remark = in.readString();
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes lat before lng, the reverse of the field declarations; the Parcel constructor depends
     * on this exact order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeInt(type);
        dest.writeString(addressName);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeLong(arrivalTime);
        dest.writeLong(waitTime);
        dest.writeInt(status);
        dest.writeTypedList(deliveryList);
        dest.writeString(remark);
    }

    /**
     * TripEntity passes this to createTypedArrayList for both of its station lists.
     */
    public static final Creator<StationEntity> CREATOR = new Creator<StationEntity>() {
        {
            // 热补丁占位代码，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override public StationEntity createFromParcel(Parcel in) {
            return new StationEntity(in);
        }

        @Override public StationEntity[] newArray(int size) {
            return new StationEntity[size];
        }
    };
}
