/*
 * Adapts a Google Maps Polyline to IPolylineDelegate, forwarding id, removal and visibility, and
 * returns the raw Polyline from getElement. With a null polyline, each call does nothing or
 * returns null.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.IPolylineDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.Polyline;

public class PolylineDelegate implements IPolylineDelegate {
    private Polyline polyline;

    public PolylineDelegate(Polyline polyline) {
        this.polyline = polyline;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (polyline == null) {
            return null;
        }
        return polyline.getId();
    }


    /**
     * The field is not cleared here, so after removal getId, setVisible and getElement still reach
     * the removed Polyline.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if (polyline == null) {
            return;
        }
        polyline.remove();
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (polyline == null) {
            return;
        }
        polyline.setVisible(visible);
    }

    @Override
    public Object getElement() {
        return this.polyline;
    }
}
