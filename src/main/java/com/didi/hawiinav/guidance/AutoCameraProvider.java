/*
 * Reports whether auto zoom and auto tilt are on, and supplies the cruise and overview camera
 * descriptors.
 */
package com.didi.hawiinav.guidance;

import com.didi.navi.core.auto.MapAutoCameraDescriptor;

public interface AutoCameraProvider {

    boolean isAutoZoomEnabled();

    boolean isAutoTiltEnabled();

    MapAutoCameraDescriptor getCruiseCamera();

    MapAutoCameraDescriptor getOverviewCamera();
}
