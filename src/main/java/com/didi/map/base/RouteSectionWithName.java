package com.didi.map.base;

/** A stretch of a route, from point index startNum to endNum, that carries one road name. */
public class RouteSectionWithName {
    /**
     * These are plain fields with no checks; nothing here keeps startNum at or below endNum.
     */
    public int startNum;
    public int endNum;
    public String roadName;
    public int type;
    public int color;
}
