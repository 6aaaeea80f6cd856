/*
 * Holds a package list response: an expireNum string and a list of PackageEntity, both Parcelable.
 * getVisiblePackages builds a new list holding only packages whose status is selling (2), locked
 * (3), delivering (4) or outdated (6). hasOutdatedPackage scans for status 6. For statuses [2, 5,
 * 6], the visible list is [2, 6] and hasOutdatedPackage returns true. The nested PackageEntity
 * parcels its seven fields in a fixed order, and its constructor reads them back in that same
 * order.
 */
package com.didi.rider.net.entity.tripoverview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PackageListEntity implements Parcelable
{
    @SerializedName("expireNum")
    public String expireNum;

    @SerializedName("packages")
    public List<PackageEntity> packages;

    public PackageListEntity() {
    }

    /**
     * Reads expireNum first and then the list, mirroring writeToParcel.
     */
    protected PackageListEntity(Parcel in) {
        expireNum = in.readString();
        packages = in.createTypedArrayList(PackageEntity.CREATOR);
    }

    /**
     * Never returns null. When packages is null the result is an empty list. The result is a new
     * list, but it holds the same PackageEntity objects as packages.
     */
    public List<PackageEntity> getVisiblePackages() {
        List<PackageEntity> list = new ArrayList<>();
        if (packages != null) {
            for (PackageEntity entity : packages) {
                if (isVisible(entity)) {
                    list.add(entity);
                }
            }
        }

        return list;
    }

    private boolean isOutdated(PackageEntity entity) {
        return entity.status == PackageEntity.STATUS_OUTDATED;
    }

    /**
     * Any status not among these four, such as 1 or 5, hides the package. A new status must be
     * added here if it should be shown.
     */
    private boolean isVisible(PackageEntity entity) {
        return entity.status == PackageEntity.STATUS_SELLING
                || entity.status == PackageEntity.STATUS_LOCK
                || entity.status == PackageEntity.STATUS_DELIVERING
                || entity.status == PackageEntity.STATUS_OUTDATED;
    }

    /**
     * A null or empty list gives false. Otherwise the loop stops at the first package with status
     * 6.
     */
    public boolean hasOutdatedPackage() {
        if (packages == null || packages.size() <= 0) {
            return false;
        }

        for (PackageEntity packageEntity : packages) {
            if (isOutdated(packageEntity)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String toString() {
        return "PackageListEntity{" +
                "expireNum='" + expireNum + '\'' +
                ", packages=" + packages +
                '}';
    }

    /**
     * expireNum must be written before the package list to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(expireNum);
        dest.writeTypedList(packages);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<PackageListEntity> CREATOR = new Creator<PackageListEntity>() {
        @Override
        public PackageListEntity createFromParcel(Parcel in) {
            return new PackageListEntity(in);
        }

        @Override
        public PackageListEntity[] newArray(int size) {
            return new PackageListEntity[size];
        }
    };

    public static class PackageEntity implements Parcelable
    {
        /**
         * These values are compared against the JSON "status" field by isVisible and isOutdated in
         * the outer class.
         */
        public static final int STATUS_SELLING = 2;       // 售卖中
        public static final int STATUS_LOCK = 3;          // 已锁定
        public static final int STATUS_DELIVERING = 4;    // 配送中
        public static final int STATUS_OUTDATED = 6;      // 已过期

        @SerializedName("expireTime")
        public long   expireTime;

        @SerializedName("itemName")
        public String itemName;

        /**
         * The package number arrives as a string, not as an int.
         */
        @SerializedName("number")
        public String number;

        @SerializedName("packageId")
        public String packageId;

        @SerializedName("shopId")
        public String shopId;

        @SerializedName("shopName")
        public String shopName;

        @SerializedName("status")
        public int    status;

        public PackageEntity() {
        }

        /**
         * The order is long, five strings, then int, the same as writeToParcel. Changing either
         * side alone shifts every value that follows.
         */
        protected PackageEntity(Parcel in) {
            expireTime = in.readLong();
            itemName = in.readString();
            number = in.readString();
            packageId = in.readString();
            shopId = in.readString();
            shopName = in.readString();
            status = in.readInt();
        }

        @Override
        public String toString() {
            return "PackageEntity{" +
                    "expireTime=" + expireTime +
                    ", itemName='" + itemName + '\'' +
                    ", number='" + number + '\'' +
                    ", packageId='" + packageId + '\'' +
                    ", shopId='" + shopId + '\'' +
                    ", shopName='" + shopName + '\'' +
                    ", status=" + status +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(expireTime);
            dest.writeString(itemName);
            dest.writeString(number);
            dest.writeString(packageId);
            dest.writeString(shopId);
            dest.writeString(shopName);
            dest.writeInt(status);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        public static final Creator<PackageEntity> CREATOR = new Creator<PackageEntity>() {
            @Override
            public PackageEntity createFromParcel(Parcel in) {
                return new PackageEntity(in);
            }

            @Override
            public PackageEntity[] newArray(int size) {
                return new PackageEntity[size];
            }
        };
    }
}
