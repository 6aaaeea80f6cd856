/*
 * Parcelable row model for the car list, carrying an item id, a type code, a display name and a
 * selected flag between pages in a Bundle. writeToParcel and the Parcel constructor must keep the
 * same field order. equals compares all four fields, while isSameName compares only the name,
 * which is what the presenter uses to pick the single selected row.
 */
package com.didi.rider.business.setting.configuration.car;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.didi.rider.business.setting.configuration.ConfigurationModel;

public class ConfigurationCarRvModel extends ConfigurationModel<ConfigurationCarRvModel> implements Parcelable {

    public int itemId;
    public long typeCode;
    public String name;
    /**
     * Mutable; the presenter flips it directly when the user taps a row.
     */
    public boolean selected;

    public ConfigurationCarRvModel(int itemId, long typeCode, String name, boolean selected) {
        this.itemId = itemId;
        this.typeCode = typeCode;
        this.name = name;
        this.selected = selected;
        // Hotpatch class reference; the branch never runs.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Reads in the order writeToParcel writes: int, long, string, then one byte for the flag.
     */
    protected ConfigurationCarRvModel(Parcel in) {
        itemId = in.readInt();
        typeCode = in.readLong();
        name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<ConfigurationCarRvModel> CREATOR = new Creator<ConfigurationCarRvModel>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ConfigurationCarRvModel createFromParcel(Parcel in) {
            return new ConfigurationCarRvModel(in);
        }

        @Override
        public ConfigurationCarRvModel[] newArray(int size) {
            return new ConfigurationCarRvModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeLong(typeCode);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static ConfigurationCarRvModel create(int itemId, long typeCode, String name, boolean selected) {
        return new ConfigurationCarRvModel(itemId, typeCode, name, selected);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ConfigurationCarRvModel) {
            ConfigurationCarRvModel model = (ConfigurationCarRvModel) obj;
            // If either name is null the result is false, so a model with a null name is not even
            // equal to itself.
            if(name != null && model.name != null) {
                return name.equals(model.name) && itemId == model.itemId && typeCode == model.typeCode && selected == model.selected;
            } else {
                return false;
            }
        }else{
            return false;
        }
    }

    public boolean isSameName(Object obj) {
        if (obj instanceof ConfigurationCarRvModel) {
            ConfigurationCarRvModel model = (ConfigurationCarRvModel) obj;
            // Same null rule as equals: a null name on either side never matches.
            if (name != null && model.name != null) {
                return name.equals(model.name);
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
