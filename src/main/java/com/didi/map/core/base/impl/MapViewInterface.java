package com.didi.map.core.base.impl;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

/** The view that shows the engine map: it takes gesture listeners, redraws and shows route labels. */
public interface MapViewInterface {
    void addListener(GestureListener listener);

    void removeListener(GestureListener listener);

    void refresh();

    void setTextLabels(List<TextLableOnRoute> labels);
}
