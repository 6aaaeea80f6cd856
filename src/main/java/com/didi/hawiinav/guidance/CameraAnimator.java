/*
 * Queues camera targets and gives them to an AnimationDriver, which reads them back through the
 * provider built here. insertPoints chains new descriptors after the valid frames still queued,
 * then runs pruneFrames to drop out-of-order entries. It then runs assignTiming, which rewrites
 * each target's heading and end time so the path fills the given duration. setTarget queues one
 * target and raises lastOnly, so the next fetch jumps to the newest frame and empties the queue.
 * Callers and the driver callbacks share frames and lastOnly, and every access to them holds the
 * lock object.
 */
package com.didi.hawiinav.guidance;

import com.didi.map.common.utils.AngleUtils;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.auto.MapAutoCameraDescriptor;
import com.didi.navi.core.auto.OnMapAutoCameraExecutor;

import java.util.ArrayList;
import java.util.List;

public class CameraAnimator {
    /**
     * One step of the camera path: where it starts, the descriptor to reach, and the distance
     * between their centers. assignTiming uses that distance as the step's share of the duration.
     */
    private class CameraFrame {
        public MapAutoCameraDescriptor fromDescriptor;
        public MapAutoCameraDescriptor toDescriptor;
        public double distance;
    }
    private List<CameraFrame> frames = new ArrayList<>();
    private AnimationDriver driver;
    private byte[] lock = new byte[0];
    /**
     * Set by setTarget. While it is true, the next getCruiseCamera returns the last queued frame
     * and discards the rest. Only a successful getOverviewCamera clears it; insertPoints and clear
     * leave it as it is.
     */
    private boolean lastOnly;
    private OnMapAutoCameraExecutor executor;

    public CameraAnimator(OnMapAutoCameraExecutor executor,AutoCameraListener listener) {
        this.executor = executor;
        driver = new AnimationDriver(this.executor, animatorCallback,listener);
    }

    /**
     * Handed to the driver at construction. isAutoZoomEnabled reports lastOnly, isAutoTiltEnabled
     * reports whether any frame is queued, and the two getters dequeue the next target or the
     * newest one.
     */
    private AutoCameraProvider animatorCallback = new AutoCameraProvider() {
        @Override
        public boolean isAutoZoomEnabled() {
            synchronized (lock) {
                return lastOnly;
            }
        }

        @Override
        public boolean isAutoTiltEnabled() {
            synchronized (lock) {
                return frames.size() != 0;
            }
        }

        @Override
        public MapAutoCameraDescriptor getCruiseCamera() {
            NavDebugLog.log("getNextAnimateTarget start");
            synchronized (lock) {
                if(frames.size() == 0) {
                    return null;
                }
                if(lastOnly) {
                    return getOverviewCamera();
                }
                CameraFrame frame = frames.remove(0);
                if(frame == null || frame.toDescriptor == null || frame.toDescriptor.center == null) {
                    return null;
                }
                return frame.toDescriptor;
            }
        }

        @Override
        public MapAutoCameraDescriptor getOverviewCamera() {
            NavDebugLog.log("getLastAnimateTarget start");
            synchronized (lock) {
                if(frames.size() == 0) {
                    return null;
                }
                // Keeps only the newest frame and empties the queue, so every pending intermediate
                // target is lost. lastOnly is cleared only when that frame is usable; otherwise
                // the queue is already empty and later calls return null.
                CameraFrame frame = frames.remove(frames.size()-1);
                frames.clear();
                if(frame == null || frame.toDescriptor == null || frame.toDescriptor.center == null) {
                    return null;
                }
                lastOnly = false;
                return frame.toDescriptor;
            }
        }
    };

    public void stop() {
        driver.stop();
    }

    public void clear() {
        driver.reset();
        synchronized (lock) {
            frames.clear();
        }
    }

