/*
 * Declares methods to add and remove GestureListeners, set route text labels, and refresh.
 */
package com.didi.map.core.base.impl;

import com.didi.map.base.TextLableOnRoute;

import java.util.List;

public interface RouteTextListener {
    public void addListener(GestureListener gl);
    public void setTextLabels(List<TextLableOnRoute> labels);
    public void removeListener(GestureListener gl) ;
    public void refresh();
}
