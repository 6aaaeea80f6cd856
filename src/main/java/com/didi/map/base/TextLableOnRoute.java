package com.didi.map.base;

/** A road-name label that the engine places on a route line. */
public class TextLableOnRoute {
    /**
     * These are plain fields with no checks; name may be null.
     */
    public String name;
    public double latitude;
    public double longitude;
    public int type;
}
