/*
 * Watches horizontal-acceleration samples for bursts and checks each finished burst for a risk
 * event. onData keeps calm samples in recentQueue as a header and burst samples in dataQueue. It
 * opens a burst when the short-window variance and the current resultant exceed their thresholds.
 * It closes the burst on low variance, a low long-window average or an expired oldest header
 * sample. Closing drains both queues into a posted CheckTask, which PCA-rotates header plus burst
 * and counts strong burst samples; if there are enough and every filter accepts, it reports.
 */
package com.didichuxing.tracklib.sensor;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import android.os.SystemClock;

import com.didichuxing.tracklib.cache.BoundedQueue;
import com.didichuxing.tracklib.cache.TimedDataQueue;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.processing.BaseRiskTracker;
import com.didichuxing.tracklib.processing.ResultListener;
import com.didichuxing.tracklib.processing.RiskType;
import com.didichuxing.tracklib.processing.recorder.DataFilter;
import com.didichuxing.tracklib.sensor.window.StatWindow;
import com.didichuxing.tracklib.util.Logger;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 传感器风险事件检测器
 *
 */
public class SensorChecker extends BaseRiskTracker<SensorsData> {

    /**
     * 传感器数据头部缓存队列
     */
    private BoundedQueue<SensorsData> recentQueue;
    /**
     * 传感器数据缓存队列
     */
    private TimedDataQueue<SensorsData> dataQueue;
    /**
     * Samples still to absorb before burst detection resumes; each absorbed sample puts a zero
     * into shortWindow and goes to recentQueue.
     */
    private int warmupCount;

    private StatWindow shortWindow;
    private StatWindow longWindow;

    private DataFilter<SensorsData> riskChecker;

    // 队列与窗口的大小取自默认配置
    private SensorConfig config = new SensorConfig();

    private boolean triggered;

    public SensorChecker(DataFilter<SensorsData> filter, SensorConfig config, ResultListener<SensorsData> listener) {
        super(listener);
        triggered = false;
        // At this point this.config is still the default SensorConfig, so queue and window sizes
        // come from its defaults. The passed config, assigned last, governs the thresholds and
        // later warmup lengths.
        recentQueue = new BoundedQueue<>(this.config.shortWindowSize);
        // 缓存队列的时长范围
        dataQueue = new TimedDataQueue<>(this.config.maxDuration - 20 * this.config.shortWindowSize);
        warmupCount = this.config.windowSize;
        shortWindow = new StatWindow(this.config.windowSize);
        longWindow = new StatWindow(this.config.reserveSize);
        riskChecker = filter;
        this.config = config;
    }


    @Override
    public void onData(SensorsData data) {
        // longWindow gets the raw resultant on every sample, warmup included, so its average
        // tracks the latest readings regardless of state.
        double resultant = data.getHorAcc().resultant();
        longWindow.add(resultant);
        // Queues hold this copy rather than data, and CheckTask later writes PCA-rotated values
        // into the queued samples' acceleration arrays.
        SensorsData copy = new SensorsData(data);
        // With default sizes, 150 warmup zeros overwrite the whole 150-slot short window, so the
        // variance after warmup reflects only readings taken since the reset.
        if (warmupCount > 0) {
            // 窗口吸收
            shortWindow.add(0);
            recentQueue.add(copy);
            warmupCount--;
            return;
        }

        shortWindow.add(resultant);
        double variance = shortWindow.getVariance();
        // Branches are tried in order: open, close, extend, or buffer a header sample. An
        // untriggered sample with high variance but a resultant below startResultant is buffered.
        // A triggered sample whose variance equals varianceThreshold exactly and meets no close
        // condition matches no branch and is not stored.
        if (!triggered && variance > config.varianceThreshold && resultant >= config.startResultant) {
            // 窗口开启
            dataQueue.offer(copy);
            triggered = true;
        } else if (triggered && (variance < config.varianceThreshold || (longWindow.getAverage() <= config.avgLimit) || (Utils.hasExpired(recentQueue.peek(), config.maxDuration)))) {
            // 待检测数据下发，启动检测task，重置状态, 窗口关闭
            dataQueue.offer(copy);
            // The closing sample is stored first, so it is part of the burst handed to
            // triggerCheck.
            warmupCount = config.windowSize;
            triggered = false;
            triggerCheck();
        } else if (triggered && variance > config.varianceThreshold) {
            // 窗口中，继续填充待检测数据dataQueue
            dataQueue.offer(copy);
        } else if (!triggered) {
            // 窗口外，继续填充缓存队列
            recentQueue.add(copy);
        }

    }

