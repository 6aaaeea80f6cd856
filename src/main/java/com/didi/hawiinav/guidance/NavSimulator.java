/*
 * Simulates driving along a route on its own thread. The route's geo points become RoutePoints,
 * with the first and last marked as segment points. fillPoints turns them into queued simulated
 * points with headings, adding interpolated points along each leg and topping up roughly 20 at a
 * time. run repeatedly takes a point from nextPoint and wraps it in a NavLocation with fixed speed
 * 30. It hands that location to the consumer, sleeps for the delay from computeDelay, and waits
 * while paused. Adding a nav-state listener starts the thread once, and removing it clears running
 * so the loop ends.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.NavLocation;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.wrapper.NavigationSimulateCreator;

import java.util.ArrayList;

/**
 * 模拟导航:需要设置Route
 */
public class NavSimulator extends Thread implements LocationProvider, NavigationSimulateCreator {
    /**
     * Static, so every simulator shares it; fillPoints divides each leg's length by it and by 2,
     * so a larger value gives fewer points per leg.
     */
    public static int speedFactor = 1;
    protected PositionListener outputListener;
    protected LocationConsumer consumer;
    private boolean running, paused;
    /**
     * With the default 2, nextPoint drops one plain point and returns the next, so each step moves
     * two points unless a key point comes first.
     */
    private int minPassCount = 2; // 最少隔几个点才给一个点SDK
    /**
     * isKeyPointNear compares against twice this value, 56 with the default.
     */
    private int keyPointRange = 28; // 触发轨迹点的范围
    /**
     * While noKeyPointCount is at most this, isKeyPointNear returns true at once, so the first 36
     * points after a segment point are all key points.
     */
    private int maxGapCount = 35; //距离上个语音播报点最大间隔点的个数，
    /**
     * Points removed by the latest nextPoint call; computeDelay reads it.
     */
    private int passCount;
    /**
     * Points queued since the last segment point; reset to 0 when a segment point is queued.
     */
    private int noKeyPointCount;
    /**
     * Previous emitted point, kept by computeDelay to compare headings.
     */
    private NavigationSimulateCreator.NavSimulatePointInfo lastPoint;
    /**
     * Queue of prepared points; fillPoints appends to it and nextPoint removes from the front.
     */
    private ArrayList<NavigationSimulateCreator.NavSimulatePointInfo> simulatePoints = new ArrayList<>();
    /**
     * Always false in this class, so nextPoint also returns non-key points and computeDelay's
     * passCount test always passes.
     */
    private boolean passPointsOnly = false;
    private ArrayList<RoutePoint> routePoints = new ArrayList<>();
    /**
     * fillPoints advances it one leg at a time; once it moves past the last index, the whole route
     * has been queued.
     */
    private int routeIndex = 0;     // routePoints中最后一个未被填充的转点
    RouteData route = null;

    public NavSimulator(RouteData route) {
        super();
        this.route = route;
        buildRoutePoints();
    }

    public NavSimulator(TrafficInfo trafficInfo) {
        super();
        NavigationPlanDescriptor planDescriptor = (NavigationPlanDescriptor) trafficInfo;
        this.route = planDescriptor.routeData;
        buildRoutePoints();
    }


    /**
     * 计算两点之间的时间间隔，每秒10°
     *
     * @param curPos 当前点的坐标，朝向
     */
    private long computeDelay(NavigationSimulateCreator.NavSimulatePointInfo curPos) {
        long delay = 1000;  // 缺省间隔为1秒
        // Only a segment point that follows an earlier point can change the delay.
        if (curPos.isSegmentPoint && lastPoint != null &&
                (!passPointsOnly || passCount <= minPassCount * 2)) {
            // Taking the abs of Java's remainder keeps the difference below 360 but does not wrap
            // it; for example, headings 5 and 350 give 345, not 15.
            float offset = Math.abs((curPos.heading - lastPoint.heading) % 360);
            // For offset 5: 1000 * 5 / 10 = 500, and max(500, 1000) gives 1000.
            if (offset < 10f && offset >= 2f) {
                delay = (long) Math.max(1000 * offset / 10f, 1000); // 计算delay，每秒旋转角度 10度
            }
        }

        // Updated for every emitted point, so the next comparison is always with the point just
        // before it.
        lastPoint = curPos;
        return delay;
    }

