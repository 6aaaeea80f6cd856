/*
 * Draws a navigation session on a map: the route polyline with traffic colors and walked progress,
 * the vehicle, start, end, compass, lane-picture and camera markers, and a top info bar with an
 * enlargement strip laid over the map view. setNaviSession registers routeListener and
 * naviUpdateListener, and addToMap then binds the map and builds the overlay through populateMap
 * from naviSession.naviRouteCurrent, so the session must be set first. Each onRouteUpdated frame
 * moves the vehicle marker and the camera and updates the segment highlight and progress. Car
 * positions from the marker animator go through WalkedPointTracker on the main looper, which reads
 * the shared routePoints list that both route-line builders rebuild. destroy unregisters the
 * listeners and removes what was drawn.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.guidance.BitmapUtils;
import com.didi.hawiinav.guidance.CarMarkerAnimator;
import com.didi.hawiinav.guidance.CarUpdateListener;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavListener;
import com.didi.hawiinav.guidance.TrackRecorder;
import com.didi.hawiinav.guidance.TtsFactory;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.navi.core.model.NavigationIVR;
import com.didi.navi.core.model.VoiceBroadcast;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.json.TrafficEventResponse;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.List;

import order_route_api_proto.OrderRouteApi;

/**
 * Overlay that shows navigation info on the map: the route line,
 * start/end/vehicle markers, camera markers and the top info bar.
 */

public class NavRouteOverlay {

    /**
     * Make marker appear smoothly.
     *
     * @see CarMarkerAnimator
     */
    private CarMarkerAnimator carMarkerAnimator;
    /**
     * Created lazily in moveVehicle for level-2 guide mode and bound to the vehicle marker that
     * exists at that moment; destroy only drops the reference, so a later marker gets a new
     * recorder.
     */
    private TrackRecorder guidanceMarkerAnimator;
    /**
     * Asset names handed to NavDebugLog.loadBitmap; the compass image becomes the flat direction
     * marker drawn while the camera follows the car.
     */
    private final String compassIconName = "navi_location_compass.png";
    private final String startPointIconName = "line_strat_point.png";
    private final String endPointIconName = "line_end_point.png";
    private int topBarHeight = -1;
    private float initialZoom = 0;
    private int routeLineWidth = 0;
    /**
     * Counts onRouteUpdated calls but stops at 2; calcNaviZoom reads a value above 1 as past the
     * first frame, and resetState sets it back to 0.
     */
    private int mapUpdateCount = 0;

    /**
     * initialized is set to true at the end of the first map-view update
     */
    private boolean initialized = false;
    /**
     * updateVehicleIcon does nothing unless this is true, and clears it after reloading the
     * default vehicle icon.
     */
    private boolean locationIconPending = false;

    /**
     * Set as a side effect of getDeltaZoomLevel and reused by zoomToLeftRoute when asked to zoom
     * to best, so the delta query must run first for that call to reuse the computed camera; it
     * keeps the last non-null result.
     */
    private CameraPosition pendingCamera = null;

    /**
     * Tracks how far along the route the car has moved.
     */
    private WalkedPointTracker pointTracker = new WalkedPointTracker();
    /**
     * Keeps two indexes into routePoints: how far the car has walked, which only the handler moves
     * forward, and the highest index reported through update. Positions arrive through
     * onCarUpdated, are queued to a main-looper handler, checked against the route segments there
     * and then pushed to routePolyline as progress.
     */
    private class WalkedPointTracker implements CarUpdateListener {
        private int mWalkedPointIndex = 0; // points walked
        private int mMaxPointIndex = 0; // largest point index reported so far

        /**
         * Tests whether position lies on the segment last to cur by the triangle rule: on the
         * segment, the two partial distances add up to the whole. Example: a segment of 100 with
         * the point 50 from each end gives 0, so true; 60 from each end gives 100 minus 120,
         * magnitude 20, not below 20, so false. Units are those CoordinateUtils.distance returns,
         * and a null end gives false.
         */
        private boolean isOnRoute(LatLng last, LatLng cur, LatLng position) {
            if (last == null) {
                return false;
            }
            if (cur == null) {
                return false;
            }

            double lastDistance = CoordinateUtils.distance(last.latitude, last.longitude,
                    cur.latitude, cur.longitude);
            double lastCurDistance = CoordinateUtils.distance(last.latitude,
                    last.longitude, position.latitude, position.longitude);
            double curDistance = CoordinateUtils.distance(position.latitude, position.longitude,
                    cur.latitude, cur.longitude);

            double distance = Math.abs(lastDistance - lastCurDistance - curDistance);
            return distance < 20.0;
        }

        /**
         * Scans from the later of the walked index and preIndex, but at least 0, up to
         * mMaxPointIndex and returns the first i whose segment i to i+1 holds position, or the
         * last point index if the scan reaches it. Example: 10 points, walked 3, preIndex 2,
         * maximum 6 scans 3 to 6, and with no match it returns 3. A start past the end returns the
         * last index.
         */
        private int findPassedIndex(int preIndex, LatLng position) {
            int found = Math.max(mWalkedPointIndex, preIndex);
            if (found < 0) {
                found = 0;
            }
            if (found >= routePoints.size()) {
                return routePoints.size() - 1;
            }

            // Clamps the recorded maximum after routePoints has been rebuilt shorter, so get(i +
            // 1) stays inside the list during the scan.
            if (mMaxPointIndex >= routePoints.size()) {
                mMaxPointIndex = routePoints.size() - 1;
            }

            for (int i = found; i <= mMaxPointIndex; i++) {
                if (i == routePoints.size() - 1) {
                    return i;
                }
                if (routePoints.size() <= 0) {
                    return i;
                }
                if (isOnRoute(routePoints.get(i), routePoints.get(i + 1), position)) {
                    return i;
                }
            }
            found = Math.max(mWalkedPointIndex, preIndex);
            return found;
        }

