/*
 * Mutable description of a map marker: text, position, Android Bitmap icon and kind; position and
 * icon start null.
 */
package com.didi.common.navigation.data;

import android.graphics.Bitmap;

import com.didi.common.map.model.LatLng;

public class MapMarkerInfo {
    public String title;
    public String snippet;
    public LatLng position = null;
    public Bitmap icon = null;
    public int kind;

    public MapMarkerInfo() {

    }
}
