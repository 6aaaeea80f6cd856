/*
 * Models a rider's trip as returned by the server: the route's stations, the stations still to
 * visit, rider state, node counters and an id, with nested NodeCountEntity and RiderEntity types.
 * Each type maps JSON keys through @SerializedName and writes itself to an Android Parcel in the
 * same order its Parcel constructor reads. TripEntity delegates to the nested types' CREATORs and
 * to StationEntity.CREATOR. copy builds a new trip with cloned counters and rider and deep copied
 * stations. equals compares all five fields through each nested type's own equals.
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
 * 行程实体
 */
public class TripEntity implements Parcelable, Cloneable {

    /**
     * 行程列表
     */
    @SerializedName("nodeList")
    public List<StationEntity> nodeList;

    /**
     * 骑手信息
     */
    @SerializedName("rider")
    public RiderEntity rider;

    /**
     * 行程信息
     */
    @SerializedName("trip")
    public NodeCountEntity nodeCount;

    /**
     * 待办任务
     */
    @SerializedName("afterPoiList")
    public List<StationEntity> afterPoiList;

    /**
     * 行程id
     */
    @SerializedName("tripId")
    public String tripId;

    /**
     * Delegates to copy, so nodeCount, rider and nodeList must be non-null when this is called.
     */
    @Override public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Trip-level counters read from the JSON object under the key trip. All its fields are Strings
     * or ints, so clone yields an independent copy.
     */
    public static class NodeCountEntity implements Parcelable, Cloneable {
        /**
         * 行程总点数
         */
        @SerializedName("totalNode")
        public int totalNode;

        /**
         * 未完成点数
         */
        @SerializedName("todoNode")
        public int todoNode;

        /**
         * 是否显示全行程
         */
        @SerializedName("showFullTrip")
        int showFullTrip;

        /**
         * 待办行程距离
         */
        @SerializedName("todoDist")
        public String todoDistance;

        /**
         * 行程类型
         */
        @SerializedName("deliveryType")
        public int deliveryType;

        /**
         * 待收回剩余食盒
         */
        @SerializedName("remainedFood")
        public int remainedFood;

        /**
         * 过期超出收回时限的食盒
         */
        @SerializedName("expiredFood")
        public int expiredFood;

