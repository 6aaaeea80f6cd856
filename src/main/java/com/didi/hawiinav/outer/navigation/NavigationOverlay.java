/*
 * Draws and keeps up the navigation layer on a DidiMap: the current route line with traffic data
 * and turn arrows, the other route lines, the vehicle marker with a compass marker under it,
 * camera markers, start and end markers, a guide line to the destination and a floating road-name
 * view. A NavigationManager drives it through two listeners that the constructors and addToMap
 * register: naviListener reacts to guidance events such as cameras, road names, traffic and turn
 * icons, and mapUpdateListener redraws the markers and lines in onRouteUpdated. Most line and view
 * work is posted to a Handler bound to the Looper of the thread that built the overlay, so those
 * tasks run in posting order. Posted tasks, the listeners and the inner CarPositionTracker share
 * routePolyline, routePoints and cameraMarkers. Callers attach it with addToMap, switch modes with
 * setOverviewMode and stopNavigation, and release it with destroy, which nulls map so most later
 * calls return early.
 */
package com.didi.hawiinav.outer.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.DisplayUtils;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.CarMarkerController;
import com.didi.hawiinav.guidance.CarPositionListener;
import com.didi.hawiinav.guidance.ImageUtils;
import com.didi.hawiinav.guidance.GuidanceResult;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.NavListener;
import com.didi.hawiinav.guidance.TrackRecorder;
import com.didi.hawiinav.guidance.TtsFactory;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.DayNight;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MapLineRegistry;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.BitmapDescriptor;
import com.didi.map.outer.model.BitmapDescriptorFactory;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.outer.model.animation.Animation;
import com.didi.navi.core.model.NavigationIVR;
import com.didi.navi.core.model.VoiceMessage;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.wrapper.NaviWrapperState;
import com.didi.util.NavLog;
import com.didi.util.PolylineUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import order_route_api_proto.OrderRouteApi;

