/*
 * Holds the dynamic configuration that Gson reads from the server and that moves between Android
 * components as a Parcelable. The top level holds two intervals, a config version and two nested
 * objects. ArrivalMessage holds the early-arrival text for the shop and customer legs. ProblemList
 * holds five lists of ProblemItem entries, one per delivery stage. Each Parcelable type writes and
 * reads its fields in one fixed sequence, so any change to writeToParcel must be mirrored in the
 * matching Parcel constructor.
 */
package com.didi.rider.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态配置
 */
public final class ConfigEntity implements Parcelable {
    /**
     * Android looks up this public static field by name to rebuild a ConfigEntity. It delegates to
     * the private Parcel constructor, which is the only constructor this class has.
     */
    public static final Creator<ConfigEntity> CREATOR = new Creator<ConfigEntity>() {
        {
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ConfigEntity createFromParcel(Parcel in) {
            return new ConfigEntity(in);
        }

        @Override
        public ConfigEntity[] newArray(int size) {
            return new ConfigEntity[size];
        }
    };

    /**
     * 行程轮询间隔
     */
    @SerializedName("tripLooperInterval")
    public int tripLooperInterval;

    /**
     * Read from "checkIdentifyInterval". An int field keeps the value 0 when the key is absent.
     */
    @SerializedName("checkIdentifyInterval")
    public int checkIdentifyInterval;

    /**
     * 骑手异常信息配置
     */
    @SerializedName("problemList")
    public ProblemList problemList;

    /**
     * 提前到店展示话术
     */
    @SerializedName("earlyArriveMsg")
    public ArrivalMessage arrivalMessage;

    /**
     * Server端配置版本号
     */
    @SerializedName("configVersion")
    public String configVersion;

    /**
     * Static nested type, so Gson and CREATOR can build it without a ConfigEntity. The JSON keys
     * "shop" and "customer" map to toTakeStation and toDeliverStation.
     */
    public static class ArrivalMessage implements Parcelable {

        /**
         * 去商家提示话术
         */
        @SerializedName("shop")
        public String toTakeStation;

        /**
         * 去客户提示话术
         */
        @SerializedName("customer")
        public String toDeliverStation;

        /**
         * Unparcels through the package-private Parcel constructor below. newArray only allocates
         * an empty array for the framework.
         */
        public static final Creator<ArrivalMessage> CREATOR = new Creator<ArrivalMessage>() {
            {
                // 从不执行，仅保留对 Hack 的引用
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public ArrivalMessage createFromParcel(Parcel parcel) {
                return new ArrivalMessage(parcel);
            }

            @Override
            public ArrivalMessage[] newArray(int i) {
                return new ArrivalMessage[i];
            }
        };

        /**
         * Reads toTakeStation before toDeliverStation, matching writeToParcel. Reversing the order
         * would swap the two messages.
         */
        ArrivalMessage(Parcel parcel) {
            toTakeStation = parcel.readString();
            toDeliverStation = parcel.readString();
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Lets code build a message pair directly without JSON or a Parcel. The arguments are
         * stored as they are, and null is kept.
         */
        public ArrivalMessage(String takeMessage, String deliverMessage) {
            toTakeStation = takeMessage;
            toDeliverStation = deliverMessage;
        }

        @Override
        public String toString() {
            return "{" + "arrivalToTakeStationMessage: " + toTakeStation + " arrivalToDeliverStationMessage: " + toDeliverStation + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(toTakeStation);
            parcel.writeString(toDeliverStation);
        }
    }


    /**
     * Groups the problem options by delivery stage under the JSON keys "take", "send", "toB",
     * "toC" and "package". Each list is parcelled as a typed list of ProblemItem.
     */
    public static class ProblemList implements Parcelable {
        public static final Creator<ProblemList> CREATOR = new Creator<ProblemList>() {
            {
                // 从不执行，仅保留对 Hack 的引用
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public ProblemList createFromParcel(Parcel in) {
                return new ProblemList(in);
            }

            @Override
            public ProblemList[] newArray(int size) {
                return new ProblemList[size];
            }
        };

        @SerializedName("take")
        public List<ProblemItem> toTake;

        @SerializedName("send")
        public List<ProblemItem> toDeliver;

        @SerializedName("toB")
        public List<ProblemItem> arriveAtTake;

        @SerializedName("toC")
        public List<ProblemItem> arriveAtDeliver;

        @SerializedName("package")
        public List<ProblemItem> packUp;

        /**
         * createTypedArrayList reads a count and then calls ProblemItem.CREATOR that many times. A
         * list written as null, marked by a count of -1, comes back as null, not as an empty list.
         * The five reads must follow the same order as writeToParcel.
         */
        ProblemList(Parcel in) {
            toTake = in.createTypedArrayList(ProblemItem.CREATOR);
            toDeliver = in.createTypedArrayList(ProblemItem.CREATOR);
            arriveAtTake = in.createTypedArrayList(ProblemItem.CREATOR);
            arriveAtDeliver = in.createTypedArrayList(ProblemItem.CREATOR);
            packUp = in.createTypedArrayList(ProblemItem.CREATOR);
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the lists in the order toTake, toDeliver, arriveAtTake, arriveAtDeliver, packUp.
         * writeTypedList writes each element's fields inline without a class name, which is why
         * the reader must pass ProblemItem.CREATOR explicitly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(toTake);
            dest.writeTypedList(toDeliver);
            dest.writeTypedList(arriveAtTake);
            dest.writeTypedList(arriveAtDeliver);
            dest.writeTypedList(packUp);
        }

        @Override
        public String toString() {
            return "{\ntoTake: " + toTake
                    + "\ntoDeliver: " + toDeliver
                    + "\narriveAtTake: " + arriveAtTake
                    + "\narriveAtDeliver: " + arriveAtDeliver
                    + "\npackUp: " + packUp
                    + "}";
        }
    }

    /**
     * One option shown to the rider: a title, a URL to open, an icon and an int type that may
     * match one of the PROBLEM_TYPE constants below.
     */
    public static class ProblemItem implements Parcelable {

        /**
         * Used by ProblemList through createTypedArrayList, not only by the framework, so its name
         * and element type must stay in step with that code.
         */
        public static final Parcelable.Creator<ProblemItem> CREATOR = new Creator<ProblemItem>() {
            {
                // 从不执行，仅保留对 Hack 的引用
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public ProblemItem createFromParcel(Parcel parcel) {
                return new ProblemItem(parcel);
            }

            @Override
            public ProblemItem[] newArray(int i) {
                return new ProblemItem[i];
            }
        };
        /**
         * 异常项Title
         */
        @SerializedName("title")
        public String title;

        /**
         * 异常跳转URL
         */
        @SerializedName("url")
        public String url;

        /**
         * 异常类型
         */
        @SerializedName("type")
        public int type;

        /**
         * 异常项Icon
         */

        @SerializedName("iconUrl")
        public String iconUrl;

        //事故
        public static final int PROBLEM_TYPE_ACCIDENT = 1;

        //物品破损
        public static final int PROBLEM_TYPE_DAMAGE = 2;

        //商家地址错误
        public static final int PROBLEM_TYPE_SHOP_ADDRESS = 3;

        //派送地址影响
        public static final int PROBLEM_TYPE_DELIVER_ADDRESS = 4;

        /**
         * The field order title, url, type, iconUrl mirrors writeToParcel. The int read sits
         * between the strings, so a change in order would misread every later field.
         */
        ProblemItem(Parcel parcel) {
            title = parcel.readString();
            url = parcel.readString();
            type = parcel.readInt();
            iconUrl = parcel.readString();
            // 从不执行，仅保留对 Hack 的引用
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * The flag argument is not used, because the fields are plain strings and an int.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(title);
            parcel.writeString(url);
            parcel.writeInt(type);
            parcel.writeString(iconUrl);
        }

        @Override
        public String toString() {
            return "{title: " + title + " url: " + url + " type: " + type + " iconUrl: " + iconUrl + "}";
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The interval from "tripLooperInterval" is printed under the label pollingInterval, so log
     * output and field names differ.
     */
    @Override
    public String toString() {
        return "{pollingInterval: " + tripLooperInterval
                + " checkIdentifyInterval: " + checkIdentifyInterval
                + " configVersion: " + configVersion
                + "\n\tarrivalMessage: " + arrivalMessage
                + "\n\tproblemList: " + problemList
                + "}";
    }


    /**
     * The read order is tripLooperInterval, configVersion, problemList, checkIdentifyInterval,
     * arrivalMessage, which differs from the field declaration order. It must match writeToParcel
     * exactly. Each readParcelable passes the nested class's loader so the class name written by
     * writeParcelable can be resolved.
     */
    private ConfigEntity(Parcel parcel) {
        tripLooperInterval = parcel.readInt();
        configVersion = parcel.readString();
        problemList = parcel.readParcelable(ProblemList.class.getClassLoader());
        checkIdentifyInterval = parcel.readInt();
        arrivalMessage = parcel.readParcelable(ArrivalMessage.class.getClassLoader());
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable writes the nested object's class name and then its fields, or a null marker
     * when the object is null. readParcelable then returns null for that slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(tripLooperInterval);
        parcel.writeString(configVersion);
        parcel.writeParcelable(problemList, i);
        parcel.writeInt(checkIdentifyInterval);
        parcel.writeParcelable(arrivalMessage, i);
    }
}
