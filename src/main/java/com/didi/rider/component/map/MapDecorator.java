/*
 * Draws a rider's trip on the map: a car marker at the live location, a marker for the current
 * station, pickup and destination markers for the later stations, a blue route from the location
 * to the current station, a lighter route through the later stations, and dashed walk lines that
 * bridge route ends to markers. Station-list and trip-status changes from TripRepo, and trip-state
 * callbacks from RiderStateMachine, each call addMarkersOnMap. That method clears everything,
 * rebuilds the markers, then starts a two-stage asynchronous route search from the last known
 * location. A counter drops answers from superseded searches. The camera methods frame the stored
 * route points and markers, and destroy undoes the registrations made by the constructor.
 */
package com.didi.rider.component.map;

import android.os.Handler;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.app.nova.foundation.marker.MapControllerImpl;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.PolygonOptions;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.navigation.NavigationManager;
import com.didi.rider.navigation.inside.CalculateRouteListener;
import com.didi.rider.net.entity.fence.FencesEntity;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.statemachine.callback.OnlineOfflineCallback;
import com.didi.rider.statemachine.callback.TripEventListener;
import com.didi.rider.statemachine.callback.TripStateCallback;
import com.didi.sdk.logging.Logger2;
import com.didi.sofa.utils.CoordinateUtils;
import com.didichuxing.bigdata.dp.locsdk.LocationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图缺省布景
 */
public class MapDecorator {

    private Logger2 logger = Loggers.getLogger("MapDecorator");

    /**
     * Marker for the current station, the first entry of the trip, and the end of the first route
     * leg; addStationMarker replaces it with a new object each time, while clearMapElements only
     * clears it, so the reference stays set.
     */
    private StationMarker stationMarker;
    /**
     * Car marker that follows the rider; only updateLocation moves or turns it.
     */
    private CarMarker positionMarker;
    private MapControllerImpl mapView;
    private TripRepo tripRepo;
    /**
     * Holds both TripRepo subscriptions from registerDataListeners so destroy can cancel them
     * together.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * These three listener instances are kept as fields so destroy can remove the same objects the
     * constructor registered.
     */
    private RiderStateListener riderStateListener;
    private TripStateListener tripStateListener;
    private TripStateSwitchListener tripStateSwitchListener;
    /**
     * Last fix passed to updateLocation; while it is null, drawRouteFromLocation falls back to
     * ILocation's last location.
     */
    private LocationData location;
    /**
     * Start of the latest drawRoute request, used as the driver point by showCurrentPerspective;
     * it is set even when the search is then abandoned for lack of a station marker.
     */
    private LatLng routeStart;
    private NoAfterStationListener noAfterStationListener;
    private DrawRouteCompleteListener drawRouteCompleteListener;

    /**
     * Both point lists are set by the draw methods, reset to null by clearMapElements, and read by
     * the perspective methods to frame the camera.
     */
    private List<LatLng> currentRoutePoints;//当前点到第一个Marker点路线坐标集
    private List<LatLng> flowUpRoutePoints;//各站点间路线坐标集
    /**
     * Pickup and destination markers for stations after the first, in station order; the last is
     * the second route leg's end and the rest are its pass points. rebuildMarkers swaps in a new
     * list object.
     */
    private List<BaseMarker> markers;
    /**
     * Tags of every walk line drawn, kept so clearMapElements can remove them by tag.
     */
    private List<String> walkLineTags = new ArrayList<>();
    /**
     * Posts the delayed marker rebuilds that follow camera animations; a no-argument Handler binds
     * to the looper of the constructing thread.
     */
    private Handler handler;
    /** Counts the route searches, so that the answer of one that a newer search superseded is dropped. */
    private int routeSearches;

