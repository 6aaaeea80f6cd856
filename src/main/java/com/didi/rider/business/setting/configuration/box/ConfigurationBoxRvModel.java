/*
 * Parcelable row model for one box type. It carries the display texts, the current count, the id
 * sent to the server, the list position (index) and the allowed count range. The fields are public
 * and the presenter changes them directly; setCount is the only setter.
 */
package com.didi.rider.business.setting.configuration.box;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.rider.business.setting.configuration.ConfigurationModel;

public class ConfigurationBoxRvModel extends ConfigurationModel<ConfigurationBoxRvModel> implements Parcelable {

    public String title;
    public String subtitle;
    public int count;
    public long id;
    /**
     * index is the row's position in the list and its key in the presenter's selection set, while
     * id is the key written into the query string.
     */
    public int index;
    public int maxCount;
    public int minCount;

    public ConfigurationBoxRvModel(int index, long id, String title, String subtitle, int maxCount, int minCount, int count) {
        this.index = index;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.count = count;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: title, subtitle, count,
     * index, id, maxCount, minCount. Changing the order on one side without the other would
     * misread every field after that point.
     */
    protected ConfigurationBoxRvModel(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        count = in.readInt();
        index = in.readInt();
        id = in.readLong();
        maxCount = in.readInt();
        minCount = in.readInt();
    }

    public static ConfigurationBoxRvModel create(int index, long id, String title, String subtitle, int maxCount, int minCount, int count) {
        return new ConfigurationBoxRvModel(index, id, title, subtitle, maxCount, minCount, count);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static final Creator<ConfigurationBoxRvModel> CREATOR = new Creator<ConfigurationBoxRvModel>() {
        @Override
        public ConfigurationBoxRvModel createFromParcel(Parcel in) {
            return new ConfigurationBoxRvModel(in);
        }

        @Override
        public ConfigurationBoxRvModel[] newArray(int size) {
            return new ConfigurationBoxRvModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeString(title);
        out.writeString(subtitle);
        out.writeInt(count);
        out.writeInt(index);
        out.writeLong(id);
        out.writeInt(maxCount);
        out.writeInt(minCount);
    }
}
