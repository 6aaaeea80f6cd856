/*
 * Adapts the common FloatCallback to the driver controller's zoom-level callback, passing each
 * delta zoom level the controller computes on unchanged.
 */
package com.didi.common.navigation.adapter.didiadapter.converter;

import com.didi.common.navigation.callback.navi.FloatCallback;
import com.didi.hotpatch.Hack;
import com.didi.map.travel.DriverController;

/** package-private */
final class DeltaZoomLevelCallbackAdapter implements DriverController.CalculateDeltaZoomLevelCallback {

    final FloatCallback callback;

    /**
     * The callback is not checked for null, so it must be non-null before the controller calls
     * onResult.
     */
    DeltaZoomLevelCallbackAdapter(FloatCallback callback) {
        this.callback = callback;
        // dead branch, only references Hack.class
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void onResult(float level) {
        callback.onValue(level);
    }
}
