/*
 * Detects episodes of high acceleration variance in sensor samples. Each resultant goes into a
 * ring window. After a warm-up that refills the window, the window's variance decides where the
 * sample goes. Calm samples collect in recentBuffer as lead-in. An event opens in stableBuffer
 * when variance is high and the resultant reaches startResultant. When the signal settles,
 * dispatchCheck hands both queues to a RiskCheckTask and restarts the warm-up.
 */
package com.didichuxing.tracklib.sensor;

import com.didichuxing.tracklib.cache.TimedDataQueue;
import com.didichuxing.tracklib.model.SensorData;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;
import com.didichuxing.tracklib.processing.recorder.DataFilter;
import com.didichuxing.tracklib.processing.recorder.ShakingFilter;
import com.didichuxing.tracklib.util.Logger;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DecAndSwerveV2Checker extends BaseRiskTracker<SensorsData> {
    private SensorConfig config = new SensorConfig();

    private TimedDataQueue<SensorsData> recentBuffer = new TimedDataQueue<>(config.shortWindowSize * 20);
    /**
     * This age is maxDuration minus the lead-in age, so the two ages sum to maxDuration.
     */
    private TimedDataQueue<SensorsData> stableBuffer = new TimedDataQueue<>(config.maxDuration - recentBuffer.getMaxAge());

    private double[] varianceWindow = new double[config.windowSize];
    /**
     * Next slot to write in varianceWindow; it wraps to 0 at the window length.
     */
    private int writeIndex = 0;
    private DataFilter<SensorsData> shakeFilter;
    private int windowCounter = config.windowSize;

    public DecAndSwerveV2Checker(ShakingFilter filter, SensorConfig config, ResultListener<SensorsData> l) {
        super(l);
        if (filter != null) {
            shakeFilter = filter;
        }
        this.config = config;
    }

    private void resetWindowIfNeeded() {
        // Reached once per warm-up, at its first sample: the window is zeroed before it refills,
        // and isWarmupComplete then counts down, so this does not repeat until dispatchCheck
        // resets it.
        if (windowCounter == config.windowSize) {
            for (int i = 0; i < varianceWindow.length; i++) {
                varianceWindow[i] = 0.0;
            }
        }
    }


    /**
     * Returns false windowSize - 1 times, decrementing each time, then true until it is reset.
     * Example: windowSize 5 gives false for four samples and true from the fifth, when the window
     * holds five fresh values.
     */
    private boolean isWarmupComplete() {
        if (windowCounter > 1) {
            windowCounter--;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onData(SensorsData data) {
        resetWindowIfNeeded();

        SensorData absAccData = data.getAbsAcc();
        double acc = Utils.resultant(absAccData.getData());
        // ring buffer of recent resultants
        if (writeIndex >= varianceWindow.length) {
            writeIndex = 0;
        }
        varianceWindow[writeIndex++] = acc;

        SensorsData sd = new SensorsData(data);
        // Warm-up samples only feed the lead-in, since the window still holds zeros from the
        // reset.
        if (!isWarmupComplete()) {
            recentBuffer.offer(sd);
            return;
        }
        double variance = Utils.getVariance(varianceWindow);
        Logger.debug("DecAndSwerveV2Checker", "[onSensorDataUpdate] variance: " + variance);
        // An open event ends when variance falls below the threshold, the resultant is at most
        // lowRatio, or the oldest lead-in sample is maxDuration old. The ending sample joins the
        // event before dispatch.
        if (variance < config.varianceThreshold || acc <= config.lowRatio || hasStaleBuffer()) {
            if (hasStableData()) {
                stableBuffer.offer(sd);
                dispatchCheck();
            }
        }

        // Runs after any dispatch above. A sample that ended an event can still open a new one if
        // variance is high and it reaches startResultant; with no event open, any other sample
        // becomes lead-in.
        if (variance >= config.varianceThreshold  && (hasStableData() || acc >= config.startResultant)) {
            stableBuffer.offer(sd);
        } else {
            if (!hasStableData()) {
                recentBuffer.offer(sd);
            }
        }
    }

    private boolean hasStaleBuffer() {
        SensorsData sensorsData = recentBuffer.peek();
        // Compares a sample timestamp with wall-clock time, so samples are assumed to be stamped
        // in System.currentTimeMillis() terms.
        return sensorsData != null && System.currentTimeMillis() - sensorsData.getTimeStamp() >= config.maxDuration;
    }

    private boolean hasStableData() {
        return !stableBuffer.isEmpty();
    }

    private void dispatchCheck() {
        // Resetting the counter makes the next onData zero the window and begin a new warm-up.
        windowCounter = config.windowSize;
        // Draining hands the task its own lists and leaves both queues empty for the next episode.
        post(new RiskCheckTask(recentBuffer.drainAll(), stableBuffer.drainAll()));
    }

    @Override
    public RiskType getRiskType() {
        return RiskType.DEC_AND_SWERVE_V2;
    }

    @Override
    protected int getLimit() {
        return 2;
    }

    @Override
    public int getBatchSize() {
        return 1;
    }

    @Override
    public void flush() {
    }

    private class RiskCheckTask implements Runnable {
        private List<SensorsData> headerData;
        private List<SensorsData> bodyData;
        private List<DataFilter<SensorsData>> filters = new ArrayList<>();

        RiskCheckTask(List<SensorsData> header, List<SensorsData> body) {
            headerData = header;
            bodyData = body;
            if (shakeFilter != null) {
                filters.add(shakeFilter);
            }
        }

        @Override
        public void run() {
            // An event with no lead-in, or with no samples, is dropped without a report.
            if (Utils.isEmptyCollection(headerData) || Utils.isEmptyCollection(bodyData)) {
                Logger.debug("DecAndSwerveV2Checker", "[checkForRiskDriving] data collected is empty");
                return;
            }
            Logger.debug("DecAndSwerveV2Checker", "[checkForRiskDriving] prepare for checking." +
                    " data size: " + bodyData.size() + " header size: " + headerData.size() + " total size: " + (headerData.size() + bodyData.size())
                    + " acc index: " + writeIndex);
            double maxAcc = 0;
            int counter = 0;
            for (SensorsData sd : bodyData) {

                double acc = Utils.resultant(sd.getAbsAcc().getData());
                maxAcc = Math.max(acc, maxAcc);
                // Counts event samples at or above accThreshold; maxAcc is only logged.
                if (acc >= config.accThreshold) {
                    counter++;
                }
            }
            Logger.debug("DecAndSwerveV2Checker", "[checkForRiskDriving] acc counter: " + counter + " max acc: " + maxAcc);

            // Example: with accThreshold 6 and countThreshold 3, event resultants 4, 6, 7 and 8
            // give a count of 3, so the filters run.
            if (counter >= config.countThreshold) {
                boolean cancel = false;

                for (DataFilter<SensorsData> filter : filters) {
                    if (!filter.accept(bodyData)) {
                        cancel = true;
                        break;
                    }
                }
                if (!cancel) {
                    // The report lists the lead-in samples first, then the event, each in arrival
                    // order.
                    List<SensorsData> data = new ArrayList<>(headerData.size() + bodyData.size());
                    data.addAll(headerData);
                    data.addAll(bodyData);
                    DecAndSwerveV2Checker.this.report(null, data);
                } else {
                    Logger.debug("DecAndSwerveV2Checker", "[checkForRiskDriving] shaking detect!");
                    cancelTask();
                }
            }
        }
    }
}
