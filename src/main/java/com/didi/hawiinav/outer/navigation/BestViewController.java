/*
 * Chooses the navigation camera (position, heading, tilt and zoom) on each update and moves the
 * map to it. updateBestView picks a path for each tick. With a route, updateBestViewWithRoute
 * reads guidance from the NavigationManager, tracks the current and previous intersections and
 * sorts the car into one of four phases; calcBestLevel and getSkewForPhase then pick zoom and tilt
 * for moveCamera. Without a route, updateBestViewSimple follows the car at a flat tilt. lastPhase,
 * lastSkew and lastZoom carry the camera from one call to the next, and resetStatus clears the
 * intersection history. The padding and offset rectangles give the top margin used both for zoom
 * fitting and for the debug overlay's marker line.
 */
package com.didi.hawiinav.outer.navigation;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavigationUtils;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.RouteGuidanceJniWrapper;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.maps.internal.MapManager;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NaviInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 封装最佳View的处理
 */
final class BestViewController {

    private final NavigationOverlay navigator;
    private final NavigationManager routeSource;
    /**
     * Both rectangles start with every side at Integer.MIN_VALUE as an "unset" marker. isRectValid
     * treats one as usable only once every side has been replaced, and setViewPadding and
     * setViewOffset each replace all four sides in one call.
     */
    private final Rect viewPadding = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    private final Rect viewOffset = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * lastTargetPos and lastIntersection hold the guidance target seen on the previous tick. When
     * the target point changes, the old guidance record moves to previousIntersection, which then
     * anchors disFromLast and the ramp test.
     */
    private GeoPoint lastTargetPos;
    private RouteGuidanceJniWrapper.GuidanceInfo lastIntersection;
    private RouteGuidanceJniWrapper.GuidanceInfo previousIntersection;
    /**
     * Phase code as used by getSkewForPhase: 1 driving, 2 preparing, 3 executing, 4 ramp. It
     * starts at 3 through resetStatus and is written only at the very end of a completed route
     * update.
     */
    private int lastPhase;
    /**
     * Tilt and zoom last applied in navigation mode. They start at 35 and 18, and resetStatus does
     * not reset them.
     */
    private float lastSkew;
    private float lastZoom;
    private final BestViewDebugOverlay debugOverlay = new BestViewDebugOverlay();
    private final StringBuilder debugLog = new StringBuilder();