    /**
     * Registers with the state machine and TripRepo at once, so a new instance starts redrawing
     * immediately and each instance needs a matching destroy. markers and handler are assigned
     * before registerDataListeners, whose station callback goes through addMarkersOnMap and reads
     * markers.
     */
    public MapDecorator(MapControllerImpl mapView) {
        this.mapView = mapView;

        positionMarker = new CarMarker(mapView);
        tripRepo = TripRepo.getInstance();
        riderStateListener = new RiderStateListener();
        tripStateListener = new TripStateListener();
        tripStateSwitchListener = new TripStateSwitchListener();

        RiderStateMachine.getInstance().addOnlineOfflineCallback(riderStateListener);
        RiderStateMachine.getInstance().addTripStateCallback(tripStateListener);
        RiderStateMachine.getInstance().addTripEventListener(tripStateSwitchListener);

        markers = new ArrayList<>();
        handler = new Handler();
        registerDataListeners();
    }

    /**
     * Either listener may be set after construction; callbacks fired earlier are skipped, because
     * every call site checks it for null.
     */
    public void setNoAfterStationListener(NoAfterStationListener noAfterStationListener) {
        this.noAfterStationListener = noAfterStationListener;
    }

    public void setDrawRouteCompleteListener(DrawRouteCompleteListener drawRouteCompleteListener) {
        this.drawRouteCompleteListener = drawRouteCompleteListener;
    }

