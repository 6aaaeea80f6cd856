package com.didi.hawiinav.guidance;

import com.didi.map.outer.model.CarMarker;

/**
 * The car marker mover of the route overlay; see CarMarkerController.
 */
public class CarMarkerAnimator extends CarMarkerController {
    public CarMarkerAnimator(CarMarker marker, CarUpdateListener listener) {
        // Adapts the listener to the controller's step listener; null stays null, so steps go
        // unreported.
        super(marker, listener == null ? null : (StepListener) listener::onCarUpdated);
    }
}
