/*
 * Pairs a map coordinate with a place name so both can travel through an Android Parcel, as
 * OutsideNavigationPage reads one from its page arguments. There are no setters. The parcel
 * constructor and writeToParcel must keep the same field order, coordinate then name. create
 * builds an instance from raw latitude and longitude.
 */
package com.didi.rider.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.common.map.model.LatLng;

public class LocationInfo implements Parcelable {

    private LatLng latLng;
    private String name;

    public LocationInfo(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }

    protected LocationInfo(Parcel in) {
        // Reads in the order writeToParcel wrote, coordinate first and then name. Changing the
        // order on only one side misreads the parcel.
        latLng = in.readParcelable(LatLng.class.getClassLoader());
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLng, flags);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel in) {
            return new LocationInfo(in);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    public static LocationInfo create(double latitude, double longitude, String name){
        return new LocationInfo(new LatLng(latitude, longitude), name);
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getName() {
        return name;
    }
}
