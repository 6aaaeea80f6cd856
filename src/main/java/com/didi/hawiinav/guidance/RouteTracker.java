/*
 * Counts down the distance left to a target along the route and switches itself off at zero. An
 * update with camera type 7 and an on-route match arms the countdown with the camera's distance
 * plus offset. Later updates subtract the route length travelled up to each new match. start
 * launches an InertialPointGenerator whose synthetic fixes, matched by the given processor, feed
 * the same countdown from the generator thread until a real update or the end of the countdown
 * stops it.
 */
package com.didi.hawiinav.guidance;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.location.GpsLocation;
import com.didi.map.location.NavLocation;

import java.util.ArrayList;

public class RouteTracker {

    public interface MatchProcessor {
        MatchResult2 match(GpsLocation loc);
    }

    private RouteData route;
    private boolean active;
    private boolean smoothing;

    private InertialPointGenerator inertial;

    private float remainingDistance;

    private int index;
    private GeoPoint lastPoint;
    private float speed;
    private float smoothedSpeed;

    private void advance(MatchResult2 result) {
        if (result == null) {
            return;
        }
        // Matches behind the last counted vertex are ignored, so the countdown never grows back.
        if (result.coorIndex < index) {
            return;
        }
        if (route == null) {
            return;
        }
        ArrayList<GeoPoint> routePoints = route.routePoints;

        // Subtracts the distance to each newly passed vertex from the last counted point, then the
        // partial segment to the matched point. Example: 100 m left, 30 m and 40 m to the next two
        // vertices and 10 m more to the match leaves 20 m. Reaching zero on the way resets and
        // stops at once.
        while (index < result.coorIndex) {
            index += 1;
            if (routePoints == null || index < 0 || index >= routePoints.size()) {
                break;
            }
            GeoPoint thisPoint = routePoints.get(index);
            if (lastPoint != null) {
                float distance = CoordinateUtils.getDistance(lastPoint, thisPoint);
                remainingDistance -= distance;
            }
            if (remainingDistance > 0) {
                lastPoint = thisPoint;
                continue;
            } else {
                reset();
                stop();
                return;
            }
        }
        // add current segment
        if (lastPoint != null) {
            float distance = CoordinateUtils.getDistance(lastPoint, result.matchedPoint);
            remainingDistance -= distance;
        }
        if (remainingDistance > 0) {
            lastPoint = result.matchedPoint;
        } else {
            reset();
            stop();
        }
    }

    /**
     * index and lastPoint are kept; the next arming overwrites them.
     */
    private void reset() {
        remainingDistance = 0;
        speed = 0;
        active = false;
    }

    public void update(MatchResult2 result, CameraInfo cameraInfo) {
        // A real match ends inertial smoothing first.
        if (isSmoothing()) {
            stop();
        }
        if (active) {
            // smoothedSpeed keeps the previous speed; a near-zero speed takes the new velocity,
            // otherwise a velocity above 0.5 is averaged in, e.g. 10 and 14 give 12.
            smoothedSpeed = speed;
            if (speed < 0.5f) {
                speed = result.velocity;
            } else if (result.velocity > 0.5f && !smoothing) {
                speed = (speed + result.velocity) / 2.0f;
            }
        }
        if (cameraInfo != null && cameraInfo.type == 7) {
            if (result != null && result.onRoute) {
                // Every type-7 update re-arms, replacing a countdown in progress.
                remainingDistance = cameraInfo.distance + cameraInfo.offset;
                index = result.coorIndex;
                lastPoint = result.matchedPoint;
                active = true;
            }
        } else if (active) {
            advance(result);
        }
    }

    public void start(MatchResult2 startMatch, final MatchProcessor processor) {
        if (startMatch == null) {
            return;
        }
        smoothing = true;

        InertialPointGenerator.InertialSource source = new InertialPointGenerator.InertialSource() {
            @Override
            public int getWindowSize() {
                // Example: smoothedSpeed 3 with speed 12.7 gives 12, with speed 2 gives 5;
                // smoothedSpeed 8 gives 8.
                if (smoothedSpeed <= 5.0f) {
                    return Math.max(5, (int) speed);
                }
                return (int) smoothedSpeed;
            }

            @Override
            public GeoPoint getLastPoint() {
                return startMatch.matchedPoint;
            }

            @Override
            public long getStartTime() {
                return startMatch.timestamp;
            }

            @Override
            public int getStartIndex() {
                int x = startMatch.coorIndex;
                if (x < 0) {
                    x = 0;
                }
                return x;
            }

            @Override
            public GeoPoint getPoint(int i) {
                GeoPoint target = null;
                // Returns the first route point at or after i, or null once the countdown is
                // inactive, used up or past the route's end, which ends the generator.
                if (active && remainingDistance > 0 && route != null) {
                    ArrayList<GeoPoint> routePoints = route.routePoints;
                    while (target == null && routePoints != null && routePoints.size() > 0 && i >= 0 && i < routePoints.size()) {
                        target = routePoints.get(i);
                        ++i;
                    }
                }
                return target;
            }
        };
        InertialPointGenerator.PointConsumer consumer = new InertialPointGenerator.PointConsumer() {
            @Override
            public void accept(NavLocation location) {
                if (processor != null) {
                    // Synthetic fixes only advance the countdown and never call update, so
                    // smoothing goes on.
                    location.time = System.currentTimeMillis();
                    MatchResult2 vpResult = processor.match(location);
                    if (active) {
                        advance(vpResult);
                    }
                }
            }
        };
        inertial = new InertialPointGenerator(source, consumer);
    }

    public void setRoute(RouteData route) {
        // Resetting first keeps a countdown from carrying over to the new route.
        reset();
        this.route = route;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSmoothing() {
        return smoothing;
    }

    /**
     * Ends inertial smoothing; the route is kept, so later updates still count down on it.
     */
    public void stop() {
        smoothing = false;
        if (inertial != null) {
            inertial.destroy();
            inertial = null;
        }
    }
}
