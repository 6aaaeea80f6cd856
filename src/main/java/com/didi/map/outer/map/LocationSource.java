package com.didi.map.outer.map;

public interface LocationSource {
    public interface OnLocationChangedListener {
    }
}
