/*
 * Ids come from a static counter shared by every control, so each "circle_N" is unique in the
 * process. The returned Circle is built with this control and its id.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.Circle;
import com.didi.map.outer.model.CircleOptions;

import java.util.concurrent.atomic.AtomicInteger;

/** Adds circles to the map and hands each change of one to the circle delegate by its id. */
public class CircleControl {
    private static final AtomicInteger ids = new AtomicInteger();
    private final CircleDelegate delegate;

    public CircleControl(CircleDelegate delegate) {
        this.delegate = delegate;
    }

    public Circle addCircle(CircleOptions options) {
        // Null options return no circle and use up no id.
        if (options == null) {
            return null;
        }
        String id = "circle_" + ids.incrementAndGet();
        // The circle is registered before the Circle is built, so the delegate already holds it
        // when the caller gets it.
        update(id, options);
        return new Circle(options, this, id);
    }

    /**
     * Since the delegate stores by id, an update for an unknown id adds a circle.
     */
    public void update(String id, CircleOptions options) {
        // With a null delegate, every call here does nothing.
        if (delegate != null) {
            delegate.putCircle(id, options);
        }
    }

    public void clearCircles() {
        if (delegate != null) {
            delegate.clearCircles();
        }
    }

    public void exit() {
        clearCircles();
    }

    public void remove(String id) {
        if (delegate != null) {
            delegate.removeCircle(id);
        }
    }
}