public class NavigationOverlay {
    /**
     * Both defaults are static, so setDefaultZoomLevel and setDefaultTiltLevel change them for
     * every NavigationOverlay instance at once.
     */
    static int defaultZoomLevel = 19;
    static int defaultTiltLevel = 16;
    static final int[] turnArrowOffsets = {0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 6, 10, 14, 18, 24, 27, 30, 26, 18, 10, 2, 2, 2};
    /**
     * Set only by initLabelManager, and only when NavigationGlobal.appContext exists;
     * updateRouteNameAllowed reads routeNameAllowed from it.
     */
    private com.didi.map.alpha.maps.internal.RouteNameSettings labelMarkerManager;
    private int compassHeight;
    /**
     * Starts false, becomes true in setOverviewMode and false in stopNavigation; onShowCamera
     * draws camera markers only while this is true and overviewMode is false, and clears them
     * otherwise.
     */
    private boolean cameraMarkersEnabled;
    private TextView routeNameView;
    /**
     * Holds the last non-empty road name from onUpdateDrivingRoadName; routeNameTextTask copies it
     * into routeNameView on the handler thread.
     */
    private String curRouteName;
    private LinearLayout routeNameLayout;
    /**
     * Both compass bitmaps are loaded lazily by updateDirectionMarker or toggleCompassDayNight and
     * kept until destroy drops them, so day/night switches reuse them instead of reloading assets.
     */
    private Bitmap nightCompassBitmap;
    private Bitmap dayCompassBitmap;
    /**
     * Created by updateGuideLine through addGuideLine on its first call, then reused with its
     * points replaced on each update until clearGuideLine removes it.
     */
    Polyline guideLine;
    LatLng destinationPos;
    /**
     * The last CameraInfo turned into markers; addElectriEyeMarkers compares the next camera's
     * position and weight with it to pick a side. addToMap and destroy reset it to null.
     */
    private CameraInfo lastEyeEvent;
    /**
     * A value of 0 means no angle was set; marker creation then passes 99 to c(float) in its
     * place.
     */
    private float markerAngle;
    private final String compassDayImage = "navi_location_compass_nav.png";
    private final String compassNightImage = "navi_location_compass_nav_night.png";
    private final String startPointImage = "line_strat_point.png";
    private final String endPointImage = "line_end_point.png";
    /**
     * 0 means keep the width the polyline options give; any other value is pushed to route lines
     * through a(float) when they are created or refreshed.
     */
    private int polylineWidth = 0;
    private boolean eraseLineEnabled = false;
    /**
     * Counts up to 2 on onRouteUpdated passes and then stays there; setOverviewMode resets it to
     * 0.
     */
    int updateCount = 0;
    /**
     * Becomes true at the end of each full onRouteUpdated pass. While false, level 3 following
     * first jumps the camera with moveCamera, and walk-mode animation through carMarkerController
     * is skipped. setOverviewMode, setFollowEnabled and stopNavigation reset it.
     */
    boolean hasUpdatedMapView = false;
    /**
     * Guards setCustomVehicleIcon so the marker's options are rebuilt with a new icon once;
     * restoreVehicleIcon puts the asset icon back and clears the flag.
     */
    private boolean vehicleIconReplaced = false;
    /**
     * Cached by getDeltaZoomLevel so zoomToRouteBounds and zoomToLeftRoute, when called with
     * useCached, animate to the same target without recomputing the span.
     */
    private CameraPosition lastCameraPosition = null;
    /**
     * Remembered so lines created after setNavOverlayVisible(false) are also hidden through
     * c(false) right after they are added.
     */
    private boolean polylineVisible = true;
    /**
     * Created with the Looper of the constructing thread; route line rebuilds, traffic updates,
     * route-name work and camera-marker visibility all run through it in posting order.
     */
    private final Handler handler = new Handler();
    /**
     * Receives guidance events from the NavigationManager. Many callbacks are empty; the ones with
     * bodies speak arrival and voice messages, manage camera markers, update the road-name view,
     * redraw traffic and set the turn icon on the route line.
     */
    private NavigationListener naviListener = new NavigationListener() {
        // A marker counts as switchable when its i() tag is set and is neither of the two normal
        // watcher image names; those normal watcher markers never get dimmed or re-shown by the
        // overlap logic below.
        private boolean isSwitchableMarker(CarMarker marker) {
            if (marker == null) {
                return false;
            }
            String tag = marker.i();
            return tag != null && !tag.equalsIgnoreCase("marker_watcher_normal_night.png")
                    && !tag.equalsIgnoreCase("marker_watcher_normal_day.png");
        }

        // Compares the two K() rectangles with Rect.intersects; a null marker or null rectangle on
        // either side yields false, so an unmeasured marker never counts as overlapping.
        private boolean isOverlapping(CarMarker first, CarMarker second) {
            if (first != null) {
                if (second == null) {
                    return false;
                }
                Rect firstRect = first.K();
                Rect secondRect = second.K();
                if (firstRect != null && secondRect != null) {
                    return Rect.intersects(firstRect, secondRect);
                }
            }
            return false;
        }

        // Scans cameraMarkers for another switchable marker, told apart by a different o() value,
        // whose rectangle intersects this one. The marker's own entry is skipped by that check. An
        // empty list returns true.
        private boolean isVisibleWithoutOverlap(CarMarker marker) {
            if (marker == null) {
                return false;
            }
            for (int i = 0; i < cameraMarkers.size(); i++) {
                CarMarker other = cameraMarkers.get(i);
                if (other != null && !marker.o().equalsIgnoreCase(other.o()) && isSwitchableMarker(other)
                        && isOverlapping(marker, other)) {
                    return false;
                }
            }
            return true;
        }

        // Removes the marker, then undoes the b(0.5F)/c(false) dimming that onShowCamera applies.
        // Markers at the removed position are left alone; the first other marker gets b(1.0F) and
        // c(true), and so does every later marker at that same position. Example: after removing A
        // at P1 from [A@P1, B@P2, C@P2], both B and C are restored.
        private void removeMarker(CarMarker marker) {
            LatLng removedPosition;
            if (marker != null) {
                removedPosition = marker.r();
                marker.n();
            } else {
                removedPosition = null;
            }
            cameraMarkers.remove(marker);
            LatLng shownPosition = null;
            boolean firstShown = false;
            for (int i = 0; i < cameraMarkers.size(); i++) {
                CarMarker other = cameraMarkers.get(i);
                if (other != null) {
                    LatLng position = other.r();
                    if (position == null || removedPosition == null || !position.equals(removedPosition)) {
                        if (!firstShown) {
                            other.b(1.0F);
                            other.c(true);
                            shownPosition = position;
                            firstShown = true;
                        }
                        if (shownPosition != null) {
                            LatLng otherPosition = other.r();
                            if (otherPosition != null && otherPosition.equals(shownPosition)) {
                                other.b(1.0F);
                                other.c(true);
                            }
                        }
                    }
                }
            }
        }

        // Passes a fixed arrival message to naviManager.speak and sets turnFinished so the turn
        // state reads finished after arrival.
        @Override
        public void onArriveDestination() {
            VoiceMessage message = new TtsFactory();
            message.text = "\u5230\u8fbe\u76ee\u7684\u5730\u9644\u8fd1,\u5bfc\u822a\u7ed3\u675f";
            naviManager.speak(message);
            turnFinished = true;
        }

        @Override
        public void onArrivingFreeWay() {
        }

        public void onEnterMountainRoad() {
        }

        public void onExitMountainRoad() {
        }

        // Parses rawData as an OrderRouteApi.DriverOrderRouteRes and forwards the event bytes only
        // when the event field is non-empty; parse failures are printed and dropped, leaving the
        // last traffic event data on the map.
        @Override
        public void onGetTrafficEventData(com.didi.navi.outer.json.RouteData data) {
            if (data != null && data.rawData != null) {
                try {
                    OrderRouteApi.DriverOrderRouteRes res = OrderRouteApi.DriverOrderRouteRes.parseFrom(data.rawData);
                    if (res != null && res.getEvent() != null && res.getEvent().size() > 0) {
                        setTrafficEventData(res.getEvent().toByteArray());
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGpsStatusChanged(boolean enabled) {
        }

        @Override
        public void onGpsSwitched(boolean enabled) {
        }

        @Override
        public void onHideCamera() {
        }

        @Override
        public void onHideCamera(CameraInfo cameraInfo) {
            // Each camera marker whose r() equals the camera position fades from 1.0 to 0.5 over
            // 1000 ms, and removeMarker runs when the animation ends; until then the marker stays
            // in cameraMarkers and still counts in overlap checks.
            if (cameraInfo == null) {
                return;
            }
            if (cameraMarkers == null) {
                return;
            }
            for (int i = 0; i < cameraMarkers.size(); i++) {
                CarMarker marker = cameraMarkers.get(i);
                if (marker != null && marker.r().equals(cameraInfo.position)) {
                    Animation animation = new com.didi.map.outer.model.animation.AlphaAnimation(1.0F, 0.5F);
                    animation.a(1000L);
                    marker.a(animation);
                    marker.B();
                    marker.a(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd() {
                            removeMarker(marker);
                        }

                        @Override
                        public void onAnimationStart() {
                        }
                    });
                }
            }
        }

        @Override
        public void onHideCameraEnlargement() {
        }

        @Override
        public void onHideCrossingEnlargement() {
        }

        @Override
        public void onHideLanePicture() {
        }

        @Override
        public void onHideServiceInfo() {
        }

        public void onHideWarningSchool() {
        }

        @Override
        public void onHighWayEntry(String name) {
        }

        @Override
        public void onHighWayExit(String name) {
        }

        @Override
        public void onNearRoad(boolean near) {
        }

        @Override
        public void onOffRoute() {
        }

        @Override
        public void onParallelRoad(boolean parallel, int type) {
        }

        @Override
        public void onPassPassed(String name, int index) {
        }

        @Override
        public void onRecomputeRouteFinished(boolean success) {
        }

        @Override
        public void onRecomputeRouteStarted() {
        }

        public void onSatelliteValidCountChanged(int count) {
        }

        @Override
        public void onShowCamera(String name, ArrayList<CameraInfo> list) {
            // A null list does nothing and an empty one returns without clearing. New markers that
            // overlap an existing switchable marker are dimmed before joining the list. Then
            // c(float) gets size - i + 3 for each switchable marker, so earlier entries get larger
            // values; with 3 markers, indices 0, 1 and 2 get 6, 5 and 4.
            if (list != null) {
                if (list.size() == 0) {
                    return;
                }
                if (cameraMarkersEnabled && !overviewMode) {
                    ArrayList<CarMarker> markers = createMarkers(list);
                    Iterator<CarMarker> iterator = markers.iterator();
                    while (iterator.hasNext()) {
                        CarMarker marker = iterator.next();
                        if (isSwitchableMarker(marker) && !isVisibleWithoutOverlap(marker)) {
                            marker.b(0.5F);
                            marker.c(false);
                        }
                    }
                    cameraMarkers.addAll(markers);
                    int size = cameraMarkers.size();
                    for (int i = 0; i < size; i++) {
                        CarMarker marker = cameraMarkers.get(i);
                        if (marker != null && isSwitchableMarker(marker)) {
                            marker.c((float) (size - i + 3));
                        }
                    }
                    return;
                }
                // Reached when camera markers are disabled or the overlay is in overview mode; any
                // markers from an earlier event are removed.
                clearCameraMarkers();
            }
        }

        @Override
        public void onShowCameraEnlargement(String name, Drawable drawable) {
        }

        @Override
        public void onShowCrossingEnlargement(String name, Drawable drawable) {
        }

        @Override
        public void onShowLanePicture(String name, LanePicture lanePicture) {
        }

        @Override
        public void onShowServiceInfo(ServiceInfo serviceInfo) {
        }

        public void onShowWarningSchool(LatLng position) {
        }

        // onTurnStart and onTurnCompleted flip turnFinished; addToMap and onArriveDestination also
        // set it to true.
        @Override
        public void onTurnCompleted() {
            turnFinished = true;
        }

        @Override
        public void onTurnStart() {
            turnFinished = false;
        }

        @Override
        public void onUpdateDrivingRoadName(String roadName) {
            // A usable name is handed to the map's label callback and stored. Unless it equals a
            // fixed placeholder name (compared ignoring case), routeNameTextTask is posted and the
            // method returns. The placeholder, an empty name or a missing map all fall through and
            // hide the road-name view.
            if (roadName != null && map != null && roadName.length() > 0) {
                DidiMap.OnLableMarkerCallback lableMarkerCallback = map.getLableMarkerCallback();
                if (lableMarkerCallback != null) {
                    lableMarkerCallback.callBackCurRouteName(roadName);
                }
                curRouteName = roadName;
                if (!curRouteName.equalsIgnoreCase("\u65e0\u540d\u8def")) {
                    handler.post(routeNameTextTask);
                    return;
                }
            } else {
                NavDebugLog.log("curRoadname===" + roadName);
            }
            updateRouteNameVisibility(false);
        }

        @Override
        public void onUpdateMapView(String name, NaviInfo info,
                RouteStats event) {
        }

        @Override
        public void onUpdateRoadSigns(String title, String content) {
        }

        @Override
        public void onUpdateRouteLeftDistance(String name, int distance) {
        }

        @Override
        public void onUpdateSegmentLeftDistance(String name, int distance) {
        }

        // Posts the redraw so updateTrafficRouteLine touches the polyline on the handler thread;
        // note it takes the points first and the traffic indices second.
        @Override
        public void onUpdateTraffc(ArrayList<Integer> trafficIndices, ArrayList<LatLng> points) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    updateTrafficRouteLine(points, trafficIndices);
                }
            };
            handler.post(task);
        }

        @Override
        public void onUpdateTurnIcon(String name, int icon, long[] ids) {
            // The engine icon code goes through PolylineUtils.convertTurnIcon before reaching the
            // route line; with no route line the icon is dropped.
            int turnIcon = PolylineUtils.convertTurnIcon(icon);
            if (routePolyline != null) {
                routePolyline.a(turnIcon);
            }
        }

        // Casts the message to VoiceMessage for naviManager.speak and returns 1 to the caller.
        @Override
        public int onVoiceBroadcast(NavigationIVR message) {
            naviManager.speak((VoiceMessage) message);
            return 1;
        }

        public void showTrafficEvent() {
        }
    };
    /**
     * Set by attachVehicle and addToMap and nulled by destroy; nearly every drawing method checks
     * it first.
     */
    public DidiMap map = null;
    private BitmapDescriptor weakLocationIcon = null;
    private BitmapDescriptor locationIcon = null;
    private BitmapDescriptor smallLocationIcon = null;
    /**
     * The dark state the compass icon was last built for; the map mode listener compares with it
     * so the icon is swapped only when the state changes.
     */
    private boolean isNightMode = false;
    private BitmapDescriptor customVehicleIcon = null;
    /**
     * Created lazily by addVehicleMarker, either from attachVehicle or on the first onRouteUpdated
     * with info; destroy removes it.
     */
    public CarMarker markerVehicle = null;
    /**
     * A new carMarkerController is built whenever addVehicleMarker creates the vehicle marker.
     * walkMarkerController is created lazily by updateVehiclePosition in walk mode and set to null
     * whenever the vehicle marker is recreated, so it is rebuilt around the new marker.
     */
    private CarMarkerController carMarkerController = null;
    private TrackRecorder walkMarkerController = null;
    private CarPositionTracker carPositionTracker = new CarPositionTracker();
    private CarMarker startMarker = null;
    private CarMarker endMarker = null;
    private CarMarker directionMarker = null;
    private CarMarker alternativeLineFromMarker = null;
    /**
     * The line for the current or selected route. updateRouteLine2 and updateTrafficRouteLine
     * create it when missing, and addPolyLine replaces it when a selected plan is added.
     */
    private Polyline routePolyline = null;
    /**
     * Lines of unselected plans; updateDynamicLines moves their progress and the clearing methods
     * empty this list.
     */
    private ArrayList<Polyline> otherRoutePolylines = new ArrayList<>();
    private Map<Long, Polyline> polylineByRouteId = new HashMap<>();
    /**
     * Every line this overlay added, the current one and the others; visibility, dynamic mode and
     * bulk removal walk this list.
     */
    private List<Polyline> allPolylines = new ArrayList<>();
    private boolean followVehicle = false;
    private boolean followEnabled = true;
    /**
     * LatLng copy of the current route's geoPoints, rebuilt by updateRouteLine2 and
     * updateTrafficRouteLine; CarPositionTracker indexes into it to find the walked segment.
     */
    private List<LatLng> routePoints = new ArrayList<>();
    private LatLng cachedPosition = null;
    private int selectedRouteIndex = -1;
    private int routeIndexOffset = 0;
    /**
     * Set by setMargins; used for camera padding and bound animation while customMarginsEnabled is
     * false.
     */
    int marginLeft = 0;
    int marginBottom = 0;
    /**
     * Filled once in populateMap from routeNameMaxDp, which is 50 dp.
     */
    private int routeNameWidth = 0;
    private int routeNameMaxDp = 50;
    private boolean routeNameVisible = true;
    /**
     * Defaults of 15 each. Camera fitting uses them once customMarginsEnabled is set, while
     * setOverviewMode passes them to the map whatever that flag is.
     */
    private int navLineMarginLeft = 15;
    private int navLineMarginTop = 15;
    private int navLineMarginRight = 15;
    private int navLineMarginBottom = 15;
    private boolean useHighDensityImage = true;
    private boolean showTrafficLight = true;
    /**
     * Index and offset for the turn arrow, read from getDistanceFactor and getActionCount.
     * turnArrowPending is raised after a traffic redraw so the next onRouteUpdated draws the arrow
     * again.
     */
    private int turnArrowIndex = -1;
    private int turnArrowOffset = 0;
    private boolean turnArrowPending = false;
    /**
     * Checked only when a start or end marker does not exist yet; existing markers are moved
     * whatever its value.
     */
    private boolean showEndpoints = true;
    private boolean customMarginsEnabled = false;
    /**
     * cameraMarkers may hold null entries, because addElectriEyeMarkers can add a null result from
     * createVehicleElectriEye; every loop over it checks for null. pendingMarkers is emptied by
     * clearPendingMarkers in addToMap and destroy.
     */
    private List<CarMarker> cameraMarkers = new ArrayList<>();
    private List<CarMarker> pendingMarkers = new ArrayList<>();
    boolean turnFinished = false;
    private boolean walkModeEnabled = false;
    private boolean zoomToRouteEnabled = true;
    private int screenWidthPx = 0;
    private int screenOffsetPx = 0;
    /**
     * While true the compass marker stays hidden: new compass markers are created hidden,
     * setCarMarkerVisible and setDynamicMode leave it alone, and toggleVehicleIcon refuses the
     * strong icon.
     */
    private boolean directionHidden = false;
    /**
     * Callback for per-update redraws; onRouteUpdated moves the markers, the camera, the turn
     * arrow and the line progress.
     */
    private NavListener mapUpdateListener = new NavListener() {
        // Makes the NavEventTracker report about a pending turn arrow fire once per listener
        // instance, while the log line repeats.
        boolean firstBoLog = true;

        // Events whose laneCount is 60, 61 or 62 make the turn arrow be cleared with index -1 and
        // offset 0 instead of drawn.
        private boolean isTurnEvent(int type) {
            return type == 60 || type == 61 || type == 62;
        }

        // Hides the compass and switches the vehicle to the weak icon; directionHidden then blocks
        // a switch back until onError or onWarning with code 2 clears it.
        @Override
        public void onNaviStatus(int status) {
            directionHidden = true;
            if (directionMarker != null) {
                directionMarker.c(false);
            }
            toggleVehicleIcon(true);
        }

        // With info.arrived set and a route line present, the line gets the total index, target,
        // the passed count from countPassedEvents and the remaining value.
        @Override
        public void onRouteEvent(NaviInfo info) {
            if (info != null && info.arrived && routePolyline != null) {
                int passedCount = countPassedEvents(info.total);
                routePolyline.a(info.total, info.target, passedCount, info.remaining);
            }
        }

        // Runs for every location update. It logs the match state, redraws only when the route
        // line's id equals the current route id, then updates guide line, location, turn arrow,
        // compass, vehicle marker, camera and line progress in that order.
        @Override
        public void onRouteUpdated(NaviInfo info, RouteStats event,
                boolean animate) {
            StringBuilder builder;
            String message;
            if (info != null && info.arrived) {
                builder = new StringBuilder();
                builder.append("onUpdateMapView:attached= ");
                builder.append(info.target == null ? "null" : info.target.toString());
                message = builder.toString();
            } else if (info == null) {
                message = "onUpdateMapView:attachPoint= null";
            } else {
                builder = new StringBuilder();
                builder.append("attached: ");
                builder.append(info.target == null ? "null" : info.target.toString());
                builder.append(" isValidAttach: ");
                builder.append(info.arrived);
                message = builder.toString();
            }
            NavLog.log(message);
            // The id check keeps a stale line from a previous route from being moved; a mismatch
            // only logs.
            if (naviManager != null && naviManager.currentRoute != null && routePolyline != null
                    && routePolyline.b() == Long.parseLong(naviManager.currentRoute.getRouteId())) {
                try {
                    NavDebugLog.logTrace("onUpdateMapView start");
                    if (map == null) {
                        NavLog.d("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                        return;
                    }
                    // The guide line follows only matched updates with a NaviInfo; setLocationInfo
                    // forwards the point only when compassHidden is set.
                    if (info != null) {
                        if (info.arrived && naviManager != null && naviManager.getNaviInfo() != null) {
                            updateGuideLine(info);
                        }
                        setLocationInfo(MapUtil.getGeoPointFromLatLng(info.target), info.speed, 5.0F);
                    }
                    if (updateCount < 2) {
                        updateCount++;
                    }
                    String arrowMessage;
                    // The arrow is drawn when turnArrowIndex is non-negative, a route line exists
                    // and NaviConfig.level is not 2; drawing it here also clears turnArrowPending.
                    if (event != null) {
                        if (naviManager != null) {
                            turnArrowIndex = naviManager.getDistanceFactor();
                            turnArrowOffset = naviManager.getActionCount();
                            if (turnArrowIndex >= 0) {
                                if (routePolyline != null && NaviConfig.level != 2) {
                                    String turnMessage;
                                    if (isTurnEvent(event.laneCount)) {
                                        routePolyline.a(-1, 0);
                                        turnMessage = "onUpdateMapView addTurnArrow iTurnArrowIndex=-1";
                                    } else {
                                        routePolyline.a(turnArrowIndex, turnArrowOffset);
                                        turnMessage = "onUpdateMapView addTurnArrow iTurnArrowIndex=" + turnArrowIndex;
                                    }
                                    NavLog.log(turnMessage);
                                    turnArrowPending = false;
                                } else {
                                    arrowMessage = routePolyline == null
                                            ? "onUpdateMapView addTurnArrow polylineRoute=null"
                                            : "onUpdateMapView addTurnArrow NavigationConfiguration.curNaviMapMODE="
                                            + NaviConfig.level;
                                    NavLog.log(arrowMessage);
                                }
                            } else {
                                arrowMessage = "onUpdateMapView addTurnArrow iTurnArrowIndex<0";
                                NavLog.log(arrowMessage);
                            }
                        } else {
                            arrowMessage = "onUpdateMapView addTurnArrow naviManager=null";
                            NavLog.log(arrowMessage);
                        }
                    } else {
                        arrowMessage = "onUpdateMapView addTurnArrow nextEvent=null";
                        NavLog.log(arrowMessage);
                    }
                    // Second chance after a traffic redraw: the arrow is drawn again with the
                    // index and offset read in this pass, or with those kept from an earlier pass
                    // when event was null.
                    if (turnArrowPending) {
                        turnArrowPending = false;
                        if (event != null && routePolyline != null && NaviConfig.level != 2) {
                            String turnMessage;
                            if (isTurnEvent(event.laneCount)) {
                                routePolyline.a(-1, 0);
                                turnMessage = "onUpdateMapView addTurnArrow iTurnArrowIndex=-1";
                            } else {
                                routePolyline.a(turnArrowIndex, turnArrowOffset);
                                turnMessage = "onUpdateMapView addTurnArrow iTurnArrowIndex=" + turnArrowIndex;
                            }
                            NavLog.log(turnMessage);
                        }
                        NavLog.log("test boHasUpdateLinePoints use");
                        if (firstBoLog) {
                            NavEventTracker.reportBoHasUpdateLinePoints("test boHasUpdateLinePoints use");
                            firstBoLog = false;
                        }
                    }
                    if (map == null) {
                        NavLog.d("navsdk", "NavigationOverlay-onUpdateMapView---checkroute map==null");
                        return;
                    }
                    // Level 1 following outside overview refreshes the compass, which may also
                    // recreate the vehicle marker.
                    if (followVehicle && followEnabled && info != null && NaviConfig.level == 1
                            && !overviewMode) {
                        updateDirectionMarker(info);
                    }
                    // First update with info creates the vehicle marker and gives the new
                    // carMarkerController the current route.
                    if (markerVehicle == null && info != null) {
                        addVehicleMarker(info.target, 0.0F);
                        RouteData route = naviManager.currentRoute;
                        if (route != null && carMarkerController != null) {
                            carMarkerController.setRoute(route);
                        }
                    }
                    // Creation can fail when addMarker returns null; the rest of the pass needs
                    // the vehicle marker, so it stops here.
                    if (markerVehicle == null) {
                        NavLog.d("navsdk", "NavigationOverlay-onUpdateMapView---checkroute markerVehicle==null");
                        return;
                    }
                    // Following while q() reports false calls a(true, false) on the vehicle marker
                    // and a(true, true) on the compass.
                    boolean vehicleVisible = markerVehicle.q();
                    if (followVehicle && followEnabled && !vehicleVisible) {
                        markerVehicle.a(true, false);
                        if (directionMarker != null) {
                            directionMarker.a(true, true);
                        }
                    }
                    // Level 1 following hands the view to cameraHelper.updateBestView; all other
                    // modes with info take the else branch.
                    if (followVehicle && followEnabled && info != null && NaviConfig.level == 1) {
                        markerVehicle.a(info.speed);
                        cameraHelper.updateBestView(routeNameVisible, info);
                    } else if (info != null) {
                        // In overview the compass marker is removed and forgotten; otherwise
                        // updateDirectionMarker keeps it in place.
                        if (!overviewMode) {
                            updateDirectionMarker(info);
                        } else if (directionMarker != null) {
                            directionMarker.n();
                            directionMarker = null;
                        }
                        NavDebugLog.logTrace("onUpdateView 2");
                        // When not following, the markers get a(false, true) and are moved to
                        // info.target by hand.
                        if (followVehicle && followEnabled && !overviewMode) {
                            markerVehicle.a(true, true);
                            if (directionMarker != null) {
                                directionMarker.a(true, true);
                            }
                        } else {
                            markerVehicle.a(false, true);
                            markerVehicle.b(info.target);
                            if (directionMarker != null) {
                                directionMarker.a(false, true);
                                directionMarker.b(info.target);
                            }
                        }
                        // Raises CarPositionTracker's max index so the line trim can reach the new
                        // point.
                        if (info.arrived) {
                            carPositionTracker.update(info.total);
                        }
                        // Walk animation needs level 2, walk mode, an arrived update, a completed
                        // earlier pass and A() true on the marker; all other cases pass info.speed
                        // to a(float).
                        if (carMarkerController != null && NaviConfig.level == 2 && walkModeEnabled
                                && info.arrived && hasUpdatedMapView && markerVehicle.A()) {
                            carMarkerController.animateTo(info.remaining, info.target, info.speed, animate);
                        } else {
                            markerVehicle.a(info.speed);
                        }
                        // The first level 3 pass jumps the camera to the target with bearing 0,
                        // tilt 0 and zoom 19 before animating; later passes only animate.
                        if (NaviConfig.level == 3 && !overviewMode && followEnabled) {
                            if (!hasUpdatedMapView && info.target != null) {
                                LatLng target = new LatLng(info.target.a, info.target.b);
                                CameraPosition position = CameraPosition.a().target(target).bearing(0.0F).tilt(0.0F)
                                        .zoom(19.0F).build();
                                map.moveCamera(CameraUpdateFactory.a(position));
                            }
                            map.animateToNaviPosition2(info.target, 0.0F, 0.0F, 19.0F, false);
                        }
                    }
                    // An arrived update trims the current line at the target and then moves the
                    // other route lines with their own GPS points.
                    if (info != null && info.arrived) {
                        if (routePolyline != null) {
                            routePolyline.a(info.total, info.target, 0, info.remaining);
                            updateDynamicLines();
                        } else {
                            NavLog.d("navsdk", "NavigationOverlay-onUpdateMapView---checkroute polylineRoute==null");
                        }
                    }
                    // Removing the pending task before posting again collapses a burst of updates
                    // into one route-name layout 20 ms after the last one.
                    hasUpdatedMapView = true;
                    handler.removeCallbacks(routeNameLayoutTask);
                    handler.postDelayed(routeNameLayoutTask, 20L);
                    map.updateScaleView();
                    return;
                } catch (Exception e) {
                    NavLog.logCrash(e);
                    return;
                }
            }
            NavLog.log("onUpdateMapView:polylineRoute routeid != naviRouteCurrent routeid");
        }

        // Shows the compass again and switches back to the strong vehicle icon.
        @Override
        public void onError(int code) {
            directionHidden = false;
            if (directionMarker != null) {
                directionMarker.c(true);
            }
            toggleVehicleIcon(false);
        }

        // Code 2 first clears directionHidden and switches to the strong icon; then, for any code,
        // directionHidden is set and the compass is hidden.
        @Override
        public void onWarning(int code) {
            if (code == 2) {
                directionHidden = false;
                toggleVehicleIcon(false);
            }
            directionHidden = true;
            if (directionMarker != null) {
                directionMarker.c(false);
            }
        }
    };
    /**
     * When true, setLocationInfo forwards locations to the map and updateDirectionMarker calls n()
     * on the compass it has just made.
     */
    boolean compassHidden = false;
    /**
     * Starts true, so the first vehicle marker gets the weak icon until toggleVehicleIcon(false)
     * runs.
     */
    boolean useWeakLocationIcon = true;
    /**
     * Starts true; setOverviewMode and stopNavigation change it, and many drawing branches check
     * it.
     */
    public boolean overviewMode = true;
    /**
     * Packed ARGB colors for the road-name text, passed to setTextColor by updateRouteNameStyle.
     */
    private final int routeNameTextColorDay = -11447709;
    private final int routeNameTextColorNight = -591112;
    private final String dayRouteNameBackground = "map/cur_route_name.9.png";
    private final String nightRouteNameBackground = "map/cur_route_name_night.9.png";
    /**
     * Posted by onRouteUpdated after each pass to place the road-name view.
     */
    private Runnable routeNameLayoutTask = new Runnable() {
        @Override
        public void run() {
            layoutRouteName();
        }
    };
    /**
     * Also restyles the view when it has lost its background, using the current day/night state.
     */
    private Runnable routeNameTextTask = new Runnable() {
        @Override
        public void run() {
            if (curRouteName != null && routeNameView != null) {
                routeNameView.setText(curRouteName);
                if (routeNameView.getBackground() == null) {
                    NavDebugLog.log("curRouteNameViewBackground=null");
                    updateRouteNameStyle(DayNight.isNight());
                }
            }
        }
    };
    /**
     * Pixels kept between the road-name view and the map's bottom edge in layoutRouteName.
     */
    private float routeNameYOffset = 60.0F;
    /**
     * While false the road-name view is hidden and the map's own route names are forced visible
     * through applyRouteNameVisibility.
     */
    private boolean routeNameAllowed = false;
    private final String watcherNightImage = "marker_watcher_normal_night.png";
    private final String watcherDayImage = "marker_watcher_normal_day.png";
    /**
     * Finds the MapLine whose line id matches the selected id and reports its route id to
     * naviWrapper with 2; the listener below does the same with 6. addMultiRouteMarkers picks this
     * one for type 1 and the other for all other types.
     */
    private LableMarkerManager.OnSelectMapRouteIdListener routeSelectListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(int routeId) {
            for (MapLine line : MapLineRegistry.getLines().values()) {
                if (naviWrapper != null && line.getLineId() == routeId) {
                    naviWrapper.clickMapLine(line.getRouteId(), 2);
                    break;
                }
            }
        }
    };
    private LableMarkerManager.OnSelectMapRouteIdListener routeSelectAltListener = new LableMarkerManager.OnSelectMapRouteIdListener() {
        @Override
        public void selectRouteId(int routeId) {
            for (MapLine line : MapLineRegistry.getLines().values()) {
                if (naviWrapper != null && line.getLineId() == routeId) {
                    naviWrapper.clickMapLine(line.getRouteId(), 6);
                    break;
                }
            }
        }
    };
    /**
     * naviWrapper is null when the one-argument constructor is used, so route selection, the
     * wrapper's destination fallback and removeOtherPolylines do nothing there.
     */
    private final NavigationWrapper_V2 naviWrapper;
    private final NavigationManager naviManager;
    private final BestViewController cameraHelper;

