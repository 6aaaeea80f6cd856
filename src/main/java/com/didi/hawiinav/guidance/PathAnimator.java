/*
 * Moves a CarMarker along a queue of path nodes, one animation per node, driven by messages on the
 * main looper. addPoints appends segments chained from the current end of the path plus a closing
 * in-place node, then asks for message 3. There refreshDurations thins the queue and spreads
 * totalDuration over the nodes by distance. Message 1 starts the next node; when its animation
 * ends, the listener pins the marker to the target and sends message 2, which clears processing
 * and continues. The nodes monitor guards the queue, and lock is held around the marker's position
 * and rotation calls.
 */
package com.didi.hawiinav.guidance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.animation.Animation;
import com.didi.map.outer.model.animation.AnimationSet;
import com.didi.map.outer.model.animation.ScaleAnimation;
import com.didi.map.outer.model.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

class PathAnimator {
    private class PathNode {
        public float distance;
        public LatLng fromPoint;
        public float fromAngle;
        public LatLng toPoint;
        public float toAngle;
        public boolean flagged; // 表示节点角度变化大于阈值
        /**
         * Milliseconds for this node's animation. At 0 the node is passed over without moving the
         * marker.
         */
        public int duration;

        private PathNode() {
        }
    } // end of inner class

    private List<PathNode> nodes = new ArrayList<>();
    private CarMarker map;
    /**
     * Milliseconds over which the whole pending queue, older nodes included, is spread at each
     * refresh.
     */
    private int totalDuration = 10000;
    private byte[] lock = new byte[0];
    private boolean processing = false;
    /**
     * The last node taken off the queue. It is never reset to null, so once set it, not the
     * marker, gives addPoints its start whenever the queue is empty.
     */
    private PathNode currentNode = null;
    private AnimHandler handler = new AnimHandler();
    /**
     * Set by clear. The next node processNext takes is applied at once instead of animated, and
     * then the flag drops; an empty queue leaves it set.
     */
    private boolean clearRequested = false;
    private class AnimHandler extends Handler {
        public AnimHandler(){
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Message 1 starts the next node if none is running. Message 2 marks the current node
            // done and goes on while nodes remain. Message 3 recomputes durations.
            switch (msg.what) {
                case 1:
                    processNext();
                    break;
                case 2:
                    processing = false;
                    synchronized (nodes) {
                        if (nodes.size() > 0) {
                            processNext();
                        }
                    }
                    break;
                case 3:
                    refreshDurations();
                    break;
            }
        }
    }
    private class SimpleAnimationListener implements Animation.AnimationListener {
        private final LatLng finalPoint;
        private final float finalAngle;
        private boolean ended = false;