    /**
     * 注册站点资源变更监听
     */
    private void registerDataListeners() {
        // A non-empty station list reports onHaveAfterStation and a null or empty one reports
        // onNoAfterStation; either way addMarkersOnMap then redraws and reports again from its own
        // count.
        io.reactivex.disposables.Disposable stationsDisposable = TripRepo.getInstance().subscribeStations(new io.reactivex.functions.Consumer<List<StationEntity>>() {
            @Override
            public void accept(List<StationEntity> stationEntities) throws Exception {
                if (stationEntities != null && !stationEntities.isEmpty()) {
                    logger.info("registerDataChange stationEntities size:" + stationEntities.size());
                    if (noAfterStationListener != null) {
                        noAfterStationListener.onHaveAfterStation();
                    }
                } else {
                    logger.info("registerDataChange stationEntities null or empty");
                    if (noAfterStationListener != null) {
                        noAfterStationListener.onNoAfterStation();
                    }
                }

                addMarkersOnMap();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                logger.info("registerDataChange throwable");
            }
        });
        // Added so destroy cancels this subscription.
        disposables.add(stationsDisposable);

        // Any trip status redraws the map whatever its value; errors on this stream are swallowed.
        io.reactivex.disposables.Disposable statusDisposable = TripRepo.getInstance().subscribeTripStatus(new io.reactivex.functions.Consumer<String>() {
            @Override
            public void accept(String tripStatus) throws Exception {
                addMarkersOnMap();
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
        disposables.add(statusDisposable);
    }

    /**
     * 从当前位置开始算路
     */
    private void drawRouteFromLocation() {
        // Prefers the fix pushed through updateLocation over ILocation's last location; with
        // neither, no search starts and drawRouteCompleteListener is not called.
        LocationData startLoc;
        if (location == null) {
            startLoc = ServiceManager.getService(ILocation.class).getLastLocation();
        } else {
            startLoc = location;
        }
        if (startLoc == null) {
            return;
        }
        // Success and failure both end in onComplete, so the listener learns that the search has
        // finished but not its outcome; when later markers exist, that result comes from the
        // second leg.
        drawRoute(new LatLng(startLoc.getLatitude(), startLoc.getLongitude()), new DrawRouteListener() {
            @Override
            public void onSuccess() {
                logger.info("drawRoute onSuccess");

                if (drawRouteCompleteListener != null) {
                    drawRouteCompleteListener.onComplete();
                }
            }

            @Override
            public void onFail() {
                logger.info("drawRoute onFail");

                if (drawRouteCompleteListener != null) {
                    drawRouteCompleteListener.onComplete();
                }
            }
        });
    }

    /**
     * 停止导航
     */
    private void stopNavigation() {
        NavigationManager.getInstance().clearInsideRoute();
    }

    /**
     * Rebuilds every element from TripRepo: it clears the old ones, places the current-station
     * marker, then makes a marker for each station at index 1 or above. Only start nodes and end
     * nodes get markers, and each one keeps its station index i as its number. The z-index is
     * markers.size()+4, so the first later marker gets 4 and the next 5, above the station
     * marker's 1.
     */
    private void addMarkersOnMap() {
        clearMapElements();

        StationEntity currentStation = tripRepo.getCurrentStation();
        // A missing current station, or one with invalid coordinates, gets no new station marker.
        if (currentStation != null && CoordinateUtils.isValid(currentStation.lat, currentStation.lng)) {
            addStationMarker(currentStation);
        }

        List<StationEntity> stations = tripRepo.getStations();
        // Example: with 3 stations, indices 1 and 2 are checked for markers; with 0 or 1 station,
        // the else branch reports that no later station is left.
        if (stations != null && 1 < stations.size()) {
            for (int i = 1; i < stations.size(); i++) {//除第一个点外
                StationEntity station = stations.get(i);
                if (station.isStartNode()) {
                    //起点，取货点
                    PickupStationMarker startMarker = new PickupStationMarker(mapView, new LatLng(station.lat, station.lng), station.addressName, markers.size() + 4,
                            station.poiId, "1", i);
                    markers.add(startMarker);
                } else if (station.isEndNode()) {
                    //终点，配送点
                    DestinationMarker endMarker = new DestinationMarker(mapView, new LatLng(station.lat, station.lng), station.addressName, markers.size() + 4,
                            station.poiId, "0", i);
                    markers.add(endMarker);
                }

                // The test depends only on the list size, so every pass reports the same thing.
                // With more than two stations the listener hears onHaveAfterStation once per later
                // station; with exactly two it hears onNoAfterStation once.
                if (2 < stations.size()) {
                    //是否有两个以上没配送的点
                    if (noAfterStationListener != null) {
                        noAfterStationListener.onHaveAfterStation();
                    }
                } else {
                    if (noAfterStationListener != null) {
                        noAfterStationListener.onNoAfterStation();
                    }
                }
            }

            // The loop only builds marker objects; this puts them on the map before the route
            // search reads their positions.
            refreshMarkers();

            drawRouteFromLocation();
        } else {
            // Both branches redraw and route; without later markers, the route covers only the
            // stretch from the location to the current station.
            logger.info("addMarkersOnMap no after station");
            if (noAfterStationListener != null) {
                noAfterStationListener.onNoAfterStation();
            }
            refreshMarkers();

            drawRouteFromLocation();
        }
    }

    /**
     * Clears the previous station marker first, so only one is shown. The station name is "1", or
     * "0" for an end node; the marker has z-index 1 and number 0. init picks its icon from the
     * end-node flag, and the map centre manager is then pointed at the station.
     */
    private void addStationMarker(StationEntity startStation) {
        if (startStation == null) {
            return;
        }

        if (stationMarker != null) {
            stationMarker.clearMarker();
        }

        String stationName = "1";
        if (startStation.isEndNode()) {
            stationName = "0";
        }
        stationMarker = new StationMarker(mapView, new LatLng(startStation.lat, startStation.lng), startStation.addressName, 1,
                startStation.poiId, stationName, 0, startStation.isEndNode());
        stationMarker.init();
        stationMarker.setPosition(new LatLng(startStation.lat, startStation.lng));

        LatLng centerPoint = new LatLng(startStation.lat, startStation.lng);
        com.didi.rider.map.MapCenterManager.getInstance().setCenter(centerPoint);
    }

    public void updateLocation(LocationData location) {

        // A fix at the same latitude and longitude as the stored one is ignored entirely, so a
        // change of direction alone does not turn the marker.
        if (this.location != null && this.location.getLatitude() == location.getLatitude()
                && this.location.getLongitude() == location.getLongitude()) {
            return;
        }

        // Only the stored fix and the car marker change here; no route search starts, and
        // drawRouteFromLocation reads this fix on the next redraw.
        this.location = location;
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        positionMarker.setPosition(point);
        positionMarker.setDirection(location.getDirection());
    }

    /**
     * Unregisters the three state listeners, removes the car and station markers, clears the
     * navigation route and cancels both TripRepo subscriptions.
     */
    public void destroy() {
        RiderStateMachine.getInstance().removeOnlineOfflineCallback(riderStateListener);
        RiderStateMachine.getInstance().removeTripStateCallback(tripStateListener);
        RiderStateMachine.getInstance().removeTripEventListener(tripStateSwitchListener);

        if (positionMarker != null) {
            positionMarker.removeMarker();
        }

        stopNavigation();

        if (stationMarker != null) {
            stationMarker.removeMarker();
        }

        disposables.dispose();
    }

    /**
     * 绘制围栏
     */
    public void drawFences(List<FencesEntity> fencesEntities) {
        // A null or empty list draws nothing; otherwise each fence point becomes a polygon vertex,
        // in list order.
        if (fencesEntities == null || (fencesEntities != null && fencesEntities.isEmpty())) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.setFillColor(0x0C019CFE);//绘制区域范围内填充色
        polygonOptions.setStrokeColor(0xFF019CFE);//绘制区域外框颜色
        polygonOptions.setStrokeWidth(2.0f);//绘制区域边框宽度

        for (FencesEntity fencesEntity : fencesEntities) {
            LatLng point = new LatLng(fencesEntity.mLat, fencesEntity.mLng);
            polygonOptions.add(point);
        }
        mapView.addPolygon("tag", polygonOptions);
    }

    /**
     * 刷新所有Marker
     */
    private void refreshMarkers() {
        // init creates each marker's map object, and setPosition then places it at the coordinate
        // the marker holds.
        for (BaseMarker marker : markers) {
            marker.init();
            marker.setPosition(marker.getLatLng());
        }
    }

    /**
     * 绘制当前点到起始站点的路线，并补全到站点的步行线
     */
    private void drawRoute(RouteDataHolder routeDataHolder, LatLng end, DrawRouteListener drawRouteListener) {
        // With later markers, the first leg is drawn without a listener, so the caller hears the
        // outcome only from the second leg; otherwise this leg's draw reports success or failure.
        if (markers != null && !markers.isEmpty()) {
            //还有后续站点时，由站点间路线回调结果
            drawCurrentRoute(routeDataHolder, null);
        } else {
            drawCurrentRoute(routeDataHolder, drawRouteListener);
        }
        // Joins the last route point to the station, because the computed route may stop short of
        // the marker. Skipped when the route holds no point.
        if (routeDataHolder.getPoints() != null && !routeDataHolder.getPoints().isEmpty()) {
            drawWalkLine(routeDataHolder.getPoints().get(routeDataHolder.getPoints().size() - 1), end);
        }
    }

    /**
     * 算路
     *
     * @param start             起点
     */
    public void drawRoute(final LatLng start, final DrawRouteListener drawRouteListener) {
        // A null start, or a missing station marker, returns without calling either listener
        // method.
        if (null == start) {
            logger.info("drawRoute start null");
            return;
        }

        routeStart = start;

        if (null == stationMarker) {
            logger.info("drawRoute mStationMarker null");
            return;
        }

        final LatLng currentLatlng = stationMarker.getLatLng();
        // Each search bumps routeSearches and captures the new value, and every callback compares
        // the two. Example: searches 1 and 2 overlap; when the answer to search 1 arrives,
        // routeSearches is 2, so it is dropped unlogged (failures still log first).
        final int search = ++routeSearches;

        // First leg: from the start point to the station marker, with no pass points.
        NavigationManager.getInstance().calculateRoute(start, currentLatlng, null, new CalculateRouteListener() {
            @Override
            public void onSuccess(ArrayList<RouteDataHolder> routeDataHolders, String title) {
                if (search != routeSearches) {
                    return;
                }
                if (routeDataHolders == null || routeDataHolders.isEmpty()) {
                    logger.info("calculateRoute current onSuccess route null or empty ");
                    notifyRouteFailed(drawRouteListener);
                    return;
                }
                logger.info("calculateRoute current onSuccess route size: " + routeDataHolders.size());
                // Only the first route alternative is used.
                final RouteDataHolder routeDataHolder_1 = routeDataHolders.get(0);
                if (routeDataHolder_1 != null) {
                    //先将第一段路线画出来
                    drawRoute(routeDataHolder_1, currentLatlng, drawRouteListener);

                    // Without later markers, the first leg's draw has already reported to the
                    // listener, so the search ends here.
                    if (markers == null || markers.isEmpty()) {
                        return;
                    }

                    //算各站点间路线
                    final LatLng end = markers.get(markers.size() - 1).getLatLng();
                    // Every marker but the last becomes a pass point, in order. Example: markers
                    // A, B, C give a route from the station to C via A and B.
                    final List<LatLng> passPoints = new ArrayList<>();
                    for (int i = 0; i < markers.size() - 1; i++) {
                        passPoints.add(markers.get(i).getLatLng());
                    }
                    // The second leg starts at the station marker, not at the rider, so the two
                    // legs meet at the station.
                    NavigationManager.getInstance().calculateRoute(currentLatlng, end, passPoints, new CalculateRouteListener() {
                        @Override
                        public void onSuccess(ArrayList<RouteDataHolder> routeDataHolders, String title) {
                            if (search != routeSearches) {
                                return;
                            }
                            if (routeDataHolders == null || routeDataHolders.isEmpty()) {
                                logger.info("calculateRoute flowUp onSuccess route null or empty ");
                                notifyRouteFailed(drawRouteListener);
                                return;
                            }
                            logger.info("calculateRoute flowUp onSuccess route size: " + routeDataHolders.size());
                            final RouteDataHolder routeDataHolder_2 = routeDataHolders.get(0);
                            if (routeDataHolder_2 == null) {
                                notifyRouteFailed(drawRouteListener);
                                return;
                            }

                            // The second leg's end marker is passed on as the target of the final
                            // walk line.
                            drawFlowUpWithWalk(routeDataHolder_2, end, passPoints, drawRouteListener);
                        }

                        public void onFail() {
                            logger.info("calculateRoute flowUp onFail");
                            if (search != routeSearches) {
                                return;
                            }
                            notifyRouteFailed(drawRouteListener);
                        }
                    });
                } else {
                    notifyRouteFailed(drawRouteListener);
                    return;
                }
            }

            public void onFail() {
                logger.info("calculateRoute current onFail");
                if (search != routeSearches) {
                    return;
                }
                notifyRouteFailed(drawRouteListener);
            }
        });
    }

    private void notifyRouteFailed(DrawRouteListener drawRouteListener) {
        if (drawRouteListener != null) {
            drawRouteListener.onFail();
        }
    }

    /**
     * 绘制各个站点路线，补全Marker间的空白路线
     *
     * @param routeDataHolder 站点间路线规划返回的routeDataHolder
     */
    private void drawFlowUpWithWalk(RouteDataHolder routeDataHolder, LatLng currentLatlng,
                                    List<LatLng> passPoints, DrawRouteListener drawRouteListener) {
        // Stops only when there is no route; a route without pass points still draws.
        if (routeDataHolder == null) {
            logger.info("drawFlowUpRouteAndWalkLine route null or getWayPoints empty");
            return;
        }

        drawFlowUpRoute(routeDataHolder, drawRouteListener);

        List<RoutePoint> wayPoints = routeDataHolder.getPassPoints();
        if (wayPoints != null && !wayPoints.isEmpty() &&
                passPoints != null
                && !passPoints.isEmpty()
                && passPoints.size() == wayPoints.size()) {
            for (int i = 0; i < wayPoints.size(); i++) {
                RoutePoint point = wayPoints.get(i);
                if (point != null) {
                    drawWalkLine(point.position, passPoints.get(i));
                }
            }
            // Joins the route's last point to the second leg's end marker.
            if (1 <= routeDataHolder.getPoints().size()) {
                //路线最后一个点与终点的连线
                drawWalkLine(routeDataHolder.getPoints().get(routeDataHolder.getPoints().size() - 1), currentLatlng);
            }
        }
    }

    /**
     * 清除地图上所有元素
     */
    private void clearMapElements() {
        // Removes the station marker, every later marker and walk line by tag, and both route
        // lines by their fixed tags; it then empties the lists and drops the stored route points,
        // so the camera methods stop framing them. stationMarker is cleared but keeps its
        // reference.
        logger.info("clearElementsOnMap");
        //每次更新清除所有Marker
        if (stationMarker != null) {
            stationMarker.clearMarker();
        }

        if (markers != null) {
            for (BaseMarker marker : markers) {
                marker.clearMarker();
            }
            markers.clear();
        }

        if (walkLineTags != null) {
            for (String tag : walkLineTags) {
                mapView.removeMarker(tag);
            }
            walkLineTags.clear();
        }

        mapView.removeMarker("CurrentRoute");
        mapView.removeMarker("FlowUpRoute");

        currentRoutePoints = null;
        flowUpRoutePoints = null;
    }

    /**
     * 绘制步行线
     */
    private void drawWalkLine(LatLng latLng1, LatLng latLng2) {
        // Skips the line when either end is null.
        if (null == latLng1 || null == latLng2) {
            logger.info("drawWalkLineOnMap null == start || null == end");
            return;
        }
        logger.info("drawWalkLineOnMap");

        LineOptions options = new LineOptions();
        options.setLineType(2);

        options.setLineStyle(1);
        options.add(latLng1, latLng2);
        options.setWidth(30D);
        options.setSpacing((float) 30);

        // The tag concatenates the string forms of both points, so the same pair of points always
        // yields the same tag; it is recorded for clearMapElements.
        String tag = "" + latLng1 + latLng2;
        mapView.addLine(tag, options);
        walkLineTags.add(tag);
    }

    /**
     * 显示当前透视图（司机当前实时位置）
     *
     * @param paddingLeft   layout左padding
     * @param paddingTop    layout上padding
     * @param paddingRight  layout右padding
     * @param paddingBottom layout下padding
     */
    public void showCurrentPerspective(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Frames the driver start, the station marker, the first-leg points and the first later
        // marker; the second leg's points are left out.
        logger.info("showCurrentPerspective");

        List<LatLng> latLngs = new ArrayList<>();

        //司机点
        latLngs.add(routeStart);

        //起始点
        if (stationMarker != null) {
            latLngs.add(stationMarker.getLatLng());
        }

        //起始点到第一个（目标取货点）
        if (currentRoutePoints != null) {
            for (LatLng latLng : currentRoutePoints) {
                latLngs.add(latLng);
            }
        }

        if (markers != null && !markers.isEmpty()) {
            //起点
            latLngs.add(markers.get(0).getLatLng());

            // After 500 ms, the same span as the camera animation, the markers are recreated with
            // numbering off.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rebuildMarkers(false);
                }
            }, 500);
        }

        // buildCameraUpdate fits every collected point inside the given padding, and the camera
        // moves there over 500 ms without a callback.
        CameraUpdate update = NavigationManager.getInstance().buildCameraUpdate(latLngs, paddingLeft, paddingTop, paddingRight, paddingBottom);
        mapView.animateCamera(update, 500, null);
    }