    /**
     * Marks an interpolated point as key: always while few points have passed since the last
     * segment point, otherwise only within twice keyPointRange of the next segment point, and
     * never when there is none.
     */
    private boolean isKeyPointNear(DoublePoint currentPoint, RoutePoint nextSegmentPoint) {
        if (noKeyPointCount <= maxGapCount) return true; // 距离上个关键点还不远
        float[] angles = new float[10];
        if (nextSegmentPoint != null && nextSegmentPoint.point != null && nextSegmentPoint.isSegmentPoint) {
            // The E6 integers become degrees; currentPoint holds longitude in x and latitude in y,
            // as fillPoints builds it.
            final double fromLat = nextSegmentPoint.point.getLatitudeE6() / 1e6;
            final double fromLng = nextSegmentPoint.point.getLongitudeE6() / 1e6;

            // Only angles[0] is read here, the same entry fillPoints uses as a leg's length.
            CoordinateUtils.computeDistanceAndBearing(fromLat, fromLng, currentPoint.y, currentPoint.x, angles);
            // 如果离下个转点之间的距离小于sdk触发范围的2倍，可以针对这个点触发SDK
            return angles[0] <= keyPointRange * 2;
        }
        return false;
    }

    /**
     * 补充点到轨迹，每次最多预备20个点
     */
    private void fillPoints() {
        RoutePoint prevPoint, nextPoint;
        float[] angles = new float[10];

        // Each leg runs from routeIndex to routeIndex + 1, so the loop stops before the last index
        // and the final point is handled after it.
        int lastIndex = routePoints.size() - 1;
        float angle = 0;
        // The size check runs once per leg, and a leg's interpolated points are added whole, so
        // the queue can grow past 20.
        while (routeIndex < lastIndex && simulatePoints.size() < 20) {  // 每次预热20个点
            prevPoint = routePoints.get(routeIndex);
            nextPoint = routePoints.get(routeIndex + 1);
            if (prevPoint == null || nextPoint == null) continue;   // error;
            if (prevPoint.point == null || nextPoint.point == null) continue;
            // 1. 计算方向
            if (nextPoint.point.equals(prevPoint.point)) {
                // 重复点：把转点标记传给后一个点
                if (prevPoint.isSegmentPoint && !nextPoint.isSegmentPoint) {
                    nextPoint.isSegmentPoint = true;
                }

                // Skipping without queuing prevPoint drops the duplicate, so only one copy of the
                // position is emitted.
                routeIndex++;
                continue;
            }

            // E6 integers are divided by 1e6 to give degrees for the distance and bearing call.
            final double fromLat = prevPoint.point.getLatitudeE6() / 1e6;
            final double fromLng = prevPoint.point.getLongitudeE6() / 1e6;
            final double toLat = nextPoint.point.getLatitudeE6() / 1e6;
            final double toLng = nextPoint.point.getLongitudeE6() / 1e6;


            CoordinateUtils.computeDistanceAndBearing(fromLat, fromLng, toLat, toLng, angles);
            float length = angles[0];
            // angle lives outside the loop so the final point can reuse the last leg's heading.
            angle = angles[1];
            while (angle < 0) angle += 360; // 保证angle为正值

            // 2. 把prevPoint 加入数组，填充prevPoint -> nextPoint 之间的点
            NavigationSimulateCreator.NavSimulatePointInfo pointInfo = new NavigationSimulateCreator.NavSimulatePointInfo();
            // DoublePoint takes longitude first, so x is longitude and y is latitude, which run
            // reads back into the NavLocation.
            pointInfo.point = new DoublePoint(prevPoint.point.getLongitudeE6() / 1000000.0, prevPoint.point.getLatitudeE6() / 1000000.0);
            pointInfo.heading = angle;
            // At the start of a leg, only segment points are key points; interpolated points get
            // their key flag from isKeyPointNear.
            pointInfo.isKeyPoint = prevPoint.isSegmentPoint;
            pointInfo.isSegmentPoint = prevPoint.isSegmentPoint;
            simulatePoints.add(pointInfo);  // 添加转点
            if (prevPoint.isSegmentPoint) {
                noKeyPointCount = 0;    // 距离上次关键点间隔0个非关键点
            } else {
                noKeyPointCount++;
            }

            // Looked up once per leg, so every interpolated point on this leg is checked against
            // the same next segment point.
            RoutePoint nextKeyPoint = findNextSegmentPoint();  // 查找下一个转点，确定是否需要SDK
            // For example, a leg of length 9.0 with speedFactor 1 gives 9 / 1 / 2 = 4.5, truncated
            // to 4, and the loop below adds 3 points at 1/4, 2/4 and 3/4 of the way; a count of 0
            // or 1 adds none.
            int count = (int) (length / speedFactor / 2);
            // 3. 把中间内容填充
            if (count > 0) {
                double latOffset = (nextPoint.point.getLatitudeE6() - prevPoint.point.getLatitudeE6());
                double lngOffset = (nextPoint.point.getLongitudeE6() - prevPoint.point.getLongitudeE6());

                // Steps are computed in E6 units and divided by 1e6 only when each point is built.
                double latScale = latOffset / count;
                double lngScale = lngOffset / count;

                for (int i = 0; i < count - 1; i++) {
                    pointInfo = new NavigationSimulateCreator.NavSimulatePointInfo();
                    pointInfo.point = new DoublePoint((prevPoint.point.getLongitudeE6() + (i + 1) * lngScale) / 1e6, (prevPoint.point.getLatitudeE6() + (i + 1) * latScale) / 1e6);
                    pointInfo.heading = angle;
                    pointInfo.isKeyPoint = isKeyPointNear(pointInfo.point, nextKeyPoint);
                    pointInfo.isSegmentPoint = false;
                    noKeyPointCount++;
                    simulatePoints.add(pointInfo);
                }
            }
            routeIndex++;   // 插入下一组点
        }

        // 最后的终点单独处理
        if (routeIndex == routePoints.size() - 1) {
            // Reached once every leg is consumed. The final point is queued as both key and
            // segment point, and routeIndex moves past the end so later calls add nothing. A null
            // final point leaves the info's point null, and run skips it.
            nextPoint = routePoints.get(routeIndex);
            NavigationSimulateCreator.NavSimulatePointInfo pointInfo = new NavigationSimulateCreator.NavSimulatePointInfo();
            if (nextPoint != null && nextPoint.point != null)
                pointInfo.point = new DoublePoint(nextPoint.point.getLongitudeE6() / 1000000.0, nextPoint.point.getLatitudeE6() / 1000000.0);
            // Reuses the heading of the last leg handled in this call, or 0 if this call handled
            // none.
            pointInfo.heading = angle;
            pointInfo.isKeyPoint = true;
            pointInfo.isSegmentPoint = true;
            simulatePoints.add(pointInfo);
            routeIndex++;
        }
    }

