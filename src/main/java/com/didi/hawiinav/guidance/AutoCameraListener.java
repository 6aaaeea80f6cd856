/*
 * Notified when an auto camera descriptor is applied and again when one is restored.
 */
package com.didi.hawiinav.guidance;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface AutoCameraListener {

    void onCameraApplied(MapAutoCameraDescriptor cameraDescriptor);

    void onCameraRestored(MapAutoCameraDescriptor cameraDescriptor);
}
