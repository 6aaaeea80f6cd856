/*
 * A Runnable that, when run, re-adds a DriverController_V2's navigation overlay to that
 * controller's map, passing false to addToMap.
 */
package com.didi.hawiinav.travel;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;

/**
 * Adds the controller's navigation overlay to its map again.
 */
class AddNaviOverlayToMapTask implements Runnable {

    final DriverController_V2 controller;

    AddNaviOverlayToMapTask(DriverController_V2 controller2) {
        controller = controller2;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void run() {
        // The field is read when run executes, not at construction. If it is null at that point,
        // nothing happens.
        if (controller.naviOverlay != null) {
            DidiMap map = controller.getMap();
            controller.naviOverlay.addToMap(map, false);
        }
    }
}
