/*
 * Keeps or drops a window of sensor samples by scoring statistics of their horizontal acceleration
 * with a tree ensemble parsed from text. The constructor splits the model text into trees, each a
 * map from node key to node, and stores them once. On every accept call, extractFeatures reduces
 * the window to per-axis sign counts, ratios, extremes, means, magnitude bins and angle spreads,
 * fillValues publishes them by name, and isShaking walks each tree from node "0", adds the reached
 * leaf values and applies a sigmoid. The window is accepted only when the sigmoid of that sum is
 * below 0.5. Tree nodes are written to during each walk, so the parsed trees are state shared
 * across calls.
 */
package com.didichuxing.tracklib.processing.recorder;

import android.text.TextUtils;

import com.didichuxing.tracklib.component.report.Reporter;
import com.didichuxing.tracklib.model.SensorsData;
import com.didichuxing.tracklib.util.Logger;
import com.didichuxing.tracklib.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalShakingFilter implements DataFilter<SensorsData> {

    /**
     * One entry per parsed tree; each map links node keys to nodes, and the walk always begins at
     * key "0".
     */
    private List<Map<String, HorizontalTreeNode>> forests;
    /**
     * Passed to Reporter with parse errors and missing-feature reports; it plays no part in
     * scoring.
     */
    private int type;

    public HorizontalShakingFilter(String modelForest, int type) {
        forests = new ArrayList<>();
        this.type = type;
        // With null or empty model text the forest list stays empty, so the summed margin is 0 for
        // every window.
        if (!TextUtils.isEmpty(modelForest)) {
            // The model text holds one tree per "booster[n]:" section
            String[] boosters = modelForest.split("booster\\[\\d+\\]:");
            for (String booster : boosters) {
                Map<String, HorizontalTreeNode> tree = parseTree(booster);
                // Splitting leaves an empty piece before the first header; parseTree returns null
                // for it and it is skipped. Text between headers that yields no valid lines still
                // becomes an empty tree, which contributes 0.
                if (tree != null) forests.add(tree);
            }
        }
    }

    /**
     * Returns true to keep the window, the negation of the ensemble's shaking decision; a fresh
     * feature object is built per call.
     */
    @Override
    public boolean accept(List<SensorsData> window) {
        HorAccFeatures features = extractFeatures(window);
        return !isShaking(features);
    }

    private HorAccFeatures extractFeatures(List<SensorsData> window) {
        HorAccFeatures features = new HorAccFeatures();

        if (!Utils.isEmptyCollection(window)) {
            features.count = window.size();
            // Seeding every min and max with the first sample matters: the fields start at 0, so
            // without it an all-negative axis would report a max of 0.
            features.initFrom(window.get(0));
            double[] posAngles = new double[features.count];
            double[] negAngles = new double[features.count];

            double v1Sum = 0;
            double v2Sum = 0;
            double v3Sum = 0;
            double v1AbsSum = 0;
            double v2AbsSum = 0;
            double v3AbsSum = 0;
            double horAccSum = 0;
            int index = 0;

            for (SensorsData data : window) {
                double[] horAccValues = data.getHorAcc().getData();
                double v1 = horAccValues[0];
                double v2 = horAccValues[1];
                double v3 = horAccValues[2];
                double horAcc = Utils.resultant(horAccValues);
                // An infinite resultant is counted as 0 for the bins, sums and extremes below.
                horAcc = Utils.isInfinite(horAcc) ? 0 : horAcc;

                // A value of exactly 0 falls into the negative count, so for v1 = 1, -2, 0 the
                // counts are 1 positive and 2 negative.
                if (v1 > 0) {
                    features.v1PCount++;
                } else {
                    features.v1NCount++;
                }

                if (v2 > 0) {
                    features.v2PCount++;
                } else {
                    features.v2NCount++;
                }

                if (v3 > 0) {
                    features.v3PCount++;
                } else {
                    features.v3NCount++;
                }

                // Recomputed on every sample, so only the value after the last one remains; with
                // the counts above v1PRatio ends at 1 / 3.
                features.v1PRatio = (double) features.v1PCount / (features.v1PCount + features.v1NCount);
                features.v2PRatio = (double) features.v2PCount / (features.v2PCount + features.v2NCount);
                features.v3PRatio = (double) features.v3PCount / (features.v3PCount + features.v3NCount);

                features.maxV1 = Math.max(features.maxV1, v1);
                features.maxV2 = Math.max(features.maxV2, v2);
                features.maxV3 = Math.max(features.maxV3, v3);
                features.maxAbsV1 = Math.max(features.maxAbsV1, Math.abs(v1));
                features.maxAbsV2 = Math.max(features.maxAbsV2, Math.abs(v2));
                features.maxAbsV3 = Math.max(features.maxAbsV3, Math.abs(v3));
                features.maxAcc = Math.max(features.maxAcc, horAcc);

                features.minV1 = Math.min(features.minV1, v1);
                features.minV2 = Math.min(features.minV2, v2);
                features.minV3 = Math.min(features.minV3, v3);
                features.minAbsV1 = Math.min(features.minAbsV1, Math.abs(v1));
                features.minAbsV2 = Math.min(features.minAbsV2, Math.abs(v2));
                features.minAbsV3 = Math.min(features.minAbsV3, Math.abs(v3));
                features.minAcc = Math.min(features.minAcc, horAcc);

                // Each sample lands in exactly one magnitude bin, upper bounds exclusive: 0.9 goes
                // to acc01, 4.5 to acc45, and 10.0 to acc10.
                if (horAcc < 1) {
                    features.acc01++;
                } else if (horAcc < 2) {
                    features.acc12++;
                } else if (horAcc < 3) {
                    features.acc23++;
                } else if (horAcc < 4) {
                    features.acc34++;
                } else if (horAcc < 5) {
                    features.acc45++;
                } else if (horAcc < 10) {
                    features.acc510++;
                } else {
                    features.acc10++;
                }

                // Angle of (v1, v2) in degrees and of its mirror with v1 negated; for v1 = 1, v2 =
                // 1 these are 45 and 135. Angles near ±180 in one array sit near 0 in the other,
                // so the two standard deviations below can differ widely.
                posAngles[index] = Math.atan2(v2, v1) * 180 / Math.PI;
                negAngles[index] = Math.atan2(v2, -v1) * 180 / Math.PI;
                index++;

                v1Sum += v1;
                v2Sum += v2;
                v3Sum += v3;
                v1AbsSum += Math.abs(v1);
                v2AbsSum += Math.abs(v2);
                v3AbsSum += Math.abs(v3);
                horAccSum += horAcc;
            }

            // count is at least 1 inside this branch, so the means never divide by zero.
            features.meanV1 = v1Sum / features.count;
            features.meanV2 = v2Sum / features.count;
            features.meanV3 = v3Sum / features.count;
            features.meanAbsV1 = v1AbsSum / features.count;
            features.meanAbsV2 = v2AbsSum / features.count;
            features.meanAbsV3 = v3AbsSum / features.count;
            features.meanAcc = horAccSum / features.count;

            // Each spread is the square root of Utils.getVariance over one angle array; max and
            // min then pick the larger and smaller of the two.
            features.stdPAngle = Math.sqrt(Utils.getVariance(posAngles));
            features.stdNAngle = Math.sqrt(Utils.getVariance(negAngles));
            features.maxStdAngle = Math.max(features.stdPAngle, features.stdNAngle);
            features.minStdAngle = Math.min(features.stdPAngle, features.stdNAngle);
        }

        // Runs even for an empty window, publishing every feature as 0 so the trees still find
        // every name.
        features.fillValues();
        return features;
    }

    /**
     * Adds the leaf value each tree reaches and calls the window shaking when the sigmoid of the
     * total is at least 0.5; leaves of 0.3 and -0.1 give a total of 0.2.
     */
    private boolean isShaking(HorAccFeatures features) {
        double margin = 0.0;
        for (Map<String, HorizontalTreeNode> forest : forests) {
            double treeMargin = evaluateTree(forest, features);
            margin += treeMargin;
        }
        Logger.debug("ShakingFilter", "[isShaking] sum: " + margin + " sigmoid: " + Utils.sigmoid(margin));
        return Utils.sigmoid(margin) >= 0.5d;
    }

    // Line format: key,feature,value,leftKey,rightKey,defaultKey
    private HorizontalTreeNode parseTreeNode(String line) {
        // Returns null for empty lines and for lines that split into fewer than six parts;
        // String.split drops trailing empty strings, so a line ending in empty fields is
        // discarded. For "3,max_acc,2.5,7,8,7" the node has key "3", threshold 2.5, left "7",
        // right "8" and default "7"; parts past the sixth are ignored.
        if (!TextUtils.isEmpty(line)) {
            String[] parts = line.split(",");
            if (parts.length >= 6) {
                HorizontalTreeNode node = new HorizontalTreeNode();
                node.key = parts[0];
                node.feature = parts[1];
                try {
                    if (node.isLeaf()) {
                        node.leafValue = Double.valueOf(parts[2]);
                    } else {
                        node.threshold = Double.valueOf(parts[2]);
                    }
                } catch (NumberFormatException e) {
                    Logger.error("ShakingFilter", "[parseTreeNode] error when parsing value", e);
                    Reporter.reportError(type, "[parseTreeNode] number format exception");
                }

                node.leftKey = parts[3];
                node.rightKey = parts[4];
                node.defaultKey = parts[5];
                return node;
            }
        }
        return null;
    }

    /**
     * Builds one tree from its text, one node per line; a later line with the same key replaces
     * the earlier node. Returns null only for empty text.
     */
    private Map<String, HorizontalTreeNode> parseTree(String tree) {
        if (!TextUtils.isEmpty(tree)) {
            String[] lines = tree.split("\\n");
            Map<String, HorizontalTreeNode> treeNodeMap = new HashMap<>();
            for (String line : lines) {
                HorizontalTreeNode node = parseTreeNode(line);
                if (node != null) {
                    treeNodeMap.put(node.key, node);
                }
            }
            return treeNodeMap;
        }
        return null;
    }

    /**
     * Walks from node "0" to a leaf and returns its value. At each inner node the named feature's
     * value is stored in that node's leafValue, which nextKey then compares with the threshold, so
     * the store must come before the lookup. A missing feature is reported, read as 0, and the
     * walk continues; an absent child key ends the walk with 0. With threshold 2.5 and max_acc 3.1
     * the walk takes the right key, since only strictly smaller values go left.
     */
    private double evaluateTree(Map<String, HorizontalTreeNode> tree, HorAccFeatures features) {
        double result = 0.0;
        if (!Utils.isEmptyMap(tree) && features != null) {
            HorizontalTreeNode node = tree.get("0");
            while (node != null) {
                if (node.isLeaf()) {
                    result = node.leafValue;
                    break;
                } else {
                    if (!features.hasValue(node.feature)) {
                        Reporter.reportMissingFeature(type);
                    }
                    node.leafValue = features.getValue(node.feature);
                    node = tree.get(node.nextKey());
                }
            }
        }
        return result;
    }

    /**
     * A parsed node; on a leaf leafValue is the output, on an inner node it holds the feature
     * value last looked up during a walk.
     */
    private static class HorizontalTreeNode {
        String key;
        String feature;
        double threshold;
        double leafValue;
        String leftKey;
        String rightKey;
        String defaultKey;

        /**
         * The feature text "-1" marks a leaf.
         */
        boolean isLeaf() {
            return TextUtils.equals("-1", feature);
        }

        /**
         * An empty feature name follows defaultKey; otherwise a value below the threshold goes
         * left and an equal or larger one goes right.
         */
        String nextKey() {
            if (TextUtils.isEmpty(feature)) {
                return defaultKey;
            } else {
                return (leafValue < threshold) ? leftKey : rightKey;
            }
        }
    }

    /**
     * Per-window statistics of the horizontal acceleration; the trees read them only through the
     * name map that fillValues fills.
     */
    private static class HorAccFeatures {
        int count;
        int v1PCount;
        int v2PCount;
        int v3PCount;
        int v1NCount;
        int v2NCount;
        int v3NCount;
        double v1PRatio;
        double v2PRatio;
        double v3PRatio;
        double stdPAngle;
        double stdNAngle;
        double maxStdAngle;
        double minStdAngle;

        /**
         * Sample counts per resultant magnitude band, named by the band bounds.
         */
        int acc01;
        int acc12;
        int acc23;
        int acc34;
        int acc45;
        int acc510;
        int acc10;

        double meanV1;
        double meanV2;
        double meanV3;
        double meanAbsV1;
        double meanAbsV2;
        double meanAbsV3;
        double meanAcc;
        double maxV1;
        double maxV2;
        double maxV3;
        double maxAcc;
        double maxAbsV1;
        double maxAbsV2;
        double maxAbsV3;
        double minV1;
        double minV2;
        double minV3;
        double minAcc;
        double minAbsV1;
        double minAbsV2;
        double minAbsV3;

        /**
         * Feature name to value, as the trees name features; stays empty until fillValues runs.
         */
        private Map<String, Double> values = new HashMap<>();

        /**
         * Sets every min and max to the first sample's values; a null sample leaves them at 0.
         */
        void initFrom(SensorsData data) {
            if (data != null) {
                double[] horAccValues = data.getHorAcc().getData();
                double v1 = horAccValues[0];
                double v2 = horAccValues[1];
                double v3 = horAccValues[2];
                minAcc = maxAcc = Utils.resultant(horAccValues);
                minV1 = maxV1 = v1;
                minV2 = maxV2 = v2;
                minV3 = maxV3 = v3;
                minAbsV1 = maxAbsV1 = Math.abs(v1);
                minAbsV2 = maxAbsV2 = Math.abs(v2);
                minAbsV3 = maxAbsV3 = Math.abs(v3);
            }
        }

        /**
         * Copies the computed fields under the names the model uses, widening counts to double.
         */
        void fillValues() {
            values.put("count", (double) count);

            values.put("std_p_angle", stdPAngle);
            values.put("std_n_angle", stdNAngle);
            values.put("max_std_angle", maxStdAngle);
            values.put("min_std_angle", minStdAngle);

            values.put("v1_p", (double) v1PCount);
            values.put("v2_p", (double) v2PCount);
            values.put("v3_p", (double) v3PCount);

            values.put("v1_n", (double) v1NCount);
            values.put("v2_n", (double) v2NCount);
            values.put("v3_n", (double) v3NCount);

            values.put("v1_p_ratio", v1PRatio);
            values.put("v2_p_ratio", v2PRatio);
            values.put("v3_p_ratio", v3PRatio);

            values.put("acc_0_1", (double) acc01);
            values.put("acc_1_2", (double) acc12);
            values.put("acc_2_3", (double) acc23);
            values.put("acc_3_4", (double) acc34);
            values.put("acc_4_5", (double) acc45);
            values.put("acc_5_10", (double) acc510);
            values.put("acc_10", (double) acc10);

            values.put("max_v1", maxV1);
            values.put("max_v2", maxV2);
            values.put("max_v3", maxV3);
            values.put("max_acc", maxAcc);

            values.put("min_v1", minV1);
            values.put("min_v2", minV2);
            values.put("min_v3", minV3);
            values.put("min_acc", minAcc);

            values.put("mean_v1", meanV1);
            values.put("mean_v2", meanV2);
            values.put("mean_v3", meanV3);
            values.put("mean_acc", meanAcc);

            values.put("max_abs_v1", maxAbsV1);
            values.put("max_abs_v2", maxAbsV2);
            values.put("max_abs_v3", maxAbsV3);

            values.put("mean_abs_v1", meanAbsV1);
            values.put("mean_abs_v2", meanAbsV2);
            values.put("mean_abs_v3", meanAbsV3);

            values.put("min_abs_v1", minAbsV1);
            values.put("min_abs_v2", minAbsV2);
            values.put("min_abs_v3", minAbsV3);
        }

        /**
         * Returns 0 for an empty or unknown name, so a tree still gets a value to compare.
         */
        double getValue(String key) {
            if (!TextUtils.isEmpty(key) && values.containsKey(key)) {
                return values.get(key);
            } else {
                return 0;
            }
        }

        boolean hasValue(String key) {
            return !TextUtils.isEmpty(key) && values.containsKey(key);
        }

        /**
         * Shows seven of the fields.
         */
        @Override
        public String toString() {
            return "mean_v2: " + meanV2 + "\n"
                    + " min_v1: " + minV1 + " acc_3_4: " + acc34 + "\n"
                    + " max_v1: " + maxV1 + " max_v3: " + maxV3 + " acc_4_5: " + acc45 + " mean_v3: " + meanV3;
        }
    }
}