    BestViewController(final NavigationOverlay navigator, final NavigationManager routeSource) {
        this.navigator = navigator;
        this.routeSource = routeSource;
        resetStatus();
        this.lastSkew = 35f;
        this.lastZoom = 18f;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Phases 3 and 4 get a flat tilt of 0, and every other value, including unknown codes, gets
     * 35; for example phase 2 gives 35 and phase 4 gives 0.
     */
    private float getSkewForPhase(final int phase) {
        final float skew;

        switch (phase) {
            case 3: // 执行轮
            case 4: // 匝道
                skew = 0f;
                break;
            case 1: // 驾驶轮
            case 2: // 准备轮
            default:
                skew = 35f;
        }
        return skew;
    }

    /**
     * Fits the zoom only when the overlay's turn has finished or it has had at most one update,
     * the map and both positions are present, passForkWay is false and the phase is at most 2. In
     * every other case it returns NavigationOverlay.defaultZoomLevel. updateBestViewSimple passes
     * phase 5, so it always gets the default.
     */
    private float calcBestLevel(int phase, DidiMap map, LatLng carPos, LatLng targetPos, float skew,
                                float rotate, boolean passForkWay) {

        float bestLevel;

        if ((navigator.turnFinished || navigator.updateCount <= 1) &&
                map != null &&
                carPos != null &&
                targetPos != null &&
                !passForkWay &&
                phase <= 2 ) {

            // Top inset passed to the map's level calculation. It stays 0 until both rectangles
            // are set; for example an offset top of 100 plus a padding top of 20 gives 120.
            int topMargin = 0;
            if (isRectValid(viewOffset) && isRectValid(viewPadding)) {
                topMargin = viewOffset.top + viewPadding.top;
            }
            bestLevel = map.calNaviLevel3(carPos, targetPos, skew, rotate, topMargin, navigator.marginBottom, true, lastZoom);
            // The fitted level is clamped: anything above defaultZoomLevel is lowered to it, and
            // anything below defaultTiltLevel is raised to it.
            if (bestLevel > NavigationOverlay.defaultZoomLevel) {
                bestLevel = NavigationOverlay.defaultZoomLevel;
            } else if (bestLevel < NavigationOverlay.defaultTiltLevel) {
                bestLevel = NavigationOverlay.defaultTiltLevel;
            }
        } else {
            bestLevel = NavigationOverlay.defaultZoomLevel;
        }
        return bestLevel;
    }

    /**
     * With isNav false the camera jumps at once through a built CameraPosition; with isNav true it
     * animates to the navigation position. Both branches append the same values to debugLog when
     * best-view debugging is on.
     */
    private void moveCamera(DidiMap map, LatLng carPos, float rotate, float skew,
                            float bestLevel, boolean isNav) {
        if (!isNav) {
            final CameraPosition cameraPosition = CameraPosition.builder()
                    .target(carPos)
                    .bearing(rotate)
                    .tilt(skew)
                    .zoom(bestLevel)
                    .build();
            if (MapManager.bestViewDebug) {
                debugLog.append("MOVE:")
                        .append("level=").append(bestLevel)
                        .append(", skew=").append(skew)
                        .append(", angle=").append(rotate);
            }
            map.moveCamera(com.didi.map.outer.map.CameraUpdateFactory.newCameraPosition(cameraPosition));
        } else {
            if (MapManager.bestViewDebug) {
                debugLog.append("ANIMATE:")
                        .append("level=").append(bestLevel)
                        .append(", skew=").append(skew)
                        .append(", angle=").append(rotate);
            }
            map.animateToNaviPosition2(carPos, rotate, skew, bestLevel, true);
        }
    }

    /**
     * A rectangle counts as usable only if none of its sides still holds the MIN_VALUE marker.
     */
    private static boolean isRectValid(final Rect rect) {
        return rect.top != Integer.MIN_VALUE
                && rect.bottom != Integer.MIN_VALUE
                && rect.left != Integer.MIN_VALUE
                && rect.right != Integer.MIN_VALUE;
    }

    /**
     * Rejects a point if either coordinate is exactly -1.0, the value the retry loop in route mode
     * treats as not yet available.
     */
    private static boolean isLatLngValid(final LatLng latLng) {
        return latLng.longitude != -1.0
                && latLng.latitude != -1.0;
    }

    /**
     * Route-less follow mode. The tilt is fixed at 0 and the view point comes from the guidance
     * record; because calcBestLevel gets phase 5, the zoom is always defaultZoomLevel. The debug
     * buffer is cleared before the null checks, so an early return simply logs nothing.
     */
    private void updateBestViewSimple(NaviInfo naviInfo) {
        final DidiMap map = navigator.map;
        if (MapManager.bestViewDebug) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }

        if (map == null || naviInfo == null)
            return;
        if (naviInfo.target == null)
            return;
        RouteGuidanceJniWrapper.GuidanceInfo routeGuidance = routeSource.getNaviInfo();
        if (routeGuidance == null)
            return;

        LatLng carPos = new LatLng(naviInfo.target.latitude, naviInfo.target.longitude);

        GeoPoint geoPoint = routeGuidance.targetPoint;
        LatLng targetPos = new LatLng(geoPoint.getLatitudeE6() / 1e6, geoPoint.getLongitudeE6() / 1e6);
        // The rotate angle is 360 minus naviInfo.speed; for example 90 gives 270. Route mode
        // derives it the same way.
        float carDirection = 360 - naviInfo.speed;

        final float skew = 0f;
        float bestLevel = calcBestLevel(5, map, carPos, targetPos, skew, carDirection, false);
        navigator.onZoomChanged(bestLevel);

        // hasUpdatedMapView chooses animation over an immediate jump. lastZoom is saved afterwards
        // so that route mode continues from this level.
        moveCamera(map, carPos, carDirection, skew, bestLevel, navigator.hasUpdatedMapView);

        lastZoom = bestLevel;
        if (MapManager.bestViewDebug) {
            HWLog.log(1, "BestView", debugLog.toString());
        }
    }
    /**
     * Returns without touching any state unless the map, naviInfo, its target and a guidance
     * record are all present. It picks a view point, measures the distance since the previous
     * intersection and classifies the phase. In navigation mode (hasUpdatedMapView) it then
     * animates to a fitted zoom and phase tilt; otherwise it only recentres using the last tilt
     * and zoom.
     */
    private void updateBestViewWithRoute(final NaviInfo naviInfo) {
        final DidiMap map = navigator.map;
        if (MapManager.bestViewDebug) {
            debugLog.setLength(0);
            debugLog.append("\n----Best View 3D----\n");
        }
        if (map == null || naviInfo == null)
            return;
        if (naviInfo.target == null)
            return;

        final RouteGuidanceJniWrapper.GuidanceInfo guide = routeSource.getNaviInfo();
        if (guide == null)
            return;

        // A ramp can only be detected when the guidance reports a positive connection length.
        boolean connectionValid = (guide.connectLength > 0);
        final LatLng currentPos = new LatLng(naviInfo.target.latitude, naviInfo.target.longitude);
        final GeoPoint mCurrentPos = NavDebugLog.toGeoPoint(currentPos);
        final GeoPoint tPos = guide.targetPoint;
        final LatLng targetPos = new LatLng(tPos.getLatitudeE6() / 1e6,tPos.getLongitudeE6() / 1e6);

        // A changed target point marks a passed intersection, so the record from the previous tick
        // becomes the previous intersection. On the first call lastTargetPos is null, so nothing
        // moves.
        if (lastTargetPos != null && !lastTargetPos.equals(guide.targetPoint)) {
            previousIntersection = lastIntersection;
        }
        lastTargetPos = guide.targetPoint;
        lastIntersection = guide;

        LatLng bestViewPoint = targetPos;
        boolean useFurthestPos = false;

        /**
         * map.getRouteArrowFurthestPoint() 取到的值有可能为（-1，-1），我们在此校验，如果数据无效此处适当delay，
         * 如果依然无效那就用tPos来最佳视野，此处最多try 3次。
         */
        for (int i=0;i<3;i++) {
            // Each attempt is timed, and a call over 100 ms is logged in debug mode. The loop
            // sleeps 20 ms after every failed attempt, including the third, so about 60 ms plus
            // the call time can pass on the calling thread before it falls back. An interrupt
            // stops the retries early.
            long t1 = System.currentTimeMillis();
            bestViewPoint = map.getRouteArrowFurthestPoint();
            long t2 = System.currentTimeMillis();
            long tt = t2-t1;
            if (tt > 100 && MapManager.bestViewDebug) {
                HWLog.log(1, "BestView", "getRouteArrowFurthestPoint timeout " + tt);
            }
            if (isLatLngValid(bestViewPoint)) {
                useFurthestPos = true;
                break;
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
        // With no valid furthest point, the guidance target point becomes the view point.
        if (!useFurthestPos) {
            bestViewPoint = targetPos;
        }

        // skew is only handed to calcBestLevel as the current tilt; the tilt actually applied
        // comes from getSkewForPhase or the phase-1 reset.
        float skew = lastSkew;
        float carDirection = 360 - naviInfo.speed;
        if (MapManager.bestViewDebug) {
            debugLog
                    .append("Curr Intersection: actionLength=").append(guide.actionLength)
                    .append(", connectionLength=").append(guide.connectLength)
                    .append(", targetPos=").append(guide.targetPoint)
                    .append(", targetCoorIndex=").append(guide.targetCoorIdx)
                    .append("\n");
            if (previousIntersection != null) {
                debugLog
                        .append("Last Intersection: actionLength=").append(previousIntersection.actionLength)
                        .append(", connectionLength=").append(previousIntersection.connectLength)
                        .append(", targetPos=").append(previousIntersection.targetPoint)
                        .append(", targetCoorIndex=").append(previousIntersection.targetCoorIdx)
                        .append("\n");
            }
            debugLog
                    .append("Car: pos=").append(currentPos)
                    .append(", direction=").append(naviInfo.speed)
                    .append(", coorIndex=").append(naviInfo.total)
                    .append(", attachValid=").append(naviInfo.arrived)
                    .append(", shapeOffset=").append(naviInfo.index)
                    .append("\n")
                    .append("useFurthestPos=").append(useFurthestPos)
                    .append(", bestViewPoint=").append(bestViewPoint)
                    .append("\n");
        }

        double disToNext = guide.distanceToIntersection;
        if (MapManager.bestViewDebug) {
            debugLog.append("disToNext=").append(disToNext).append("\n");
        }

        final boolean isNav = navigator.hasUpdatedMapView;
        // Outside navigation mode, the map center and rotation are set directly to the car before
        // the camera move.
        if (!isNav) {
            map.setNaviCenter(mCurrentPos.getLatitudeE6(), mCurrentPos.getLongitudeE6());
            map.setRotateAngle(carDirection);
            map.setCenter(mCurrentPos);
        }
        // Distance along the route points from the previous intersection's target (its index and
        // shape offset, or 0 and 0 when there is none) to the car position given by naviInfo.total
        // and naviInfo.index.
        double disFromLast = NavigationUtils.calculateDistance(routeSource.currentRoute.routePoints, naviInfo.total,
                (previousIntersection == null ? 0 : previousIntersection.targetCoorIdx), naviInfo.index,
                (previousIntersection == null ? 0 : previousIntersection.targetShapeOffset));
        boolean onRamp = false;
        if (connectionValid) {
            // The car counts as on a ramp while disFromLast is non-negative and below the
            // connection length plus the previous action length plus 30. For example,
            // connectLength 150 and a previous actionLength of 50 give a limit of 230, so 200 is
            // on the ramp and 230 is not.
            onRamp = (disFromLast < guide.connectLength + (previousIntersection == null ? 0 : previousIntersection.actionLength) + 30)
                    && (disFromLast >= 0);
        }

        if (MapManager.bestViewDebug) {
            debugLog.append("disFromLast=").append(disFromLast).append(", onRamp=").append(onRamp).append("\n");
        }

        boolean dirtyRotate = false;
        // The phase starts from the last one, so distances that match no rule keep it. That
        // happens when disToNext is exactly 100 or 200, or above 200 while disFromLast is not past
        // the previous action length plus 30. For example, disToNext 250 with disFromLast 20 and
        // no previous intersection keeps the old phase.
        int phase = lastPhase;
        if (onRamp) {
            phase = 4;
        } else if (disToNext > 200 && disFromLast > (previousIntersection == null ? 0 : previousIntersection.actionLength) + 30) {
            // Entering phase 1 from any other phase sets dirtyRotate, so this tick only resets the
            // tilt to 35 and keeps the current zoom; fitting resumes on the next tick. Because
            // lastPhase starts at 3, the first phase-1 tick after resetStatus also takes this
            // path.
            if (phase != 1) {
                skew = 35;
                dirtyRotate = true;
            }
            phase = 1;
        } else if (disToNext < 200 && disToNext > 100) {
            phase = 2;
        } else if (disToNext < 100) {
            phase = 3;
        }
        if (MapManager.bestViewDebug) {
            switch (phase) {
                case 4:
                    debugLog.append("Enter ").append("匝道").append("\n");
                    break;
                case 3:
                    debugLog.append("Enter ").append("执行轮 ").append("\n");
                    break;
                case 2:
                    debugLog.append("Enter ").append("准备轮 ").append("\n");
                    break;
                case 1:
                    debugLog.append("Enter ").append("驾驶轮 ").append("\n");
                    break;
                default:
                    break;
            }
        }

        float targetZoom = lastZoom;
        final float bestLevel;
        final float newSkew;
        final float disNext;
        final float disFrom;
        final MapView2 mapView;
        // Outside navigation mode the camera jumps using the stored tilt and zoom. Those values
        // are not updated, and the overlay's zoom listener is not called.
        if (!isNav) {
            moveCamera(map,currentPos, carDirection, lastSkew, lastZoom, false);
            mapView = map.getMapView();
            disNext = (float)disToNext;
            newSkew = lastSkew;
            disFrom = (float)disFromLast;
            bestLevel = lastZoom;

        } else {
            final float targetSkew;
            if (dirtyRotate) {
                // keep the current zoom, only reset the skew
                targetSkew = 35;
            } else {
                // The zoom is fitted to the car and the view point. With onRamp true, or in phases
                // 3 and 4, calcBestLevel returns the default level, since it fits only for phase 2
                // or lower.
                targetZoom = calcBestLevel(phase, map, currentPos, bestViewPoint, skew, carDirection, onRamp);
                targetSkew = getSkewForPhase(phase);
            }

            moveCamera(map, currentPos, carDirection, targetSkew, targetZoom, true);
            disNext = (float)disToNext;
            disFrom = (float)disFromLast;
            mapView = map.getMapView();
            bestLevel = targetZoom;
            newSkew = targetSkew;

            // The chosen zoom is reported to the overlay and kept, together with the tilt, as the
            // starting point for the next tick.
            navigator.onZoomChanged(targetZoom);
            lastSkew = targetSkew;
            lastZoom = targetZoom;
        }
        // The debug overlay shows the values actually applied on this tick; it does nothing unless
        // debug state is enabled.
        debugOverlay.updateOverlay(mapView,bestLevel,newSkew,carDirection,onRamp,useFurthestPos,disNext,disFrom);

        if (MapManager.bestViewDebug) {
            HWLog.log(1, "BestView", debugLog.toString());
        }
        // Stored last, so any early return above leaves the previous phase in place.
        lastPhase = phase;
    }

    /**
     * When there is no map, the overlay only drops its view references.
     */
    void clearOverlay() {
        debugOverlay.removeOverlayViews(navigator.map == null ? null : navigator.map.getMapView());
    }

    /**
     * All four sides are replaced together. The overlay line follows the same padding-plus-offset
     * top that zoom fitting uses.
     */
    void setViewPadding(final int left, final int right, final int top, final int bottom) {
        viewPadding.left = left;
        viewPadding.right = right;
        viewPadding.top = top;
        viewPadding.bottom = bottom;
        debugOverlay.setTopMargin(viewPadding.top + viewOffset.top);
    }

    /**
     * hasRoute selects between route-guided framing and route-less follow mode; both paths read
     * guidance from the route source.
     */
    void updateBestView(boolean hasRoute, final NaviInfo naviInfo) {
        if (hasRoute) {
            updateBestViewWithRoute(naviInfo);
        } else {
            updateBestViewSimple(naviInfo);
        }
    }

    /**
     * Clears the intersection history and returns to phase 3, so the next entry into phase 1
     * resets the tilt. The stored tilt and zoom are kept.
     */
    void resetStatus() {
        if (MapManager.bestViewDebug)
            HWLog.log(1, "BestView", "resetStatus");
        lastTargetPos = null;
        lastIntersection = null;
        previousIntersection = null;
        lastPhase = 3;
    }

    void setViewOffset(final int left, final int right, final int top, final int bottom) {
        viewOffset.left = left;
        viewOffset.right = right;
        viewOffset.top = top;
        viewOffset.bottom = bottom;
        debugOverlay.setTopMargin(viewPadding.top + viewOffset.top);
    }

    /**
     * Debug-only views drawn on the map view: a text panel with the latest camera values and a
     * one-pixel red line at the configured top margin. The views are created lazily on the first
     * update, and every method returns at once when debugging is off.
     */
    private static class BestViewDebugOverlay {
        private boolean needsLayout = true;

        private TextView infoView;
        private ImageView lineView;
        private int topMargin;

        /**
         * Read once when the class is initialised; nothing here reads the debug state again.
         */
        private static boolean debugEnabled = NavConfig.isDebugStateEnabled();
        private final DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

        private BestViewDebugOverlay() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        void removeOverlayViews(final FrameLayout mapView) {
            if (!debugEnabled)
                return;

            // Without a map view the views cannot be removed, so only the references are dropped.
            // The next update then creates fresh views.
            if (mapView == null) {
                infoView = null;
                lineView = null;
            } else {
                if (infoView != null) {
                    mapView.removeView(infoView);
                    infoView = null;
                }
                if (lineView != null) {
                    mapView.removeView(lineView);
                    lineView = null;
                }
            }
        }

        void updateOverlay(final FrameLayout mapView, final float bestLevel, final float skew,
                           final float carDirection, final boolean onRamp, final boolean useFurthestPos,
                           final float disToNext, final float disFromLast) {
            if (!debugEnabled)
                return;
            if (mapView == null)
                return;

            {
                // The first update after creation or removal adds the panel at a fixed top margin
                // of 800 and shows a toast announcing the debug mode.
                if (infoView == null) {
                    infoView = new TextView(mapView.getContext());
                    final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = 800;
                    infoView.setBackgroundColor(Color.parseColor("#dcffffff"));
                    infoView.setPadding(5, 5, 5, 5);
                    infoView.setTextSize(12);
                    infoView.setTextColor(Color.parseColor("#5b5b5b"));
                    mapView.addView(infoView, params);
                    Toast.makeText(mapView.getContext(), "开启最佳View调试模式", Toast.LENGTH_LONG).show();
                }
                if (infoView != null) {
                    infoView.setText(String.format(Locale.CHINA,
                            "level=%4.2f\nskew=%4.2f\nrotate=%4.2f\nramp=%s\n" +
                                    "useAngle=%s\ndisNext=%4.2f\ndisFromLast=%4.2f\n%s",
                            bestLevel, skew, carDirection, onRamp,
                        useFurthestPos, disToNext, disFromLast,
                        timeFormat.format(new Date(System.currentTimeMillis()))));
                }
            }
            {
                // A new line is placed at the current topMargin. An existing line is laid out
                // again only after setTopMargin has flagged a change, which keeps layout requests
                // off the regular update path.
                if (lineView == null) {
                    lineView = new ImageView(mapView.getContext());
                    lineView.setBackgroundColor(Color.RED);
                    final FrameLayout.LayoutParams params
                            = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
                    params.topMargin = topMargin;
                    mapView.addView(lineView, params);
                } else if (needsLayout) {
                    final ViewGroup.LayoutParams params = lineView.getLayoutParams();
                    if (params != null && params instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) params).topMargin = topMargin;
                        params.height = 1;
                    }
                    lineView.setLayoutParams(params);
                    needsLayout = false;
                }
            }
        }

        /**
         * Records the margin and flags the line to be laid out again on the next update; ignored
         * when debugging is off.
         */
        void setTopMargin(final int topMargin) {
            if (!debugEnabled)
                return;

            this.topMargin = topMargin;
            needsLayout = true;
        }
    }
}
