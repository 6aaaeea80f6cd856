/*
 * Adapts a Google Maps Polygon to IPolygonDelegate, forwarding id, removal and visibility, and
 * exposes the raw Polygon through getElement.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.IPolygonDelegate;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.Polygon;

public class PolygonDelegate implements IPolygonDelegate {
    private Polygon polygon;

    /**
     * A null polygon returns early and leaves the field null. Every later call is then a no-op,
     * and both getId and getElement return null.
     */
    public PolygonDelegate(Polygon polygon) {
        if (polygon == null) {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
            return;
        }
        this.polygon = polygon;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setOptions(PolygonOptions options) throws MapNotExistApiException {
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (polygon == null) {
            return null;
        }
        return polygon.getId();
    }

    /**
     * The reference is not cleared on removal, so getId, setVisible and getElement still reach the
     * removed Polygon.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if (polygon != null) {
            polygon.remove();
        }
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (polygon != null) {
            polygon.setVisible(visible);
        }
    }

    @Override
    public Object getElement() {
        return this.polygon;
    }
}