    /**
     * Searches forward from the current leg's end point and returns null when no later segment
     * point exists.
     */
    private RoutePoint findNextSegmentPoint() {
        for (int i = routeIndex + 1; i < routePoints.size(); i++) {
            RoutePoint point = routePoints.get(i);
            if (point.isSegmentPoint) return point;
        }
        return null;
    }

    /**
     * Copies route.geoPoints into routePoints, marking the first and last as segment points and
     * the middle ones as plain. It does nothing for a null route, a null or empty list, or while
     * running.
     */
    private void buildRoutePoints() {
        if (running) return;    // 还在跑，不更新
        if (route == null) {
            return;
        }
        ArrayList<GeoPoint> pointList = route.geoPoints;
        if (pointList != null) {
            if (pointList.size() == 0) {
                return;
            }
        } else return;

        int curIndex = 0;

        // 填充线路
        for (int i = 0; i < 1; i++) {
            // The enclosing loop runs once with curIndex 0, so this check never skips and the
            // inner loop adds nothing; the pass only adds the first point as a segment point and
            // moves curIndex to 1.
            if (curIndex > 0 || pointList.size() <= 0 || curIndex > 0) continue;

            for (int j = curIndex; j < 0; j++) {  // 填充有轨迹，但是没走到的点
                RoutePoint item = new RoutePoint();
                item.point = pointList.get(j);
                item.isSegmentPoint = false;
                routePoints.add(item);
            }

            RoutePoint item = new RoutePoint();
            item.point = pointList.get(curIndex);
            item.isSegmentPoint = true;
            routePoints.add(item);
            curIndex++;
        }

        // Skipped for a single-point route, which then holds only its start point; for 4 points,
        // index 0 is segment, 1 and 2 are plain, and 3 is segment.
        if (curIndex < pointList.size()) {
            for (; curIndex < pointList.size() - 1; curIndex++) {
                RoutePoint item = new RoutePoint();
                item.point = pointList.get(curIndex);
                item.isSegmentPoint = false;
                routePoints.add(item);
            }

            // 填充终点
            RoutePoint item = new RoutePoint();
            item.point = pointList.get(curIndex);
            item.isSegmentPoint = true;
            routePoints.add(item);
        }
    }