    private void triggerCheck() {
        // Both queues are emptied here, so the next burst starts with fresh header and data
        // buffers.
        CheckTask task = new CheckTask(recentQueue.drain(), dataQueue.drainAll());
        task.addChecker(riskChecker);
        post(task);
    }

    @Override
    protected RiskType getRiskType() {
        return RiskType.SENSOR_GENERIC;
    }

    @Override
    public void flush() {
        warmupCount = config.windowSize;
        shortWindow.fill(0);
        longWindow.fill(0);
        recentQueue.clear();
        dataQueue.clear();
    }

    @Override
    protected int getLimit() {
        return 3;
    }

    @Override
    public int getBatchSize() {
        return 1;
    }

    private class CheckTask implements Runnable {

        private List<DataFilter<SensorsData>> checkers = new ArrayList<>();
        private List<SensorsData> header;
        private List<SensorsData> data;

        private CheckTask(List<SensorsData> h, List<SensorsData> d) {
            this.header = h;
            this.data = d;
        }

        /**
         * 添加检测方法
         */
        private void addChecker(DataFilter<SensorsData> checker) {
            if (checker != null) checkers.add(checker);
        }

        /**
         * Returns the row-major position of the largest entry, keeping the first one on ties. The
         * running maximum starts at Double.MIN_VALUE, the smallest positive double, so a matrix
         * with no entry above it yields -1. For a 2x2 S, position 0 is S(0,0) and 3 is S(1,1).
         */
        private int findMaxIndex(Matrix matrix) {
            int poi = -1;
            double maxV = Double.MIN_VALUE;
            for (int i = 0; i < matrix.getRowDimension(); ++i) {
                for (int j = 0; j < matrix.getColumnDimension(); ++j) {
                    if (maxV < matrix.get(i, j)) {
                        maxV = matrix.get(i, j);
                        poi = i * matrix.getColumnDimension() + j;
                    }
                }
            }
            return poi;
        }

        /**
         * Projects each (x, y) pair in place onto the columns of u. The column at the largest
         * singular value becomes the new x axis and the other becomes y. idx 0 keeps column order,
         * and any other idx, including -1, swaps the columns.
         */
        private void rotateData(double[] rawX, double[] rawY, Matrix u, Matrix s) {
            int idx = findMaxIndex(s);
            Logger.log("SensorChecker", "[getVecMapResult] arg max: " + idx);
            double[] rx = new double[2];
            double[] ry = new double[2];
            if (idx == 0) {
                rx[0] = u.get(0, 0);
                rx[1] = u.get(1, 0);
                ry[0] = u.get(0, 1);
                ry[1] = u.get(1, 1);
            } else {
                rx[0] = u.get(0, 1);
                rx[1] = u.get(1, 1);
                ry[0] = u.get(0, 0);
                ry[1] = u.get(1, 0);
            }
            for (int i = 0, sz = rawX.length; i < sz; i++) {
                double x = rawX[i];
                double y = rawY[i];
                rawX[i] = rx[0] * x + rx[1] * y;
                rawY[i] = ry[0] * x + ry[1] * y;
            }
        }