    /**
     * 显示全部透视图（当前位置与所有点）
     *
     * @param paddingLeft   layout左padding
     * @param paddingTop    layout上padding
     * @param paddingRight  layout右padding
     * @param paddingBottom layout下padding
     */
    public void showOverviewPerspective(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Frames every later marker and the points of both legs, then recreates the markers with
        // numbering on; routeStart and the station marker are not added directly.
        logger.info("showOverviewPerspective");

        List<LatLng> latLngs = new ArrayList<>();
        if (markers != null) {
            for (BaseMarker marker : markers) {
                latLngs.add(marker.getLatLng());
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rebuildMarkers(true);
                }
            }, 500);
        }
        if (currentRoutePoints != null) {
            for (LatLng latLng : currentRoutePoints) {
                latLngs.add(latLng);
            }
        }
        if (flowUpRoutePoints != null) {
            for (LatLng latLng : flowUpRoutePoints) {
                latLngs.add(latLng);
            }
        }

        CameraUpdate update = NavigationManager.getInstance().buildCameraUpdate(latLngs, paddingLeft, paddingTop, paddingRight, paddingBottom);
        mapView.animateCamera(update, 500, null);
    }

    /**
     * 重绘Marker
     */
    private void rebuildMarkers(boolean split) {
        // New marker objects are built so that setNumbered takes effect before init draws them.
        // Each copy keeps the old title, station data and number, but its z-index is recomputed
        // from the new list, giving 4, 5 and so on. Markers of any other type are cleared and
        // dropped.
        ArrayList<BaseMarker> markerList = new ArrayList<>();
        for (BaseMarker marker : markers) {
            if (marker instanceof PickupStationMarker) {
                PickupStationMarker pickupStationMarker = new PickupStationMarker(mapView, marker.getLatLng(), marker.getTitle(),
                        markerList.size() + 4, marker.getStationId(), marker.getStationName(), marker.getNumber());
                pickupStationMarker.setNumbered(split);

                markerList.add(pickupStationMarker);
            } else if (marker instanceof DestinationMarker) {
                DestinationMarker destinationMarker = new DestinationMarker(mapView, marker.getLatLng(), marker.getTitle(),
                        markerList.size() + 4, marker.getStationId(), marker.getStationName(), marker.getNumber());
                destinationMarker.setNumbered(split);

                markerList.add(destinationMarker);
            }
            marker.clearMarker();
        }
        markers.clear();
        // markers now points at the new list; the old list is emptied.
        markers = markerList;

        for (BaseMarker marker : markers) {
            marker.init();
            marker.setPosition(marker.getLatLng());
        }
    }

    /**
     * 绘制当前点位置到第一个Marker点路线
     */
    private void drawCurrentRoute(RouteDataHolder routeDataHolder, DrawRouteListener drawRouteListener) {
        logger.info("drawCurrentRouteOnMap");

        // Stored before validation, so a route that fails to draw is still framed by the camera
        // methods.
        currentRoutePoints = routeDataHolder.getPoints();

        if (currentRoutePoints == null || currentRoutePoints.isEmpty()) {
            logger.info("drawCurrentRouteOnMap mCurrentRoutePoints null or empty");
            if (drawRouteListener != null) {
                drawRouteListener.onFail();
            }
            return;
        }

        LineOptions options = new LineOptions();

        options.setLineType(4);
        options.setZIndex(20);

        options.setColor(0xFF3D81F9);//路段颜色
        options.setFilled(true);

        options.setWidth(30D);

        options.setLineMode(1);

        for (int i = 0; i < currentRoutePoints.size(); i++) {
            LatLng point = currentRoutePoints.get(i);
            // Skips null points and points with a zero latitude or longitude. Example: [p1, (0,
            // 5), p2] keeps two points, enough to draw.
            if (point != null && point.latitude != 0d && point.longitude != 0d) {
                options.add(point);
            }
        }
        // Fewer than two kept points reports onFail and draws nothing.
        if (2 > options.getPoints().size()) {
            //少于2个点无法画线
            logger.info("drawCurrentRouteOnMap point size < 2");
            if (drawRouteListener != null) {
                drawRouteListener.onFail();
            }
            return;
        }

        logger.info("drawCurrentRouteOnMap options.getPoints() size:" + options.getPoints().size());
        // Drawn under the fixed tag that clearMapElements removes; z-index 20 keeps it above the
        // second leg's 19 where the two overlap.
        mapView.addLine("CurrentRoute", options);

        if (drawRouteListener != null) {
            drawRouteListener.onSuccess();
        }
    }

    /**
     * 绘制各站点间路线
     */
    private void drawFlowUpRoute(RouteDataHolder routeDataHolder, DrawRouteListener drawRouteListener) {
        logger.info("drawFlowUpRouteOnMap");

        // Stored before validation, as in drawCurrentRoute, so showOverviewPerspective frames even
        // an undrawn second leg.
        flowUpRoutePoints = routeDataHolder.getPoints();

        if (flowUpRoutePoints == null || flowUpRoutePoints.isEmpty()) {
            logger.info("drawFlowUpRouteOnMap mFlowUpRoutePoints null or empty");
            if (drawRouteListener != null) {
                drawRouteListener.onFail();
            }
            return;
        }

        LineOptions options = new LineOptions();

        options.setLineType(4);
        options.setZIndex(19);

        options.setColor(0xFFB4C5E3);//路段颜色

        options.setFilled(true);
        options.setLineMode(1);
        options.setWidth(30D);

        for (int i = 0; i < flowUpRoutePoints.size(); i++) {
            LatLng point = flowUpRoutePoints.get(i);
            if (point != null && point.latitude != 0d && point.longitude != 0d) {
                options.add(point);
            }
        }

        if (2 > options.getPoints().size()) {
            //少于2个点无法画线
            logger.info("drawFlowUpRouteOnMap point size < 2");
            if (drawRouteListener != null) {
                drawRouteListener.onFail();
            }
            return;
        }

        logger.info("drawFlowUpRouteOnMap options.getPoints() size:" + options.getPoints().size());

        // The fixed tag lets clearMapElements remove the line, and a redraw replaces it under the
        // same name.
        mapView.addLine("FlowUpRoute", options);

        if (drawRouteListener != null) {
            drawRouteListener.onSuccess();
        }
    }

    /**
     * Calls setVisible(false) on the station marker and on every later marker.
     */
    public void hideInfoWindows() {
        if (stationMarker != null) {
            stationMarker.setVisible(false);
        }

        if (markers != null && !markers.isEmpty()) {
            for (BaseMarker marker : markers) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * onNewTripStart does nothing; onTripFinish asks NavigationManager for a route between two
     * fixed points, with no listener.
     */
    private class TripStateSwitchListener implements TripEventListener {
        @Override
        public void onNewTripStart() {
        }

        @Override
        public void onTripFinish() {
            logger.info("onTripFinish: ");

            LatLng start = new LatLng(31.57475133, 120.3087472916);
            LatLng end = new LatLng(31.5734168053, 120.3104424477);
            NavigationManager.getInstance().calculateRoute(start, end, null, null);
        }
    }

    /**
     * Being on the way, waiting, or timing out while waiting each rebuild the whole map through
     * addMarkersOnMap.
     */
    private class TripStateListener extends TripStateCallback {
        @Override
        protected void onStateOnTheWay() {
            super.onStateOnTheWay();
            logger.info("onStateOnTheWay: ");
            addMarkersOnMap();
        }

        @Override
        protected void onStateWaiting() {
            super.onStateWaiting();
            logger.info("onStateWaiting: ");
            addMarkersOnMap();
        }

        @Override
        protected void onStateWaitingTimeout() {
            super.onStateWaitingTimeout();
            logger.info("onStateWaitingTimeout: ");
            addMarkersOnMap();
        }
    }

    /**
     * Going offline or online clears all map elements without drawing new ones.
     */
    private class RiderStateListener extends OnlineOfflineCallback {
        @Override
        protected void onStateOffline() {
            super.onStateOffline();
            logger.info("onStateOffline: ");
            clearMapElements();
        }

        @Override
        protected void onStateOnline() {
            super.onStateOnline();
            logger.info("onStateOnline: ");
            clearMapElements();
        }
    }

    /**
     * At most one method is called per drawRoute call, and none when the call returns early.
     */
    public interface DrawRouteListener {
        void onSuccess();

        void onFail();
    }

    /**
     * Called from both the station subscription and addMarkersOnMap, so one update can report
     * several times.
     */
    public interface NoAfterStationListener {
        void onHaveAfterStation();

        void onNoAfterStation();
    }

    /**
     * Called once per search that drawRouteFromLocation starts and that gets a result, success or
     * failure.
     */
    public interface DrawRouteCompleteListener {
        void onComplete();
    }
}
