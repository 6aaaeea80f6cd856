/*
 * Describes one menu entry, with a numeric type, a title, a subtitle, a URL and an icon URL. Gson
 * reads it from JSON, and it moves between Android components as a Parcelable. The JSON key "id"
 * fills the type field, and the isType helpers test that field against fixed values. The private
 * Parcel constructor and writeToParcel share a single field order.
 */
package com.didi.rider.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.hotpatch.Hack;
import com.google.gson.annotations.SerializedName;

/**
 * 菜单项
 */
public class MenuItemEntity implements Parcelable {
    /**
     * The framework finds this field by name. It is the only outside route to the private Parcel
     * constructor.
     */
    public static final Creator<MenuItemEntity> CREATOR = new Creator<MenuItemEntity>() {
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
        public MenuItemEntity createFromParcel(Parcel in) {
            return new MenuItemEntity(in);
        }

        @Override
        public MenuItemEntity[] newArray(int size) {
            return new MenuItemEntity[size];
        }
    };

    /**
     * 菜单类型
     */
    @SerializedName("id")
    public int type;

    /**
     * 菜单标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 副标题
     */
    @SerializedName("subTitle")
    public String subTitle;

    /**
     * 链接地址
     */
    @SerializedName("url")
    public String url;

    /**
     * 菜单图标
     */
    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * Reads the int type first and then the four strings in the order written by writeToParcel.
     * Moving the int would shift every later read by one field.
     */
    private MenuItemEntity(Parcel parcel) {
        type = parcel.readInt();
        title = parcel.readString();
        subTitle = parcel.readString();
        url = parcel.readString();
        iconUrl = parcel.readString();
        // 从不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public String toString() {
        return "{type: " + type
                + " title: " + title
                + " subtitle: " + subTitle
                + " url: " + url
                + " icon: " + iconUrl
                + "}";
    }

    /**
     * True only when type is exactly 1. A missing "id" key leaves type at 0, so all three helpers
     * return false.
     */
    public boolean isType1() {
        return type == 1;
    }

    /**
     * True only when type is exactly 2. It compares against the "id" value stored in type.
     */
    public boolean isType2() {
        return type == 2;
    }

    /**
     * True only when type is exactly 5. Other values, such as 3 or 4, match none of the helpers.
     */
    public boolean isType5() {
        return type == 5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, title, subTitle, url and iconUrl in that order, which the private constructor
     * reads back in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(url);
        parcel.writeString(iconUrl);
    }
}