    /**
     * Skips the road-name view and compass height that the two-argument constructor sets up; both
     * are filled later by setOverviewMode.
     */
    public NavigationOverlay(NavigationManager naviManager) {
        initLabelManager();
        this.naviWrapper = null;
        this.naviManager = naviManager;
        setNavigationManagerListeners(naviManager);
        this.cameraHelper = new BestViewController(this, this.naviManager);
    }

    /**
     * map is still null here, so attachRouteNameView returns at once; the view is attached later
     * by populateMap or setOverviewMode.
     */
    public NavigationOverlay(NavigationManager naviManager, NavigationWrapper_V2 naviWrapper) {
        this.naviWrapper = naviWrapper;
        this.naviManager = naviManager;
        setNavigationManagerListeners(naviManager);
        initLabelManager();
        attachRouteNameView();
        loadCompassHeight();
        this.cameraHelper = new BestViewController(this, this.naviManager);
    }

    private void initLabelManager() {
        // The label manager is only created when appContext is set; routeNameAllowed otherwise keeps
        // its default of false.
        if (NavigationGlobal.appContext != null) {
            // The same settings object is read again on each call, so a later call picks up a
            // changed route-name setting.
            labelMarkerManager = com.didi.map.alpha.maps.internal.RouteNameSettings.getInstance(
                    NavigationGlobal.appContext);
            updateRouteNameAllowed();
        }
    }

    /**
     * Uses the height of the adapted day compass bitmap; without a context compassHeight keeps its
     * last value, 0 at first.
     */
    private void loadCompassHeight() {
        if (HWContextProvider.getContext() == null) {
            return;
        }
        compassHeight = ImageUtils.adaptBitmap(
                NavDebugLog.loadAssetBitmap(HWContextProvider.getContext(), compassDayImage, false)).getHeight();
    }

    /**
     * Returns padding in the order isPointOffScreen reads it: left, right, top, bottom. Without
     * custom margins the top is marginLeft plus 20 percent of the map width and the bottom is 20
     * percent; with width 1000 and marginLeft 30 that gives {0, 0, 230, 200}.
     */
    private int[] getCameraPadding() {
        if (!customMarginsEnabled) {
            int left = this.marginLeft;
            int sidePadding = (int) (map.getMapView().getWidth() * 0.2);
            return new int[]{0, 0, left + sidePadding, sidePadding};
        }
        return new int[]{navLineMarginLeft, navLineMarginRight, navLineMarginTop, marginBottom};
    }

    /**
     * Passes true to a(boolean) on every non-null line in allPolylines.
     */
    private void showAllPolylines() {
        if (allPolylines != null) {
            for (int i = 0; i < allPolylines.size(); i++) {
                Polyline polyline = allPolylines.get(i);
                if (polyline != null) {
                    polyline.a(true);
                }
            }
        }
    }

    /**
     * Calls h() on the current line after its points or traffic data are replaced.
     */
    private void refreshRouteLine() {
        if (routePolyline == null) {
            return;
        }
        routePolyline.h();
    }

