package com.didi.hawiinav.route.data;

import com.didi.map.core.point.GeoPoint;

/**
 * One end or stop of a route request: a coordinate with its name and poi id. Subclasses name the
 * same data for their uses (endpoint of a plan, point of a search).
 */
public class RouteSection {
    public GeoPoint point;
    public String name = "";
    public String uid = "";
    public String address = "";
    public int startIndex = 0;
    public int endIndex = -1;
    /**
     * Holds any object; copy() shares it rather than building a new one.
     */
    public Object options;

    public RouteSection() {
    }

    /**
     * The point is rebuilt through a new GeoPoint and the strings and options are shared. The
     * result is always a plain RouteSection, even when called on a subclass.
     */
    public RouteSection copy() {
        RouteSection section = new RouteSection();
        section.point = point == null ? null : new GeoPoint(point);
        section.name = name;
        section.uid = uid;
        section.address = address;
        section.startIndex = startIndex;
        section.endIndex = endIndex;
        section.options = options;
        return section;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setOptions(Object options) {
        this.options = options;
    }
}
