package com.didi.map.core.base.impl;

/** Told when the map's mode changes (1 normal, 3 navigation, 9 dark, ...). */
public interface OnMapModeListener {
    void onModeChanged(int mode);
}
