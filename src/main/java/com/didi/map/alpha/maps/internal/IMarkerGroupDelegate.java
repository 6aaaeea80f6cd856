/*
 * Declares marker-group operations: addMarkerGroup turns a MarkerGroupControl into a
 * MarkerGroupHandle, every other method takes a String first, and the ById variants take a second
 * String where their siblings take a CarMarker. All are package-private, so implementations sit in
 * this package.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerGroupHandle;
import com.didi.map.outer.model.MarkerOptions;
import java.util.List;

/** Implemented by MarkerGroupManager. */
public abstract class IMarkerGroupDelegate {
    abstract void addMarker(String paramString, CarMarker paramCarMarker);

    abstract void addMarkerById(String paramString1, String paramString2);

    abstract MarkerGroupHandle addMarkerGroup(MarkerGroupControl paramMarkerGroupControl);

    /**
     * Takes a whole list at once; addMarker and addMarkerById take one marker.
     */
    abstract void addMarkerList(String paramString, List<CarMarker> paramList);

    abstract void clear(String paramString);

    abstract boolean containMarker(String paramString, CarMarker paramCarMarker);

    abstract boolean containMarkerById(String paramString1, String paramString2);

    abstract CarMarker findMarkerById(String paramString1, String paramString2);

    abstract List<String> getMarkerIdList(String paramString);

    abstract List<CarMarker> getMarkerList(String paramString);

    abstract void remove(String paramString);

    /**
     * Removals, contains checks and the single-marker tap-hide setters report a boolean; the
     * group-wide setters and clear return nothing.
     */
    abstract boolean removeMarker(String paramString, CarMarker paramCarMarker);

    abstract boolean removeMarkerById(String paramString1, String paramString2);

    abstract void setMarkerGroupOnTapMapBubblesHidden(String paramString, boolean paramBoolean);

    abstract void setMarkerGroupOnTapMapInfoWindowHidden(String paramString, boolean paramBoolean);

    abstract boolean setMarkerOnTapMapBubblesHidden(String paramString, CarMarker paramCarMarker, boolean paramBoolean);

    abstract boolean setOnTapMapBubblesHiddenById(String paramString1, String paramString2, boolean paramBoolean);

    abstract boolean updateMarkerOptionById(String paramString1, String paramString2, MarkerOptions paramMarkerOptions);
}