        /**
         * Builds a centered sz-by-2 matrix for the SVD, while the rotation itself is applied to
         * the uncentered x and y. Each rotated axis with a negative mean is then negated; for
         * example, an x mean of -0.3 becomes 0.3. Results are written back into the samples' own
         * acceleration arrays, and the same list is returned.
         */
        private List<SensorsData> applyPca(List<SensorsData> data) {
            int sz = data.size();
            double[] x = new double[sz];
            double[] y = new double[sz];
            for (int i = 0; i < sz; ++i) {
                SensorsData sd = data.get(i);
                double[] vec = sd.getHorAcc().getData();
                x[i] = vec[0];
                y[i] = vec[1];
            }

            Matrix m = new Matrix(sz, 2);
            double avgX = Utils.getAvgNumber(x);
            double avgY = Utils.getAvgNumber(y);
            Logger.log("SensorChecker", "[getPCAFeature] x mean: " + avgX + " y mean: " + avgY);
            for (int i = 0; i < sz; ++i) {
                m.set(i, 0, x[i] - avgX);
                m.set(i, 1, y[i] - avgY);
            }
            SingularValueDecomposition svd = m.svd();
            rotateData(x, y, svd.getV(), svd.getS());
            avgX = Utils.getAvgNumber(x);
            avgY = Utils.getAvgNumber(y);
            Logger.log("SensorChecker", "[getPCAFeature] pca x mean: " + avgX + " pca y mean: " + avgY);
            for (int i = 0; i < sz; ++i) {
                SensorsData sd = data.get(i);
                if (avgX < 0) {
                    sd.getHorAcc().getData()[0] = -x[i];
                } else {
                    sd.getHorAcc().getData()[0] = x[i];
                }
                if (avgY < 0) {
                    sd.getHorAcc().getData()[1] = -y[i];
                } else {
                    sd.getHorAcc().getData()[1] = y[i];
                }
            }
            return data;
        }

        @Override
        public void run() {
            long start = SystemClock.elapsedRealtime();
            // A batch is dropped if either part is empty or the combined size is below
            // minTotalSize. For example, 149 header plus 40 burst samples gives 189, which is
            // skipped under the default of 200.
            if (Utils.isEmptyCollection(header) || Utils.isEmptyCollection(data)) {
                Logger.log("SensorChecker", "[checkForRiskDriving] data collected is empty");
                return;
            }
            Logger.log("SensorChecker", "[sensorData] prepare for checking. data size: " + data.size() + " header size: " + header.size() + " total size: " + (header.size() + data.size()));
            int sz = header.size();
            // 对头数据采样数据+检测数据一起进行PCA
            int total_size = sz + data.size();
            if (total_size < config.minTotalSize) {
                Logger.log("SensorChecker", "Invalid data set");
                return;
            }
            int recent = 0;
            double max_acceleration = 0;
            List<SensorsData> l = new ArrayList<>(total_size);
            l.addAll(header);
            l.addAll(data);

            List<SensorsData> newList = applyPca(l);
            // raw is a view of just the burst part of the rotated list; the rotation itself was
            // fitted over header and burst together.
            List<SensorsData> raw = newList.subList(sz, total_size);
            for (SensorsData sd : raw) {
                double acc = sd.getHorAcc().resultant();
                max_acceleration = Math.max(acc, max_acceleration);
                if (acc >= config.accThreshold) {
                    recent++;
                }
            }
            Logger.log("SensorChecker", "[sensorData] acc counter: " + recent + " max acc: " + max_acceleration + " config acc: " + config.accThreshold + " config times: " + config.countThreshold);
            // Every filter sees only the burst samples, and the first one whose accept returns
            // false marks the batch as shaking and cancels it. With no filters, any batch reaching
            // countThreshold is reported, and the report carries the full list with header samples
            // first.
            if (recent >= config.countThreshold) {
                boolean shake = false;
                for (DataFilter<SensorsData> checker : checkers) {
                    if (!checker.accept(raw)) {
                        shake = true;
                        break;
                    }
                }
                Logger.log("SensorChecker", "[checkForRiskDriving] time consuming: " + (SystemClock.elapsedRealtime() - start));
                if (!shake) {
                    report(null, newList);
                } else {
                    Logger.log("SensorChecker", "[checkForRiskDriving] shaking detect!");
                    cancelTask();
                }
            }
        }
    }
}
