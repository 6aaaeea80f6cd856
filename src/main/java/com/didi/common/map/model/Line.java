/*
 * Pairs a vendor polyline with the LineOptions it was drawn from, reading its points from those
 * options and keeping their visibility flag in step.
 */
package com.didi.common.map.model;

import com.didi.common.map.internal.IPolylineDelegate;

import java.util.List;

/** A line on the common map; the vendor's polyline does the drawing. */
public class Line extends DelegatedElement<IPolylineDelegate> {
    private final LineOptions options;

    public Line(IPolylineDelegate delegate, LineOptions options) {
        super(delegate);
        this.options = options;
    }

    public LineOptions getOptions() {
        return options;
    }

    public List<LatLng> getPoints() {
        // Returns the options' own list, so edits to it change the recorded points.
        return options == null ? null : options.getPoints();
    }

    @Override
    public void setVisible(boolean visible) {
        // The options are written before the delegate call, so getOptions shows the requested flag
        // even when the delegate call fails and the handler runs.
        if (options != null) {
            options.setVisible(visible);
        }
        super.setVisible(visible);
    }
}