    /**设置目标点*/
    public void setTarget(MapAutoCameraDescriptor descriptor) {
        if(descriptor == null || descriptor.center == null) {
            return;
        }
        NavDebugLog.log("animation set2Target target:" + descriptor.toString());
        synchronized (lock) {
            // This changes the caller's descriptor: its end time is set one millisecond in the
            // past. Inserted frames instead get end times from the current time onward in
            // assignTiming.
            descriptor.endTime = System.currentTimeMillis() - 1;
            CameraFrame frame = new CameraFrame();
            frame.fromDescriptor = descriptor;
            frame.toDescriptor = descriptor;
            frames.add(frame);
            // The frame is appended, not substituted; lastOnly is what makes the next
            // getCruiseCamera jump to it and drop the older frames.
            lastOnly = true;
        }
        start();
    }
    /**插入动画点*/
    public void insertPoints(List<MapAutoCameraDescriptor> mpoints,long duration) {
        NavDebugLog.log("animation insertPoints 1 duration:" + duration);
        if(mpoints == null || mpoints.size() == 0) {
            return;
        }

        if(duration == 0) {
            //无法确定播放时间时，不播动画
            return;
        }
        synchronized (lock) {
            List<CameraFrame> groups = new ArrayList<>();

            CameraFrame frame;
            MapAutoCameraDescriptor pos = null;
            for(int i=0;i<frames.size();++i) {
                frame = frames.get(i);
                if(frame == null || frame.toDescriptor == null || frame.toDescriptor.center == null) {
                    continue;
                }
                groups.add(frame);
                pos = frame.toDescriptor;
            }
            // With no valid queued target, the chain starts from the executor's context
            // descriptor. If that is null too, the first new frame gets a null start, and
            // assignTiming asks the executor again.
            if(pos == null && executor != null) {
                pos = executor.getContextParam();
            }

            for(int i=0;i<mpoints.size();++i) {
                MapAutoCameraDescriptor targetPos = mpoints.get(i);
                if(targetPos == null || targetPos.center == null) {
                    continue;
                }
                frame = new CameraFrame();
                frame.fromDescriptor = pos;
                frame.toDescriptor = targetPos;
                if(pos != null && pos.center != null) {
                    frame.distance = CoordinateUtils.distanceBetween(pos.center.latitude, pos.center.longitude, targetPos.center.latitude, targetPos.center.longitude);
                }
                groups.add(frame);
                pos = frame.toDescriptor;
            }

            // groups is the replacement queue: the surviving frames first, then the new points. If
            // either helper returns false, frames and its descriptors stay as they were and
            // start() is not called.
            if (false==pruneFrames(groups) || false==assignTiming(groups, duration)) {
                return;
            }
            frames.clear();
            frames = groups;
            NavDebugLog.log("animation insertPoints 1 mpoints.size:" + frames.size());
        }
        start();
    }

