/*
 * Models one stop, either a pickup (type 0) or a drop-off (type 1), with its position, name,
 * address, times, phones, session fields and the deliveries handled there. Gson fills the
 * serialized fields. The transient fields are set only in memory: Gson does not read them from
 * JSON and they are not written to a parcel. copy and clone give each copy its own deliveryList,
 * setSequence pushes the stop's sequence into every delivery, and equals compares stops by
 * content. The nested NodeDetailEta carries distance and time strings.
 */
package com.didi.rider.net.entity.tripoverview;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.sofa.utils.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NodeDetailEntity implements Parcelable, Cloneable {

    /**
     * 0:取餐 1:送餐
     */
    @SerializedName("type")
    public int type;

    @SerializedName("status")
    public int status;

    @SerializedName("eta")
    public NodeDetailEta eta;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;
    @SerializedName("arrivalTime")
    public long arrivalTime;
    /**
     * toString prints this value under the label departTime.
     */
    @SerializedName("waitTime")
    public long waitTime;//应该称作离开时间

    @SerializedName("phones")
    public List<String> phones;

    @SerializedName("riderShopSessionStatus")
    public int riderShopSessionStatus;

    @SerializedName("riderShopSessionData")
    public String riderShopSessionData;

    @SerializedName("deliveryList")
    public List<DeliveryEntity> deliveryList;

    /**
     * These four transient fields are skipped by Gson and not written by writeToParcel. A stop
     * rebuilt from a parcel has sequence 0, orderIndex 0 and both flags false. copy keeps them
     * because super.clone copies every field.
     */
    public transient int sequence;
    public transient int orderIndex;
    public transient boolean isArrived; // 正位于这个地点

    public transient boolean isDeparted;

    /**
     * Delegates to copy, so clone also yields a new deliveryList of copied entries.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }

    /**
     * Stores the sequence and stamps it into the index of every DeliveryEntity in deliveryList.
     * For example, setSequence(2) on a stop with three deliveries sets all three indexes to 2.
     * With a null list only the stop's own field changes, and deliveries added later are not
     * stamped.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
        if (this.deliveryList != null)
            for (DeliveryEntity deliveryEntity : this.deliveryList) {
                deliveryEntity.index = sequence;
            }
    }

    /**
     * Type 0 is pickup and 1 is drop-off. Any other type makes both isPickup and isDropoff false.
     */
    public boolean isPickup() {
        return this.type == 0;
    }

    public boolean isDropoff() {
        return this.type == 1;
    }

    /**
     * Two stops are equal when type, name, address, lng, lat, arrivalTime, waitTime, status and
     * deliveryList all match through ObjectUtils.equals. eta, phones, the session fields and the
     * transient fields are ignored, so stops differing only in those compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeDetailEntity)) {
            return false;
        }
        NodeDetailEntity poiEntity = (NodeDetailEntity) o;
        boolean result = ObjectUtils.equals(this.type, poiEntity.type)
                && ObjectUtils.equals(this.name, poiEntity.name)
                && ObjectUtils.equals(this.address, poiEntity.address)
                && ObjectUtils.equals(this.lng, poiEntity.lng)
                && ObjectUtils.equals(this.lat, poiEntity.lat)
                && ObjectUtils.equals(this.arrivalTime, poiEntity.arrivalTime)
                && ObjectUtils.equals(this.waitTime, poiEntity.waitTime)
                && ObjectUtils.equals(this.status, poiEntity.status)
                && ObjectUtils.equals(this.deliveryList, poiEntity.deliveryList);
        return result;
    }

    /**
     * Starts from super.clone, a shallow copy of every field, eta and transient fields included;
     * the assignments below set the same values again. phones and eta stay shared with the
     * original. deliveryList becomes a new list of DeliveryEntity.copy results, so editing a
     * copied delivery does not reach this stop. Because the class implements Cloneable,
     * super.clone does not throw here and the result is not null.
     */
    public NodeDetailEntity copy() {
        NodeDetailEntity copied = null;
        try {
            copied = (NodeDetailEntity) super.clone();
            //base members
            copied.type = this.type;
            copied.phones = this.phones;
            copied.name = this.name;
            copied.address = this.address;
            copied.lat = this.lat;
            copied.lng = this.lng;
            copied.arrivalTime = this.arrivalTime;
            copied.waitTime = this.waitTime;//应该称作离开时间
            copied.status = this.status;
            //list deep copy
            if (this.deliveryList != null) {
                copied.deliveryList = new ArrayList<>(this.deliveryList.size());
                for (DeliveryEntity de : this.deliveryList) {
                    copied.deliveryList.add(de.copy());
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copied;
    }

    @Override
    public String toString() {
        // Prints type, name as addressName, arrivalTime, waitTime as departTime, status and
        // deliveryList. For example, a stop with no list gives {type: 0 addressName: A
        // arrivalTime: 0 departTime: 0 status: 1 delivery_list: null}.
        return "{"
                + "type: " + type
                + " addressName: " + name
                + " arrivalTime: " + arrivalTime
                + " departTime: " + waitTime
                + " status: " + status
                + " delivery_list: " + deliveryList
                + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is type, status, eta, name, address, phones, session data, session status,
        // deliveryList, lat, lng, arrivalTime, waitTime. The Parcel constructor reads the same
        // sequence, and the transient fields are not written.
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        // A null eta is written as a null marker and read back as null.
        dest.writeParcelable(this.eta, flags);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeStringList(this.phones);
        dest.writeString(this.riderShopSessionData);
        dest.writeInt(this.riderShopSessionStatus);
        dest.writeTypedList(this.deliveryList);
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
        dest.writeLong(this.arrivalTime);
        dest.writeLong(this.waitTime);
    }

    public NodeDetailEntity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Rebuilds a stop in writeToParcel's order. The NodeDetailEta class loader lets readParcelable
     * find NodeDetailEta.CREATOR, and DeliveryEntity.CREATOR rebuilds each delivery.
     */
    protected NodeDetailEntity(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
        this.eta = in.readParcelable(NodeDetailEta.class.getClassLoader());
        this.name = in.readString();
        this.address = in.readString();
        this.phones = in.createStringArrayList();
        this.riderShopSessionData = in.readString();
        this.riderShopSessionStatus = in.readInt();
        this.deliveryList = in.createTypedArrayList(DeliveryEntity.CREATOR);
        this.lat = in.readDouble();
        this.lng = in.readDouble();
        this.arrivalTime = in.readLong();
        this.waitTime = in.readLong();
    }

    /**
     * Android calls createFromParcel to rebuild a stop and newArray to allocate an array whose
     * slots start as null.
     */
    public static final Creator<NodeDetailEntity> CREATOR = new Creator<NodeDetailEntity>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public NodeDetailEntity createFromParcel(Parcel source) {
            return new NodeDetailEntity(source);
        }

        @Override
        public NodeDetailEntity[] newArray(int size) {
            return new NodeDetailEntity[size];
        }
    };

    /**
     * Distance and time strings attached to a stop through its eta field. They are kept as text,
     * so no numeric conversion happens here.
     */
    public static class NodeDetailEta implements Parcelable, Cloneable {
        @SerializedName("dist")
        public String dist;

        @SerializedName("time")
        public String time;

        @Override
        public String toString() {
            // Joins the two strings with a space, so dist 800m and time 3min give 800m 3min. A
            // null value prints as null.
            return dist + " " + time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.dist);
            dest.writeString(this.time);
        }

        public NodeDetailEta() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * Sets both strings and returns this, so new NodeDetailEta().set(d, t) builds and fills an
         * instance in one expression.
         */
        public NodeDetailEta set(String dist, String time) {
            this.dist = dist;
            this.time = time;
            return this;
        }

        /**
         * Reads dist then time, matching writeToParcel.
         */
        protected NodeDetailEta(Parcel in) {
            this.dist = in.readString();
            this.time = in.readString();
        }

        public static final Creator<NodeDetailEta> CREATOR = new Creator<NodeDetailEta>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public NodeDetailEta createFromParcel(Parcel source) {
                return new NodeDetailEta(source);
            }

            @Override
            public NodeDetailEta[] newArray(int size) {
                return new NodeDetailEta[size];
            }
        };
    }
}
