/*
 * Gson-mapped root of the user settings, holding the cabinet, vehicle and area groups. Equality
 * calls each group's own equals, and each of those ignores its lists. Two settings whose groups
 * share headers therefore compare equal even when their options or checked values differ.
 */
package com.didi.rider.net.entity.config;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class UserSettingsEntity {
    @SerializedName("cabinets")
    public CabinetConfig cabinets;

    @SerializedName("vehicles")
    public VehicleGroup vehicles;

    @SerializedName("areas")
    public OptionGroup areas;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserSettingsEntity that = (UserSettingsEntity) o;
        return Objects.equals(cabinets, that.cabinets) &&
                Objects.equals(vehicles, that.vehicles) &&
                Objects.equals(areas, that.areas);
    }

    @Override
    public int hashCode() {

        return Objects.hash(cabinets, vehicles, areas);
    }

}
