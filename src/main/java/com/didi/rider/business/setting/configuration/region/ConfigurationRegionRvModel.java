/*
 * Parcelable row model for the region list, carrying an item id, a region code, a display name and
 * a selected flag through the argument Bundle. writeToParcel and the Parcel constructor must agree
 * on field order. equals compares every field, whereas isSameName compares names only and is what
 * the presenter uses to move the selection.
 */
package com.didi.rider.business.setting.configuration.region;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.didi.rider.business.setting.configuration.ConfigurationModel;

public class ConfigurationRegionRvModel extends ConfigurationModel<ConfigurationRegionRvModel> implements Parcelable {

    public int itemId;
    /**
     * Sent to SettingSubmitRepo.submit when this row is selected and confirmed.
     */
    public String code;
    public String name;
    public boolean selected;

    public ConfigurationRegionRvModel(int itemId, String code, String name, boolean selected) {
        this.itemId = itemId;
        this.code = code;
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
     * Reads in the order writeToParcel writes: int, string, string, then one byte for the flag.
     */
    protected ConfigurationRegionRvModel(Parcel in) {
        itemId = in.readInt();
        code = in.readString();
        name = in.readString();
        // Any nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<ConfigurationRegionRvModel> CREATOR = new Creator<ConfigurationRegionRvModel>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public ConfigurationRegionRvModel createFromParcel(Parcel in) {
            return new ConfigurationRegionRvModel(in);
        }

        @Override
        public ConfigurationRegionRvModel[] newArray(int size) {
            return new ConfigurationRegionRvModel[size];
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
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static ConfigurationRegionRvModel create(int itemId, String code, String name, boolean selected) {
        return new ConfigurationRegionRvModel(itemId, code, name, selected);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ConfigurationRegionRvModel) {
            ConfigurationRegionRvModel model = (ConfigurationRegionRvModel) o;
            // A null name on either side yields false, so a model with a null name is not equal to
            // itself.
            if (name != null && model.name != null) {
                // code.equals is only reached once names and item ids match, and at that point
                // this model's code must be non-null.
                return name.equals(model.name) && itemId == model.itemId && code.equals(model.code) && selected == model.selected;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean isSameName(Object obj) {
        if (obj instanceof ConfigurationRegionRvModel) {
            ConfigurationRegionRvModel model = (ConfigurationRegionRvModel) obj;
            // Same null rule as equals; only names are compared.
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