    /**
     * Creates the view once, then adds it at the bottom centre of the map view only when it is not
     * already a child. A view with another parent is detached first, because Android refuses to
     * add a view that already has a parent.
     */
    private void attachRouteNameView() {
        if (map == null) {
            return;
        }
        Context context = map.getMapView().getContext();
        if (routeNameLayout == null) {
            createRouteNameView(context);
        }
        if (map.getMapView().indexOfChild(routeNameLayout) < 0) {
            NavLog.d("OVL", "\u6dfb\u52a0\u5230mapView");
            if (routeNameLayout.getParent() != null) {
                NavDebugLog.log("mapViewDouble");
                ((ViewGroup) routeNameLayout.getParent()).removeView(routeNameLayout);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            routeNameLayout.setLayoutParams(params);
            map.getMapView().addView(routeNameLayout);
        }
        // Overview keeps the road-name view hidden; otherwise the map's label markers are shown
        // when route names are allowed.
        if (overviewMode) {
            updateRouteNameVisibility(false);
            return;
        }
        setLabelVisible(true);
    }

    /**
     * Centres the view on the screen centre X and puts its top at map height minus view height
     * minus routeNameYOffset; with height 2000, a view of 80 and offset 60, the top is at 1860.
     */
    private void layoutRouteName() {
        if (routeNameVisible && routeNameView != null && map != null) {
            setRouteNamePosition(map.getScreenCenterX() - routeNameView.getWidth() / 2,
                    map.getHeight() - routeNameView.getHeight() - routeNameYOffset);
            return;
        }
        updateRouteNameVisibility(false);
    }

    /**
     * Without a label manager routeNameAllowed keeps its current value.
     */
    private void updateRouteNameAllowed() {
        if (labelMarkerManager != null) {
            routeNameAllowed = labelMarkerManager.isRouteNameShown();
        }
    }

    /**
     * Defers clearRouteLine to the handler so it runs after earlier posted route line work.
     */
    private void postRemovePolylines() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                clearRouteLine();
            }
        };
        handler.post(task);
    }

    /**
     * Drops the id mapping for the manager's current route id, calls d() on the line and forgets
     * it.
     */
    private void clearRouteLine() {
        if (routePolyline != null) {
            if (naviManager != null) {
                removePolylineById(Long.valueOf(naviManager.getCurrentRouteId()));
            }
            routePolyline.d();
            routePolyline = null;
        }
    }

    /**
     * For each other line, its route-name segments and id mapping are removed and d() is called;
     * the lines are then taken out of allPolylines and the list is emptied.
     */
    private void clearOtherRouteLines() {
        for (int i = 0; i < otherRoutePolylines.size(); i++) {
            Polyline polyline = otherRoutePolylines.get(i);
            if (polyline != null) {
                clearRouteNameById(polyline.b());
                if (naviManager != null) {
                    removePolylineById(Long.valueOf(polyline.b()));
                }
                polyline.d();
            }
        }
        allPolylines.removeAll(otherRoutePolylines);
        otherRoutePolylines.clear();
    }

    private String getWatcherImageName() {
        if (DayNight.isNight()) {
            return watcherNightImage;
        }
        return watcherDayImage;
    }

    /**
     * Calls n() on every pending marker before emptying the list.
     */
    private void clearPendingMarkers() {
        if (pendingMarkers != null && pendingMarkers.size() > 0) {
            for (int i = 0; i < pendingMarkers.size(); i++) {
                pendingMarkers.get(i).n();
            }
            pendingMarkers.clear();
        }
    }

    /**
     * Any failure, including a missing map, gives null, so callers must check the result.
     */
    private Bitmap loadBitmap(String name) {
        try {
            return ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), name, true));
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Spans the two bounds corners, the vehicle and compass markers when A() is true, and any
     * extra elements. The top padding is 10 percent of the map width, 108 for width 1080; custom
     * margins replace left and top unless they are 0 and set right and bottom, otherwise left
     * equals top and right and bottom are 0.
     */
    private CameraPosition calculateTargetCamera(List<RouteOverlayOption> elements, LatLngBounds bounds) {
        if (bounds == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        ArrayList<RouteOverlayOption> spanElements = new ArrayList<>();
        ArrayList<LatLng> spanPoints = new ArrayList<>();
        spanPoints.add(bounds.b);
        spanPoints.add(bounds.a);
        if (markerVehicle != null && markerVehicle.A()) {
            spanElements.add(markerVehicle);
        }
        if (directionMarker != null && directionMarker.A()) {
            spanElements.add(directionMarker);
        }
        if (elements != null) {
            spanElements.addAll(elements);
        }
        int top = (int) (map.getMapView().getWidth() * 0.1);
        int left;
        int right;
        int bottom;
        if (customMarginsEnabled) {
            NavDebugLog.logDetail("navoverlay calculateTargetCamera margin=[" + navLineMarginLeft + "," + navLineMarginTop
                    + "," + navLineMarginRight + "," + navLineMarginBottom);
            left = navLineMarginLeft == 0 ? top : navLineMarginLeft;
            if (navLineMarginTop != 0) {
                top = navLineMarginTop;
            }
            right = navLineMarginRight;
            bottom = navLineMarginBottom;
        } else {
            NavDebugLog.logDetail("navoverlay calculateTargetCamera margin=[0,0,0,0]");
            right = 0;
            bottom = 0;
            left = top;
        }
        return map.calculateZoomToSpanLevel(spanElements, spanPoints, left, top, right, bottom);
    }

    /**
     * Takes the rectangle b(fromIndex) returns, in degrees times 1E6, and converts it to corners;
     * an all-zero rectangle means no data and gives null. Targets and the vehicle at exactly 0,0
     * are skipped. Example: a bottom of 39900000 becomes latitude 39.9.
     */
    LatLngBounds getRouteLeftBounds(List<LatLng> targets, int fromIndex) {
        if (routePolyline != null) {
            Rect rect = routePolyline.b(fromIndex);
            routePolyline.i();
            if (rect != null) {
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- " + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavDebugLog.logDetail("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.a + ";" + target.b));
                        if (target != null && (target.a != 0.0 || target.b != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng vehiclePosition = getVehiclePosition();
                if (vehiclePosition != null && (vehiclePosition.a != 0.0 || vehiclePosition.b != 0.0)) {
                    builder.include(vehiclePosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Adds a marker with the day or night normal watcher icon at the camera position, tags it with
     * the icon name through b(String) and passes 0.0F to c(float). It returns null when the map is
     * missing or the bitmap fails to load.
     */
    private CarMarker createVehicleElectriEye(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return null;
        }
        String icon = getWatcherImageName();
        if (icon != null) {
            if (map == null) {
                return null;
            }
            Bitmap bitmap;
            try {
                bitmap = ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), icon, true));
            } catch (Throwable e) {
                return null;
            }
            CarMarker marker = map.addMarker(new MarkerOptions().a(0.5F, 0.5F).a(BitmapDescriptorFactory.a(bitmap))
                    .c(13.0F).a(cameraInfo.position).b(true));
            if (marker != null) {
                marker.b(icon);
                marker.c(0.0F);
            }
            if (marker != null) {
                marker.b(false);
                return marker;
            }
            NavDebugLog.log("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
            return marker;
        }
        return null;
    }

    /**
     * Writes the result back into the given CameraInfo: name receives the icon file and visible is
     * true only for the default watcher icon, which callers read as the centred, normal case.
     * rightSide picks the _right variant; for width 5 that gives marker_watcher_bus_right.png.
     */
    private CameraInfo setElectriEyeIcon(CameraInfo cameraInfo,
            boolean rightSide) {
        boolean isNormalWatcher = false;
        String icon;
        // Types 3 and 4 build the file name from height, such as marker_speed_60.png. Types 9 to 12
        // share one icon, and every other type uses the day or night normal watcher.
        switch (cameraInfo.width) {
            case 3:
                if (rightSide) {
                    icon = "marker_speed_right_" + cameraInfo.height + ".png";
                    break;
                }
                icon = "marker_speed_" + cameraInfo.height + ".png";
                break;
            case 4:
                if (rightSide) {
                    icon = "marker_speed_right_" + cameraInfo.height + ".png";
                    break;
                }
                icon = "marker_speed_" + cameraInfo.height + ".png";
                break;
            case 5:
                icon = rightSide ? "marker_watcher_bus_right.png" : "marker_watcher_bus.png";
                break;
            case 6:
                icon = rightSide ? "marker_watcher_single_right.png" : "marker_watcher_single.png";
                break;
            case 7:
                icon = rightSide ? "marker_watcher_emergency_right.png" : "marker_watcher_emergency.png";
                break;
            case 9:
            case 10:
            case 11:
            case 12:
                icon = rightSide ? "marker_watcher_range_right.png" : "marker_watcher_range.png";
                break;
            default:
                icon = getWatcherImageName();
                isNormalWatcher = true;
                break;
        }
        cameraInfo.name = icon;
        cameraInfo.visible = isNormalWatcher;
        return cameraInfo;
    }

    /**
     * Null or empty input gives null; null entries are skipped, and a camera that yields no
     * markers adds nothing.
     */
    private ArrayList<CarMarker> createMarkers(ArrayList<CameraInfo> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<CarMarker> markers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            CameraInfo cameraInfo = list.get(i);
            if (cameraInfo != null) {
                List<CarMarker> cameraMarkerList = addElectriEyeMarkers(cameraInfo);
                if (cameraMarkerList != null) {
                    markers.addAll(cameraMarkerList);
                }
            }
        }
        return markers;
    }

    /**
     * Does nothing without the layout, hides it when route names are not allowed, and otherwise
     * ties its visibility to q() on the vehicle marker and routeNameVisible. X is set on the text
     * view and Y on the layout.
     */
    private void setRouteNamePosition(float x, float y) {
        if (routeNameLayout == null) {
            return;
        }
        if (!routeNameAllowed) {
            updateRouteNameVisibility(false);
            return;
        }
        if (markerVehicle != null) {
            if (markerVehicle.q() && routeNameVisible) {
                updateRouteNameVisibility(true);
            } else {
                updateRouteNameVisibility(false);
            }
        }
        routeNameView.setX(x);
        routeNameLayout.setY(y);
    }

    /**
     * The view starts INVISIBLE with empty single-line bold 18 sp text, so it stays hidden until a
     * road name arrives and updateRouteNameVisibility shows it.
     */
    private void createRouteNameView(Context context) {
        if (context == null) {
            return;
        }
        routeNameLayout = new LinearLayout(context);
        routeNameLayout.setGravity(Gravity.CENTER_VERTICAL);
        routeNameLayout.setGravity(Gravity.CENTER);
        routeNameView = new TextView(context);
        routeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        routeNameView.setGravity(Gravity.CENTER);
        routeNameView.setSingleLine();
        routeNameView.setText("");
        routeNameView.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        routeNameLayout.addView(routeNameView, params);
        routeNameLayout.setVisibility(View.INVISIBLE);
        updateRouteNameStyle(DayNight.isNight());
    }

    /**
     * Registers both listeners with the manager; destroy passes null to both setters.
     */
    private void setNavigationManagerListeners(NavigationManager manager) {
        if (manager == null) {
            return;
        }
        manager.setInternalListener(naviListener);
        manager.setOverlayCallback(mapUpdateListener);
    }

    /**
     * Passes the position's a and b to CameraUpdateFactory.a; a null map or position only logs.
     */
    private void animateCameraToPosition(CameraPosition position) {
        if (map != null && position != null) {
            NavDebugLog.log("navoverlay animateCameraWithPosition target zoom = " + position.b);
            map.animateCamera(CameraUpdateFactory.a(position.a, position.b));
            return;
        }
        NavDebugLog.log("zoom animateCameraWithPosition ,error return map:" + map + "  position:" + position);
    }

    /**
     * Custom margins pad all four sides; otherwise marginLeft goes in the third padding argument
     * and the rest are 0.
     */
    private void animateCameraToBounds(LatLngBounds bounds) {
        if (map == null) {
            return;
        }
        NavDebugLog.log("navOverlay animateCameraWithMargin");
        if (customMarginsEnabled) {
            map.animateCamera(CameraUpdateFactory.a(bounds, navLineMarginLeft, navLineMarginTop, navLineMarginRight,
                    navLineMarginBottom));
            return;
        }
        int left = this.marginLeft;
        map.animateCamera(CameraUpdateFactory.a(bounds, 0, 0, left, 0));
    }

    /**
     * routePoints is rebuilt from the current route's geoPoints, while the given points and
     * indices are the traffic data. A missing line is created with that data; an existing one gets
     * new points and traffic and is refreshed. A completed pass raises turnArrowPending for the
     * next onRouteUpdated.
     */
    private void updateTrafficRouteLine(ArrayList<LatLng> points, ArrayList<Integer> trafficIndices) {
        if (points != null && trafficIndices != null) {
            if (map == null) {
                return;
            }
            RouteData route = naviManager.currentRoute;
            if (route == null) {
                return;
            }
            if (routePoints != null) {
                routePoints.clear();
            } else {
                routePoints = new ArrayList<>();
            }
            // The walked index refers to the old routePoints, so it starts again at 0 once the
            // list is rebuilt.
            carPositionTracker.resetWalkedIndex();
            ArrayList<GeoPoint> geoPoints = route.geoPoints;
            if (geoPoints == null) {
                return;
            }
            int size = geoPoints.size();
            if (size <= 0) {
                return;
            }
            for (int i = 0; i < size; i++) {
                GeoPoint point = geoPoints.get(i);
                if (point != null) {
                    LatLng position = NaviWrapperState.toLatLng(point);
                    routePoints.add(position);
                }
            }
            if (routePolyline == null) {
                NavDebugLog.log("NavOverlay updateRouteLine line is null");
                PolylineOptions options = new PolylineOptions();
                options.a(routePoints);
                options.b(50.0F);
                if (naviManager != null) {
                    options.a(naviManager.getCurrentRouteId());
                    HWLog.debug(1, "hw", "Traffic updateRouteLine=" + naviManager.getCurrentRouteId());
                }
                // Only the first null entry is reported; the list still goes to the options
                // unchanged.
                for (Integer index : trafficIndices) {
                    if (index == null) {
                        NavEventTracker.reportError("insertNewRouteLatLngs listTraffic item == null, routeid = "
                                + naviManager.getCurrentRouteId());
                        break;
                    }
                }
                options.a(trafficIndices, points);
                routePolyline = map.addPolyline(options);
                if (routePolyline == null) {
                    NavLog.log("Traffic updateRouteLine addPolyline fail updateRouteLine()");
                    return;
                }
                if (naviManager != null) {
                    routePolyline.a(naviManager.getCurrentRouteId());
                }
                if (!polylineVisible) {
                    routePolyline.c(false);
                }
                allPolylines.add(routePolyline);
                if (routePolyline != null) {
                    routePolyline.b(true);
                    routePolyline.d(eraseLineEnabled);
                    if (polylineWidth != 0) {
                        routePolyline.a((float) polylineWidth);
                    }
                    if (naviManager != null) {
                        putPolylineById(Long.valueOf(naviManager.getCurrentRouteId()), routePolyline);
                    }
                } else {
                    NavDebugLog.log("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
                }
            } else {
                NavDebugLog.log("NavOverlay updateRouteLine line is not null");
                showAllPolylines();
                routePolyline.a(true);
                for (Integer index : trafficIndices) {
                    if (index == null) {
                        NavEventTracker.reportError("listTraffic item == null, routeid = " + naviManager.getCurrentRouteId());
                        break;
                    }
                }
                routePolyline.c().a(MapUtil.getLatLngsFromGeoPoint(route.geoPoints));
                routePolyline.c().a(trafficIndices, points);
                routePolyline.a(routePolyline.c().f());
                if (polylineWidth != 0 && routePolyline.g() != polylineWidth) {
                    routePolyline.a((float) polylineWidth);
                }
                refreshRouteLine();
            }
            turnArrowPending = true;
        }
    }

    /**
     * Uses the cached camera or fits what b(fromIndex) reports for the route line. When that
     * yields no bounds or both corners sit at 0,0, the whole route from getRouteBounds is used
     * instead.
     */
    private void zoomToLeftRoute(List<LatLng> targets, boolean useCached, List<RouteOverlayOption> elements,
            int fromIndex) {
        CameraPosition position;
        if (useCached && this.lastCameraPosition != null) {
            position = this.lastCameraPosition;
        } else {
            LatLngBounds bounds = getRouteLeftBounds(targets, fromIndex);
            position = calculateTargetCamera(elements,
                    bounds == null || bounds.a.a == 0.0 && bounds.a.b == 0.0 && bounds.b.a == 0.0 && bounds.b.b == 0.0
                    ? getRouteBounds(targets) : bounds);
        }
        NavDebugLog.log("PassengerOverlay zoomToLeftRoute");
        animateCameraToPosition(position);
    }

    /**
     * Decides the side and then adds the camera's markers. A camera at a new position goes on the
     * left and may also get a centre watcher marker. The result can hold a null from
     * createVehicleElectriEye. lastEyeEvent moves on only when a bitmap loaded.
     */
    private List<CarMarker> addElectriEyeMarkers(CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return null;
        }
        CameraInfo previous = this.lastEyeEvent;
        boolean addCenterMarker;
        boolean rightSide;
        // A camera at the same position as the previous one is drawn on the opposite side
        if (previous != null && this.lastEyeEvent.position.equals(cameraInfo.position)) {
            // When the previous camera's weight is not greater than this one's, the new icon goes on
            // the right side, and a centre marker is still allowed.
            if (this.lastEyeEvent.weight <= cameraInfo.weight) {
                // Example: the previous camera at P had weight 5 and this one has 7, so this icon
                // goes on the right.
                rightSide = true;
                addCenterMarker = true;
            } else if (!this.lastEyeEvent.visible) {
                CarMarker existing = findCameraMarkerAt(this.lastEyeEvent.position);
                if (existing != null) {
                    existing.a(0.0F, 1.0F);
                    CameraInfo updated = setElectriEyeIcon(this.lastEyeEvent, true);
                    existing.a(BitmapDescriptorFactory.a(loadBitmap(updated.name)));
                    existing.b(updated.name);
                    addCenterMarker = false;
                } else {
                    addCenterMarker = true;
                }
                rightSide = false;
            } else {
                rightSide = false;
                addCenterMarker = true;
            }
        } else {
            rightSide = false;
            addCenterMarker = true;
        }
        CameraInfo iconInfo = setElectriEyeIcon(cameraInfo, rightSide);
        String icon = iconInfo.name;
        boolean isNormalWatcher = iconInfo.visible;
        if (icon != null) {
            if (map == null) {
                return null;
            }
            // A failed load returns null before lastEyeEvent is updated, so the next camera is
            // still compared with the older one.
            Bitmap bitmap = loadBitmap(icon);
            if (bitmap == null) {
                return null;
            }
            // The normal watcher gets anchor 0.5, 0.5; other icons get y 1.0 and x 0.0 on the
            // right side or 1.0 on the left.
            float anchorX = 0.5F;
            float anchorY;
            if (isNormalWatcher) {
                anchorY = 0.5F;
            } else {
                anchorX = rightSide ? 0.0F : 1.0F;
                anchorY = 1.0F;
            }
            LinkedList<CarMarker> markers = new LinkedList<>();
            CarMarker marker = map.addMarker(new MarkerOptions().a(anchorX, anchorY).a(BitmapDescriptorFactory.a(bitmap))
                    .c(13.0F).a(cameraInfo.position).b(true));
            if (marker != null) {
                // Passes 2.0F to c(float) for special icons and 1.0F for the normal watcher.
                marker.c(!isNormalWatcher ? 2.0F : 1.0F);
                marker.b(icon);
                markers.add(marker);
            }
            // The extra centre watcher is added only for a left-side special icon when the earlier
            // marker was not moved.
            if (!rightSide && !isNormalWatcher && addCenterMarker) {
                markers.add(createVehicleElectriEye(cameraInfo));
            }
            if (marker != null) {
                marker.b(false);
            } else {
                NavDebugLog.log("getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
            this.lastEyeEvent = cameraInfo;
            return markers;
        }
        return null;
    }

    /**
     * For each plan other than routeId, builds a label from the duration difference and sends the
     * plan's sections with it to the map. Differences above 2 and below -2 get labels with the
     * absolute minutes, and -2 to 2 a fixed text. Rounding: 150 s gives 2 and the fixed text, 151
     * s gives 3, and -200 s gives -3.
     */
    private void addMultiRouteMarkers(long routeId, int type) {
        if (naviManager != null && map != null && map.getLableMarkerCallback() != null) {
            long currentTime = naviManager.getRouteDuration(routeId);
            List<NavigationPlanDescriptor> plans = naviManager.getRoutes();
            for (int i = 0; i < plans.size(); i++) {
                NavigationPlanDescriptor plan = plans.get(i);
                if (plan != null && !TextUtils.isEmpty(plan.getTrafficDescription())) {
                    long planRouteId = Long.valueOf(plan.getTrafficDescription());
                    if (routeId != Long.valueOf(plan.getTrafficDescription()).longValue()) {
                        // Time difference in minutes, rounded up after 30 seconds
                        long minutes = (naviManager.getRouteDuration(planRouteId) - currentTime) / 60L
                                + ((naviManager.getRouteDuration(planRouteId) - currentTime) % 60L > 30L ? 1 : 0);
                        String label;
                        if (minutes > 2L) {
                            label = "\u6162" + Math.abs(minutes) + "\u5206\u949f";
                        } else if (minutes >= -2L) {
                            label = "\u7528\u65f6\u63a5\u8fd1";
                        } else {
                            label = "\u5feb" + Math.abs(minutes) + "\u5206\u949f";
                        }
                        List<GuidanceResult.MarkerSection> sections = naviManager.getSectionInfos(planRouteId);
                        HWLog.debug(1, "mul",
                                new StringBuilder().append("addMultiRouteMarker_").append(plan.getTrafficDescription())
                                .append("_markerSections:")
                                .append(sections != null ? (Object) Integer.valueOf(sections.size()) : "null")
                                .append("_isCharge:").append(naviManager.isChargeRoute(planRouteId)).toString());
                        if (sections != null) {
                            ArrayList<RouteSectionWithName> namedSections = new ArrayList<>();
                            List<Object> sectionPoints = new ArrayList<>();
                            for (int j = 0; j < sections.size(); j++) {
                                GuidanceResult.MarkerSection section = sections.get(j);
                                sectionPoints.add(section.startPoint);
                                sectionPoints.add(section.endPoint);
                                RouteSectionWithName name = new RouteSectionWithName();
                                name.startNum = section.startNum;
                                name.endNum = section.endNum;
                                name.roadName = com.didi.map.common.utils.TextUtils.normalizeName(label);
                                namedSections.add(name);
                            }
                            // The label is passed as the last argument only for charge routes;
                            // other routes pass null.
                            if (plan.routeData != null) {
                                addRouteNameSegments(namedSections, planRouteId, plan.routeData.geoPoints, type,
                                        (int) minutes, naviManager.isChargeRoute(planRouteId) ? label : null);
                            }
                        }
                    }
                }
            }
            // Type 1 reports clicks through routeSelectListener and other types through
            // routeSelectAltListener.
            map.getLableMarkerCallback().setOnSelectMapRouteIdListener(type == 1 ? routeSelectListener : routeSelectAltListener);
        }
    }

    /**
     * The first call loads the weak, small and normal icons, then creates the marker. A custom
     * icon whose a(Context) returns a bitmap replaces both the normal and weak icons. The map's
     * navi centre is set in E6 units from the position. Later calls only move the marker; both
     * paths end by passing direction to a(float).
     */
    private synchronized void addVehicleMarker(LatLng position, float direction) {
        if (map != null && position != null) {
            if (markerVehicle == null) {
                weakLocationIcon = BitmapDescriptorFactory.a(ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(
                        map.getMapView().getContext(), "navi_marker_weak_location.png", false)));
                smallLocationIcon = BitmapDescriptorFactory.a(ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(
                        map.getMapView().getContext(), "navi_marker_location_small.png", false)));
                if (customVehicleIcon != null && map != null && map.getMapView() != null
                        && customVehicleIcon.a(map.getMapView().getContext()) == null) {
                    NavLog.log("mBitmapVehicle not null , mBitmapVehicle.getBitmap is null");
                }
                if (customVehicleIcon != null && map != null && map.getMapView() != null
                        && customVehicleIcon.a(map.getMapView().getContext()) != null) {
                    locationIcon = customVehicleIcon;
                    weakLocationIcon = customVehicleIcon;
                } else {
                    locationIcon = BitmapDescriptorFactory.a(ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(
                            map.getMapView().getContext(), "navi_marker_location.png", false)));
                }
                NavDebugLog.logWithTag("overlay_debug", "before add marker,this:" + this);
                markerVehicle = map.addMarker(new MarkerOptions().a(0.5F, 0.5F).a(locationIcon).a(position).f(true)
                        .c(markerAngle != 0.0F ? markerAngle : 99.0F).j(false).g(true).a(false));
                if (markerVehicle != null) {
                    NavLog.log("navsdk", "addVehicleMarker:" + markerVehicle.toString() + "@" + position);
                    markerVehicle.a(useWeakLocationIcon ? weakLocationIcon : locationIcon);
                    GeoPoint geoPointFromLatLng = MapUtil.getGeoPointFromLatLng(position);
                    map.setNaviCenter(geoPointFromLatLng.getLatitudeE6(), geoPointFromLatLng.getLongitudeE6());
                    markerVehicle.a(true, false);
                    markerVehicle.b(false);
                    if (directionMarker != null) {
                        directionMarker.a(true, true);
                    }
                    map.getLableMarkerCallback().setCollideMarker(markerVehicle);
                } else {
                    NavDebugLog.log("addVehicleMarker markerVehicle addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
                // The controller is rebuilt around whatever addMarker returned, and the walk
                // recorder is dropped so updateVehiclePosition builds a new one for the new
                // marker.
                if (carMarkerController != null) {
                    carMarkerController.destroy();
                    carMarkerController = null;
                }
                walkMarkerController = null;
                carMarkerController = new CarMarkerController(markerVehicle, carPositionTracker);
            } else {
                markerVehicle.b(position);
            }
            if (markerVehicle != null) {
                markerVehicle.a(direction);
            }
        }
    }

    /**
     * When no compass exists, the vehicle marker is removed first and recreated by
     * addVehicleMarker at the end, after the compass is added. The compass takes the day or night
     * bitmap, loaded lazily, and starts hidden when directionHidden is set.
     */
    private void updateDirectionMarker(NaviInfo info) {
        if (directionMarker == null) {
            if (markerVehicle != null) {
                markerVehicle.n();
                markerVehicle = null;
            }
            setLocationInfo(MapUtil.getGeoPointFromLatLng(info.target), info.speed, 5.0F);
            if (compassHidden) {
                map.setCompassMarkerHidden(false);
            }
            if (nightCompassBitmap == null) {
                nightCompassBitmap = NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), compassNightImage, false);
                nightCompassBitmap = ImageUtils.adaptBitmap(nightCompassBitmap);
            }
            if (dayCompassBitmap == null) {
                dayCompassBitmap = NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), compassDayImage, false);
                dayCompassBitmap = ImageUtils.adaptBitmap(dayCompassBitmap);
            }
            isNightMode = DayNight.isNight();
            directionMarker = map.addMarker(new MarkerOptions().a(0.5F, 0.5F)
                    .a(BitmapDescriptorFactory.a(isNightMode ? nightCompassBitmap : dayCompassBitmap)).a(info.target)
                    .f(true).a(false).e(!directionHidden));
            NavLog.log("DirectionMarker",
                    new StringBuilder().append("createDirectionMarker() called with: bDark=").append(isNightMode)
                    .append(", marker=").append(directionMarker == null ? "null" : directionMarker.toString())
                    .append(", curNaviMapMODE=").append(NaviConfig.level).append(", ").append(this)
                    .append(", visible=").append(!directionHidden).toString());
            if (directionMarker != null) {
                directionMarker.a(1e-05F);
                directionMarker.a(true, true);
                directionMarker.b(false);
                directionMarker.d(false);
                directionMarker.c(markerAngle != 0.0F ? markerAngle : 99.0F);
            } else {
                NavDebugLog.log("onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
            }
        }
        // With compassHidden set, n() is called on the compass marker here on every pass.
        if (compassHidden && directionMarker != null) {
            directionMarker.n();
        }
        if (info != null) {
            addVehicleMarker(info.target, info.speed);
        }
    }

    /**
     * Like getRouteLeftBounds but uses the rectangle i() returns, plus non-zero targets and the
     * vehicle; null when there is no line or the rectangle is all zeros.
     */
    LatLngBounds getRouteRectBounds(List<LatLng> targets) {
        if (routePolyline != null) {
            Rect rect = routePolyline.i();
            if (rect != null) {
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- " + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavDebugLog.logDetail("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.a + ";" + target.b));
                        if (target != null && (target.a != 0.0 || target.b != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng vehiclePosition = getVehiclePosition();
                if (vehiclePosition != null && (vehiclePosition.a != 0.0 || vehiclePosition.b != 0.0)) {
                    builder.include(vehiclePosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    public static void setDefaultZoomLevel(int zoomLevel) {
        NavigationOverlay.defaultZoomLevel = zoomLevel;
    }

    /**
     * Nothing happens in overview mode; the map receives the margins in the order right, left,
     * bottom, top.
     */
    private void applyNavigationLineMargin(int left, int top, int right, int bottom) {
        if (overviewMode) {
            return;
        }
        if (map != null) {
            map.setNavigationLineMargin(right, left, bottom, top);
        }
    }

    /**
     * Route rectangle plus the non-zero rectangles of the other route lines, non-zero targets and
     * the vehicle, with E6 values divided by 1E6; zoomToRouteBounds uses it to fit all lines.
     */
    private LatLngBounds buildRouteBoundsWithDynamic(List<LatLng> targets) {
        if (routePolyline != null) {
            Rect rect = routePolyline.i();
            if (rect != null) {
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds routerect " + rect.left + "," + rect.right + ","
                        + rect.top + "," + rect.bottom);
                if (rect.bottom == 0 && rect.top == 0 && rect.left == 0 && rect.right == 0) {
                    return null;
                }
                LatLng southWest = new LatLng(rect.bottom * 1.0 / 1E06, rect.left * 1.0 / 1E06);
                LatLng northEast = new LatLng(rect.top * 1.0 / 1E06, rect.right * 1.0 / 1E06);
                NavDebugLog.logDetail("navoverlay getRouteLeftBounds 2 " + southWest.toString() + " --- " + northEast.toString());
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(southWest);
                builder.include(northEast);
                if (otherRoutePolylines.size() > 0) {
                    for (Polyline polyline : otherRoutePolylines) {
                        Rect dynamicRect = polyline.i();
                        LatLng dynamicSouthWest;
                        LatLng dynamicNorthEast;
                        if (dynamicRect != null && (dynamicRect.bottom != 0 || dynamicRect.top != 0
                                || dynamicRect.left != 0 || dynamicRect.right != 0)) {
                            NavLog.d("rowan",
                                    "dynamicRect left=" + dynamicRect.left + "-top=" + dynamicRect.top + "-right="
                                    + dynamicRect.right + "-bottom=" + dynamicRect.bottom);
                            dynamicSouthWest = new LatLng(dynamicRect.bottom * 1.0 / 1E06, dynamicRect.left * 1.0 / 1E06);
                            dynamicNorthEast = new LatLng(dynamicRect.top * 1.0 / 1E06, dynamicRect.right * 1.0 / 1E06);
                        } else {
                            dynamicSouthWest = null;
                            dynamicNorthEast = null;
                        }
                        if (dynamicSouthWest != null) {
                            builder.include(dynamicSouthWest);
                        }
                        if (dynamicNorthEast != null) {
                            builder.include(dynamicNorthEast);
                        }
                    }
                }
                if (targets != null && targets.size() > 0) {
                    for (int i = 0; i < targets.size(); i++) {
                        LatLng target = targets.get(i);
                        NavDebugLog.logDetail("navoverlay getRouteLeftBounds 3 targetPos "
                                + (target == null ? "null" : target.a + ";" + target.b));
                        if (target != null && (target.a != 0.0 || target.b != 0.0)) {
                            builder.include(target);
                        }
                    }
                }
                LatLng vehiclePosition = getVehiclePosition();
                if (vehiclePosition != null && (vehiclePosition.a != 0.0 || vehiclePosition.b != 0.0)) {
                    builder.include(vehiclePosition);
                }
                return builder.build();
            }
        }
        return null;
    }

    public static void setDefaultTiltLevel(int tiltLevel) {
        defaultTiltLevel = tiltLevel;
    }

    /**
     * Builds a box centred on the vehicle with half-sizes equal to the largest latitude and
     * longitude distances to the targets. Example: a vehicle at 40.0,116.0 with targets
     * 40.02,116.01 and 39.99,116.03 gives 39.98 to 40.02 and 115.97 to 116.03. Returns null
     * without targets or a vehicle.
     */
    private LatLngBounds buildBoundsAroundVehicle(List<LatLng> targets) {
        if (targets != null && targets.size() > 0) {
            LatLng vehiclePosition = getVehiclePosition();
            if (vehiclePosition != null) {
                double maxLatDelta = 0.0;
                double maxLngDelta = 0.0;
                for (int i = 0; i < targets.size(); i++) {
                    LatLng target = targets.get(i);
                    if (target != null && (target.a != 0.0 || target.b != 0.0)) {
                        maxLatDelta = Math.max(Math.abs(vehiclePosition.a - target.a), maxLatDelta);
                        maxLngDelta = Math.max(Math.abs(vehiclePosition.b - target.b), maxLngDelta);
                    }
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(new LatLng(vehiclePosition.a + maxLatDelta, vehiclePosition.b + maxLngDelta));
                builder.include(new LatLng(vehiclePosition.a - maxLatDelta, vehiclePosition.b - maxLngDelta));
                return builder.build();
            }
        }
        return null;
    }

    /**
     * Without a manager or sections the count is 0.
     */
    private int countPassedEvents(int pointIndex) {
        if (naviManager == null) {
            return 0;
        }
        ArrayList<RouteSegment> sections = naviManager.getRouteSections();
        if (sections != null) {
            if (sections.size() <= 0) {
                return 0;
            }
            int count = 0;
            for (int i = 0; i < sections.size(); i++) {
                RouteSegment section = sections.get(i);
                if (section != null) {
                    int start = section.startIndex;
                    // endIndex and startIndex are counted separately, so a section that lies
                    // wholly before the point adds 2. For example, at point 50, a section with
                    // startIndex 10 and endIndex 40 adds 2, and one with 45 and 60 adds 1.
                    if (section.endIndex <= pointIndex) {
                        count++;
                    }
                    if (start <= pointIndex) {
                        count++;
                    }
                }
            }
            return count;
        }
        return 0;
    }

    /**
     * Loads the day or night nine-patch asset; a missing map view or any load failure gives null,
     * and the view is then left without a background.
     */
    private NinePatchDrawable getRouteNameBackground(boolean night) {
        if (map != null) {
            if (map.getMapView() == null) {
                return null;
            }
            Context context = map.getMapView().getContext();
            try {
                return com.didi.hawaii.utils.BitmapUtils.toNinePatchDrawable(context,
                        com.didi.hawaii.utils.BitmapUtils.loadNinePatchAsset(context, night ? nightRouteNameBackground : dayRouteNameBackground));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * When route names are not allowed, the label markers are hidden and
     * applyRouteNameVisibility(true) makes the map show its own route names.
     */
    private void setLabelVisible(boolean visible) {
        if (map != null) {
            if (routeNameAllowed) {
                map.getLableMarkerCallback().setVisible(visible);
                return;
            }
            map.getLableMarkerCallback().setVisible(false);
            applyRouteNameVisibility(true);
        }
    }

    /**
     * Returns the absolute difference of b between the fitted camera and the current one, and
     * caches the fitted camera for the useCached paths. A missing map, current camera or fitted
     * camera gives 0.
     */
    public float getDeltaZoomLevel(LatLngBounds bounds, List<RouteOverlayOption> elements) {
        if (map == null) {
            return 0.0F;
        }
        CameraPosition position = calculateTargetCamera(elements, bounds);
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition != null) {
            if (position == null) {
                return 0.0F;
            }
            NavDebugLog.logDetail("navOverlay getDeltaZoomLevelCurTarget delta=" + Math.abs(position.b - cameraPosition.b));
            lastCameraPosition = position;
            return Math.abs(position.b - cameraPosition.b);
        }
        return 0.0F;
    }

    public int getCompassHeight() {
        return compassHeight;
    }

    public Polyline addGuideLine(LatLng start, LatLng end) {
        // The guide line is only drawn while it is switched on. The previous guide line is cleared
        // first, and the caller keeps the returned polyline.
        if (NavigationGlobal.guideLineOpen) {
            // The line is drawn with the parsed red color, and lines created while the overlay is
            // hidden start hidden.
            if (map == null) {
                return null;
            }
            List<LatLng> points = new ArrayList<>();
            points.add(start);
            points.add(end);
            if (points.size() == 0) {
                return null;
            }
            PolylineOptions options = new PolylineOptions();
            options.a(points);
            options.c(4);
            options.b(Color.parseColor("#D70E06"));
            options.a(2.0F);
            options.b(11.0F);
            options.d(false);
            options.h(true);
            clearGuideLine();
            NavLog.log("addGuideLine");
            Polyline polyline = map.addPolyline(options);
            if (polyline == null) {
                NavLog.log("addGuideLine addPolyline fail at addGuideLine()");
                return null;
            }
            if (!polylineVisible) {
                polyline.c(false);
            }
            return polyline;
        }
        return null;
    }

    /**
     * Stored for markers created later and applied at once through c(float) to an existing vehicle
     * marker.
     */
    public void setMarkerAngle(float markerAngle) {
        this.markerAngle = markerAngle;
        if (markerVehicle != null) {
            markerVehicle.c(markerAngle);
        }
    }

    /**
     * Forwarded only to carMarkerController; before a vehicle marker exists there is no controller
     * and the index is dropped.
     */
    public void setTurnArrowIndex(int index) {
        if (carMarkerController != null) {
            carMarkerController.setIndex(index);
        }
    }

    public void setMargins(int marginLeft, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
    }

    /**
     * Sets customMarginsEnabled, which no method here clears again, then pushes the margins to the
     * map and cameraHelper; setViewPadding gets them as left, top, right, bottom.
     */
    public void setNavigationLineMargins(int left, int top, int right, int bottom) {
        NavLog.log("navsdk", "setNavigationLineMargin " + left + ":" + top + ":" + right + ":" + bottom);
        this.navLineMarginLeft = left;
        this.navLineMarginTop = top;
        this.navLineMarginRight = right;
        this.navLineMarginBottom = bottom;
        customMarginsEnabled = true;
        applyNavigationLineMargin(this.navLineMarginLeft, this.navLineMarginTop, this.navLineMarginRight,
                this.navLineMarginBottom);
        cameraHelper.setViewPadding(left, top, right, bottom);
    }

    /**
     * The long route id is narrowed to int for deleteRouteNameSegments.
     */
    public void clearRouteNameById(long routeId) {
        deleteRouteNameSegments((int) routeId);
    }

    /**
     * Posted so the labels are built on the handler thread after any route line work already
     * queued.
     */
    public void addMultiRouteMarkersAsync(long routeId, int type) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                addMultiRouteMarkers(routeId, type);
            }
        };
        handler.post(task);
    }

    /**
     * Attaches the road-name view, sizes it once and posts a route line rebuild. It then creates
     * the start and end markers when they are missing and showEndpoints is true, or moves them to
     * the route's start and end, and gives the route to carMarkerController.
     */
    public void populateMap(Context context, boolean force) {
        screenWidthPx = DisplayUtils.getScreenWidth(context);
        screenOffsetPx = DisplayUtils.dpToPx(context, 50.0F);
        attachRouteNameView();
        String message;
        if (map == null) {
            message = "populate map == null";
        } else {
            if (routeNameWidth == 0) {
                routeNameWidth = NavDebugLog.dpToPx(context, routeNameMaxDp);
            }
            postUpdateRouteLine();
            RouteData route = naviManager.currentRoute;
            if (route != null) {
                if (startMarker == null) {
                    if (showEndpoints) {
                        Bitmap bitmap = ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(context, startPointImage,
                                useHighDensityImage));
                        LatLng position = NaviWrapperState.toLatLng(route.getStartPoint().point);
                        startMarker = map.addMarker(new MarkerOptions().a(BitmapDescriptorFactory.a(bitmap)).a(position)
                                .a(0.5F, 0.5F));
                        if (startMarker != null) {
                            startMarker.b(false);
                        } else {
                            NavDebugLog.log("populate markerStart addMarker error, map.isDestroyed:" + map.isDestroyed());
                        }
                    }
                } else {
                    LatLng position = NaviWrapperState.toLatLng(route.getStartPoint().point);
                    startMarker.b(position);
                }
                if (endMarker == null) {
                    if (showEndpoints) {
                        Bitmap bitmap = ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(context, endPointImage,
                                useHighDensityImage));
                        LatLng position = NaviWrapperState.toLatLng(route.getEndPoint().point);
                        endMarker = map.addMarker(new MarkerOptions().a(BitmapDescriptorFactory.a(bitmap)).a(position)
                                .a(0.5F, 0.5F));
                        if (endMarker != null) {
                            endMarker.b(false);
                        } else {
                            NavDebugLog.log("populate markerEnd addMarker error, map.isDestroyed:" + map.isDestroyed());
                        }
                    }
                } else {
                    LatLng position = NaviWrapperState.toLatLng(route.getEndPoint().point);
                    endMarker.b(position);
                }
                if (carMarkerController != null) {
                    carMarkerController.setRoute(route);
                }
                return;
            }
            message = "populate naviRout == null";
        }
        NavDebugLog.log(message);
    }

    /**
     * Posted so the new line is added on the handler thread in order with other line work.
     */
    public void addRouteLineAsync(NavigationPlanDescriptor plan, boolean selected) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                addPolyLine(plan, selected);
            }
        };
        handler.post(task);
    }

    /**
     * Returns unless compassHidden is set; the last argument tells the map whether it is following
     * the vehicle.
     */
    public void setLocationInfo(GeoPoint point, float direction, float accuracy) {
        if (!compassHidden) {
            return;
        }
        if (map != null) {
            map.setLocationInfo(point, direction, accuracy, followVehicle && followEnabled && !overviewMode);
        }
    }

    /**
     * Level 2 passes a(false, true) to the vehicle and compass markers right after creation.
     */
    public synchronized void attachVehicle(DidiMap didiMap, LatLng position, float direction) {
        if (position != null && didiMap != null) {
            map = didiMap;
            addVehicleMarker(position, direction);
            if (markerVehicle != null && NaviConfig.level == 2) {
                markerVehicle.a(false, true);
                if (directionMarker != null) {
                    directionMarker.a(false, true);
                }
            }
        }
    }

    /**
     * Camera markers and lastEyeEvent are cleared even when didiMap is null. The listeners are
     * registered again because destroy clears them. Each call adds a new mode listener; mode 9
     * counts as dark, and the compass is swapped only when the dark state changes.
     */
    public synchronized void addToMap(DidiMap didiMap, boolean force) {
        NavDebugLog.log("addToMap start");
        if (cameraMarkers != null) {
            int size = cameraMarkers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CarMarker marker = cameraMarkers.get(i);
                    if (marker != null) {
                        marker.n();
                    }
                }
                cameraMarkers.clear();
            }
            lastEyeEvent = null;
        }
        if (didiMap == null) {
            NavDebugLog.log("addToMap mapv == null");
            return;
        }
        map = didiMap;
        if (naviManager != null) {
            naviManager.setInternalListener(naviListener);
            naviManager.setOverlayCallback(mapUpdateListener);
        }
        clearPendingMarkers();
        populateMap(map.getMapView().getContext(), force);
        turnFinished = true;
        map.addModeListener(new OnMapModeListener() {
            @Override
            public void onModeChanged(int mode) {
                boolean dark;
                if (9 == mode) {
                    dark = true;
                } else {
                    dark = false;
                }
                if (dark == isNightMode) {
                    return;
                }
                isNightMode = dark;
                if (nightCompassBitmap != null && directionMarker != null && dayCompassBitmap != null) {
                    directionMarker.a(BitmapDescriptorFactory.a(isNightMode ? nightCompassBitmap : dayCompassBitmap));
                    NavLog.log("DirectionMarker",
                            "onModeChanged() called with: mode = [" + mode + "]----bDark=" + isNightMode);
                }
            }
        });
        NavDebugLog.log("addToMap end");
    }

    public void removeFromMap(MapView mapView) {
        removeFromMapView(mapView, true);
    }

    /**
     * Route line removal is posted while the other lines go at once; the road-name view is
     * detached and dropped so the next attach builds a new one.
     */
    public void removeFromMapView(MapView mapView, boolean removeRouteLine) {
        if (removeRouteLine) {
            postRemovePolylines();
        }
        clearOtherRouteLines();
        if (routeNameLayout != null && mapView != null && mapView.indexOfChild(routeNameLayout) >= 0) {
            NavLog.d("OVL", "\u4ecemapview\u4e2d\u79fb\u9664");
            mapView.removeView(routeNameLayout);
            routeNameLayout = null;
            routeNameView = null;
        }
    }

    /**
     * The copy takes precedence over naviWrapper's destination in updateGuideLine.
     */
    public void setDestinationPos(LatLng position) {
        if (position == null) {
            return;
        }
        destinationPos = new LatLng(position.a, position.b);
    }

    /**
     * In level 2 walk mode the point goes to a TrackRecorder built lazily around the vehicle
     * marker; otherwise the marker is moved and rotated directly. Exceptions are swallowed.
     */
    public void updateVehiclePosition(LatLng position, float direction) {
        if (position != null && map != null) {
            if (markerVehicle == null) {
                return;
            }
            try {
                if (NaviConfig.level == 2 && walkModeEnabled) {
                    if (walkMarkerController == null) {
                        walkMarkerController = new TrackRecorder(markerVehicle);
                    }
                    if (walkMarkerController != null) {
                        walkMarkerController.addPoint(position, direction);
                        return;
                    }
                } else {
                    markerVehicle.b(position);
                    setLocationInfo(MapUtil.getGeoPointFromLatLng(position), direction, 5.0F);
                    markerVehicle.a(direction);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Applied now when a vehicle marker exists; addVehicleMarker uses it for both the normal and
     * weak icons, and toggleVehicleIcon stops switching icons while it is set.
     */
    public void setVehicleIcon(BitmapDescriptor icon) {
        customVehicleIcon = icon;
        if (markerVehicle != null && customVehicleIcon != null) {
            markerVehicle.a(customVehicleIcon);
        }
    }

    /**
     * Replaces the line's options with the day or night dynamic texture chosen by
     * DayNight.isNight().
     */
    public void updateDynamicLineColor(Polyline polyline) {
        PolylineOptions options = polyline.c();
        String message;
        if (DayNight.isNight()) {
            options.a("color_texture_dynamic_night.png", "", 1);
            message = "NavigationOverlay--updateDynamicLineColor:color_texture_dynamic_night\uff1brouteId=";
        } else {
            options.a("color_texture_dynamic_day.png", "", 1);
            message = "NavigationOverlay--updateDynamicLineColor:color_texture_dynamic_day\uff1brouteId=";
        }
        NavLog.d("rowan", new StringBuilder().append(message).append(polyline.b()).append(";currentRouteId=")
                .append(naviManager.getCurrentRouteId()).toString());
        polyline.a(options);
    }

    /**
     * Draws from info.target to destinationPos, or to naviWrapper's destination when none was set.
     * The first call creates the line and later calls replace its two points; a missing end leaves
     * the line as it is.
     */
    public void updateGuideLine(NaviInfo info) {
        if (!NavigationGlobal.guideLineOpen) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        LatLng destination = null;
        LatLng current;
        if (info != null && info.target != null) {
            current = info.target;
        } else {
            current = null;
        }
        if (destinationPos != null) {
            destination = destinationPos;
        } else if (naviWrapper != null && naviWrapper.getDestinationPosition() != null) {
            destination = naviWrapper.getDestinationPosition();
        }
        if (current != null && destination != null) {
            points.add(current);
            points.add(destination);
            if (guideLine == null) {
                guideLine = addGuideLine(current, destination);
                return;
            }
            guideLine.a(points);
            NavLog.d("rowan2", "attachPoint=" + points.toString());
        }
    }

    public void removePolylineById(Long routeId) {
        if (polylineByRouteId != null) {
            polylineByRouteId.remove(routeId);
        }
    }

    /**
     * Null polylines are ignored, so the map keeps its previous entry for that id.
     */
    public void putPolylineById(Long routeId, Polyline polyline) {
        if (polyline == null) {
            return;
        }
        if (polylineByRouteId == null) {
            polylineByRouteId = new HashMap<>();
        }
        polylineByRouteId.put(routeId, polyline);
    }

    /**
     * Fits a box centred on the vehicle; without targets or a vehicle for the box, the camera
     * moves to the vehicle at 16.0F, and without a vehicle nothing moves.
     */
    public void zoomToRoutePoints(List<LatLng> targets) {
        if (targets != null && targets.size() > 0) {
            LatLngBounds bounds = buildBoundsAroundVehicle(targets);
            if (bounds != null) {
                animateCameraToBounds(bounds);
                return;
            }
        }
        LatLng vehiclePosition = getVehiclePosition();
        if (vehiclePosition != null) {
            map.animateCamera(CameraUpdateFactory.a(vehiclePosition, 16.0F));
        }
    }

    public void addRouteNameSegments(List<RouteSectionWithName> sections, long routeId, List<GeoPoint> points,
            int type, int minutes, String label) {
        if (map != null) {
            map.addRouteNameSegmentsForMultiRouteBubble(sections, routeId, points, type, minutes, label);
        }
    }

    /**
     * Despite its name this fits the whole route with the other lines through zoomToRouteBounds;
     * the padded variant below uses the remaining part from fromIndex.
     */
    public void zoomToLeftRouteAsync(List<LatLng> targets, List<RouteOverlayOption> elements) {
        NavLog.d("rowan", "NavigationOverlay-zoomToLeftRoute");
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    zoomToRouteBounds(targets, false, elements);
                }
            });
        }
    }

    public void zoomToLeftRouteAsyncPadded(List<LatLng> targets, List<RouteOverlayOption> elements,
            int fromIndex) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    zoomToLeftRoute(targets, false, elements, fromIndex);
                }
            });
        }
    }

    /**
     * Uses the cached camera or fits the route with the other lines, falling back to the whole
     * current route when the bounds are missing or both corners sit at 0,0.
     */
    public void zoomToRouteBounds(List<LatLng> targets, boolean useCached, List<RouteOverlayOption> elements) {
        CameraPosition position;
        if (useCached && this.lastCameraPosition != null) {
            position = this.lastCameraPosition;
        } else {
            LatLngBounds bounds = buildRouteBoundsWithDynamic(targets);
            position = calculateTargetCamera(elements,
                    bounds == null || bounds.a.a == 0.0 && bounds.a.b == 0.0 && bounds.b.a == 0.0 && bounds.b.b == 0.0
                    ? getRouteBounds(targets) : bounds);
        }
        animateCameraToPosition(position);
    }

    /**
     * Swaps only markers tagged with the opposite normal watcher image, reloading the bitmap for
     * each; special icons keep their image.
     */
    public void switchWatcherMarkerDayNight(boolean night) {
        for (CarMarker marker : cameraMarkers) {
            if (marker == null) {
                continue;
            }
            String tag = marker.i();
            if (tag != null && tag.length() > 0) {
                String newTag;
                if (night) {
                    if (!tag.equals(watcherDayImage)) {
                        continue;
                    }
                    marker.a(BitmapDescriptorFactory.a(loadBitmap(watcherNightImage)));
                    newTag = watcherNightImage;
                } else {
                    if (!tag.equals(watcherNightImage)) {
                        continue;
                    }
                    marker.a(BitmapDescriptorFactory.a(loadBitmap(watcherDayImage)));
                    newTag = watcherDayImage;
                }
                marker.b(newTag);
            }
        }
    }

    /** Shows or hides the car and the compass under it. */
    public void setCarMarkerVisible(boolean visible) {
        // The compass follows the same setting only while directionHidden is false, so a hidden
        // compass stays hidden.
        if (markerVehicle != null) {
            markerVehicle.setVisible(visible);
        }
        if (directionMarker != null && !directionHidden) {
            directionMarker.setVisible(visible);
        }
    }

    public void setCarMarkerZIndex(float zIndex) {
        if (markerVehicle != null) {
            markerVehicle.setZIndex(zIndex);
        }
    }

    /** Shows or hides the route lines; lines drawn later follow the same setting. */
    public void setNavOverlayVisible(boolean visible) {
        polylineVisible = visible;
        for (Polyline polyline : allPolylines) {
            if (polyline != null) {
                polyline.setVisible(visible);
            }
        }
    }

    /** The compass under the car belongs to the 3D follow view; leaving it removes the compass. */
    public void set3D(boolean enabled) {
        if (!enabled && directionMarker != null) {
            directionMarker.remove();
            directionMarker = null;
        }
    }

    /**
     * Both markers get the same pair of flags through a(boolean, boolean).
     */
    public void setVehicleMarkerState(boolean first, boolean second) {
        if (markerVehicle != null) {
            markerVehicle.a(first, second);
        }
        if (directionMarker != null) {
            directionMarker.a(first, second);
        }
    }

    /**
     * Data is dropped when traffic events are disabled in NavConfig or no map is attached.
     */
    public void setTrafficEventData(byte[] data) {
        if (NavConfig.isTrafficEventEnabled() && map != null) {
            map.setTrafficEventData(data);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        if (map != null) {
            map.setTrafficEnabled(enabled);
        }
    }

    /**
     * Measures against the whole current route line's rectangle; without it the delta is 0 and
     * lastCameraPosition is left unchanged.
     */
    public float getDeltaZoomLevelToRoute(List<LatLng> targets, List<RouteOverlayOption> elements) {
        LatLngBounds bounds = getRouteRectBounds(targets);
        if (bounds == null) {
            return 0.0F;
        }
        return getDeltaZoomLevel(bounds, elements);
    }

    /**
     * Covers every route point plus every non-null target; unlike the rectangle-based builders it
     * does not skip targets at 0,0. Null without a route, map or points.
     */
    public LatLngBounds getRouteBounds(List<LatLng> targets) {
        NavDebugLog.log("getRouteBounds");
        RouteData route = naviManager.currentRoute;
        if (route == null) {
            return null;
        }
        if (map == null) {
            return null;
        }
        ArrayList<GeoPoint> geoPoints = route.geoPoints;
        if (geoPoints == null) {
            return null;
        }
        int size = geoPoints.size();
        if (size <= 0) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            GeoPoint point = geoPoints.get(i);
            if (point != null) {
                builder.include(NaviWrapperState.toLatLng(point));
            }
        }
        if (targets != null) {
            for (int i = 0; i < targets.size(); i++) {
                LatLng target = targets.get(i);
                if (target != null) {
                    builder.include(target);
                }
            }
        }
        return builder.build();
    }

    /**
     * Returns the first camera marker whose r() equals the position, or null.
     */
    public CarMarker findCameraMarkerAt(LatLng position) {
        if (cameraMarkers == null) {
            return null;
        }
        for (int i = 0; i < cameraMarkers.size(); i++) {
            CarMarker marker = cameraMarkers.get(i);
            if (marker != null && marker.r() != null && marker.r().equals(position)) {
                return cameraMarkers.get(i);
            }
        }
        return null;
    }

    public void setRouteNameYOffset(float routeNameYOffset) {
        this.routeNameYOffset = routeNameYOffset;
    }

    /**
     * The current line changes at once when the width differs; other lines get the width only when
     * they are created.
     */
    public void setPolylineWidth(int width) {
        if (polylineWidth != width && routePolyline != null) {
            routePolyline.a((float) width);
        }
        polylineWidth = width;
    }

    /**
     * cameraHelper receives these as left, right, top, bottom.
     */
    void setBestViewPadding(int left, int top, int right, int bottom) {
        cameraHelper.setViewOffset(left, right, top, bottom);
    }

    /**
     * Requires traffic points and indexes. Selected plans keep their route colors with d(true) and
     * b(50.0F); unselected ones get d(false), b(10.0F) and the dynamic texture. The line's
     * progress is seeded from the manager's GPS point, with its coordinate index in all three int
     * arguments.
     */
    public void addPolyLine(NavigationPlanDescriptor plan, boolean selected) {
        if (map != null && plan != null && plan.getTrafficPoints() != null && plan.getTrafficIndexes() != null) {
            PolylineOptions options = new PolylineOptions();
            options.a(plan.getTrafficPoints());
            for (Integer index : plan.getTrafficIndexes()) {
                if (index == null) {
                    NavEventTracker.reportError("route.getRouteTrafficIndex() item == null, routeid = "
                            + naviManager.getCurrentRouteId());
                    break;
                }
            }
            options.a(plan.getTrafficIndexes(), plan.routeData.getTrafficPoints());
            options.c(0);
            if (selected) {
                NavLog.d("rowan", "NavigationOverlay-addPolyLine:selected route=" + plan.getTrafficDescription());
                options.a(plan.routeData.routeColors);
                options.d(true);
                options.b(50.0F);
            } else {
                NavLog.d("rowan", "NavigationOverlay-addPolyLine:unselected route=" + plan.getTrafficDescription());
                options.d(false);
                options.b(10.0F);
                options.a((int[]) null);
                options.a(DayNight.isNight() ? "color_texture_dynamic_night.png" : "color_texture_dynamic_day.png", "",
                        1);
            }
            // The route id is read from getTrafficDescription as a number and also keys
            // polylineByRouteId.
            long routeId = Long.valueOf(plan.getTrafficDescription());
            options.a(routeId);
            Polyline polyline = map.addPolyline(options);
            HWLog.debug(1, "hw", "addPolyline=" + routeId + "_selected=" + selected);
            if (polyline != null) {
                if (!polylineVisible) {
                    polyline.c(false);
                }
                RGGPSPoint_t gpsPoint = naviManager.getGpsPoint(routeId);
                if (gpsPoint != null) {
                    RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
                    RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                    GeoPoint point = CoordinateUtils.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    LatLng position = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                    polyline.a(routeMapPos.getCoorIdx(), position, routeMapPos.getCoorIdx(), routeMapPos.getCoorIdx());
                }
                polyline.a(routeId);
                if (polylineWidth != 0) {
                    polyline.a((float) polylineWidth);
                }
                // A selected line replaces the current one after d() is called on the old line; an
                // unselected line gets d(true) and joins otherRoutePolylines.
                if (selected) {
                    polyline.d(eraseLineEnabled);
                    try {
                        if (routePolyline != null) {
                            routePolyline.d();
                            routePolyline = null;
                        }
                    } catch (Exception e) {
                        NavLog.logCrash(e);
                    }
                    routePolyline = polyline;
                } else {
                    polyline.d(true);
                    otherRoutePolylines.add(polyline);
                }
                allPolylines.add(polyline);
                putPolylineById(Long.valueOf(routeId), polyline);
            }
            return;
        }
        HWLog.debug(1, "navoverlay", "addPolyLine_return");
    }

    /**
     * First reapplies the stored customVehicleIcon. Then, once until restoreVehicleIcon, it
     * rebuilds the marker's options from C() with the given icon; that icon is not stored.
     */
    public void setCustomVehicleIcon(BitmapDescriptor icon) {
        if (markerVehicle != null && customVehicleIcon != null) {
            markerVehicle.a(customVehicleIcon);
        }
        if (vehicleIconReplaced) {
            return;
        }
        if (markerVehicle != null) {
            MarkerOptions options = markerVehicle.C().a(icon);
            markerVehicle.a(options);
        }
        vehicleIconReplaced = true;
    }

    /**
     * No compass means nothing to change; the bitmaps are loaded on first use so later switches
     * reuse them.
     */
    public void toggleCompassDayNight(boolean dark) {
        if (directionMarker == null) {
            return;
        }
        if (nightCompassBitmap == null) {
            nightCompassBitmap = NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), compassNightImage, false);
            nightCompassBitmap = ImageUtils.adaptBitmap(nightCompassBitmap);
        }
        if (dayCompassBitmap == null) {
            dayCompassBitmap = NavDebugLog.loadAssetBitmap(map.getMapView().getContext(), compassDayImage, false);
            dayCompassBitmap = ImageUtils.adaptBitmap(dayCompassBitmap);
        }
        if (dark) {
            directionMarker.a(BitmapDescriptorFactory.a(nightCompassBitmap));
            return;
        }
        directionMarker.a(BitmapDescriptorFactory.a(dayCompassBitmap));
        NavLog.log("DirectionMarker", "toggleCompassDayNight called with: bDark=" + dark);
    }

    /**
     * Returns true as soon as one border point of the vehicle's info window lies outside the
     * padded screen area; no points or no map give false.
     */
    public boolean isInfoWindowOnScreen() {
        if (map == null) {
            return false;
        }
        List<LatLng> infoWindowBoderPoints = map.getInfoWindowBoderPoints(markerVehicle);
        if (infoWindowBoderPoints != null && infoWindowBoderPoints.size() > 0) {
            for (int i = 0; i < infoWindowBoderPoints.size(); i++) {
                if (isPointOffScreen(infoWindowBoderPoints.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearGuideLine() {
        if (guideLine != null) {
            NavLog.log("clearGuideLine");
            guideLine.d();
            guideLine = null;
            return;
        }
        NavLog.log("vehicleDestLine == null");
    }

    public void onZoomChanged(float zoom) {
        setCameraMarkersVisible(isZoomAboveThreshold(zoom));
    }

    /**
     * Points at 0,0, a missing projection or padding of another length count as on screen. Example
     * with default margins, marginLeft 0 and a 1080 by 1920 map: padding is {0, 0, 216, 216}, so a
     * point at y 100 is off screen.
     */
    public boolean isPointOffScreen(LatLng position) {
        if (position != null && (position.a != 0.0 || position.b != 0.0) && map != null) {
            if (map.getProjection() == null) {
                return false;
            }
            Point point = map.getProjection().a(position);
            if (point != null) {
                int[] padding = getCameraPadding();
                if (padding != null) {
                    if (padding.length != 4) {
                        return false;
                    }
                    if (point.x <= padding[0] || point.x > map.getMapView().getWidth() - padding[1]
                            || point.y < padding[2] || point.y > map.getMapView().getHeight() - padding[3]) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns false when a strong icon is refused because the compass is hidden, or when the state
     * already matches. Otherwise it returns true: with a custom icon nothing changes, without a
     * marker the choice is stored, and in overview neither icon nor flag change. Level 2 uses the
     * small icon for both states.
     */
    public boolean toggleVehicleIcon(boolean weak) {
        if (directionHidden && !weak) {
            return false;
        }
        if (customVehicleIcon != null) {
            return true;
        }
        if (markerVehicle == null) {
            this.useWeakLocationIcon = weak;
            return true;
        }
        if (this.useWeakLocationIcon == weak) {
            return false;
        }
        if (overviewMode) {
            return true;
        }
        BitmapDescriptor icon;
        if (NaviConfig.level == 2) {
            icon = smallLocationIcon;
        } else {
            icon = weak ? weakLocationIcon : locationIcon;
        }
        markerVehicle.a(icon);
        this.useWeakLocationIcon = weak;
        return true;
    }

    /**
     * Posted so the other lines move on the handler thread.
     */
    public void postUpdateDynamicLines() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                updateDynamicLines();
            }
        };
        handler.post(task);
    }

    public void setWalkModeEnabled(boolean walkModeEnabled) {
        this.walkModeEnabled = walkModeEnabled;
    }

    /**
     * Camera markers stay visible from zoom 16 up; onZoomChanged applies this.
     */
    public boolean isZoomAboveThreshold(float zoom) {
        return zoom >= 16.0F;
    }

    /**
     * Each other line is moved to the manager's GPS point for its own route id: the lng/lat pair
     * is converted to a GeoPoint and its E6 values back to degrees, and the coordinate index fills
     * all three int arguments.
     */
    public void updateDynamicLines() {
        for (int i = 0; i < otherRoutePolylines.size(); i++) {
            Polyline polyline = otherRoutePolylines.get(i);
            if (naviManager != null && polyline != null) {
                NavLog.d("rowan", "NavigationOverlay-updateDynamicLine routeId=" + polyline.b() + "   currentRouteId="
                        + naviManager.getCurrentRouteId());
                RGGPSPoint_t gpsPoint = naviManager.getGpsPoint(polyline.b());
                if (gpsPoint != null) {
                    RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
                    RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                    GeoPoint point = CoordinateUtils.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                    LatLng position = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                    NavLog.d("rowan", "NavigationOverlay-updateDynamicLine Idx=" + routeMapPos.getCoorIdx() + " gps="
                            + position.toString());
                    polyline.a(routeMapPos.getCoorIdx(), position, routeMapPos.getCoorIdx(), routeMapPos.getCoorIdx());
                }
            } else {
                NavLog.d("rowan", "NavigationOverlay-updateDynamicLine mDynamicPolyline=null");
            }
        }
    }

    public void deleteRouteNameSegments(int routeId) {
        if (map != null) {
            map.deleteRouteNameSegments(routeId);
        }
    }

    public void setShowEndpoints(boolean showEndpoints) {
        this.showEndpoints = showEndpoints;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    /**
     * Resets follow and update state and the walked index, enables camera markers, attaches the
     * road-name view and reloads the compass height. The margins reach the map only when the new
     * mode is not overview.
     */
    public void setOverviewMode(boolean overviewMode) {
        this.overviewMode = overviewMode;
        followEnabled = true;
        updateCount = 0;
        hasUpdatedMapView = false;
        if (carPositionTracker != null) {
            carPositionTracker.resetWalkedIndex();
        }
        cameraMarkersEnabled = true;
        attachRouteNameView();
        loadCompassHeight();
        applyNavigationLineMargin(navLineMarginLeft, navLineMarginTop, navLineMarginRight, navLineMarginBottom);
    }

    /**
     * Only undoes setCustomVehicleIcon; the asset icon is loaded from the map's context, so a map
     * must be attached.
     */
    public void restoreVehicleIcon() {
        if (!vehicleIconReplaced) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.a(ImageUtils.adaptBitmap(NavDebugLog.loadAssetBitmap(
                map.getMapView().getContext(), "navi_marker_location.png", false)));
        if (markerVehicle != null) {
            MarkerOptions options = markerVehicle.C().a(icon);
            markerVehicle.a(options);
        }
        vehicleIconReplaced = false;
    }

    public void onOptionChanged(boolean enabled) {
    }

    public LatLng getVehiclePosition() {
        if (markerVehicle == null) {
            return null;
        }
        return markerVehicle.r();
    }

    public void setFollowVehicle(boolean followVehicle) {
        this.followVehicle = followVehicle;
    }

    public CarMarker getVehicleMarker() {
        return markerVehicle;
    }

    /**
     * Clearing hasUpdatedMapView makes the next level 3 update jump the camera before it animates.
     */
    public void setFollowEnabled(boolean followEnabled) {
        this.followEnabled = followEnabled;
        hasUpdatedMapView = false;
    }

    /**
     * Returns the overlay to overview: compass unblocked, camera markers disabled and removed,
     * road names and labels hidden, guide line removed and cameraHelper cleared. The lines and
     * vehicle marker stay.
     */
    public void stopNavigation() {
        directionHidden = false;
        overviewMode = true;
        hasUpdatedMapView = false;
        cameraMarkersEnabled = false;
        clearCameraMarkers();
        updateRouteNameVisibility(false);
        updateLabelVisibility(false);
        setLabelVisible(false);
        clearGuideLine();
        cameraHelper.clearOverlay();
    }

    /**
     * With all set, every line and every route-name segment is removed and routePolyline is
     * forgotten. Otherwise only lines with a positive id other than the current route's go, each
     * with its route-name segments. Both paths empty otherRoutePolylines and remove the camera
     * markers.
     */
    public void clearPolylines(boolean all) {
        if (allPolylines != null && allPolylines.size() > 0) {
            Iterator<Polyline> iterator = allPolylines.iterator();
            if (all) {
                clearRouteNameSegments();
            }
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                // Without "all", only polylines of other valid routes are removed
                if (!all && (polyline.b() <= 0L
                        || polyline.b() == Long.valueOf(naviManager.currentRoute.getRouteId()).longValue())) {
                    continue;
                }
                if (!all) {
                    clearRouteNameById(polyline.b());
                }
                polyline.d();
                iterator.remove();
            }
            NavLog.log("removePolyline = " + all + " other size = " + allPolylines.size());
        }
        otherRoutePolylines.clear();
        if (all) {
            routePolyline = null;
        }
        clearCameraMarkers();
    }

    /**
     * Horizontal padding is 7 dp and vertical padding is 10 and 12 pixels; a missing background
     * asset leaves the view with none.
     */
    public void updateRouteNameStyle(boolean night) {
        if (this.routeNameView == null) {
            NavLog.log("changeCurRouteRNightDay==null" + night);
            return;
        }
        int padding = DisplayUtils.dpToPx(HWContextProvider.getContext(), 7.0F);
        int textColor;
        if (night) {
            textColor = routeNameTextColorNight;
        } else {
            textColor = routeNameTextColorDay;
        }
        this.routeNameView.setTextColor(textColor);
        NinePatchDrawable drawable = getRouteNameBackground(night);
        this.routeNameView.setBackgroundDrawable(drawable);
        this.routeNameView.setPadding(padding, 10, padding, 12);
    }

    public boolean isFollowVehicle() {
        return followVehicle;
    }

    /**
     * Posted so route line rebuilds run one after another on the handler thread.
     */
    public synchronized void postUpdateRouteLine() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                updateRouteLine2();
            }
        };
        handler.post(task);
    }

    /**
     * Also passes the same flag to updateLabelVisibility.
     */
    public void setRouteNameAllowed(boolean routeNameAllowed) {
        this.routeNameAllowed = routeNameAllowed;
        updateLabelVisibility(routeNameAllowed);
    }

    /**
     * Reads the turn arrow first, resets the walked index and rebuilds routePoints. It then
     * creates or updates the current line and resets cameraHelper. Outside overview and level 2 it
     * draws the turn arrow, then re-seeds the start point and progress from the GPS point. Returns
     * early without a map, route or points.
     */
    public synchronized void updateRouteLine2() {
        if (map == null) {
            return;
        }
        RouteData route = naviManager.currentRoute;
        if (route == null) {
            return;
        }
        if (routePoints != null) {
            routePoints.clear();
        } else {
            routePoints = new ArrayList<>();
        }
        turnArrowIndex = -1;
        turnArrowOffset = 0;
        if (naviManager != null) {
            turnArrowIndex = naviManager.getDistanceFactor();
            turnArrowOffset = naviManager.getActionCount();
        }
        carPositionTracker.resetWalkedIndex();
        ArrayList<GeoPoint> geoPoints = route.geoPoints;
        if (geoPoints == null) {
            return;
        }
        int size = geoPoints.size();
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            GeoPoint point = geoPoints.get(i);
            if (point != null) {
                LatLng position = NaviWrapperState.toLatLng(point);
                routePoints.add(position);
            }
        }
        // A new line takes the route's colors, the current route id, b(50.0F) and the route's
        // traffic data, and it is registered in allPolylines and polylineByRouteId.
        if (routePolyline == null) {
            PolylineOptions options = new PolylineOptions();
            options.a(routePoints);
            options.a(route.routeColors);
            if (naviManager != null) {
                options.a(naviManager.getCurrentRouteId());
            }
            options.b(50.0F);
            for (Integer index : naviManager.currentRoute.trafficIndexList) {
                if (index == null) {
                    NavEventTracker.reportError("naviManager.naviRouteCurrent.trafficIndexList item == null, routeid = "
                            + naviManager.getCurrentRouteId());
                    break;
                }
            }
            options.a(naviManager.currentRoute.trafficIndexList, naviManager.currentRoute.getTrafficPoints());
            routePolyline = map.addPolyline(options);
            HWLog.debug(1, "hw", "updateRouteLine=" + route.getRouteId());
            if (routePolyline == null) {
                NavLog.log("updateRouteLine addPolyline fail updateRouteLine()");
                return;
            }
            routePolyline.a(Long.valueOf(route.getRouteId()).longValue());
            if (!polylineVisible) {
                routePolyline.c(false);
            }
            allPolylines.add(routePolyline);
            if (routePolyline != null) {
                routePolyline.b(true);
                routePolyline.d(eraseLineEnabled);
                if (polylineWidth != 0) {
                    routePolyline.a((float) polylineWidth);
                }
                if (naviManager != null) {
                    putPolylineById(Long.valueOf(naviManager.getCurrentRouteId()), routePolyline);
                }
            } else {
                NavDebugLog.log("updateRouteLine addPolyline error, map.isDestroyed:" + map.isDestroyed());
            }
        } else {
            // An existing line gets the route id, a(false) and new colors; points and traffic are
            // replaced and the line refreshed only when the route has both traffic lists.
            routePolyline.a(Long.valueOf(route.getRouteId()).longValue());
            routePolyline.a(false);
            ArrayList<Integer> trafficIndexList = naviManager.currentRoute.trafficIndexList;
            ArrayList<LatLng> trafficPoints = naviManager.currentRoute.getTrafficPoints();
            if (trafficIndexList != null && trafficPoints != null) {
                for (Integer index : trafficIndexList) {
                    if (index == null) {
                        NavEventTracker.reportError("insertNewRouteLatLngs list item == null, routeid = "
                                + naviManager.getCurrentRouteId());
                        break;
                    }
                }
                routePolyline.c().a(MapUtil.getLatLngsFromGeoPoint(route.geoPoints));
                routePolyline.c().a(trafficIndexList, trafficPoints);
            }
            routePolyline.a(routePolyline.c().f());
            routePolyline.a(route.routeColors);
            if (polylineWidth != 0 && routePolyline.g() != polylineWidth) {
                routePolyline.a((float) polylineWidth);
            }
            if (trafficIndexList != null && trafficPoints != null) {
                refreshRouteLine();
            }
        }
        cameraHelper.resetStatus();
        if (routePolyline != null && !overviewMode && NaviConfig.level != 2) {
            routePolyline.a(turnArrowIndex, turnArrowOffset);
            NavLog.log("updateRouteLine addTurnArrow iTurnArrowIndex=" + turnArrowIndex);
        }
        if (carPositionTracker != null) {
            carPositionTracker.updateStartPoint();
        }
        if (routePolyline != null) {
            RGGPSPoint_t gpsPoint = naviManager.getGpsPoint(routePolyline.b());
            if (gpsPoint != null) {
                RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
                RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                GeoPoint point = CoordinateUtils.toGeoPoint(geoPoint.getLng(), geoPoint.getLat());
                LatLng position = new LatLng(point.getLatitudeE6() / 1E06, point.getLongitudeE6() / 1E06);
                routePolyline.a(routeMapPos.getCoorIdx(), position, routeMapPos.getCoorIdx(), routeMapPos.getCoorIdx());
            }
        }
        NavEventTracker.flush();
    }

    /**
     * Runs on the handler. Not allowed means INVISIBLE; otherwise the view is GONE (8) unless
     * visible is requested, routeNameVisible is set and the text is non-empty, which gives VISIBLE
     * (0).
     */
    public void updateRouteNameVisibility(boolean visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (routeNameLayout != null) {
                    if (!routeNameAllowed) {
                        routeNameLayout.setVisibility(View.INVISIBLE);
                        return;
                    }
                    int visibility = 8;
                    if (routeNameVisible && routeNameView != null && routeNameView.getText().length() > 0) {
                        if (visible) {
                            visibility = 0;
                        }
                    }
                    routeNameLayout.setVisibility(visibility);
                }
            }
        });
    }

    /**
     * Removes every line and route-name segment without rebuilding, then removes the camera
     * markers.
     */
    public void resetRoutePolylines() {
        if (allPolylines != null && allPolylines.size() > 0) {
            Iterator<Polyline> iterator = allPolylines.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                if (polyline != null) {
                    polyline.d();
                }
                iterator.remove();
            }
        }
        otherRoutePolylines.clear();
        routePolyline = null;
        clearCameraMarkers();
    }

    /**
     * When route names are not allowed the label markers are hidden and hideRouteName is forced
     * true, which applyRouteNameVisibility turns into showing the map's route names.
     */
    public void updateLabelVisibility(boolean hideRouteName) {
        if (map != null) {
            if (!routeNameAllowed) {
                map.getLableMarkerCallback().setVisible(false);
                hideRouteName = true;
            }
            applyRouteNameVisibility(hideRouteName);
        }
    }

    /**
     * Lines are not removed here: each line with a positive id other than the current route's gets
     * the dynamic texture. Nothing happens without naviWrapper.
     */
    public void removeOtherPolylines() {
        if (naviManager != null && allPolylines != null && allPolylines.size() > 0) {
            for (int i = 0; i < allPolylines.size(); i++) {
                Polyline polyline = allPolylines.get(i);
                if (naviWrapper != null && polyline != null && polyline.b() > 0L
                        && polyline.b() != naviManager.getCurrentRouteId()) {
                    updateDynamicLineColor(polyline);
                }
            }
        }
    }

    /**
     * Allowed names follow the hidden flag; otherwise the map is told to show its route names
     * whatever the flag.
     */
    public void applyRouteNameVisibility(boolean hidden) {
        if (map != null) {
            if (routeNameAllowed) {
                map.setRouteNameVisiable(!hidden);
                return;
            }
            map.setRouteNameVisiable(true);
        }
    }

    public int getRouteNameHeight() {
        if (routeNameLayout == null) {
            return 0;
        }
        return routeNameLayout.getHeight();
    }

    public void setZoomToRouteEnabled(boolean zoomToRouteEnabled) {
        this.zoomToRouteEnabled = zoomToRouteEnabled;
    }

    public float getRouteNameYOffset() {
        return routeNameYOffset;
    }

    public void setUseHighDensityImage(boolean useHighDensityImage) {
        if (this.useHighDensityImage == useHighDensityImage) {
            return;
        }
        this.useHighDensityImage = useHighDensityImage;
    }

    /**
     * Unregisters the listeners before the map check so they are cleared even without a map. Then
     * it removes markers, controllers, lines, the guide line and the road-name view, drops bitmaps
     * and icons, and nulls map. Route line removal is posted and runs after this returns.
     */
    public synchronized void destroy() {
        clearRouteNameSegments();
        if (routeNameLayoutTask != null && handler != null) {
            handler.removeCallbacks(routeNameLayoutTask);
        }
        if (naviManager != null) {
            naviManager.setInternalListener(null);
            naviManager.setOverlayCallback(null);
        }
        if (map == null) {
            return;
        }
        if (cameraMarkers != null) {
            int size = cameraMarkers.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    CarMarker marker = cameraMarkers.get(i);
                    if (marker != null) {
                        marker.n();
                    }
                }
                cameraMarkers.clear();
            }
        }
        if (lastEyeEvent != null) {
            lastEyeEvent = null;
        }
        clearPendingMarkers();
        if (directionMarker != null) {
            directionMarker.n();
            directionMarker = null;
        }
        if (endMarker != null) {
            endMarker.n();
            endMarker = null;
        }
        if (startMarker != null) {
            startMarker.n();
            startMarker = null;
        }
        if (nightCompassBitmap != null) {
            nightCompassBitmap = null;
        }
        if (dayCompassBitmap != null) {
            dayCompassBitmap = null;
        }
        walkMarkerController = null;
        if (carMarkerController != null) {
            carMarkerController.destroy();
            carMarkerController = null;
        }
        if (markerVehicle != null) {
            NavDebugLog.logWithTag("overlay_debug", "before remove marker,this:" + this + " marker:" + markerVehicle
                    + " id:" + markerVehicle.o());
            markerVehicle.n();
            markerVehicle = null;
            NavDebugLog.logWithTag("overlay_debug", "after remove marker,this:" + this);
        }
        if (alternativeLineFromMarker != null) {
            alternativeLineFromMarker.n();
            alternativeLineFromMarker = null;
        }
        postRemovePolylines();
        clearOtherRouteLines();
        clearGuideLine();
        if (routeNameLayout != null && map != null && map.getMapView() != null
                && map.getMapView().indexOfChild(routeNameLayout) >= 0) {
            map.getMapView().removeView(routeNameLayout);
            NavLog.d("OVL",
                    "\u4ecemapview-------------------------\u4e2d\u79fb\u9664" + Thread.currentThread().getName());
        }
        if (routeNameLayout != null) {
            routeNameLayout = null;
        }
        if (routeNameView != null) {
            routeNameView = null;
        }
        if (nightCompassBitmap != null) {
            nightCompassBitmap = null;
        }
        if (dayCompassBitmap != null) {
            dayCompassBitmap = null;
        }
        if (customVehicleIcon != null) {
            customVehicleIcon = null;
        }
        if (locationIcon != null) {
            locationIcon = null;
        }
        if (weakLocationIcon != null) {
            weakLocationIcon = null;
        }
        if (smallLocationIcon != null) {
            smallLocationIcon = null;
        }
        map = null;
    }

    public void setRouteNameVisible(boolean routeNameVisible) {
        this.routeNameVisible = routeNameVisible;
    }

    /**
     * The current line goes on the handler while the other lines go at once.
     */
    public synchronized void clearRouteOverlays() {
        postRemovePolylines();
        clearOtherRouteLines();
    }

    /**
     * Applies to the current and other lines now, and updateRouteLine2 and updateTrafficRouteLine
     * use it for lines they create.
     */
    public void setEraseLine(boolean eraseLineEnabled) {
        this.eraseLineEnabled = eraseLineEnabled;
        NavDebugLog.log("navOverlay setIsEraseLine " + eraseLineEnabled);
        if (routePolyline != null) {
            routePolyline.d(eraseLineEnabled);
        }
        for (int i = 0; i < otherRoutePolylines.size(); i++) {
            Polyline polyline = otherRoutePolylines.get(i);
            if (polyline != null) {
                polyline.d(eraseLineEnabled);
            }
        }
    }

    /**
     * Fits the whole route plus the vehicle with the same margins as animateCameraToBounds; does
     * nothing when zoomToRouteEnabled is false or route, map or points are missing.
     */
    public void zoomToNaviRoute() {
        NavLog.d("rowan", "NavigationOverlay-zoomToNaviRoute");
        NavDebugLog.log("zoomToNaviRoute");
        if (!zoomToRouteEnabled) {
            return;
        }
        RouteData route = naviManager.currentRoute;
        if (route == null) {
            return;
        }
        if (map == null) {
            return;
        }
        ArrayList<GeoPoint> geoPoints = route.geoPoints;
        if (geoPoints == null) {
            return;
        }
        int size = geoPoints.size();
        if (size <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < size; i++) {
            GeoPoint point = geoPoints.get(i);
            if (point != null) {
                builder.include(NaviWrapperState.toLatLng(point));
            }
        }
        LatLng vehiclePosition = getVehiclePosition();
        if (vehiclePosition != null && (vehiclePosition.a != 0.0 || vehiclePosition.b != 0.0)) {
            builder.include(vehiclePosition);
        }
        animateCameraToBounds(builder.build());
    }

    /**
     * Runs on the handler and changes only markers whose u() is above 0.5.
     */
    public void setCameraMarkersVisible(boolean visible) {
        if (cameraMarkers == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CarMarker marker : cameraMarkers) {
                    if (marker != null && marker.u() > 0.5) {
                        marker.c(visible);
                    }
                }
            }
        });
    }

    public void stopMapAnimation() {
        if (map != null) {
            map.stopAnimation();
        }
    }

    /**
     * Every line gets the flag through d(boolean). The compass is shown only outside dynamic mode
     * unless directionHidden is set. A vehicle without a custom icon gets the small icon in
     * dynamic mode and its weak or normal icon otherwise.
     */
    public void setDynamicMode(boolean dynamicMode) {
        for (int i = 0; i < allPolylines.size(); i++) {
            Polyline polyline = allPolylines.get(i);
            if (polyline != null) {
                polyline.d(dynamicMode);
            }
        }
        if (directionMarker != null && !directionHidden) {
            directionMarker.c(!dynamicMode);
        }
        if (markerVehicle != null && customVehicleIcon == null) {
            BitmapDescriptor icon;
            if (dynamicMode) {
                icon = smallLocationIcon;
            } else {
                icon = useWeakLocationIcon ? weakLocationIcon : locationIcon;
            }
            markerVehicle.a(icon);
        }
    }

    public boolean isRouteLineNull() {
        return routePolyline == null;
    }

    /**
     * On the main thread the reset runs at once so lines are gone before this returns; from other
     * threads it is posted.
     */
    public void resetPolylineAsync() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                resetPolyline2();
            }
        };
        // Runs at once on the main thread, and posts the task otherwise.
        if (com.didi.map.common.utils.ThreadUtils.isMainThread()) {
            task.run();
            return;
        }
        handler.post(task);
    }

    /**
     * Removes every line and route-name segment, posts a route line rebuild and then removes the
     * camera markers.
     */
    public void resetPolyline2() {
        Log.d("navsdk", "NavigationOverylay resetPolyline() called");
        if (allPolylines != null) {
            Iterator<Polyline> iterator = allPolylines.iterator();
            clearRouteNameSegments();
            while (iterator.hasNext()) {
                Polyline polyline = iterator.next();
                if (polyline != null) {
                    polyline.d();
                }
                iterator.remove();
            }
            if (routePolyline != null) {
                routePolyline = null;
            }
            if (otherRoutePolylines != null) {
                otherRoutePolylines.clear();
            }
        }
        postUpdateRouteLine();
        clearCameraMarkers();
    }

    /**
     * Calls n() on every camera marker and empties the list; an empty or null list does nothing.
     */
    public void clearCameraMarkers() {
        if (cameraMarkers == null) {
            return;
        }
        int size = cameraMarkers.size();
        if (size == 0) {
            return;
        }
        for (int i = 0; i < size; i++) {
            CarMarker marker = cameraMarkers.get(i);
            if (marker != null) {
                marker.n();
            }
        }
        cameraMarkers.clear();
    }

    public void clearRouteNameSegments() {
        if (map != null) {
            map.clearRouteNameSegments();
        }
    }

    /**
     * Receives car progress callbacks, hands them to the main Looper as Messages and trims the
     * current line up to the walked route point. walkedPointIndex only moves forward within one
     * route, and maxPointIndex, raised by update, limits how far the search may go.
     */
    private class CarPositionTracker implements CarPositionListener {
        private int walkedPointIndex = 0;
        private int maxPointIndex = 0;
        /**
         * Drops a null position, a negative preIndex, or a positive preIndex before any max index
         * is known. At the last route point the position must match it exactly; elsewhere it must
         * lie on the segment to the next point. Only then does the walked index move and the line
         * get trimmed.
         */
        private Handler messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int preIndex = msg.arg1;
                    LatLng position = (LatLng) msg.obj;
                    if (position == null) {
                        return;
                    }
                    NavDebugLog.logTrace("onCarUpdated preIndex:" + preIndex + " position:" + position.toString());
                    if (maxPointIndex == 0 && preIndex > 0 || preIndex < 0) {
                        return;
                    }
                    if (routePolyline != null) {
                        int nearestIndex = findNearestIndex(preIndex, position);
                        if (nearestIndex == routePoints.size() - 1 && !position.equals(routePoints.get(nearestIndex))) {
                            return;
                        }
                        int nextIndex = nearestIndex + 1;
                        if (nextIndex < routePoints.size()) {
                            LatLng startPos = routePoints.get(nearestIndex);
                            LatLng endPos = routePoints.get(nextIndex);
                            if (!isPointOnSegment(startPos, endPos, position)) {
                                return;
                            }
                        }
                        walkedPointIndex = nearestIndex;
                        NavDebugLog.logTrace("onCarUpdated 1 preIndex:" + preIndex + " mWalkedPointIndex:" + walkedPointIndex);
                        countPassedEvents(walkedPointIndex);
                        routePolyline.a(walkedPointIndex, position);
                    }
                } catch (Exception e) {
                }
            }
        };

        // The point lies on the segment when going through it adds less than 0.2 to the segment length
        private boolean isPointOnSegment(LatLng startPos, LatLng endPos, LatLng position) {
            // Example: a segment of 10 with the point 4 from the start and 6.1 from the end gives
            // 0.1, which is under 0.2, so the point is on it. A null start or end gives false.
            boolean onSegment = false;
            if (startPos != null) {
                if (endPos == null) {
                    return false;
                }
                if (Math.abs(CoordinateUtils.distance(startPos.a, startPos.b, endPos.a, endPos.b)
                        - CoordinateUtils.distance(startPos.a, startPos.b, position.a, position.b)
                        - CoordinateUtils.distance(position.a, position.b, endPos.a, endPos.b)) < 0.2f) {
                    onSegment = true;
                }
            }
            return onSegment;
        }

        /**
         * Starts at the larger of walkedPointIndex and preIndex, clamps to the list, and returns
         * the first segment up to maxPointIndex that holds the point. With 100 points, walked 10,
         * preIndex 12 and max 40, segments 12 to 40 are tested; when none matches it returns 12.
         * maxPointIndex itself is clamped to the last index.
         */
        private int findNearestIndex(int preIndex, LatLng position) {
            int index = Math.max(walkedPointIndex, preIndex);
            if (index < 0) {
                index = 0;
            }
            if (index >= routePoints.size()) {
                return routePoints.size() - 1;
            }
            if (maxPointIndex >= routePoints.size()) {
                maxPointIndex = routePoints.size() - 1;
            }
            while (index <= maxPointIndex) {
                if (index == routePoints.size() - 1) {
                    return index;
                }
                if (routePoints.size() <= 0) {
                    return index;
                }
                LatLng startPos = routePoints.get(index);
                LatLng endPos = routePoints.get(index + 1);
                if (isPointOnSegment(startPos, endPos, position)) {
                    return index;
                }
                index++;
            }
            return Math.max(walkedPointIndex, preIndex);
        }

        /**
         * Sending a Message serializes handling on the main thread whatever thread calls this.
         */
        @Override
        public void onCarUpdated(int preIndex, LatLng position) {
            Message msg = new Message();
            msg.arg1 = preIndex;
            msg.obj = position;
            messageHandler.sendMessage(msg);
        }

        /**
         * Called when routePoints is rebuilt; maxPointIndex is kept.
         */
        public synchronized void resetWalkedIndex() {
            walkedPointIndex = 0;
        }

        /**
         * Trims the new line at its first point so a rebuilt line starts with nothing walked.
         */
        public synchronized void updateStartPoint() {
            try {
                if (routePolyline != null && routePoints != null && routePoints.size() > 0) {
                    routePolyline.a(0, routePoints.get(0));
                }
            } catch (Exception e) {
                NavLog.logCrash(e);
            }
        }

        /**
         * Keeps the maximum from going down and ignores 0: from 50, update(30) changes nothing and
         * update(60) sets 60.
         */
        public synchronized void update(int maxIndex) {
            NavDebugLog.logTrace("update maxPoiontIndex:" + maxIndex + " mMaxPointIndex:" + this.maxPointIndex);
            if (maxIndex != 0 && maxIndex >= this.maxPointIndex) {
                this.maxPointIndex = maxIndex;
            }
        }
    }
}
