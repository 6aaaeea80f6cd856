/*
 * Detects bursts of strong acceleration from sensor samples. onData buffers a copy of each
 * absolute-acceleration sample whose resultant reaches firstAccThreshold. The first weaker sample
 * after a burst pauses the tracker and posts it. run evaluates the burst, clears the buffer and
 * unpauses. evaluateCollected reports an empty result only when the burst passes the shake filter,
 * lasts long enough, spends enough time above secondAccThreshold and keeps a low mean z.
 */
package com.didichuxing.tracklib.sensor;

import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;
import com.didichuxing.tracklib.processing.recorder.AccAngleFilter;
import com.didichuxing.tracklib.util.Logger;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DecAndSwerveChecker extends BaseRiskTracker<SensorsData> implements Runnable {
    private SensorThresholds thresholds = new SensorThresholds();
    private List<SensorData> bufferedData = new LinkedList<>();

    private AccAngleFilter shakeDetector = new AccAngleFilter();


    public DecAndSwerveChecker(SensorThresholds thresholds, ResultListener<SensorsData> l) {
        super(l);
        this.thresholds = thresholds;
    }

    @Override
    public void onData(SensorsData data) {
        SensorData absAcc = data.getAbsAcc();
        if (Utils.resultant(absAcc.getData()) >= thresholds.firstAccThreshold) {
            bufferedData.add(new SensorData(absAcc.getData()));
        } else {
            // With no scheduler nothing is posted and the buffer is kept, so later strong samples
            // extend the same burst.
            if (bufferedData.size() > 0) {
                Logger.debug("DecAndSwerve", "[onSensorDataUpdate] data collected: " + bufferedData.size());
                setPaused(true);
                if (scheduler != null) {
                    scheduler.post(this, -1L);
                }
            }
        }
    }

    private void evaluateCollected(List<SensorData> bufferedData) {
        if (Utils.isEmptyCollection(bufferedData)) {
            return;
        }

        if (!shakeDetector.accept(bufferedData)) {
            Logger.debug("DecAndSwerve", "[onDataCollected] shaking detected");
            return;
        }
        SensorData first = bufferedData.get(0);
        SensorData last = bufferedData.get(bufferedData.size() - 1);
        // The burst must span at least firstDurationMillis from its first sample to its last, 1000
        // ms by default.
        if (last.getTimeStamp() - first.getTimeStamp() < thresholds.firstDurationMillis) {
            Logger.debug("DecAndSwerve", "[onDataCollected] continuous acc duration: " + (last.getTimeStamp() - first.getTimeStamp()));
            return;
        }

        long counter = 0L;
        double zIndexAcc = 0;
        // Starting from the first sample makes that sample's own gap 0, so only the later samples
        // add time.
        SensorData lastData = bufferedData.get(0);
        for (SensorData data : bufferedData) {
            if (Utils.resultant(data.getData()) >= thresholds.secondAccThreshold) {
                // Each strong sample adds the gap since its predecessor. Example: samples at 0,
                // 400, 800 and 1200 ms with resultants 5, 5, 3 and 5, against threshold 4, sum to
                // 400 + 400 = 800 ms, which is under the 1000 ms default.
                counter += (data.getTimeStamp() - lastData.getTimeStamp());
            }
            // A sample with fewer than three components adds nothing to the z sum but still counts
            // in the average below.
            if (data.getData().length >= 3) {
                zIndexAcc += Math.abs(data.getData()[2]);
            }

            lastData = data;
        }
        Logger.debug("DecAndSwerve", "[onDataCollected] discrete acc duration sum: " + counter + " z index avg acc: " + zIndexAcc / bufferedData.size());

        if (counter < thresholds.secondDurationMillis) {
            return;
        }

        if (zIndexAcc / bufferedData.size() > thresholds.zAccThreshold) {
            return;
        }

        Logger.debug("DecAndSwerve", "[onDataCollected] ready for preparing for data");
        reportEmpty();
    }

    @Override
    public void run() {
        evaluateCollected(new ArrayList<>(bufferedData));
        bufferedData.clear();
        setPaused(false);
    }

    @Override
    public RiskType getRiskType() {
        return RiskType.DEC_AND_SWERVE;
    }

    @Override
    protected int getLimit() {
        return 1;
    }

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public void flush() {
    }
}
