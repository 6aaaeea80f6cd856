/*
 * Keeps or drops a window of sensor samples by feeding statistics of each sample's absolute
 * acceleration to a tree ensemble read from text. Trees are parsed once in the constructor into
 * maps from node key to node. For each window, extractFeatures computes per-axis sign counts and
 * ratios, extremes, means, magnitude bins and angle spreads, fillValues exposes them by name, and
 * isShaking walks every tree from node "0", sums the leaves and compares the sigmoid of that sum
 * with 0.5. accept keeps the window only when that test fails. Walking a tree writes into its
 * nodes, so the parsed trees are state shared by all calls.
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

public class ShakingFilter implements DataFilter<SensorsData> {

    /**
     * Parsed trees in model order; every walk starts at the node keyed "0".
     */
    private List<Map<String, ShakingTreeNode>> forests;
    /**
     * Only forwarded to Reporter when a value fails to parse or a feature is missing.
     */
    private int type;

    public ShakingFilter(String modelForest, int type) {
        forests = new ArrayList<>();
        this.type = type;
        // Null or empty model text leaves no trees, so every window gets a margin of 0.
        if (!TextUtils.isEmpty(modelForest)) {
            // The model text holds one tree per "booster[n]:" section
            String[] boosters = modelForest.split("booster\\[\\d+\\]:");
            for (String booster : boosters) {
                Map<String, ShakingTreeNode> tree = parseTree(booster);
                // The text before the first header splits into an empty piece, which parseTree
                // turns into null and is dropped here; any other piece, even one with no valid
                // lines, is added, and an empty tree adds 0.
                if (tree != null) forests.add(tree);
            }
        }
    }

    /**
     * True means keep: the window passes when the ensemble does not call it shaking.
     */
    @Override
    public boolean accept(List<SensorsData> window) {
        AbsAccFeatures features = extractFeatures(window);
        return !isShaking(features);
    }

    private AbsAccFeatures extractFeatures(List<SensorsData> window) {
        AbsAccFeatures features = new AbsAccFeatures();

        if (!Utils.isEmptyCollection(window)) {
            features.count = window.size();
            // The first sample seeds the min and max fields; starting from their default of 0
            // would clip maxima of all-negative axes and minima of all-positive ones.
            features.initFrom(window.get(0));
            double[] posAngles = new double[features.count];
            double[] negAngles = new double[features.count];

            double v1Sum = 0;
            double v2Sum = 0;
            double v3Sum = 0;
            double v1AbsSum = 0;
            double v2AbsSum = 0;
            double v3AbsSum = 0;
            double absAccSum = 0;
            int index = 0;

            for (SensorsData data : window) {
                double[] absAccValues = data.getAbsAcc().getData();
                double v1 = absAccValues[0];
                double v2 = absAccValues[1];
                double v3 = absAccValues[2];
                double absAcc = Utils.resultant(absAccValues);
                // Infinite magnitudes are replaced with 0 before they reach the bins, sums and
                // extremes.
                absAcc = Utils.isInfinite(absAcc) ? 0 : absAcc;

                // Zero counts as negative: samples with v1 of 2, 0, -1 give one positive and two
                // negatives.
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

                // The division is done in float before widening to double, so one positive in
                // three stores 0.3333333432674408 rather than 0.3333333333333333, and tree
                // thresholds are compared against that float precision. Only the value after the
                // last sample remains.
                features.v1PRatio = (float) features.v1PCount / (features.v1PCount + features.v1NCount);
                features.v2PRatio = (float) features.v2PCount / (features.v2PCount + features.v2NCount);
                features.v3PRatio = (float) features.v3PCount / (features.v3PCount + features.v3NCount);

                features.maxV1 = Math.max(features.maxV1, v1);
                features.maxV2 = Math.max(features.maxV2, v2);
                features.maxV3 = Math.max(features.maxV3, v3);
                features.maxAbsV1 = Math.max(features.maxAbsV1, Math.abs(v1));
                features.maxAbsV2 = Math.max(features.maxAbsV2, Math.abs(v2));
                features.maxAbsV3 = Math.max(features.maxAbsV3, Math.abs(v3));
                features.maxAcc = Math.max(features.maxAcc, absAcc);

                features.minV1 = Math.min(features.minV1, v1);
                features.minV2 = Math.min(features.minV2, v2);
                features.minV3 = Math.min(features.minV3, v3);
                features.minAbsV1 = Math.min(features.minAbsV1, Math.abs(v1));
                features.minAbsV2 = Math.min(features.minAbsV2, Math.abs(v2));
                features.minAbsV3 = Math.min(features.minAbsV3, Math.abs(v3));
                features.minAcc = Math.min(features.minAcc, absAcc);

                // Bands are half-open at their upper bound: 1.0 counts in acc12, 9.99 in acc510,
                // anything from 10 up in acc10.
                if (absAcc < 1) {
                    features.acc01++;
                } else if (absAcc < 2) {
                    features.acc12++;
                } else if (absAcc < 3) {
                    features.acc23++;
                } else if (absAcc < 4) {
                    features.acc34++;
                } else if (absAcc < 5) {
                    features.acc45++;
                } else if (absAcc < 10) {
                    features.acc510++;
                } else {
                    features.acc10++;
                }

                // Both arrays hold angles in degrees; for v1 = -1, v2 = 0 the first is 180 and the
                // mirrored one is 0, so directions near the ±180 wrap have a small spread in at
                // least one of the two arrays.
                posAngles[index] = Math.atan2(v2, v1) * 180 / Math.PI;
                negAngles[index] = Math.atan2(v2, -v1) * 180 / Math.PI;
                index++;

                v1Sum += v1;
                v2Sum += v2;
                v3Sum += v3;
                v1AbsSum += Math.abs(v1);
                v2AbsSum += Math.abs(v2);
                v3AbsSum += Math.abs(v3);
                absAccSum += absAcc;
            }

            // Window size is at least one here, so the divisions are defined.
            features.meanV1 = v1Sum / features.count;
            features.meanV2 = v2Sum / features.count;
            features.meanV3 = v3Sum / features.count;
            features.meanAbsV1 = v1AbsSum / features.count;
            features.meanAbsV2 = v2AbsSum / features.count;
            features.meanAbsV3 = v3AbsSum / features.count;
            features.meanAcc = absAccSum / features.count;

            // Each spread is the square root of Utils.getVariance over one angle array.
            features.stdPAngle = Math.sqrt(Utils.getVariance(posAngles));
            features.stdNAngle = Math.sqrt(Utils.getVariance(negAngles));
            features.maxStdAngle = Math.max(features.stdPAngle, features.stdNAngle);
            features.minStdAngle = Math.min(features.stdPAngle, features.stdNAngle);
        }

        // Called for empty windows too, where every feature is published as 0.
        features.fillValues();
        return features;
    }

    /**
     * Sums one leaf value per tree; the window counts as shaking when the sigmoid of that sum
     * reaches 0.5, with leaves of -0.4 and 0.1 summing to -0.3.
     */
    private boolean isShaking(AbsAccFeatures features) {
        double margin = 0.0;
        for (Map<String, ShakingTreeNode> forest : forests) {
            double treeMargin = evaluateTree(forest, features);
            margin += treeMargin;
        }
        Logger.debug("ShakingFilter", "[isShaking] sum: " + margin + " sigmoid: " + Utils.sigmoid(margin));
        return Utils.sigmoid(margin) >= 0.5d;
    }

    // Line format: key,feature,value,leftKey,rightKey,defaultKey
    private ShakingTreeNode parseTreeNode(String line) {
        // Lines that are empty or split into fewer than six fields give null; because String.split
        // drops trailing empty fields, a line like "4,-1,0.2,,," is one of them. The third field
        // becomes leafValue for a leaf and threshold otherwise.
        if (!TextUtils.isEmpty(line)) {
            String[] parts = line.split(",");
            if (parts.length >= 6) {
                ShakingTreeNode node = new ShakingTreeNode();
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
     * Nodes are stored by key, a repeated key keeping the last line's node; only empty text yields
     * null.
     */
    private Map<String, ShakingTreeNode> parseTree(String tree) {
        if (!TextUtils.isEmpty(tree)) {
            String[] lines = tree.split("\\n");
            Map<String, ShakingTreeNode> treeNodeMap = new HashMap<>();
            for (String line : lines) {
                ShakingTreeNode node = parseTreeNode(line);
                if (node != null) {
                    treeNodeMap.put(node.key, node);
                }
            }
            return treeNodeMap;
        }
        return null;
    }

    /**
     * Starts at key "0" and follows child keys until a leaf, returning its value, or until a key
     * is not found, returning 0. Each inner node first receives the current feature value in
     * leafValue and then picks its child from it; a feature absent from the map is reported and
     * taken as 0. With threshold 0.8 and mean_acc 0.8 the walk takes the right key, since only
     * strictly smaller values go left.
     */
    private double evaluateTree(Map<String, ShakingTreeNode> tree, AbsAccFeatures features) {
        double result = 0.0;
        if (!Utils.isEmptyMap(tree) && features != null) {
            ShakingTreeNode node = tree.get("0");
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
     * One tree node; leafValue is the output on a leaf and a scratch copy of the compared feature
     * value on inner nodes.
     */
    private static class ShakingTreeNode {
        String key;
        String feature;
        double threshold;
        double leafValue;
        String leftKey;
        String rightKey;
        String defaultKey;

        /**
         * A feature of "-1" marks the node as a leaf.
         */
        boolean isLeaf() {
            return TextUtils.equals("-1", feature);
        }

        /**
         * Empty feature: follow defaultKey. Otherwise below the threshold goes to leftKey, at or
         * above it to rightKey.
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
     * Statistics of one window's absolute acceleration, built fresh per accept call and read by
     * the trees only through the named map.
     */
    private static class AbsAccFeatures {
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
         * Sample counts per resultant magnitude band.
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
         * Filled by fillValues; before that every lookup misses and returns 0.
         */
        private Map<String, Double> values = new HashMap<>();

        /**
         * Copies the first sample into each min and max pair; a null sample leaves them all at 0.
         */
        void initFrom(SensorsData data) {
            if (data != null) {
                double[] absAccValues = data.getAbsAcc().getData();
                double v1 = absAccValues[0];
                double v2 = absAccValues[1];
                double v3 = absAccValues[2];
                minAcc = maxAcc = Utils.resultant(absAccValues);
                minV1 = maxV1 = v1;
                minV2 = maxV2 = v2;
                minV3 = maxV3 = v3;
                minAbsV1 = maxAbsV1 = Math.abs(v1);
                minAbsV2 = maxAbsV2 = Math.abs(v2);
                minAbsV3 = maxAbsV3 = Math.abs(v3);
            }
        }

        /**
         * Publishes each field under its model feature name, widening counts to double.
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
         * Unknown or empty names read as 0, which lets a walk continue past a missing feature.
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
         * Includes seven fields only.
         */
        @Override
        public String toString() {
            return "mean_v2: " + meanV2 + "\n"
                    + " min_v1: " + minV1 + " acc_3_4: " + acc34 + "\n"
                    + " max_v1: " + maxV1 + " max_v3: " + maxV3 + " acc_4_5: " + acc45 + " mean_v3: " + meanV3;
        }
    }
}
