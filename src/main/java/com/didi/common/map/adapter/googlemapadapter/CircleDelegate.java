/*
 * Adapts a Google Maps Circle to the ICircleDelegate contract. It forwards id lookup, removal and
 * visibility to the Circle and hands out the raw Circle through getElement. Each call becomes a
 * no-op, or returns null, when the wrapped circle is null.
 */
package com.didi.common.map.adapter.googlemapadapter;

import com.didi.common.map.internal.ICircleDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.model.Circle;

public class CircleDelegate implements ICircleDelegate {
    private Circle circle;

    public CircleDelegate(Circle circle) {
        this.circle = circle;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String getId() throws MapNotExistApiException {
        if (circle == null) {
            return null;
        }
        return circle.getId();
    }

    /**
     * The reference is kept after removal, so later calls still reach the removed Circle instead
     * of returning early.
     */
    @Override
    public void remove() throws MapNotExistApiException {
        if (circle == null) {
            return;
        }
        circle.remove();
    }

    @Override
    public void setVisible(boolean visible) throws MapNotExistApiException {
        if (circle == null) {
            return;
        }
        circle.setVisible(visible);
    }

    @Override
    public Object getElement() {
        return this.circle;
    }
}
