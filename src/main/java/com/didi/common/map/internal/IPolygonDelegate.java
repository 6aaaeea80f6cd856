package com.didi.common.map.internal;

import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A vendor's polygon behind the common map. */
public interface IPolygonDelegate extends IMapElementDelegate {
    /**
     * Takes a whole PolygonOptions at once; a vendor without it throws.
     */
    void setOptions(PolygonOptions options) throws MapNotExistApiException;
}