        SimpleAnimationListener(LatLng finalPoint, float finalAngle) {
            this.finalPoint = finalPoint;
            this.finalAngle = finalAngle;
        }

        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            if(ended) {
                return;
            }
            ended = true;
            // Detaches itself, then sets the final angle and position directly before asking for
            // the next node.
            synchronized (lock) {
                if(map != null) {
                    map.setAnimationListener((Animation.AnimationListener)null);
                }
                if(map != null) {
                    map.setRotateAngle(finalAngle);
                    map.setPosition(finalPoint);
                }
            }
            postMessage(2);
        }
    }

    private void postMessage(int what) {
        // Posts nothing if a message with the same what is pending, so a burst of addPoints calls
        // leads to a single refresh.
        if(!handler.hasMessages(what)) {
            handler.sendEmptyMessage(what);
        }
    }
    public PathAnimator(CarMarker sem) {
        map = sem;
    }

    public void clear() {
        synchronized (nodes) {
            nodes.clear();
            clearRequested = true;
        }
    }

    public void addPoints(List<PointBearing> newpoints) {
        if (newpoints == null || newpoints.size() == 0) {
            return;
        }
        if (map == null) {
            return;
        }
        synchronized (nodes) {
            LatLng lastPos = null;
            float lastBearing = 0;
            // The new path starts where the queue now ends: the last queued node, else the marker
            // itself if nothing has run yet, else the node last taken.
            if (nodes.size() > 0) {
                PathNode node = nodes.get(nodes.size()-1);
                lastPos = node.toPoint;
                lastBearing = node.toAngle;
            }
            else if(currentNode == null) {
                synchronized (lock) {
                    lastPos = map.getPosition();
                    lastBearing = map.getRotateAngle();
                }
            }
            else {
                lastPos = currentNode.toPoint;
                lastBearing = currentNode.toAngle;
            }
            // Each segment's heading is the bearing between its points. The caller's bearing
            // matters only for the last point, and the closing node turns to it; if every point is
            // skipped, the closing node keeps lastBearing.
            float finalAngle = lastBearing;
            for (int i = 0; i < newpoints.size(); ++i) {
                PointBearing pb = newpoints.get(i);
                if (pb == null || pb.point == null) {
                    continue;
                }
                PathNode newnode = new PathNode();
                newnode.fromPoint = lastPos;
                newnode.fromAngle = lastBearing;
                newnode.toPoint = pb.point;
                newnode.toAngle = GeoUtils.computeBearing(
                        newnode.fromPoint, newnode.toPoint);
                newnode.distance = CoordinateUtils.distanceBetween(lastPos.latitude, lastPos.longitude,
                        pb.point.latitude, pb.point.longitude);
                finalAngle = pb.bearing;
                nodes.add(newnode);
                lastPos = newnode.toPoint;
                lastBearing = newnode.toAngle;
            }
            PathNode endnode = new PathNode();
            endnode.fromPoint = lastPos;
            endnode.fromAngle = lastBearing;
            endnode.toPoint = lastPos;
            endnode.toAngle = finalAngle;
            nodes.add(endnode);
        } // synchronized
        postMessage(3);
    }

    private void refreshDurations() {
        synchronized (nodes) {
            // A single node takes the full totalDuration and no thinning runs. An empty queue
            // still posts message 1, where processNext finds nothing.
            if (nodes.size() <= 1) {
                if (nodes.size() == 1) {
                    nodes.get(0).flagged = false;
                    nodes.get(0).duration = totalDuration;
                }
                if(!processing) {
                    postMessage(1);
                }
                return;
            }
            for (int i = 0; i < nodes.size(); ++i) {
                nodes.get(i).flagged = false;
                nodes.get(i).duration = 0;
            }

            mergeSmallTurns();
            // 逐级删除小片段
            if (nodes.size() > 5) {
                removeSmallSegments(5);
                if (nodes.size() > 10) {
                    removeSmallSegments(3);
                    if (nodes.size() > 10) {
                        removeSmallSegments(2);
                        if (nodes.size() > 10) {
                            trimNodes();
                        }
                    }
                }
            }
            int total = 0;
            float totalDistance = 0;
            for (int i = 0; i < nodes.size(); ++i) {
                PathNode node = nodes.get(i);
                float diff = GeoUtils.normalizeAngleDiff(node.fromAngle,
                        node.toAngle);

                // 角度变化超过10度视为转弯，节点较多时只看首尾段
                if (nodes.size() <= 3) {
                    node.flagged = Math.abs((int) diff) > 10;
                }
                else if (nodes.size() <= 5) {
                    node.flagged = Math.abs((int) diff) > 10
                            && (i == 0 || i == nodes.size() - 1);
                }
                else {
                    node.flagged = Math.abs((int) diff) > 10
                            && (i == nodes.size() - 1);
                }
                // 转弯额外时长当前被关闭
                node.flagged=false;
                if (node.flagged) {
                    node.duration = Math.abs((int) diff) * 4;
                }
                total += node.duration;
                totalDistance += node.distance;
            }
            // Every duration is 0 here, so delta is the full totalDuration. It is split by
            // distance, and the int += truncates the fraction. Example: distances 100 and 300 give
            // 2500 and 7500 ms; if every distance is 0, every duration stays 0.
            int delta = totalDuration - total;

            // 剩余时长按距离比例分配
            for (int i = 0; i < nodes.size(); ++i) {
                PathNode node = nodes.get(i);
                if (totalDistance != 0) {
                    node.duration += (delta * node.distance / totalDistance);
                }
            }
        } // synchronized
        if(!processing) {
            postMessage(1);
        }
    }

    // 将过小的转弯和相邻路段合并
    private void mergeSmallTurns() {
        // Walks backwards from the second-to-last node, so the last node is never merged away. A
        // node under 10 m whose fromAngle and toAngle differ by more than 10° is removed. The
        // first node's start passes to node 1; for any other node, node i-1 is stretched to its
        // end and gets a new bearing and length. Either way the chain stays continuous.
        for (int i = nodes.size() - 2; i >= 0; --i) {
            PathNode node = nodes.get(i);
            if (node.distance < 10) {
                float diff = GeoUtils.normalizeAngleDiff(node.fromAngle, node.toAngle);
                if (Math.abs((int) diff) > 10) {
                    PathNode nextnode;
                    if (i == 0) {
                        nextnode = nodes.get(1);
                        nextnode.fromPoint = node.fromPoint;
                        nextnode.fromAngle = node.fromAngle;
                    }
                    else {
                        nextnode = nodes.get(i - 1);
                        nextnode.toPoint = node.toPoint;
                        nextnode.toAngle = GeoUtils.computeBearing(
                                nextnode.fromPoint, nextnode.toPoint);
                    }
                    nextnode.distance = CoordinateUtils.distanceBetween(nextnode.fromPoint.latitude,
                            nextnode.fromPoint.longitude, nextnode.toPoint.latitude,
                            nextnode.toPoint.longitude);
                    nodes.remove(i);
                }
            }
        }
    }

    /**
     * Same folding as mergeSmallTurns, for any node, the last included, shorter than
     * maxDistance()/factor. The threshold is computed once per call, before any length changes.
     */
    private void removeSmallSegments(int factor) {
        float maxDist = maxDistance();
        for (int i = nodes.size() - 1; i >= 0; --i) {
            PathNode node = nodes.get(i);
            if (node.distance < maxDist / factor) {
                PathNode nextnode;
                if (i == 0) {
                    nextnode = nodes.get(1);
                    nextnode.fromPoint = node.fromPoint;
                    nextnode.fromAngle = node.fromAngle;
                }
                else {
                    nextnode = nodes.get(i - 1);
                    nextnode.toPoint = node.toPoint;
                    nextnode.toAngle = GeoUtils.computeBearing(nextnode.fromPoint,
                            nextnode.toPoint);
                }
                nextnode.distance = CoordinateUtils.distanceBetween(nextnode.fromPoint.latitude,
                        nextnode.fromPoint.longitude, nextnode.toPoint.latitude,
                        nextnode.toPoint.longitude);
                nodes.remove(i);
            }
        }
    }

    /**
     * Needs more than 10 nodes. Keeps the last 10 and stretches the earliest kept node back to the
     * first node's start. Example: with 14 nodes, nodes 0 to 3 are removed and old node 4 starts
     * at old node 0's start.
     */
    private void trimNodes() {
        PathNode last = nodes.get(nodes.size() - 10);
        last.fromPoint = nodes.get(0).fromPoint;
        last.fromAngle = nodes.get(0).fromAngle;
        last.distance = CoordinateUtils
                .distanceBetween(last.fromPoint.latitude, last.fromPoint.longitude,
                        last.toPoint.latitude, last.toPoint.longitude);
        for (int i = nodes.size() - 11; i >= 0; --i) {
            nodes.remove(i);
        }
    }

    private float maxDistance() {
        float dist = nodes.get(0).distance;
        for (int i = 0; i < nodes.size(); ++i) {
            if (dist < nodes.get(i).distance) {
                dist = nodes.get(i).distance;
            }
        }
        return dist;
    }

    private void processNext() {
        // processing is set before the queue check. On an empty queue, message 2 is what clears it
        // again.
        if(processing) {
            return;
        }
        processing = true;
        PathNode node = null;
        synchronized (nodes) {
            // Null entries are skipped. Each popped node becomes currentNode, even when it is then
            // applied at once.
            do {
                if(nodes.size() == 0) {
                    postMessage(2);
                    return;
                }
                node = nodes.remove(0);
                currentNode = node;
            } while (node == null);
            if(clearRequested) {
                synchronized (lock) {
                    if(map != null) {
                        map.setRotateAngle(node.toAngle);
                        map.setPosition(node.toPoint);
                    }
                }
                postMessage(2);
                clearRequested = false;
                return;
            }
        }
        animateTo(node.toPoint, node.toAngle, node.duration);
    }
    private void animateTo(final LatLng point, final float angle, int duration) {
        // A missing point, no marker, or a duration of 0 or less skips the node at once, without
        // moving or rotating the marker.
        if(point == null || map == null || duration<=0) {
            postMessage(2);
            return;
        }
        AnimationSet animSet = new AnimationSet(true);
        // The rotation is set at once; the animation set carries the move to point over duration.
        synchronized (lock) {
            map.setRotateAngle(angle);
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(
                point);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1f);
        animSet.addAnimation(translateAnimation);
        animSet.addAnimation(scaleAnimation);
        animSet.setDuration(duration);
        map.setAnimation(animSet);
        Animation.AnimationListener earlyListener = new SimpleAnimationListener(point, angle);
        map.setAnimationListener(earlyListener);
        map.startAnimation();
    }
}
