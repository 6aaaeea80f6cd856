// Stand-in for Google's map SDK (not served): a plain model class with the members the app calls.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(1, null);
    }
}
