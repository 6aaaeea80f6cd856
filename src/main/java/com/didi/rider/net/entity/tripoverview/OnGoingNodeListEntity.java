package com.didi.rider.net.entity.tripoverview;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.sofa.utils.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OnGoingNodeListEntity implements Parcelable, Cloneable
{
    @SerializedName("tripId")
    public String tripId;

    @SerializedName("finishTime")
    public long finishTime;

    @SerializedName("todoDist")
    public float todoDist;

    @SerializedName("todoNode")
    public int todoNode;

    @SerializedName("deliveryType")
    public int   deliveryType;

    @SerializedName("remainedFood")
    public int   remainedFood;

    @SerializedName("expiredFood")
    public int   expiredFood;

    @SerializedName("finishNodeList")
    public List<NodeDetailEntity> finishNodeList;

    @SerializedName("todoNodeList")
    public List<NodeDetailEntity> todoNodeList;

    public OnGoingNodeListEntity()
    {
    }

    /**
     * Callers who use clone get the same result as copy(). Because copy() catches
     * CloneNotSupportedException itself, this method never throws it, but it can return null.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * The read order must match writeToParcel exactly: string, long, float, four ints, then two
     * lists. If one side is reordered and the other is not, every value after that point is read
     * into the wrong field.
     */
    protected OnGoingNodeListEntity(Parcel in)
    {
        tripId = in.readString();
        finishTime = in.readLong();
        todoDist = in.readFloat();
        todoNode = in.readInt();

        deliveryType = in.readInt();
        remainedFood = in.readInt();
        expiredFood = in.readInt();

        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        finishNodeList = in.createTypedArrayList(NodeDetailEntity.CREATOR);
        todoNodeList = in.createTypedArrayList(NodeDetailEntity.CREATOR);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj ) {
            return true;
        }

        if (!(obj instanceof OnGoingNodeListEntity)) {
            return false;
        }

        OnGoingNodeListEntity gOngoingOrderNode = (OnGoingNodeListEntity)obj;
        return ObjectUtils.equal(this.tripId, gOngoingOrderNode.tripId) && ObjectUtils.equal(this.todoNodeList, gOngoingOrderNode.todoNodeList);
    }

    public OnGoingNodeListEntity copy() {
        OnGoingNodeListEntity copy = null;
        try {
            // Object.clone copies every field by reference, so at this point the copy shares both
            // lists with the original.
            copy = (OnGoingNodeListEntity)super.clone();
            if (todoNodeList != null) {
                copy.todoNodeList = new ArrayList<NodeDetailEntity>(todoNodeList.size());
                for (NodeDetailEntity nodeDetailEntity : todoNodeList) {
                    copy.todoNodeList.add(nodeDetailEntity.copy());
                }
            }
        } catch (CloneNotSupportedException e) {
            // If cloning throws, the stack trace is printed and copy is still null, so the method
            // returns null.
            e.printStackTrace();
        }
        return copy;
    }

    @Override
    public String toString() {
        return "{tripId: " + tripId + " todoNodeList: " + todoNodeList + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tripId);
        dest.writeLong(finishTime);
        dest.writeFloat(todoDist);
        dest.writeInt(todoNode);

        dest.writeInt(deliveryType);
        dest.writeInt(remainedFood);
        dest.writeInt(expiredFood);

        dest.writeTypedList(finishNodeList);
        dest.writeTypedList(todoNodeList);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<OnGoingNodeListEntity> CREATOR = new Creator<OnGoingNodeListEntity>() {
        @Override
        public OnGoingNodeListEntity createFromParcel(Parcel in) {
            return new OnGoingNodeListEntity(in);
        }

        @Override
        public OnGoingNodeListEntity[] newArray(int size) {
            return new OnGoingNodeListEntity[size];
        }
    };

}