        /**
         * Defaults to zero nodes, showFullTrip 1 and an empty distance, so isShowFullTrip is true
         * for a fresh instance; deliveryType, remainedFood and expiredFood stay 0.
         */
        public NodeCountEntity() {
            this(0, 0, 1, "");
            // 热补丁占位代码，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Leaves deliveryType, remainedFood and expiredFood at 0; they get values from Gson or the
         * Parcel constructor.
         */
        public NodeCountEntity(int totalNode,
                               int todoNode,
                               int showFullTrip,
                               String todoDistance) {
            this.totalNode = totalNode;
            this.todoNode = todoNode;
            this.showFullTrip = showFullTrip;
            this.todoDistance = todoDistance;
        }

        /**
         * Seven values, read in the same order writeToParcel writes them.
         */
        protected NodeCountEntity(Parcel in) {
            totalNode = in.readInt();
            todoNode = in.readInt();
            showFullTrip = in.readInt();
            todoDistance = in.readString();
            deliveryType = in.readInt();
            remainedFood = in.readInt();
            expiredFood = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(totalNode);
            dest.writeInt(todoNode);
            dest.writeInt(showFullTrip);
            dest.writeString(todoDistance);
            dest.writeInt(deliveryType);
            dest.writeInt(remainedFood);
            dest.writeInt(expiredFood);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Only 1 counts as showing the full trip; 0 or any other value gives false.
         */
        public boolean isShowFullTrip() {
            return showFullTrip == 1;
        }

        /**
         * True if either count is positive. For example, remainedFood 0 with expiredFood 2 gives
         * true, while zero or negative counts on both sides give false.
         */
        public boolean hasPackUpPackages() {
            return remainedFood > 0 || expiredFood > 0;
        }

        /**
         * Looks at expired boxes alone, so remainedFood 3 with expiredFood 0 gives false here but
         * true from hasPackUpPackages.
         */
        public boolean hasExpiredPackages() {
            return expiredFood > 0;
        }

        /**
         * Compares all seven fields, including the package-private showFullTrip.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NodeCountEntity)) {
                return false;
            }

            NodeCountEntity count = (NodeCountEntity) o;

            return ObjectUtils.isEqual(totalNode, count.totalNode)
                    && ObjectUtils.isEqual(todoNode, count.todoNode)
                    && ObjectUtils.isEqual(showFullTrip, count.showFullTrip)
                    && ObjectUtils.isEqual(todoDistance, count.todoDistance)
                    && ObjectUtils.isEqual(deliveryType, count.deliveryType)
                    && ObjectUtils.isEqual(remainedFood, count.remainedFood)
                    && ObjectUtils.isEqual(expiredFood, count.expiredFood);
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("{totalNode: ").append(totalNode)
                    .append(" todoNode: ").append(todoNode)
                    .append(" showFullTrip: ").append(showFullTrip)
                    .append(" todoDistance: ").append(todoDistance)
                    .append(" deliveryType: ").append(deliveryType)
                    .append(" remainedFood: ").append(remainedFood)
                    .append(" expiredFood: ").append(expiredFood)
                    .append("}");
            return builder.toString();
        }

        /**
         * Narrows the return type, so callers need no cast and handle no checked exception; on the
         * failure path the trace is printed and null returned.
         */
        @Override public NodeCountEntity clone() {
            NodeCountEntity countEntity = null;
            try{
                countEntity = (NodeCountEntity)super.clone();
            }catch( CloneNotSupportedException e ) {
                e.printStackTrace();
            }
            return countEntity;
        }

        /**
         * Found by readParcelable in TripEntity's Parcel constructor.
         */
        public static final Creator<NodeCountEntity> CREATOR =
                new Creator<NodeCountEntity>() {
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
            public NodeCountEntity createFromParcel(Parcel in) {
                return new NodeCountEntity(in);
            }

            @Override
            public NodeCountEntity[] newArray(int size) {
                return new NodeCountEntity[size];
            }
        };
    }

    /**
     * 骑手信息
     */
    public static class RiderEntity implements Parcelable, Cloneable {

        /**
         * 骑手工作状态
         */
        @SerializedName("workStatus")
        public int workStatus;

        /**
         * 剩余暂停次数
         */
        @SerializedName("havePauseWorkLimit")
        public int availablePauseCount;

        /**
         * 骑手ID
         */
        @SerializedName("id")
        public String riderId;

        public RiderEntity() {
            // 热补丁占位代码，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Package-private; reads riderId, workStatus and availablePauseCount in writeToParcel's
         * order.
         */
        RiderEntity(Parcel in) {
            riderId = in.readString();
            workStatus = in.readInt();
            availablePauseCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(riderId);
            dest.writeInt(workStatus);
            dest.writeInt(availablePauseCount);
        }

        /**
         * Compares only workStatus, so riders with different ids or pause counts but the same work
         * status are equal, and TripEntity.equals inherits this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof RiderEntity)) {
                return false;
            }

            RiderEntity rider = (RiderEntity) o;

            return ObjectUtils.isEqual(workStatus, rider.workStatus);
        }

        /**
         * The fields are two ints and a String, so the shallow clone is independent of this rider;
         * on the failure path null is returned after the trace is printed.
         */
        @Override public RiderEntity clone() {
            RiderEntity rider = null;
            try{
                rider = (RiderEntity)super.clone();
            }catch( CloneNotSupportedException e ) {
                e.printStackTrace();
            }
            return rider;
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append("{workStatus: ").append(workStatus)
                    .append(" availablePauseCount: ").append(availablePauseCount)
                    .append(" riderId: ").append(riderId)
                    .append("}");
            return builder.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Found by readParcelable in TripEntity's Parcel constructor.
         */
        public static final Creator<RiderEntity> CREATOR = new Creator<RiderEntity>() {
            {
                // 热补丁占位代码，不会执行
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override public RiderEntity createFromParcel(Parcel source) {
                return new RiderEntity(source);
            }

            @Override public RiderEntity[] newArray(int size) {
                return new RiderEntity[size];
            }
        };
    }

    public TripEntity() {
        // 热补丁占位代码，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reads tripId, the two nested objects and the two station lists in writeToParcel's order;
     * readParcelable uses the given class loader to load the class named in the stream.
     */
    protected TripEntity(Parcel in) {
        tripId = in.readString();
        nodeCount = in.readParcelable(NodeCountEntity.class.getClassLoader());
        rider = in.readParcelable(RiderEntity.class.getClassLoader());
        nodeList = in.createTypedArrayList(StationEntity.CREATOR);
        afterPoiList = in.createTypedArrayList(StationEntity.CREATOR);
    }

    /**
     * Compares all five fields, but rider matches whenever workStatus matches, per
     * RiderEntity.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TripEntity)) {
            return false;
        }

        TripEntity trip = (TripEntity) o;

        return ObjectUtils.isEqual(tripId, trip.tripId)
                && ObjectUtils.isEqual(nodeCount, trip.nodeCount)
                && ObjectUtils.isEqual(rider, trip.rider)
                && ObjectUtils.isEqual(nodeList, trip.nodeList)
                && ObjectUtils.isEqual(afterPoiList, trip.afterPoiList);
    }

    /**
     * Clones nodeCount and rider and deep copies each station in nodeList. afterPoiList keeps the
     * reference Object.clone copied, so both trips share that list. A null nodeCount, rider or
     * nodeList throws NullPointerException, which the catch does not handle.
     */
    public TripEntity copy() {
        TripEntity tripEntity = null;
        try{
            tripEntity = (TripEntity)super.clone();
            tripEntity.nodeCount = nodeCount.clone();
            tripEntity.rider = rider.clone();
            tripEntity.nodeList = new ArrayList<StationEntity>(nodeList.size());
            for( StationEntity station : this.nodeList ) {
                tripEntity.nodeList.add(station.copy());
            }
        }catch( CloneNotSupportedException e ) {
            e.printStackTrace();
        }
        return tripEntity;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("{tripId: ").append(tripId)
                .append(" nodeCount: ").append(nodeCount)
                .append("\n\trider: ").append(rider)
                .append("\n\tstations: ").append(nodeList)
                .append("\n\ttodoNodeList: ").append(afterPoiList)
                .append("}");
        return builder.toString();
    }

    /**
     * writeParcelable records each nested object's class name before its fields so readParcelable
     * can rebuild it. A null nested object or a null list is written as null and read back as
     * null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tripId);
        dest.writeParcelable(nodeCount, flags);
        dest.writeParcelable(rider, flags);
        dest.writeTypedList(nodeList);
        dest.writeTypedList(afterPoiList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a whole trip, nested counters, rider and both station lists, through the Parcel
     * constructor.
     */
    public static final Creator<TripEntity> CREATOR = new Creator<TripEntity>() {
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
        public TripEntity createFromParcel(Parcel in) {
            return new TripEntity(in);
        }

        @Override
        public TripEntity[] newArray(int size) {
            return new TripEntity[size];
        }
    };
}
