/*
 * Mirrors one engine-map circle by its id. Each setter changes the stored CircleOptions and then
 * sends the whole options object to the control's update. Getters read those options, not the
 * engine, and since the options are kept by reference, changes made to them elsewhere show in the
 * getters at once.
 */
package com.didi.map.outer.model;

import com.didi.map.alpha.maps.internal.CircleControl;

/** A circle on the engine map; each change goes to the map through the circle control. */
public class Circle {
    private final CircleOptions options;
    private final CircleControl control;
    private final String id;

    public Circle(CircleOptions options, CircleControl control, String id) {
        this.options = options;
        this.control = control;
        this.id = id;
    }

    public String getId() { return id; }
    public LatLng getCenter() { return options.getCenter(); }
    public double getRadius() { return options.getRadius(); }
    public boolean isVisible() { return options.isVisible(); }

    public void setCenter(LatLng center) {
        options.center(center);
        control.update(id, options);
    }

    public void setRadius(double radius) {
        options.radius(radius);
        control.update(id, options);
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        control.update(id, options);
    }

    /**
     * Only tells the control: the id and options stay here, and a later setter still sends an
     * update for this id.
     */
    public void remove() {
        control.remove(id);
    }
}