    /**
     * 暂停调用线程
     */
    private void waitIfPaused() {
        // Holds the simulator thread on this object's monitor while paused; an interrupt ends the
        // wait and the interrupt flag is restored.
        synchronized (this) {
            if (paused) {
                try {
                    this.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public double getSpeed() {
        // Matches the fixed speed that run puts into each NavLocation.
        return 30;
    }

    @Override
    public void addPositionListener(PositionListener listener) {
        this.outputListener = listener;
        if (outputListener != null) {
            // setMode(3) is called on each newly added listener; a null listener just clears the
            // field.
            outputListener.setMode(3);
        }
    }

    @Override
    public void addNavStateListener(LocationConsumer stateListener) {
        // The consumer is replaced on every call, but the thread starts only when running was
        // false and the thread is still NEW, since a Thread can be started only once.
        this.consumer = stateListener;
        if (running) return;
        running = true;
        // paused is written under the same monitor that waitIfPaused reads it with.
        synchronized (this) {
            paused = false;
        }
        if (getState() == Thread.State.NEW) this.start();
    }

    @Override
    public NavLocation getLocation() {
        // No location is reported through this method; positions go to the consumer instead.
        return null;
    }

    @Override
    public void removePositionListener(PositionListener listener) {
        this.outputListener = null;
    }

    @Override
    public void removeNavStateListener(LocationConsumer listener) {
        this.consumer = null;
        // Clearing running lets run finish its current step and exit; a later addNavStateListener
        // sets it again but cannot restart the finished thread.
        running = false;
    }

    /**
     * Fills the queue, then removes points from the front until it reaches a key point or the
     * second point it removes; the points passed over are dropped. It returns null only when the
     * queue runs out first, and it refills afterwards so the next call has points ready.
     */
    public NavigationSimulateCreator.NavSimulatePointInfo nextPoint() {
        NavigationSimulateCreator.NavSimulatePointInfo nearest = null;
        fillPoints();   // 尝试去填充点
        // Reset on each call so passCount counts only this call's removals, which computeDelay
        // reads afterwards.
        passCount = 0;
        while (simulatePoints.size() > 0 && nearest == null) {   // 找到最近的点就退出
            NavigationSimulateCreator.NavSimulatePointInfo info = simulatePoints.remove(0);
            if (info != null) {
                if (info.isKeyPoint || !passPointsOnly && passCount >= minPassCount - 1) {
                    nearest = info; // 最快的点作为下次运动的点
                }
                passCount++;
            }
        }
        fillPoints();   // 尝试去填充点
        return nearest;
    }

    @Override
    public void run() {
        NavigationSimulateCreator.NavSimulatePointInfo curPos;

        while (running) {
            curPos = nextPoint();   // 会自动填充point
            // An empty queue with no point returned means the route is used up, so the loop ends.
            if (simulatePoints.isEmpty() && curPos == null) {
                running = false;
            }
            if (curPos != null && curPos.point != null) {
                long delay = computeDelay(curPos);

                // 1. 把curPos 送入 consumer
                NavLocation loc = new NavLocation();
                // Type 2, speed 30, and zero accuracy and altitude are the same for every
                // simulated fix.
                loc.type = 2;
                loc.speed = 30;
                loc.heading = curPos.heading;
                // point.y holds latitude and point.x longitude, as fillPoints builds them.
                loc.latitude = curPos.point.y;
                loc.longitude = curPos.point.x;
                loc.accuracy = 0;
                loc.altitude = 0;
                loc.time = System.currentTimeMillis();
                if (consumer != null) {
                    consumer.onLocation(loc);
                }
                // 2. 暂停
                try {
                    if (delay > 0)
                        Thread.sleep(delay);
                    else
                        Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restore interrupted state...
                    Thread.currentThread().interrupt();
                }

                // 3. 等待
                this.waitIfPaused();
            }
        }
    }

    /**
     * A route vertex in E6 GeoPoint form; fillPoints may set isSegmentPoint on the later of two
     * equal points.
     */
    private class RoutePoint {
        GeoPoint point;
        boolean isSegmentPoint; // 是否为转点
    }
}