        /**
         * The handler is bound to the main looper, so progress and polyline calls run on the main
         * thread whichever thread called onCarUpdated; any exception is logged and that update
         * dropped.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int preIndex = msg.arg1;
                    LatLng position = (LatLng) msg.obj;
                    if (position == null) {
                        return;
                    }
                    NavDebugLog.logVerbose("onCarUpdated preIndex:" + preIndex + " position:" + position.toString());
                    // Drops updates with a negative preIndex, and positive ones that arrive before
                    // update has recorded any maximum; preIndex 0 with no maximum still goes
                    // through.
                    if (!(mMaxPointIndex == 0 && preIndex > 0) && preIndex >= 0) {
                        if (routePolyline != null) {
                            int walkedIndex = findPassedIndex(preIndex, position);
                            // At the last point there is no following segment to test, so the car
                            // is only accepted when exactly on that point.
                            if (walkedIndex == routePoints.size() - 1) {
                                if (!position.equals(routePoints.get(walkedIndex))) {
                                    return;
                                }
                            }

                            // The index may be the fallback start rather than a match, so the
                            // segment is tested again; a position off it leaves progress
                            // unchanged.
                            if (walkedIndex + 1 < routePoints.size()) {
                                LatLng start = routePoints.get(walkedIndex);
                                LatLng end = routePoints.get(walkedIndex + 1);
                                if (!isOnRoute(start, end, position)) {
                                    return;
                                }
                            }

                            // The walked index is committed only after both checks and is passed
                            // twice to updateProgress, with the boundary count from
                            // countCamerasBefore between them.
                            mWalkedPointIndex = walkedIndex;
                            NavDebugLog.logVerbose("onCarUpdated 1 preIndex:" + preIndex + " " + "mWalkedPointIndex:" + mWalkedPointIndex);
                            int index = countCamerasBefore(mWalkedPointIndex);
                            routePolyline.updateProgress(mWalkedPointIndex, position, index, mWalkedPointIndex);
                        }
                    }
                } catch (Exception e) {
                    NavDebugLog.logVerbose("onCarUpdated exception");
                }
            }
        };

        @Override
        public void onCarUpdated(int preIndex, LatLng position) {
            Message msg = new Message();
            msg.arg1 = preIndex;
            msg.obj = position;
            handler.sendMessage(msg);
        }

        public synchronized void resetWalked() {
            mWalkedPointIndex = 0;
        }

        /**
         * Moves polyline progress back to the first route point; updateRoutePolyline calls it
         * after every rebuild. Failures are logged rather than thrown.
         */
        public synchronized void resetProgress() {
            // reset progress to the route start
            try {
                if (routePolyline != null && routePoints != null && routePoints.size() > 0) {
                    routePolyline.setProgress(0, routePoints.get(0));
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }

        /**
         * Raises the maximum monotonically: 0 and smaller values are ignored, so a maximum of 40
         * stays 40 when 35 arrives. onRouteUpdated feeds it naviInfo.total on arrived frames
         * outside follow mode.
         */
        public synchronized void update(int maxPointIndex) {
            NavDebugLog.logVerbose("update maxPoiontIndex:" + maxPointIndex + " mMaxPointIndex:" + mMaxPointIndex);
            if (maxPointIndex == 0 || maxPointIndex < mMaxPointIndex) {
                return;
            }
            mMaxPointIndex = maxPointIndex;
        }
    };

    /**
     * Set by attachVehicle or addToMap; most methods return early while it is null, and destroy
     * leaves it set.
     */
    private DidiMap map = null;
    private NavigationEasyManager naviSession = null;
    /**
     * Custom icon from setVehicleIcon, read only when the vehicle marker is first created.
     */
    private BitmapDescriptor2 vehicleIcon = null;
    private CarMarker vehicleMarker = null;
    /**
     * Start/end markers to show the start/end of a route
     */
    private CarMarker startMarker = null;
    private CarMarker endMarker = null;
    /**
     * Direction arrow marker, shown while the camera follows the vehicle.
     */
    private CarMarker directionMarker = null;
    /**
     * Created on the first lane picture and then reused: later pictures replace its icon and
     * position, and hiding only toggles visibility.
     */
    private CarMarker lanePictureMarker = null;

    /**
     * the route line
     */
    private Polyline routePolyline = null;
    /**
     * Both this and followEnabled must be true for onRouteUpdated to take the follow-camera path;
     * resetState turns followEnabled back on but leaves this flag alone.
     */
    private boolean cameraFollowing = false;
    private boolean followEnabled = true;
    /**
     * Route points as LatLng, rebuilt in place from naviSession.naviRouteCurrent by
     * updateRouteLine and updateRoutePolyline, skipping null points; the tracker's indexes and
     * calcNaviZoom's segIndex point into this list.
     */
    private List<LatLng> routePoints = null;
    private LatLng lastLocation = null;
    private int lastIndex = -1;
    private int turnIconType = 0;
    /**
     * Set in addOverlayViews to 100dp in pixels, or 100 if that rounds to 0; it is the top bar
     * height, the compass extra padding, and the top offset in isSegmentAhead and getPaddingRect.
     */
    private int compassPadding = 0;
    private int bottomPadding = 0;
    /**
     * routeWidthDp converted to pixels the first time populateMap runs.
     */
    private int routeWidthPx = 0;
    private int routeWidthDp = 50;// in dp

    /**
     * Whether the navigation camera is tilted.
     */
    private boolean tiltEnabled = true;
    /**
     * Margins used when fitting the camera to the route.
     */
    private int marginLeft = 15;
    private int marginTop = 15;
    private int marginRight = 15;
    private int marginBottom = 15;

    /**
     * Passed on when loading the overlay images.
     */
    private boolean useSkin = true;

    /**
     * Last routeStats.time value highlighted on the polyline; -1 until the first one arrives.
     */
    private int currentSegmentIndex = -1;
    /**
     * Set after updateRouteLine rebuilds the line, so the next onRouteUpdated applies the segment
     * highlight to the new polyline again.
     */
    private boolean routeRefreshPending = false;

    LinearLayout roadNameLayout = null;
    ImageView naviIcon = null;
    ImageView dividerView = null;
    TextView naviProgress = null;
    TextView nextRoad = null;
    TextView roadName = null;

    /**
     * View ids given to the turn icon and the next-road text in the top bar.
     */
    final int naviIconId = 1000;
    final int nextRoadId = 1001;
    ImageView expandedView = null;
    /**
     * Height in dp of the enlargement strip, converted once into expandedHeight.
     */
    private int expandedImageSize = 215;
    private int expandedHeight = 0;

    /**
     * Applied to each new polyline, and to the current one through setRouteErase.
     */
    private boolean erase;
    /**
     * Receives guidance events from the session: it feeds lane pictures, enlargements, camera
     * markers and top-bar text, forwards voice prompts and traffic data, and toggles turnFinished
     * around turns; many callbacks here are empty.
     */
    private NavigationListener routeListener = new NavigationListener() {

        @Override
        public void onGetTrafficEventData(com.didi.navi.outer.json.RouteData eventData) {
            if (eventData == null) {
                return;
            }
            if (eventData.rawData == null) {
                return;
            }
            try {
                OrderRouteApi.DriverOrderRouteRes rsp =
                        OrderRouteApi.DriverOrderRouteRes.parseFrom(eventData.rawData);
                if (rsp == null || rsp.getEvent() == null || rsp.getEvent().size() <= 0) {
                    return;
                }
                setTrafficEventData(rsp.getEvent().toByteArray());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onArriveDestination() {

            // Announces arrival through the session; except at level 2 it then tears the overlay
            // down and zooms to the route, and since destroy has removed the vehicle marker by
            // then, those bounds hold route points only. turnFinished is set on every path.
            VoiceBroadcast tts = new TtsFactory();
            tts.text = "到达目的地附近,导航结束";
            naviSession.playVoiceBroadcast(tts);
            if (NaviConfig.level != 2) {
                destroy();
                zoomToNaviRoute();
            }

            turnFinished = true;
        }

        @Override
        public void onArrivingFreeWay() {
        }

        @Override
        public void onShowServiceInfo(ServiceInfo serviceInfo) {
        }

        @Override
        public void onHideServiceInfo() {
        }

        @Override
        public void onTurnStart() {
            // turnFinished goes false here and true on completion or arrival; while it is false,
            // calcNaviZoom pins zoom to 19 after the first frame.
            turnFinished = false;
        }

        @Override
        public void onTurnCompleted() {
            turnFinished = true;
        }

        @Override
        public void onGpsStatusChanged(boolean enabled) {
        }

        @Override
        public void onGpsSwitched(boolean enabled) {
        }

        @Override
        public void onParallelRoad(boolean isParallelLeft, int side) {
        }

        public void onEnterMountainRoad() {
        }

        public void onExitMountainRoad() {
        }

        /**
         * 偏航回调
         */
        @Override
        public void onOffRoute() {
        }

        /**
         * 导航-当前道路已进入高速(回调)
         */
        @Override
        public void onHighWayEntry(String tips) {
        }

        /**
         * 导航-当前道路已进离开高速(回调)
         */
        @Override
        public void onHighWayExit(String tips) {
        }

        /**
         * 重算回调
         */
        @Override
        public void onRecomputeRouteStarted() {
        }

        /**
         * 重算回调
         */
        @Override
        public void onRecomputeRouteFinished(boolean routeChanged) {
        }

        @Override
        public void onPassPassed(String passName, int index) {
        }

        @Override
        public void onShowLanePicture(String roadName, LanePicture lanePicture) {
            // Skipped when NaviConfig.defaultEnabled is off, at level 2, or when the picture has
            // no icon; the marker is anchored at its bottom centre so the picture sits above its
            // position.
            if (!NaviConfig.defaultEnabled) {
                return;
            }

            if (NaviConfig.level == 2) {
                return;
            }

            if (lanePicture.icon != null) {
                if (lanePictureMarker == null) { // add marker
                    if (map == null) {
                        return;
                    }

                    Bitmap icon = lanePicture.icon;
                    MarkerOptions options = new MarkerOptions()
                            .anchor(0.5f, 1.0f)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon))
                            .position(lanePicture.position);
                    lanePictureMarker = map.addMarker(options);
                    if (lanePictureMarker != null) {
                        lanePictureMarker.setClickable(false);
                    } else {
                        NavDebugLog.log("onShowLanePicture markerElectirtic addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                } else {
                    lanePictureMarker.setIcon(BitmapDescriptorFactory.fromBitmap(lanePicture.icon));
                    lanePictureMarker.setPosition(lanePicture.position);
                    lanePictureMarker.setVisible(true);
                }
            }
        }

        @Override
        public void onHideLanePicture() {
            if (lanePictureMarker != null) {
                lanePictureMarker.setVisible(false);
            }
        }

        @Override
        public void onShowCrossingEnlargement(String roadnames, Drawable drawable) {
            // Both enlargement kinds share expandedView, so the later show replaces the other's
            // drawable and either hide clears whatever is shown.
            if (drawable != null) {
                if (expandedView != null) {
                    expandedView.setBackgroundDrawable(drawable);
                    expandedView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCrossingEnlargement() {
            if (expandedView != null) {
                expandedView.setBackgroundDrawable(null);
                expandedView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onShowCameraEnlargement(String roadName, Drawable drawable) {
            if (drawable != null) {
                if (expandedView != null) {
                    expandedView.setBackgroundDrawable(drawable);
                    expandedView.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onHideCameraEnlargement() {
            if (expandedView != null) {
                expandedView.setBackgroundDrawable(null);
                expandedView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onShowCamera(String currentRoadName, ArrayList<CameraInfo> cameraInfos) {
            if (cameraInfos == null) {
                return;
            }
            int size = cameraInfos.size();
            if (size == 0) {
                return;
            }

            // Each call brings only new cameras, so their markers join the ones already held and
            // onHideCamera removes them all.
            cameraMarkers.addAll(createCameraMarkers(cameraInfos));
        }

        @Override
        public void onHideCamera() {
            // Removes every held camera marker and empties the list; the overload taking a
            // CameraInfo ignores its argument and does the same.
            if (cameraMarkers == null) {
                return;
            }
            int size = cameraMarkers.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                CarMarker marker = cameraMarkers.get(i);
                marker.remove();
            }
            cameraMarkers.clear();
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onHideCamera(CameraInfo lastCamera) {
            if (cameraMarkers == null) {
                return;
            }
            int size = cameraMarkers.size();
            if (size == 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                CarMarker marker = cameraMarkers.get(i);
                marker.remove();
            }
            cameraMarkers.clear();
        }

        @Override
        public void onUpdateDrivingRoadName(String drivingRoadName) {
        }

        @SuppressWarnings("rawtypes")
        @Override
        public void onUpdateMapView(String currentRoadName, NaviInfo currentLocationInfo, RouteStats routeStatistics) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String segmentLeftDistance, int count) {
            // The bar shows the numeric count followed by the meter unit, not the formatted
            // string, and is written only while the bar is visible.
            if (bottomBarVisible && naviProgress != null) {
                naviProgress.setText(count + "米");
            }
        }

        @Override
        public void onUpdateRouteLeftDistance(String routeLeftDistance, int count) {
        }

        @Override
        public void onUpdateRoadSigns(String currentRoadName, String nextRoadName) {
            if (nextRoadName != null) {
                if (bottomBarVisible && nextRoad != null) {
                    nextRoad.setText(nextRoadName);
                }
            }
        }

        @Override
        public void onUpdateTurnIcon(String currentRoadName, int turnIconType, long[] distances) {
            // The converted icon always goes to the polyline; the top-bar icon is reloaded only
            // when the raw type changed or the icon is hidden, which saves an asset load on repeat
            // updates.
            int type = PolylineUtils.convertTurnIcon(turnIconType);
            if (routePolyline != null) {
                routePolyline.setTurnIcon(type);
            }

            if (NavRouteOverlay.this.turnIconType == turnIconType &&
                    isTurnIconShown()) {

            } else {
                NavRouteOverlay.this.turnIconType = turnIconType;
                updateTurnIcon();
            }
        }

        @Override
        public int onVoiceBroadcast(NavigationIVR tts) {
            // The cast requires the session to deliver a VoiceBroadcast; 1 is returned after
            // handing it back to the session.
            naviSession.playVoiceBroadcast((VoiceBroadcast) tts);
            return 1;
        }

        public void onShowWarningSchool(LatLng warningSchoolPosition) {
        }

        public void onHideWarningSchool() {
        }

        public void showTrafficEvent() {

        }

        @Override
        public void onNearRoad(boolean isIN) {
        }

        public void onSatelliteValidCountChanged(int validSateliteCount) {
        }

        @Override
        public void onUpdateTraffc(ArrayList<Integer> indexs, ArrayList<LatLng> styles) {
            // Each traffic update rebuilds the whole route line with the new colors through
            // updateRouteLine.
            updateRouteLine(styles, indexs);
        }

    };

    /**
     * Receives per-frame navigation data; onRouteUpdated drives the vehicle marker, the camera,
     * the segment highlight and polyline progress.
     */
    private NavListener naviUpdateListener = new NavListener() {
        @Override
        public void onRouteEvent(final NaviInfo naviInfo) {
            // On an arrived event polyline progress advances to naviInfo.total, except in level-2
            // guide mode once initialized while the vehicle marker is animating.
            if (naviInfo != null && naviInfo.arrived) {
                if (NaviConfig.level == 2 && guideMode) {
                    if (initialized && vehicleMarker.isAnimating()) {
                        return;
                    }
                }

                if (routePolyline != null) {
                    int index = countCamerasBefore(naviInfo.total);
                    routePolyline.updateProgress(naviInfo.total, naviInfo.target, index, naviInfo.remaining);
                }
            }
        }

        // Holds guideMode across the turn delay that beginTurnDelay starts.
        boolean savedGuideMode = false;
        @Override
        public void onRouteUpdated(final NaviInfo naviInfo, final RouteStats routeStats, final boolean is2ndFrame) {
            NavDebugLog.logDebug("onUpdateMapView start");
            if (mapUpdateCount < 2) {
                mapUpdateCount++;
            }
            // Turn delay countdown: after beginTurnDelay sets 3, the first frame lowers it to 2
            // and switches guide mode off, the second lowers it to 1 and restores the saved mode,
            // the third reaches 0 and changes nothing.
            if (pendingFrames > 0) {
                pendingFrames--;
            }
            switch (pendingFrames) {
                case 2:
                    savedGuideMode = guideMode;
                    guideMode = false;
                    break;
                case 1:
                    guideMode = savedGuideMode;
                    break;
            }
            // Highlights again only when the segment index, taken from routeStats.time, changed,
            // is not negative, a polyline exists and the level is not 2; doing so also settles a
            // pending refresh.
            if (routeStats != null
                    && currentSegmentIndex != routeStats.time
                    && routeStats.time >= 0
                    && routePolyline != null
                    && NaviConfig.level != 2) {
                currentSegmentIndex = routeStats.time;
                routePolyline.clearSegmentHighlight();
                routePolyline.highlightSegment(currentSegmentIndex, routeStats.speedLimit);
                routeRefreshPending = false;
            }

            // After a rebuild the highlight is restored only for an index above 0; the flag is
            // cleared either way.
            if (routeRefreshPending) {
                routeRefreshPending = false;
                if (routeStats != null && routePolyline != null) {
                    if (currentSegmentIndex > 0
                            && NaviConfig.level != 2) {
                        routePolyline.clearSegmentHighlight();
                        routePolyline.highlightSegment(currentSegmentIndex, routeStats.speedLimit);
                    }
                }
            }

            if (map == null) {
                return;
            }

            // The vehicle marker is made on the first frame with data, at angle 0, and the
            // animator is given the current route.
            if (vehicleMarker == null && naviInfo != null) {
                addVehicleMarker(naviInfo.target, 0);
                RouteData mRouteData = naviSession.naviRouteCurrent;
                if (mRouteData != null && carMarkerAnimator != null) {
                    carMarkerAnimator.setRoute(mRouteData);
                }
            }
            if (vehicleMarker == null) {
                return;
            }

            boolean slide = vehicleMarker.isSliding();
            // In follow mode the marker goes to navi mode (false,false) unless it is sliding.
            if (cameraFollowing && followEnabled && !slide) {
                vehicleMarker.setNaviMode(false,false);
            }

            // The follow camera runs only at level 1: it adds the flat compass marker once,
            // rotates the vehicle by naviInfo.speed and uses 360 minus that as bearing, so 90
            // gives 270. A negative segment index is treated as 0 for the zoom.
            if (cameraFollowing && followEnabled && naviInfo != null && NaviConfig.level == 1) {
                if (directionMarker == null) {
                    Bitmap icon = BitmapUtils.scale(NavDebugLog.loadBitmap(map.getMapView().getContext(), compassIconName, false));
                    MarkerOptions options = new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon))
                            .position(naviInfo.target)
                            .flat(true);

                    directionMarker = map.addMarker(options);
                    if (directionMarker != null) {
                        directionMarker.setRotation(0.00001f);
                        directionMarker.setNaviMode(false, true);
                        directionMarker.setClickable(false);
                    } else {
                        NavDebugLog.log("onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
                    }
                }
                vehicleMarker.setRotation(naviInfo.speed);
                final float bearing = 360 - naviInfo.speed;
                int segIndex = currentSegmentIndex;
                if (segIndex < 0) {
                    segIndex = 0;
                }

                if (tiltEnabled) {
                    float mapZoom = calcNaviZoom(naviInfo.target,
                            segIndex, MapConstant.NAVI_TILT, bearing, true);

                    // On the first frame the camera jumps to the car with moveCamera, so the
                    // animation below starts from the car and not from the previous view.
                    if (!initialized && naviInfo.target != null) {
                        final LatLng lastLatLng = new LatLng(naviInfo.target.latitude,
                                naviInfo.target.longitude);
                        final CameraPosition cp = CameraPosition.builder().target(lastLatLng).bearing(bearing).tilt(MapConstant.NAVI_TILT).zoom(mapZoom).build();
                        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
                        map.moveCamera(cu);
                    }

                    map.animateToNaviPosition2(naviInfo.target, bearing, MapConstant.NAVI_TILT, mapZoom, true);

                } else {
                    // The flat variant passes tilt 0 and false as the last flag to both
                    // calcNaviZoom and the map.
                    float mapZoom = calcNaviZoom(naviInfo.target,
                            segIndex, 0, bearing, false);
                    if (!initialized && naviInfo.target != null) {
                        final LatLng lastLatLng = new LatLng(naviInfo.target.latitude,
                                naviInfo.target.longitude);
                        final CameraPosition cp = CameraPosition.builder().target(lastLatLng).bearing(bearing).tilt(0).zoom(mapZoom).build();
                        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(cp);
                        map.moveCamera(cu);
                    }
                    map.animateToNaviPosition2(naviInfo.target, bearing, 0, mapZoom, false);
                }
            } else {
                if (naviInfo != null) {
                    NavDebugLog.logVerbose("onUpdateView 2");

                    // Outside follow mode the arrived total is recorded as the tracker's reachable
                    // maximum; the animator glides the marker only in level-2 guide mode when
                    // arrived, initialized and already animating, otherwise the position is set
                    // directly.
                    vehicleMarker.setNaviMode(false,true);
                    // 已走过的路线
                    if (naviInfo.arrived) {
                        pointTracker.update(naviInfo.total);
                    }
                    if (carMarkerAnimator != null && NaviConfig.level == 2
                            && guideMode && naviInfo.arrived
                            && initialized && vehicleMarker.isAnimating()) {
                        carMarkerAnimator.animateTo(naviInfo.remaining, naviInfo.target, naviInfo.speed, is2ndFrame);
                    } else {
                        vehicleMarker.setPosition(naviInfo.target);
                    }

                    // Outside guide mode arrived frames are also passed to the animator's moveTo
                    // after the direct position set.
                    if (!guideMode && naviInfo != null && naviInfo.arrived) {
                        carMarkerAnimator.moveTo(naviInfo.remaining, naviInfo.target, naviInfo.speed);
                    }

                    if (vehicleMarker != null) {
                        vehicleMarker.setRotation(naviInfo.speed);
                    }

                    // Leaving follow mode drops the compass marker; the next follow frame creates
                    // it again.
                    if (directionMarker != null) {
                        directionMarker.remove();
                        directionMarker = null;
                    }

                    // Level 3 keeps a north-up, flat camera at zoom 19 on the car, jumping there
                    // on the first frame.
                    if (NaviConfig.level == 3) {
                        if (!initialized && naviInfo.target != null) {
                            final LatLng lastLatLng = new LatLng(naviInfo.target.latitude,
                                    naviInfo.target.longitude);
                            final CameraPosition cp = CameraPosition.builder().target(lastLatLng).bearing(0).tilt(0).zoom(19).build();
                            map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
                        }
                        map.animateToNaviPosition2(naviInfo.target, 0, 0, 19, false);
                    }

                }
            }

            // 已完成路线
            if (naviInfo != null && naviInfo.arrived) {
                // In level-2 guide mode with the marker animating, progress is left to
                // pointTracker, which the animator holds as its CarUpdateListener.
                if ((NaviConfig.level == 2 && guideMode && initialized && vehicleMarker.isAnimating())) {
                    //nop
                } else {
                    if (routePolyline != null) {
                        int index = countCamerasBefore(naviInfo.total);
                        routePolyline.updateProgress(naviInfo.total, naviInfo.target, index, naviInfo.remaining);
                    }
                }
            }
            // Set once a frame gets past the map and vehicle-marker checks, whatever path it took;
            // frames that return earlier leave it false.
            initialized = true;
        }

        @Override
        public void onWarning(int type) {

        }

        @Override
        public void onError(int error) {

        }

        @Override
        public void onNaviStatus(int type) {

        }
    };
    private boolean showStartEndMarkers = true;
    private boolean customMargins = false;
    private List<CarMarker> cameraMarkers = new ArrayList<CarMarker>();
    private List<CarMarker> extraMarkers = new ArrayList<CarMarker>();
    private boolean turnFinished = false;
    private boolean guideMode = false;
    private boolean zoomToRouteEnabled = true;
    private int pendingFrames = 0;
    /**
     * Picks the icon from cameraInfo.width: 3 and 4 build the name from cameraInfo.height, so
     * width 3 with height 60 gives "marker_speed_60.png"; 5 to 7 and 9 to 12 use fixed names; any
     * other value uses the day or night watcher icon. Only that default case is anchored at the
     * centre, the rest at the bottom-right corner. Returns null when no map is set or the icon
     * fails to load.
     */
    private CarMarker createElectricEyeMarker(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return null;
        }
        String iconName;
        boolean xReferenced = true;
        switch (cameraInfo.width) {
            case 3:
                iconName = "marker_speed_" + cameraInfo.height + ".png";
                xReferenced = false;
                break;
            case 4:
                iconName = "marker_speed_" + cameraInfo.height + ".png";
                xReferenced = false;
                break;
            case 5:
                iconName = "marker_watcher_bus.png";
                xReferenced = false;
                break;

            case 6:
                iconName = "marker_watcher_single.png";
                xReferenced = false;
                break;
            case 7:
                iconName = "marker_watcher_emergency.png";
                xReferenced = false;
                break;

            case 9:
            case 10:
            case 11:
            case 12:
                iconName = "marker_watcher_range.png";
                xReferenced = false;
                break;
            default:
                iconName = getWatcherIconName();
                break;
        }
        if (iconName == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        Bitmap icon = null;
        try {
            icon = BitmapUtils.scaleForMarker(NavDebugLog.loadBitmap(map.getMapView().getContext(), iconName, useSkin));
        } catch (Throwable e) {
            return null;
        }
        MarkerOptions options = new MarkerOptions()
                .anchor(xReferenced ? 0.5f : 1, xReferenced ? 0.5f : 1)
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .position(cameraInfo.position);
        CarMarker markElec = map.addMarker(options);
        if (markElec != null) {
            markElec.setClickable(false);
        } else {
            NavDebugLog.log("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return markElec;
    }

    /**
     * Null entries and failed markers are skipped, so the list can be shorter than the input; null
     * or empty input returns null.
     */
    private ArrayList<CarMarker> createCameraMarkers(ArrayList<CameraInfo> cameras) {
        if (cameras == null) {
            return null;
        }

        int size = cameras.size();
        if (size <= 0) {
            return null;
        }

        ArrayList<CarMarker> electicEyeMarkers = new ArrayList<CarMarker>();
        for (int i = 0; i < size; i++) {
            CameraInfo cameraInfo = cameras.get(i);
            if (cameraInfo == null) {
                continue;
            }

            CarMarker electricEyeMarker = createElectricEyeMarker(cameraInfo);
            if (electricEyeMarker != null) {
                electicEyeMarkers.add(electricEyeMarker);
            }
        }

        return electicEyeMarkers;
    }

    /**
     * Builds each top-bar piece only if missing. topBar must come first, since bottomInfo, the
     * divider and nextRoad are added into it in that left-to-right order. Nine-patch assets are
     * wrapped with their own chunk so they stretch. Paddings scale with density: 10dp at density 3
     * is 30 px, with 20 if rounding gives 0.
     */
    private void initTopBar(Context ctx) {
        if (topBar == null) {
            topBar = new BlockingLinearLayout(ctx);
            topBar.setGravity(Gravity.CENTER_VERTICAL);
            topBar.setOrientation(LinearLayout.HORIZONTAL);

            Bitmap background = NavDebugLog.loadBitmap(ctx, "bg_navigate.9.png", useSkin);
            if (background != null) {
                byte[] chunk = background.getNinePatchChunk();
                NinePatchDrawable np = new NinePatchDrawable(ctx.getResources(),
                        background, chunk, new Rect(), null);
                topBar.setBackgroundDrawable(np);
            }
        }

        if (bottomInfo == null) {
            bottomInfo = new BlockingLinearLayout(ctx);
            bottomInfo.setOrientation(LinearLayout.VERTICAL);
            bottomInfo.setGravity(Gravity.CENTER_HORIZONTAL);
            float density = ctx.getResources().getDisplayMetrics().density;
            int padding = (int) (10 * density);
            if (padding <= 0) {
                padding = 20;
            }

            naviProgress = new TextView(ctx);
            naviProgress.setTextColor(Color.WHITE);
            naviProgress.setTextSize(15);
            naviProgress.setGravity(Gravity.CENTER_HORIZONTAL);
            naviProgress.setText("");
            LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            bottomInfo.addView(naviProgress, progressLp);

            naviIcon = new ImageView(ctx);
            naviIcon.setScaleType(ScaleType.CENTER);
            Bitmap image = NavDebugLog.loadBitmap(ctx, "navi_icon_1.png", useSkin);
            naviIcon.setImageBitmap(image);

            naviIcon.setId(naviIconId);

            LinearLayout.LayoutParams foo = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            bottomInfo.addView(naviIcon, foo);

            LinearLayout.LayoutParams tmpLP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
            tmpLP.setMargins(padding, padding, padding, padding);
            topBar.addView(bottomInfo, tmpLP);
        }

        if (dividerView == null) {
            dividerView = new ImageView(ctx);
            dividerView.setScaleType(ScaleType.CENTER);

            Bitmap image = NavDebugLog.loadBitmap(ctx, "navi_layout_div.9.png", useSkin);
            if (image != null) {
                byte[] chunk = image.getNinePatchChunk();
                NinePatchDrawable np = new NinePatchDrawable(ctx.getResources(),
                        image, chunk, new Rect(), null);
                dividerView.setBackgroundDrawable(np);
            }

            LinearLayout.LayoutParams divLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            float density = ctx.getResources().getDisplayMetrics().density;
            // The divider spans the bar's height with 6dp above and below, or 10 px when rounding
            // gives 0.
            int padding = (int) (6 * density);
            if (padding <= 0) {
                padding = 10;
            }
            divLp.topMargin = padding;
            divLp.bottomMargin = padding;

            topBar.addView(dividerView, divLp);
        }
        if (nextRoad == null) {
            nextRoad = new TextView(ctx);
            nextRoad.setTextColor(Color.WHITE);
            nextRoad.setTextSize(25);
            nextRoad.setGravity(Gravity.CENTER);
            nextRoad.setText("下个路口");
            nextRoad.setId(nextRoadId);

            LinearLayout.LayoutParams foo = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            topBar.addView(nextRoad, foo);
        }
    }

    public NavRouteOverlay() {
        super();
    }

    /**
     * Asks the map for a camera fitting the vehicle marker, the extra overlay options and both
     * corners of bounds. The default margin is a tenth of the map view width, so 1080 px gives
     * 108. With custom margins, left and top fall back to that default when 0, while right and
     * bottom are used as set. Returns null without bounds, a map or a vehicle marker.
     */
    private CameraPosition calculateTargetCamera(List<RouteOverlayOption> options,
                                                 LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }

        if (this.map == null) {
            return null;
        }

        if (vehicleMarker == null) {
            return null;
        }

        ArrayList<RouteOverlayOption> optionList = new ArrayList<RouteOverlayOption>();
        ArrayList<LatLng> boundPoints = new ArrayList<LatLng>();
        boundPoints.add(bounds.northeast);
        boundPoints.add(bounds.southwest);
        if (vehicleMarker != null) {
            optionList.add(vehicleMarker);
        }
        if (options != null) {
            optionList.addAll(options);
        }

        CameraPosition pos;
        int defaultMargin = (int) (map.getMapView().getWidth() * 0.1);
        if (customMargins) {
            NavDebugLog.log("Poverlay calculateTargetCamera margin=[" + marginLeft
                    + "," + marginTop + "," + marginRight + "," + marginBottom);
            pos = this.map.calculateZoomToSpanLevel(optionList, boundPoints, marginLeft != 0 ? marginLeft : defaultMargin,
                    marginTop != 0 ? marginTop : defaultMargin, marginRight,
                    marginBottom);
        } else {
            NavDebugLog.log("Poverlay calculateTargetCamera margin=[0,0,0,0]");
            pos = this.map.calculateZoomToSpanLevel(optionList, boundPoints,
                    defaultMargin, defaultMargin, 0, 0);
        }
        return pos;
    }

    /**
     * Only target and zoom are applied; the computed bearing and tilt are not passed on.
     */
    private void animateCameraWithPosition(CameraPosition position) {
        if (this.map == null) {
            return;
        }

        if (position == null) {
            return;
        }

        NavDebugLog.log("Poverlay animateCameraWithPosition target zoom = "
                + position.zoom);
        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(position.target, position.zoom));
    }

    private void animateCameraWithMargin(LatLngBounds bounds) {
        if (this.map == null) {
            return;
        }

        NavDebugLog.log("PassengerOverlay animateCameraWithMargin");

        // Without custom margins the bounds are fitted with no margin at all.
        if (customMargins) {
            this.map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, marginLeft,
                    marginTop, marginRight, marginBottom));
        } else {
            this.map.animateCamera(CameraUpdateFactory
                    .newLatLngBoundsRect(bounds, 0, 0, 0, 0));
        }
    }

    /**
     * Rebuilds routePoints from the current route and resets the walked index, then creates the
     * polyline with traffic colors, or pushes the new points and colors into the existing one and
     * refreshes it. It ends by flagging routeRefreshPending so the next frame restores the segment
     * highlight. Missing styles, indexes, map or route data return before routePoints is touched.
     */
    private void updateRouteLine(ArrayList<LatLng> styles, // colors
                                 ArrayList<Integer> indexList) {

        if (styles == null) {
            return;
        }

        if (indexList == null) {
            return;
        }

        if (map == null) {
            return;
        }

        RouteData routeData = naviSession.naviRouteCurrent;
        if (routeData == null) {
            return;
        }

        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<LatLng>();
        }

        pointTracker.resetWalked();
        ArrayList<GeoPoint> points = routeData.points;
        if (points == null) {
            return;
        }
        int size = points.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            GeoPoint point = points.get(i);
            if (point == null) {
                continue;
            }

            LatLng localPoint = NaviWrapperState.toLatLng(point);
            routePoints.add(localPoint);
        }

        // New polylines get the stored width only when it is not 0, so 0 keeps the style's own
        // width.
        if (routePolyline == null) { // Add new Route Polyline
            PolylineOptions options = new PolylineOptions();
            options.points(routePoints);
            if (naviSession != null) {
                options.style(naviSession.getRouteStyle());
            }

            options.trafficColors(indexList, styles);
            options.arrow(true);

            routePolyline = map.addPolyline(options);
            if (routePolyline != null) {
                routePolyline.setArrow(true);
                routePolyline.setEraseEnabled(erase);
                if (routeLineWidth != 0) {
                    routePolyline.setWidth((float) routeLineWidth);
                }
            } else {
                NavDebugLog.log("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else { // Update existing Route Polyline
            routePolyline.getOptions().points(MapUtil.getLatLngsFromGeoPoint(routeData.points));
            routePolyline.getOptions().trafficColors(indexList, styles);
            routePolyline.setPoints(routePoints);
            if (routeLineWidth != 0 && routePolyline.getWidth() != routeLineWidth) {
                routePolyline.setWidth((float) routeLineWidth);
            }

            refreshRouteLine();
        }

        routeRefreshPending = true;
    }

    /**
     * Bounds of all non-null route points plus any extra points; null when the route, the map or
     * the points are missing.
     */
    private LatLngBounds getRouteBounds(List<LatLng> options) {
        NavDebugLog.log("getRouteBounds");

        RouteData routeData = naviSession.naviRouteCurrent;
        if (routeData == null) {
            return null;
        }

        if (map == null) {
            return null;
        }

        ArrayList<GeoPoint> points = routeData.points;
        if (points == null) {
            return null;
        }
        int size = points.size();
        if (size <= 0) {
            return null;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            GeoPoint latLongPoint = points.get(i);
            if (latLongPoint == null) {
                continue;
            }

            LatLng point = NaviWrapperState.toLatLng(latLongPoint);
            builder.include(point);
        }

        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                LatLng p = options.get(i);
                if (p != null) {
                    builder.include(p);
                }
            }
        }

        LatLngBounds bounds = builder.build();

        return bounds;
    }

    /**
     * Does nothing while the info bar is hidden. Views are created once and attached only when not
     * already children of the map view, so repeat calls add no duplicates. The road-name strip
     * starts GONE at the bottom; the top bar is full width and compassPadding tall, with the
     * compass pushed down by the same amount; the enlargement view is full width, expandedHeight
     * tall and starts INVISIBLE.
     */
    private void addOverlayViews(Context ctx) {
        if (!bottomBarVisible) {
            return;
        }

        if (ctx == null) {
            return;
        }

        if (topBar == null) {
            initTopBar(ctx);
            if (!bottomBarVisible) {
                topBar.setVisibility(View.GONE);
            }
        }

        if (roadName == null) {
            roadNameLayout = new LinearLayout(ctx);
            roadNameLayout.setGravity(Gravity.CENTER_VERTICAL);
            Bitmap bg = NavDebugLog.loadBitmap(ctx, "navi_info.png", useSkin);
            BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(),
                    bg);
            roadNameLayout.setBackgroundDrawable(drawable);

            roadNameLayout.setGravity(Gravity.CENTER);

            roadName = new TextView(ctx);
            roadName.setTextColor(Color.BLACK);
            roadName.setTextSize(25);
            roadName.setGravity(Gravity.CENTER);
            roadName.setText("当前道路");

            roadNameLayout.addView(roadName);
            roadNameLayout.setVisibility(View.GONE);
        }

        if (map.getMapView().indexOfChild(roadNameLayout) < 0) {
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parms.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            parms.bottomMargin = 20;
            map.getMapView().addView(roadNameLayout, parms);
        }

        if (map.getMapView().indexOfChild(topBar) < 0) {
            compassPadding = (int) (ctx.getResources().getDisplayMetrics().density * 100);
            if (compassPadding <= 0) {
                compassPadding = 100;
            }

            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    compassPadding);

            parms.gravity = Gravity.TOP;
            if (bottomBarVisible) {
                map.setCompassExtraPadding(compassPadding);
            }

            map.getMapView().addView(topBar, parms);
        }

        if (expandedView == null) {
            expandedView = new ImageView(ctx);

            if (expandedHeight == 0) {
                expandedHeight = NavDebugLog.dpToPx(ctx, expandedImageSize);
            }
        }

        if (map.getMapView().indexOfChild(expandedView) < 0) {
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    expandedHeight);
            parms.gravity = Gravity.TOP;
            map.getMapView().addView(expandedView, parms);
            expandedView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates the flat, centre-anchored vehicle marker with the custom or default icon and a
     * CarMarkerAnimator wired to pointTracker; an existing marker is only moved. Rotation is set
     * to startingAngle either way.
     */
    private void addVehicleMarker(LatLng vehiclePosition, float startingAngle) {

        if (this.map == null) {
            return;
        }

        if (vehiclePosition == null) {
            return;
        }

        if (vehicleMarker == null) {
            BitmapDescriptor2 descriptor;
            if (vehicleIcon != null) {
                descriptor = vehicleIcon;
            } else {
                Bitmap v = BitmapUtils.scale(NavDebugLog.loadBitmap(this.map.getMapView().getContext(),
                        "navi_marker_location.png", false));
                descriptor = BitmapDescriptorFactory.fromBitmap(v);
            }

            MarkerOptions options = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(descriptor)
                    .position(vehiclePosition)
                    .flat(true)
                    .clickable(false).avoidOverlap(true);

            vehicleMarker = map.addMarker(options);
            if (vehicleMarker != null) {
                NavLog.log("navsdk", "addVehicleMarker:" + vehicleMarker.toString());
                vehicleMarker.setNaviMode(false,false);
                vehicleMarker.setClickable(false);
            } else {
                NavDebugLog.log("addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
            carMarkerAnimator = new CarMarkerAnimator(vehicleMarker, pointTracker);
        } else {
            vehicleMarker.setPosition(vehiclePosition);
        }

        if (vehicleMarker != null) {
            vehicleMarker.setRotation(startingAngle);
        }
    }

    /**
     * Reads the polyline's Rect, whose values are degrees times 1e6, so 39900000 becomes 39.9;
     * bottom and top are latitudes, left and right longitudes. An all-zero rect gives null. Extra
     * points and the vehicle position are added, skipping any at (0,0).
     */
    private LatLngBounds getRouteLeftBounds(List<LatLng> options) {
        NavDebugLog.log("pOverlay getRouteLeftBounds");

        if (routePolyline == null) {
            return null;
        }

        Rect rectBounds = routePolyline.getBounds();

        if (rectBounds == null) {
            return null;
        }

        if (rectBounds.bottom == 0 && rectBounds.top == 0 && rectBounds.left == 0 && rectBounds.right == 0) {
            return null;
        }

        LatLng lowLeft = new LatLng(rectBounds.bottom * 1.0 / 1e6, rectBounds.left * 1.0 / 1e6);
        LatLng topRight = new LatLng(rectBounds.top * 1.0 / 1e6, rectBounds.right * 1.0 / 1e6);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(lowLeft);
        builder.include(topRight);

        if (options != null && options.size() > 0) {
            for (int i = 0; i < options.size(); i++) {
                LatLng point = options.get(i);
                if (point != null && (point.latitude != 0.0 || point.longitude != 0.0)) {
                    builder.include(point);
                }
            }
        }

        LatLng latLng = getVehicleLatLng();
        if (latLng != null && (latLng.latitude != 0.0 || latLng.longitude != 0.0)) {
            builder.include(latLng);
        }
        return builder.build();
    }

    /**
     * For each route segment from the session, adds one when startIndex is at or before time and
     * one more when endIndex is. Example: segments [0,5], [5,12] and [12,20] with time 8 give 2 +
     * 1 + 0 = 3. A null session or an empty or null list gives 0.
     */
    private int countCamerasBefore(int time) {
        if (naviSession == null) {
            return 0;
        }
        ArrayList<RouteSegment> lcs = naviSession.getRoutePoints();
        if (lcs == null) {
            return 0;
        }
        int size = lcs.size();
        if (size <= 0) {
            return 0;
        }

        int count = 0;
        for (int i = 0; i < size; i++) {
            RouteSegment lc = lcs.get(i);
            if (lc == null) {
                continue;
            }
            int min = lc.startIndex;

            if (lc.endIndex <= time) {
                count++;
            }

            if (min <= time) {
                count++;
            }
        }
        return count;
    }
    /**
     * Builds bounds centered on the vehicle that cover all the given points.
     *
     * @return the bounds, or null when there are no points or no vehicle position
     */
    private LatLngBounds getRouteBoundsAroundVehicle(List<LatLng> options) {
        // Example: vehicle at (30.00, 120.00) with points (30.02, 120.01) and (29.99, 120.03)
        // gives half-spans 0.02 and 0.03, so bounds from (29.98, 119.97) to (30.02, 120.03),
        // keeping the vehicle in the middle. Points at (0,0) are skipped; if all are, the bounds
        // collapse onto the vehicle.
        if (options == null || options.size() <= 0) {
            return null;
        }

        LatLng vehicleCurrentGEO = getVehicleLatLng();
        if (vehicleCurrentGEO == null) {
            return null;
        }
        double maxLenLat = 0;
        double maxLenLong = 0;

        int size = options.size();
        for (int i = 0; i < size; i++) {
            LatLng p = options.get(i);

            if (p == null || (p.latitude == 0.0 && p.longitude == 0.0)) {
                continue;
            }

            if (Math.abs(vehicleCurrentGEO.latitude - p.latitude) > maxLenLat) {
                maxLenLat = Math.abs(vehicleCurrentGEO.latitude - p.latitude);
            }

            if (Math.abs(vehicleCurrentGEO.longitude - p.longitude) > maxLenLong) {
                maxLenLong = Math.abs(vehicleCurrentGEO.longitude - p.longitude);
            }
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng a = new LatLng(vehicleCurrentGEO.latitude + maxLenLat, vehicleCurrentGEO.longitude
                + maxLenLong);
        builder.include(a);
        LatLng b = new LatLng(vehicleCurrentGEO.latitude - maxLenLat, vehicleCurrentGEO.longitude
                - maxLenLong);
        builder.include(b);

        return builder.build();
    }

    /**
     * Day or night is decided when a marker is made; existing markers keep their icon.
     */
    private String getWatcherIconName() {
        if (DayNight.isNight()) {
            return "marker_watcher_normal_night.png";
        }
        return "marker_watcher_normal_day.png";
    }

    /**
     * Removes the markers from the map and empties the list; used by addToMap and destroy.
     */
    private void removeExtraMarkers() {
        if (extraMarkers != null && extraMarkers.size() > 0) {
            for (int i = 0; i < extraMarkers.size(); i++) {
                CarMarker m = extraMarkers.get(i);
                m.remove();
            }
            extraMarkers.clear();
        }
    }

    /**
     * Returns 19 when a turn is unfinished after the first frame, when inputs or the route point
     * at segIndex are missing, or after the first frame when isSegmentAhead is false. Otherwise it
     * asks map.calNaviLevel2 with compassPadding and bottomPadding and clamps the result to 16
     * through 19, so 20.3 becomes 19 and 14 becomes 16.
     */
    public float calcNaviZoom(LatLng target, int segIndex, float tiltAngle, float bearing, boolean land) {
        if (!turnFinished) {
            if (mapUpdateCount > 1) {
                return 19;
            }
        }
        if (map == null) {
            return 19;
        }

        if (target == null) {
            return 19;
        }

        if (routePoints == null) {
            return 19;
        }

        int size = routePoints.size();
        if (size <= 0) {
            return 19;
        }

        LatLng routePoint = null;
        if (segIndex < size) {
            routePoint = routePoints.get(segIndex);
        }

        if (routePoint == null) {
            return 19;
        }

        boolean repeat = isSegmentAhead(target, routePoint);
        if (mapUpdateCount > 1 && !repeat) {
            return 19;
        }

        int cp = compassPadding;
        int rw = routeWidthPx;
        float zoom = map.calNaviLevel2(target, routePoint, tiltAngle, bearing, compassPadding, bottomPadding, land);
        if (zoom > 19) {
            zoom = 19;
        } else if (zoom < 16) {
            zoom = 16;
        }
        return zoom;
    }

    /**
     * Returns how far the fitted camera's zoom is from the current one, e.g. 15.0 against 17.5
     * gives 2.5, and caches the fitted camera in pendingCamera; 0 when either camera is
     * unavailable.
     */
    public float getDeltaZoomLevel(LatLngBounds bounds, List<RouteOverlayOption> options) {
        if (this.map == null) {
            return 0;
        }

        CameraPosition target = calculateTargetCamera(options, bounds);
        CameraPosition current = this.map.getCameraPosition();
        if (current != null) {
            if (target == null) {
                return 0;
            }

            NavDebugLog.log("PassengerOverlay getDeltaZoomLevelCurTarget delta=" + Math.abs(target.zoom - current.zoom));
            pendingCamera = target;
            return Math.abs(target.zoom - current.zoom);
        }
        return 0;
    }

    public float getDeltaZoomLevelForRoute(List<LatLng> locations, List<RouteOverlayOption> options) {
        // Uses the polyline's bounds widened by locations and the vehicle; 0 when the polyline
        // gives no bounds.
        LatLngBounds bounds = getRouteLeftBounds(locations);
        if (bounds == null) {
            return 0;
        }
        return getDeltaZoomLevel(bounds, options);
    }

    public void beginTurnDelay() {
        // Starts the three-frame countdown that onRouteUpdated consumes.
        pendingFrames = 3;
    }

    public void setCarAnimationInterval(int interval) {
        // Takes effect only after the vehicle marker and its animator exist; earlier calls are
        // lost.
        if (carMarkerAnimator != null) {
            carMarkerAnimator.setStateUpdateInterval(interval);
        }
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // Once called, customMargins stays on; it changes calculateTargetCamera,
        // animateCameraWithMargin and getPaddingRect.
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        customMargins = true;
    }

    /**
     * Add route, location, start/end markers to MapView.
     */
    public void populateMap(Context ctx, boolean showAll) {

        // Steps run in order: overlay views, route polyline, start and end markers, animator
        // route, top-bar text. setNaviSession must have run before, since naviSession is read here
        // and in updateRoutePolyline without a null check.
        addOverlayViews(ctx);
        if (map == null) {
            NavDebugLog.log("populate map == null");
            return;
        }

        if (routeWidthPx == 0) {
            routeWidthPx = NavDebugLog.dpToPx(ctx, routeWidthDp);
        }

        updateRoutePolyline();

        RouteData naviRoute = naviSession.naviRouteCurrent;
        if (naviRoute == null) {
            NavDebugLog.log("populate naviRout == null");
            return;
        }

        // Start and end markers are made only when showStartEndMarkers is on at that time; once
        // they exist they are moved on each call regardless of the flag.
        if (startMarker == null) {
            if (showStartEndMarkers) {
                Bitmap icon = BitmapUtils.scale(NavDebugLog.loadBitmap(ctx, startPointIconName, useSkin));
                LatLng startPoint = NaviWrapperState.toLatLng(naviRoute.getStart().point);
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(icon))
                        .position(startPoint).anchor(0.5f, 0.5f);
                startMarker = map.addMarker(options);
                if (startMarker != null) {
                    startMarker.setClickable(false);
                } else {
                    NavDebugLog.log("populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng startPoint = NaviWrapperState.toLatLng(naviRoute.getStart().point);
            startMarker.setPosition(startPoint);
        }


        if (endMarker == null) {
            if (showStartEndMarkers) {
                Bitmap icon = BitmapUtils.scale(NavDebugLog.loadBitmap(ctx, endPointIconName, useSkin));
                LatLng endPoint = NaviWrapperState.toLatLng(naviRoute.getEnd().point);
                MarkerOptions options = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(icon))
                        .position(endPoint).anchor(0.5f, 0.5f);
                endMarker = map.addMarker(options);
                if (endMarker != null) {
                    endMarker.setClickable(false);
                } else {
                    NavDebugLog.log("populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
            }
        } else {
            LatLng endPoint = NaviWrapperState.toLatLng(naviRoute.getEnd().point);
            endMarker.setPosition(endPoint);
        }

        if (carMarkerAnimator != null) {
            carMarkerAnimator.setRoute(naviRoute);
        }

        // Without showAll the next-road text shows a route summary of total distance and minutes,
        // and the progress, turn icon and divider are hidden until updateTurnIcon shows them.
        if (!showAll && nextRoad != null) {
            String tip = "全程" + naviRoute.totalDistance + ",约需" + naviRoute.totalMinutes + "分钟";
            nextRoad.setText(tip);
        }

        if (!showAll) {
            setBottomViewsVisible(false);
        }
    }

    /**
     * Binds the navigation session and registers this overlay's listeners on it.
     *
     * @param naviSession net request session for navigation
     */
    public void setNaviSession(NavigationEasyManager naviSession) {
        if (naviSession == null) {
            return;
        }

        this.naviSession = naviSession;
        this.naviSession.setPrimaryListener(routeListener);
        this.naviSession.setDataListener(naviUpdateListener);
    }

    /**
     * Binds the map and places the vehicle marker; at level 2 the marker goes straight to navi
     * mode (false,true). A null position or map changes nothing.
     */
    public synchronized void attachVehicle(DidiMap mapHandler, LatLng position, float angle) {
        if (position == null) {
            return;
        }

        if (mapHandler == null) {
            return;
        }
        map = mapHandler;
        addVehicleMarker(position, angle);
        if (vehicleMarker != null) {
            if (NaviConfig.level == 2) {
                vehicleMarker.setNaviMode(false,true);
            }
        }
    }

    /**
     * Camera markers are cleared before the map is even checked; listeners are registered again
     * because destroy unregisters them. turnFinished is set so calcNaviZoom can fit a zoom from
     * the first frames.
     */
    public synchronized void addToMap(DidiMap mapHandler, boolean showAll) {
        NavDebugLog.log("addToMap start");
        if (cameraMarkers != null) {
            int size = cameraMarkers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CarMarker marker = cameraMarkers.get(i);
                    marker.remove();
                }
                cameraMarkers.clear();
            }
        }

        if (mapHandler == null) {
            NavDebugLog.log("addToMap mapv == null");
            return;
        }
        map = mapHandler;

        if (naviSession != null) {
            naviSession.setPrimaryListener(routeListener);
            naviSession.setDataListener(naviUpdateListener);
        }

        removeExtraMarkers();
        populateMap(map.getMapView().getContext(), showAll);
        turnFinished = true;

        NavDebugLog.log("addToMap end");
    }

    /**
     * Removes only the polyline and the road-name and top-bar views; markers, the enlargement view
     * and listeners stay.
     */
    public void removeFromMap(MapView2 mapv) {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (roadNameLayout != null && mapv != null && mapv.indexOfChild(roadNameLayout) >= 0) {
            mapv.removeView(roadNameLayout);
        }

        if (topBar != null && mapv != null && mapv.indexOfChild(topBar) >= 0) {
            mapv.removeView(topBar);
        }
    }

    /**
     * In level-2 guide mode positions go into the TrackRecorder rather than straight onto the
     * marker; any exception is swallowed.
     */
    public void moveVehicle(LatLng location, float bearing) {
        if (location == null) {
            return;
        }

        if (map == null) {
            return;
        }

        if (vehicleMarker == null) {
            return;
        }
        try {
            if (NaviConfig.level == 2 && guideMode) {
                if (guidanceMarkerAnimator == null) {
                    guidanceMarkerAnimator = new TrackRecorder(vehicleMarker);
                }
                if (guidanceMarkerAnimator != null) {
                    guidanceMarkerAnimator.addPoint(location, bearing);
                }
            } else {
                vehicleMarker.setPosition(location);
                vehicleMarker.setRotation(bearing);
            }

        } catch (Exception e) {
        }

    }

    public void setVehicleIcon(BitmapDescriptor2 icon) {
        this.vehicleIcon = icon;
    }

    /**
     * With points, fits a box centred on the vehicle; otherwise centres on the vehicle at zoom 16,
     * and does nothing when there is neither.
     */
    public void zoomToRoute(List<LatLng> options) {

        LatLngBounds bounds = null;

        if (options != null && options.size() > 0) {
            bounds = getRouteBoundsAroundVehicle(options);
        }

        if (bounds != null) {
            animateCameraWithMargin(bounds);
        } else {
            LatLng vehiclePos = getVehicleLatLng();
            if (vehiclePos != null) {
                map.animateCamera(CameraUpdateFactory
                        .newLatLngZoom(vehiclePos, 16f));
            }
        }
    }

    /**
     * With zoomToBest and a cached camera from getDeltaZoomLevel that camera is reused; otherwise
     * the polyline bounds are used, falling back to whole-route bounds when those are null or all
     * zero.
     */
    public void zoomToLeftRoute(List<LatLng> locations, boolean zoomToBest,
                                List<RouteOverlayOption> options) {
        CameraPosition target = null;
        if (zoomToBest && pendingCamera != null) {
            target = pendingCamera;
        } else {
            LatLngBounds bounds = getRouteLeftBounds(locations);
            if (bounds == null || bounds.southwest.latitude == 0.0 &&
                    bounds.southwest.longitude == 0.0 && bounds.northeast.latitude == 0.0 && bounds.northeast.longitude == 0.0) {
                bounds = getRouteBounds(locations);
            }
            target = calculateTargetCamera(options, bounds);
        }
        NavDebugLog.log("PassengerOverlay zoomToLeftRoute");
        animateCameraWithPosition(target);
    }

    public void setGuideMode(boolean active) {
        guideMode = active;
    }

    public void setTrafficEventData(byte[] tps) {
        // Dropped when traffic events are disabled in NavConfig or no map is bound.
        if (!NavConfig.isTrafficEventEnabled()) {
            return;
        }
        if (map == null) {
            return;
        }
        map.setTrafficEventData(tps);
    }

    /**
     * Projects the point to the screen and compares it with getPaddingRect, read as left, right,
     * top and bottom. Example: a 1080 px wide view, default margins, visible top bar and
     * compassPadding 300 give {0, 0, 516, 216}, so y 500 is out. Null, (0,0) or no map or
     * projection count as in view.
     */
    public boolean isPointOutOfView(LatLng position) {
        if (position == null) {
            return false;
        }

        if (position.latitude == 0.0 && position.longitude == 0.0) {
            return false;
        }

        if (map == null) {
            return false;
        }

        if (map.getProjection() == null) {
            return false;
        }

        Point point = map.getProjection().toScreenLocation(position);
        if (point == null) {
            return false;
        }

        int padding[] = getPaddingRect();
        if (padding == null) {
            return false;
        }

        if (padding.length != 4) {
            return false;
        }

        if (point.x <= padding[0]
                || point.x > map.getMapView().getWidth() - padding[1]
                || point.y < padding[2]
                || point.y > map.getMapView().getHeight()
                - padding[3]) {
            return true;
        }

        return false;
    }

    /**
     * Works in screen pixels: k is the slope from the vehicle's height below the top bar over half
     * the map width, and relK is the absolute slope of the vector to next. Example: width 1080,
     * vehicle y 1500, compassPadding 300 gives k = 1200 / 540, about 2.22; a vector of (100, -400)
     * gives 4, so true.
     */
    public boolean isSegmentAhead(final LatLng location, LatLng next) {
        if (location == null) {
            return false;
        }

        if (next == null) {
            return false;
        }

        if (map == null) {
            return false;
        }

        if (map.getProjection() == null) {
            return false;
        }

        Point startPoint = map.getProjection().toScreenLocation(location);
        Point endPoint = map.getProjection().toScreenLocation(next);
        if (startPoint == null) {
            return false;
        }

        if (endPoint == null) {
            return false;
        }

        endPoint.x -= startPoint.x;
        endPoint.y -= startPoint.y;

        // width / 2 is integer division; a result of 0 or less uses 1.0 so the ratio stays
        // defined.
        double k = (startPoint.y - compassPadding) /
                (map.getMapView().getWidth() / 2 <= 0 ? 1.0 : map.getMapView().getWidth() / 2);

        // A vertical vector with dx 0 is divided by 1, so its slope is just |dy|.
        double relK = Math.abs((double) endPoint.y /
                (double) (endPoint.x == 0 ? 1 : endPoint.x));

        if (relK > k) {
            return true;
        }
        return false;
    }

    /**
     * Each listed case yields the same "navi_icon_" name as the default would, except 60 to 62,
     * which share "navi_icon_end"; ".png" is appended, so 5 gives "navi_icon_5.png".
     */
    public String getTurnIconName(int g) {
        String iconName = null;

        switch (g) {
            case 1:
                iconName = "navi_icon_1";
                break;

            case 2:
                iconName = "navi_icon_2";
                break;

            case 3:
                iconName = "navi_icon_3";
                break;

            case 4:
                iconName = "navi_icon_4";
                break;

            case 6:
                iconName = "navi_icon_6";
                break;

            case 7:
                iconName = "navi_icon_7";
                break;

            case 8:
                iconName = "navi_icon_8";
                break;

            case 10:
                iconName = "navi_icon_10";
                break;

            case 11:
                iconName = "navi_icon_11";
                break;

            case 12:
                iconName = "navi_icon_12";
                break;

            case 13:
                iconName = "navi_icon_13";
                break;

            case 14:
                iconName = "navi_icon_14";
                break;

            case 15:
                iconName = "navi_icon_15";
                break;

            case 20:
                iconName = "navi_icon_20";
                break;

            case 21:
                iconName = "navi_icon_21";
                break;

            case 22:
                iconName = "navi_icon_22";
                break;

            case 23:
                iconName = "navi_icon_23";
                break;

            case 24:
                iconName = "navi_icon_24";
                break;

            case 25:
                iconName = "navi_icon_25";
                break;

            case 30:
                iconName = "navi_icon_30";
                break;

            case 31:
                iconName = "navi_icon_31";
                break;

            case 40:
                iconName = "navi_icon_40";
                break;

            case 41:
                iconName = "navi_icon_41";
                break;

            case 51:
                iconName = "navi_icon_51";
                break;

            case 52:
                iconName = "navi_icon_52";
                break;

            case 53:
                iconName = "navi_icon_53";
                break;

            case 54:
                iconName = "navi_icon_54";
                break;

            case 55:
                iconName = "navi_icon_55";
                break;

            case 56:
                iconName = "navi_icon_56";
                break;

            case 57:
                iconName = "navi_icon_57";
                break;

            case 58:
                iconName = "navi_icon_58";
                break;

            case 59:
                iconName = "navi_icon_59";
                break;

            case 60:
            case 61:
            case 62:
                iconName = "navi_icon_end";
                break;

            case 63:
                iconName = "navi_icon_63";
                break;

            default:
                iconName = "navi_icon_" + String.valueOf(g);
        }
        iconName = iconName + ".png";
        return iconName;
    }

    public void updateVehicleIcon() {
        // Acts only when locationIconPending is set, reloading the default asset onto the existing
        // marker's options.
        if (!locationIconPending) {
            return;
        }

        Bitmap icon = BitmapUtils.scale(NavDebugLog.loadBitmap(map.getMapView().getContext(),
                "navi_marker_location.png", false));
        BitmapDescriptor2 descriptor = BitmapDescriptorFactory.fromBitmap(icon);
        if (vehicleMarker != null) {

            MarkerOptions options = vehicleMarker.getOptions().icon(descriptor);
            vehicleMarker.setOptions(options);
        }

        locationIconPending = false;
    }

    public void setShowStartEndMarkers(boolean showStartEndMarkers) {
        this.showStartEndMarkers = showStartEndMarkers;
    }

    public LatLng getVehicleLatLng() {
        if (vehicleMarker == null) {
            return null;
        }
        return vehicleMarker.getPosition();
    }

    public void setRouteLineWidth(int width) {
        // Applied now only when it changes, and stored for polylines built later; 0 leaves
        // builders on their default width.
        if (routeLineWidth != width) {
            if (routePolyline != null) {
                routePolyline.setWidth((float) width);
            }
        }

        routeLineWidth = width;
    }

    public void setInfoVisible(boolean show) {
        // The flag is stored even with no top bar yet, so a later addOverlayViews builds nothing
        // while hidden; visibility also toggles the compass extra padding.
        if (show == bottomBarVisible) {
            return;
        }
        bottomBarVisible = show;

        if (topBar == null) {
            return;
        }

        int padding = 0;

        if (show) {
            topBar.setVisibility(View.VISIBLE);
            padding = compassPadding;
        } else {
            topBar.setVisibility(View.GONE);
            padding = 0;
        }

        if (map != null) {
            map.setCompassExtraPadding(padding);
        }
    }

    public CarMarker getVehicleMarker() {
        return vehicleMarker;
    }

    /**
     * With custom margins the slots hold marginLeft, marginTop, marginRight and bottomPadding;
     * otherwise a fifth of the map width, 216 at 1080 px, goes into slot 3 and is added to slot 2
     * with compassPadding if the bar is visible, or 15.
     */
    private int[] getPaddingRect() {
        int[] padding = new int[4];
        int top = 0;
        if (customMargins) {
            padding[0] = marginLeft;
            padding[1] = marginTop;
            padding[2] = marginRight;
            padding[3] = bottomPadding;
        } else {
            top = topBar != null && topBar.getVisibility() == View.VISIBLE ? compassPadding : 15;
            int defaultMarginHorizontal = (int) (map.getMapView().getWidth() * 0.2);
			padding[0] = 0;
            padding[1] = 0;
            padding[2] = top + defaultMarginHorizontal;
            padding[3] = defaultMarginHorizontal;
        }
        return padding;
    }

    public void setCameraFollowing(boolean followingVehicle) {
        this.cameraFollowing = followingVehicle;
    }

    /**
     * Re-enables following, restarts frame counting so the next frame jumps the camera, and resets
     * the walked index; resetFollow only clears initialized.
     */
    public void resetState() {
        this.followEnabled = true;
        mapUpdateCount = 0;
        initialized = false;
        if (pointTracker != null) {
            pointTracker.resetWalked();
        } 
    }

    public void setFollowEnabled(boolean following) {
        this.followEnabled = following;
    }

    public void resetFollow() {
        initialized = false;
    }

    // 更新地图上信息条的图标
    private void updateTurnIcon() {
        // Needs a visible bar and an icon view; it also reveals the progress, icon and divider
        // that populateMap may have hidden.
        if (!bottomBarVisible || naviIcon == null) {
            return;
        }

        String iconName = getTurnIconName(turnIconType);
        Bitmap bitmap = BitmapUtils.scale(NavDebugLog.loadBitmap(map.getMapView()
                .getContext(), iconName, useSkin));
        naviIcon.setImageBitmap(bitmap);
        setBottomViewsVisible(true);
    }

    /**
     * Like updateRouteLine but takes traffic colors from the route data and applies them only when
     * both lists exist; an existing line also gets its original points, is refreshed only with
     * traffic, and progress is reset to the route start afterwards. Runs under the same lock as
     * the synchronized public methods.
     */
    private void updateRoutePolyline() {
        synchronized (this) {
            if (map == null) {
                return;
            }

            RouteData routeData = naviSession.naviRouteCurrent;
            if (routeData == null) {
                return;
            }

            if (routePoints != null) {
                routePoints.clear();
            } else {
                routePoints = new ArrayList<LatLng>();
            }

            pointTracker.resetWalked();
            ArrayList<GeoPoint> points = routeData.points;
            if (points == null) {
                return;
            }
            int size = points.size();
            if (size <= 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                GeoPoint point = points.get(i);
                if (point == null) {
                    continue;
                }

                LatLng localPoint = NaviWrapperState.toLatLng(point);
                routePoints.add(localPoint);
            }

            if (routePolyline == null) { // Add new Route Polyline
                PolylineOptions options = new PolylineOptions();
                options.points(routePoints);
                if (naviSession != null) {
                    options.style(naviSession.getRouteStyle());
                }

                ArrayList<Integer> indexList = naviSession.naviRouteCurrent.trafficIndexes;
                ArrayList<LatLng> styleList = naviSession.naviRouteCurrent.getTrafficPoints();
                if (indexList != null && styleList != null) {
                    options.trafficColors(indexList, styleList);
                }
                options.arrow(true);

                routePolyline = map.addPolyline(options);
                if (routePolyline != null) {
                    routePolyline.setArrow(true);
                    routePolyline.setEraseEnabled(erase);
                    if (routeLineWidth != 0) {
                        routePolyline.setWidth((float) routeLineWidth);
                    }
                }  else {
                    NavDebugLog.log("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
                }
            } else { // Update existing Route Polyline
                ArrayList<Integer> indexList = naviSession.naviRouteCurrent.trafficIndexes;
                ArrayList<LatLng> styleList = naviSession.naviRouteCurrent.getTrafficPoints();
                routePolyline.getOptions().points(MapUtil.getLatLngsFromGeoPoint(routeData.points));
                if (indexList != null && styleList != null) {
                    routePolyline.getOptions().trafficColors(indexList, styleList);
                }
                routePolyline.setPoints(routePoints);
                routePolyline.setOriginalPoints(routePoints);
                if (routeLineWidth != 0 && routePolyline.getWidth() != routeLineWidth) {
                    routePolyline.setWidth((float) routeLineWidth);
                }
                if (indexList != null && styleList != null) {
                    refreshRouteLine();
                }
            }

            if (pointTracker != null) {
                pointTracker.resetProgress();
            }
        }
    }

    private void refreshRouteLine() {
        if (routePolyline == null) {
            return;
        }

        routePolyline.refresh();
    }

    public void setUseSkin(boolean useSkin) {
        // Only changes later asset loads; markers and views already built keep their images.
        if (this.useSkin == useSkin) {
            return;
        }
        this.useSkin = useSkin;


    }

    public boolean isCameraFollowing() {
        return this.cameraFollowing;
    }

    /**
     * Unregisters listeners first, even without a map; then removes markers, the animator,
     * polyline, top bar (resetting compass padding) and enlargement view. map, routePoints and the
     * road-name strip are kept, so addToMap can rebuild.
     */
    public synchronized void destroy() {

        if (naviSession != null) {
            naviSession.setPrimaryListener(null);
            naviSession.setDataListener(null);
        }

        if (map == null) {
            return;
        }

        if (cameraMarkers != null) {
            int size = cameraMarkers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CarMarker marker = cameraMarkers.get(i);
                    marker.remove();
                }
                cameraMarkers.clear();
            }
        }
        removeExtraMarkers();
        if (directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }

        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        guidanceMarkerAnimator = null;
        if (carMarkerAnimator != null) {
            carMarkerAnimator.destroy();
            carMarkerAnimator = null;
        }

        if (vehicleMarker != null) {
            vehicleMarker.remove();
            vehicleMarker = null;
        }
        if (lanePictureMarker != null) {
            lanePictureMarker.remove();
            lanePictureMarker = null;
        }
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }

        if (topBar != null) {
            if (map != null && map.getMapView() != null && map.getMapView().indexOfChild(topBar) >= 0) {
                map.getMapView().removeView(topBar);
                map.setCompassExtraPadding(0);
            }
        }

        if (expandedView != null) {
            if (map != null && map.getMapView() != null && map.getMapView().indexOfChild(expandedView) >= 0) {
                map.getMapView().removeView(expandedView);
            }
        }
    }

    public void setAutoZoomOnRoute(boolean enabled) {
        // Sets tiltEnabled, which picks the tilted or flat camera in onRouteUpdated's follow path.
        this.tiltEnabled = enabled;
    }

    public synchronized void clearRoutePolyline() {
        if (routePolyline != null) {
            routePolyline.remove();
            routePolyline = null;
        }
    }

    public void setRouteErase(boolean erase) {
        // Stored for polylines built later and applied to the current one; failures are logged.
        this.erase = erase;
        if (routePolyline == null) {
            return;
        }

        NavDebugLog.log("set erase " + erase);
        try {
            routePolyline.setEraseEnabled(erase);
        } catch (Exception e) {
            NavLog.logCrash(e);
        }

    }

    public void zoomToNaviRoute() {
        NavDebugLog.log("Poverlay zoomToNaviRoute");
        // Fits all route points plus the vehicle, skipping (0,0), using the margin rules of
        // animateCameraWithMargin.
        if (!zoomToRouteEnabled) {
            return;
        }

        RouteData navRouteData = naviSession.naviRouteCurrent;
        if (navRouteData == null) {
            return;
        }

        if (map == null) {
            return;
        }

        ArrayList<GeoPoint> latLongPoints = navRouteData.points;
        if (latLongPoints == null) {
            return;
        }
        int size = latLongPoints.size();
        if (size <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            GeoPoint latLongPoint = latLongPoints.get(i);
            if (latLongPoint == null) {
                continue;
            }

            LatLng point = NaviWrapperState.toLatLng(latLongPoint);
            builder.include(point);
        }
        LatLng vehiclePos = getVehicleLatLng();
        if (vehiclePos != null && (vehiclePos.latitude != 0.0 || vehiclePos.longitude != 0.0)) {
            builder.include(vehiclePos);
        }

        animateCameraWithMargin(builder.build());
    }

    /**
     * A LinearLayout that consumes all touch events.
     */
    public class BlockingLinearLayout extends LinearLayout {

        public BlockingLinearLayout(Context context) {
            super(context);
        }

        /**
         * Returning true consumes each touch, so touches on the bar stop there and do not reach
         * the map view beneath.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    BlockingLinearLayout topBar = null;
    BlockingLinearLayout bottomInfo = null;

    /**
     * True only when the turn icon view exists and is VISIBLE; onUpdateTurnIcon uses it to decide
     * on a reload.
     */
    boolean isTurnIconShown() {
        if (naviIcon == null) {
            return false;
        }
        return naviIcon.getVisibility() == View.VISIBLE;
    }

    private boolean bottomBarVisible = true;

    /**
     * Changes only views whose visibility differs; the next-road text is left as it is.
     */
    void setBottomViewsVisible(boolean visible) {

        int visibility = visible ? View.VISIBLE : View.GONE;
        if (naviProgress != null && naviProgress.getVisibility() != visibility) {
            naviProgress.setVisibility(visibility);
        }

        if (naviIcon != null && naviIcon.getVisibility() != visibility) {
            naviIcon.setVisibility(visibility);
        }

        if (dividerView != null && dividerView.getVisibility() != visibility) {
            dividerView.setVisibility(visibility);
        }
    }


    public boolean isRouteEmpty() {
        return routePolyline == null;
    }

    /**
     * True when any border point of the vehicle marker's info window falls outside the padded
     * view, per isPointOutOfView.
     */
    public boolean isInfoWindowCovering() {
        if (map == null) {
            return false;
        }
        List<LatLng> points = map.getInfoWindowBoderPoints(vehicleMarker);
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                LatLng point = points.get(i);
                if (isPointOutOfView(point)) {
                    return true;
                }
            }
        }
        return false;
    }
}
