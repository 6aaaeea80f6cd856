/*
 * Keeps a window of sensor samples only when Utils.getAccAngleFeatureV2, computed over the
 * flattened samples with 4.0, is below 70; an empty window is rejected.
 */
package com.didichuxing.tracklib.processing.recorder;

import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.util.Utils;

import java.util.List;

public class AccAngleFilter implements DataFilter<SensorData> {

    @Override
    public boolean accept(List<SensorData> window) {
        if (!Utils.isEmptyCollection(window)) {
            double accStd = Utils.getAccAngleFeatureV2(Utils.flattenSensorData(window), 4.0);

            return accStd < 70;
        }

        return false;
    }

}