    //移除重复或重叠的位置
    private boolean pruneFrames(List<CameraFrame> groups) {
        if(groups == null) {
            return false;
        }
        if(groups.size() < 1 ) {
            return false;
        }
        if(groups != null && groups.size() == 1) {
            return true;
        }
        //从后往前遍历，遇到无效点或index小于0的点后，更靠前的点全部移除
        CameraFrame pos;
        boolean invalid = false;
        boolean hasSpec = false;
        int index = -1;
        // The scan is seeded with the last frame's index. That frame must have a target center, or
        // the whole batch is rejected.
        CameraFrame p = groups.get(groups.size()-1);
        if(p == null || p.toDescriptor == null) {
            return false;
        }
        if(p.toDescriptor.center == null) {
            return false;
        }
        index = p.toDescriptor.index;
        // Walks backwards. Once invalid is set, every earlier frame is removed; the frame with the
        // negative index sets invalid but is kept. The first frame visited is the seed, so hasSpec
        // turns true at once whenever its index is non-negative. Example, indices front to back
        // 2,5,-1,7,8: at -1 invalid is set, 5 and 2 are removed, and -1,7,8 remain.
        for(int i=groups.size()-1;i>=0;--i) {
            p = groups.get(i);
            if(invalid || p == null || p.toDescriptor == null || p.toDescriptor.center == null) {
                groups.remove(i);
                continue;
            }
            if(index >= 0 && !hasSpec) {
                if(p.toDescriptor.index >= index) {
                    hasSpec = true;
                }
                if(!hasSpec) {
                    index = p.toDescriptor.index;
                }
            }
            if(p.toDescriptor.index < 0) {
                invalid = true;
                continue;
            }
        }
        //清理掉index冲突的数据
        if(hasSpec) {
            List<CameraFrame> valids = new ArrayList<>();
            CameraFrame last = null;
            for(int i=0;i<groups.size();++i) {
                pos = groups.get(i);
                if(last != null && last.toDescriptor.index > pos.toDescriptor.index) {
                    //所有index比之前的小的都删掉
                    continue;
                }
                valids.add(pos);
                last = pos;
            }
            groups.clear();
            for (int i=0;i<valids.size();++i) {
                groups.add(valids.get(i));
            }
        }
        if(groups.size() > 0) {
            return true;
        }
        return false;
    }
    //错开相邻位置，指定各点播放时间
    private boolean assignTiming(List<CameraFrame> camreras,long duration) {
        if(camreras.size() == 0 || duration == 0) {
            return false;
        }
        CameraFrame p = camreras.get(camreras.size()-1);
        if(p==null || p.toDescriptor == null || p.toDescriptor.center == null) {
            return false;
        }
        float lastRotateAngle = p.toDescriptor.rotateAngle;
        MapAutoCameraDescriptor pos=null;
        if(executor != null) {
            pos = executor.getContextParam();
        }
        float cumulative = 0;
        float cameraBearing = 0;
        boolean start = false;
        for(int i=0;i<camreras.size();++i) {
            p = camreras.get(i);
            if(p==null) {
                continue;
            }
            if(p.fromDescriptor == null || p.fromDescriptor.center == null) {
                p.fromDescriptor = pos;
                if(p.fromDescriptor == null || p.fromDescriptor.center == null) {
                    NavDebugLog.log("distance 1 i:" + i + " targetPos.distance:" + 0 + " totalDistance:" + cumulative);
                    p.distance = 0;
                    continue;
                }
            }

            if(p.toDescriptor == null || p.toDescriptor.center == null) {
                NavDebugLog.log("distance 2 i:" + i + " targetPos.distance:" + 0 + " totalDistance:" + cumulative);
                p.distance = 0;
                continue;
            }
            if(p.toDescriptor.center.equals(p.fromDescriptor.center)) {
                p.distance = 0;
                NavDebugLog.log("distance 3 i:" + i + " targetPos.distance:0 totalDistance:" + cumulative);
            }
            else {
                p.distance = CoordinateUtils.distanceBetween(p.fromDescriptor.center.latitude, p.fromDescriptor.center.longitude, p.toDescriptor.center.latitude, p.toDescriptor.center.longitude);
                // With start false no frame has been processed yet, so pos is still the executor's
                // descriptor. A start equal to it keeps its own heading; any other start gets the
                // computed bearing.
                if (p.distance < 10) {
                    //小于10米，保持上次执行的方向
                    if(start) {
                        p.toDescriptor.rotateAngle = cameraBearing;
                    }
                    else {
                        //第一个点的方向用当前方向替代
                        if(p.fromDescriptor.equals(pos)) {
                            p.toDescriptor.rotateAngle = p.fromDescriptor.rotateAngle;
                        }
                        else {
                            p.toDescriptor.rotateAngle = bearing(p.fromDescriptor.center, p.toDescriptor.center);
                        }
                    }
                }
                else {
                    p.toDescriptor.rotateAngle = bearing(p.fromDescriptor.center, p.toDescriptor.center);
                }
                cumulative += p.distance;
                NavDebugLog.log("distance  4 i:" + i + " targetPos.distance:" + p.distance + " totalDistance:" + cumulative);
            }
            pos = p.toDescriptor;
            cameraBearing = p.toDescriptor.rotateAngle;
            start = true;
        }
        //末尾方向被改动时，补一帧原地转回原来的方向
        if(lastRotateAngle != p.toDescriptor.rotateAngle) {
            CameraFrame forward = new CameraFrame();
            forward.fromDescriptor = p.toDescriptor;
            forward.toDescriptor = forward.fromDescriptor.clone();
            forward.toDescriptor.rotateAngle = lastRotateAngle;
            forward.distance = 0;
            camreras.add(forward);
        }

        p = camreras.get(camreras.size()-1);
        long lastRotateDuration = 0;
        // A closing in-place turn gets 4 ms per degree of the normalized difference. That time is
        // taken out of duration and added back to the last frame. Example: duration 1000,
        // distances 30 and 70, and a 10° turn reserve 40 ms. The end times are then now+288 and
        // now+960, and the turn frame ends at now+960+40 = now+1000.
        if(p.distance == 0 && p.fromDescriptor != null && p.toDescriptor != null && p.fromDescriptor.rotateAngle != p.toDescriptor.rotateAngle ) {
            lastRotateDuration = (long)Math.abs((4.0 *  AngleUtils.normalizeAngle(p.toDescriptor.rotateAngle-p.fromDescriptor.rotateAngle)));
        }
        else {
            lastRotateDuration = 0;
        }
        duration -= lastRotateDuration;
        long last = System.currentTimeMillis();
        NavDebugLog.log("insert start last:" + last + " totalDistance:" + cumulative + " remainDuration:" + duration);
        for (int i=0;i<camreras.size();++i) {
            p = camreras.get(i);
            // With no movement at all, every frame ends now. Otherwise each end time is the
            // previous one plus the frame's distance share of duration, so a zero-distance frame
            // shares its predecessor's end time.
            if(cumulative == 0) {
                p.toDescriptor.endTime = last;
                NavDebugLog.log("insert 1 i=" + i + " p.to.endTime:" + p.toDescriptor.endTime);
            }
            else {
                double imove = p.distance * duration / cumulative;
                p.toDescriptor.endTime = last + (long)(p.distance * duration / cumulative);
                NavDebugLog.log("insert 1 i=" + i + " p.to.endTime:" + p.toDescriptor.endTime + " delta:" + imove + " p.distance:" + p.distance);
            }

            last = p.toDescriptor.endTime;
            NavDebugLog.log("insert i=" + i + " last:" + last);
        }
        if (lastRotateDuration > 0) {
            p.toDescriptor.endTime += lastRotateDuration;
            NavDebugLog.log("insert lastRotateDuration last:" + p.toDescriptor.endTime);
        }
        return true;
    }
    /**
     * Planar heading in degrees, clockwise from north: 90 minus the atan2 angle of the latitude
     * and longitude differences, with no latitude scaling. Due north gives 0, due east 90, due
     * south 180 and due west -90, and the result lies in [-90, 270). Null input gives 0.
     */
    public float bearing(LatLng from,LatLng to) {
        if(from == null || to == null) {
            return 0f;
        }
        float heading = (float) (90 - Math.atan2(
                to.latitude - from.latitude, to.longitude - from.longitude) / Math.PI * 180);
        return heading;
    }

    public void start() {
        driver.start();
    }
}
