/*
 * Builds the risk trackers for each data source from one SensorState, copying only the thresholds
 * each tracker needs into that tracker's own config object. The location, OBD and navigation
 * trackers need little or no configuration. The two sensor variants that take a string and a
 * version attach a filter only when the string is non-empty and pass null otherwise. Every method
 * hands the given ResultListener to the tracker it creates, so that listener receives all of that
 * tracker's reports.
 */
package com.didichuxing.tracklib.processing;

import android.text.TextUtils;

import com.didichuxing.tracklib.model.Location;
import com.didichuxing.tracklib.model.NavigationInfo;
import com.didichuxing.tracklib.model.OBDData;
import com.didichuxing.tracklib.model.SensorState;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.acceleration.AccelerationChecker;
import com.didichuxing.tracklib.acceleration.AccelerationConfig;
import com.didichuxing.tracklib.processing.navigation.SpeedingChecker;
import com.didichuxing.tracklib.obd.ObdGenericChecker;
import com.didichuxing.tracklib.processing.recorder.HorizontalShakingFilter;
import com.didichuxing.tracklib.processing.recorder.ShakingFilter;
import com.didichuxing.tracklib.sensor.DecAndSwerveChecker;
import com.didichuxing.tracklib.sensor.DecAndSwerveV2Checker;
import com.didichuxing.tracklib.sensor.SensorChecker;
import com.didichuxing.tracklib.sensor.SensorConfig;
import com.didichuxing.tracklib.sensor.SensorThresholds;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.Collection;

public class ProcessorFactory {
    /**
     * Only the acceleration threshold is carried over from config.
     */
    public static RiskTracker<Location> a(ResultListener<Location> listener, SensorState config) {
        AccelerationConfig accConfig = new AccelerationConfig();
        accConfig.accelerationThreshold = config.getAccelerationThreshold();
        return new AccelerationChecker(accConfig, listener);
    }

    /**
     * Returns a new mutable list that holds a single OBD checker; config is not read.
     */
    public static Collection<RiskTracker<OBDData>> b(ResultListener<OBDData> listener, SensorState config) {
        Collection<RiskTracker<OBDData>> generators = new ArrayList<>();
        generators.add(new ObdGenericChecker(listener));
        return generators;
    }

    public static RiskTracker<SensorsData> c(ResultListener<SensorsData> pOutput, SensorState pConf) {
        SensorThresholds params = new SensorThresholds();
        params.firstAccThreshold = pConf.getFirstAccThreshold();
        // Both durations pass through Utils.secondsToMillis before they are stored in the
        // millisecond fields.
        params.firstDurationMillis = Utils.secondsToMillis(pConf.getFirstDuration());
        params.secondAccThreshold = pConf.getSecondAccThreshold();
        params.secondDurationMillis = Utils.secondsToMillis(pConf.getSecondDuration());
        params.zAccThreshold = pConf.getZAccThreshold();
        return new DecAndSwerveChecker(params, pOutput);
    }

    public static RiskTracker<SensorsData> a(ResultListener<SensorsData> pOutput, String pTree, int pVer, SensorState pConf) {
        SensorConfig params = new SensorConfig();
        params.startResultant = pConf.getStartResultant();
        params.lowRatio = pConf.getLowRatio();
        params.accThreshold = pConf.getAccThreshold();
        params.countThreshold = pConf.getCountThreshold();
        ShakingFilter filter = null;
        // A null or empty string leaves filter null, so DecAndSwerveV2Checker receives no
        // ShakingFilter.
        if (!TextUtils.isEmpty(pTree)) {
            filter = new ShakingFilter(pTree, pVer);
        }
        return new DecAndSwerveV2Checker(filter, params, pOutput);
    }

    /**
     * Unlike the V2 builder above, this one does not copy lowRatio and uses a
     * HorizontalShakingFilter.
     */
    public static RiskTracker<SensorsData> b(ResultListener<SensorsData> pOutput, String pTree, int pVer, SensorState pConf) {
        SensorConfig params = new SensorConfig();
        params.startResultant = pConf.getStartResultant();
        params.accThreshold = pConf.getAccThreshold();
        params.countThreshold = pConf.getCountThreshold();
        HorizontalShakingFilter filter = null;
        if (!TextUtils.isEmpty(pTree)) {
            filter = new HorizontalShakingFilter(pTree, pVer);
        }
        return new SensorChecker(filter, params, pOutput);
    }

    /**
     * pConf is ignored, because the speeding checker takes only the listener.
     */
    public static RiskTracker<NavigationInfo> d(ResultListener<NavigationInfo> listener, SensorState pConf) {
        return new SpeedingChecker(listener);
    }
}
