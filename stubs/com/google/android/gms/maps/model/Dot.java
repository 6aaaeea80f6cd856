package com.google.android.gms.maps.model;

/* Stand-in for Google's map SDK (not served): a plain model class with the members the app calls. */
public final class Dot extends PatternItem {
    public Dot() {
        super(1, null);
    }
}
