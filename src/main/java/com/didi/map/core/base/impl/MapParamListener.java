/*
 * Declares one method, onParamChanged, which takes a MapParam argument.
 */
package com.didi.map.core.base.impl;

public interface MapParamListener{
    public void onParamChanged(MapParam mapParam);
}
