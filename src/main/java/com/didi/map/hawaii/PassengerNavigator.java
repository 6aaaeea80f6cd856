/*
 * Wraps a PassengerController obtained from NaviProviderRegistry and adds passenger-side map
 * behaviour around it: route decoding, overlay setup, location handling and automatic zooming.
 * Settings such as traffic visibility, padding and car style are cached in fields and pushed to
 * the controller again whenever addNaviOverlay creates a fresh overlay. setRouteData decodes a
 * protobuf route into naviRoute. showNaviOverlay draws that route or, with no route yet, places
 * the car at the order start or at the last location. onLocationChanged feeds GPS fixes to the
 * controller or shows a default car position, and both it and a gesture-driven delayed Runnable on
 * a shared Handler lead into handleZoomToRoute.
 */
package com.didi.map.hawaii;

import android.content.Context;
import android.os.Handler;

import com.didi.map.hawaii.logger.HawaiiLogger;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.TrafficItem;
import com.didi.map.travel.PassengerController;
import com.didi.map.travel.RouteInfo;
import com.didi.map.travel.TrafficSegment;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.RouteData;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LogListener;
import com.didi.navi.outer.navigation.NaviConfig;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

public class PassengerNavigator {
  private PassengerController passengerController = null;
  private TrafficInfo naviRoute = null;
  private boolean smoothCarEnabled = false;
  private boolean useDefaultRes = true;
  private boolean navOverlayVisible = true;
  private MapView2 mapView = null;
  private Context context = null;
  /**
   * Created with the no-argument constructor, so it binds to the Looper of the constructing
   * thread; it carries the delayed zoomToRouteRunnable, which zoomToNaviRoute and zoomToCar cancel
   * first.
   */
  private Handler handler = new Handler();
  private int paddingLeft = 0;
  private int paddingTop = 0;
  private int paddingRight = 0;
  private int paddingBottom = 0;
  private boolean showTraffic = false;
  /**
   * Separates an explicit setPadding call from the default zeros, so addNaviOverlay re-sends
   * padding only after setPadding was called.
   */
  private boolean paddingSet = false;
  /**
   * Zero means unset; addNaviOverlay re-sends only a nonzero style.
   */
  private int carStyle;
  private int naviMode = 0;
  /**
   * Read once per instance from NaviConfig.level; later changes to the level do not switch this
   * value.
   */
  private boolean is3dMode = NaviConfig.level == 1;  // level为1时，设为3d模式。
  /**
   * When false, showNaviOverlay only hands the route to the controller and skips overlay creation,
   * drawing and zooming.
   */
  private boolean useNaviOverlay = true;
  private BitmapDescriptor2 carMarkerBitmap = null; //小车bitmap
  private LogListener logListener = null; //日志回调
  /**
   * Last non-navigation fix shown as the default car position; cleared once a GPS or VDR fix goes
   * to the controller, and used by showNaviOverlay when there is neither a route nor an order
   * start.
   */
  private GpsPoint lastLocation = null;
  private LatLng orderStartPosition;
  private List<LatLng> routePoints = null;  // 保证当前地图中显示的就是这份routePoints和routeOptions的数据
  private List<RouteOverlayOption> routeOptions = null;
  private boolean autoZoom = true;  //标记是否自动收路线
  /**
   * Wall-clock time of the last finger lift on the map; zoomToRouteIfNeeded suppresses auto zoom
   * until zoomDelayMs plus one second have passed since then.
   */
  private long lastActionTime = 0;
  /**
   * 用户操作地图后延迟执行，重新缩放展示路线
   */
  private Runnable zoomToRouteRunnable = new Runnable() {
    @Override
    public void run() {
      logInfo("Pnavigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
      // Forced, so it zooms regardless of autoZoom and of the need checks.
      handleZoomToRoute(true);
    }
  };

  private MapGestureListener gestureListener = new MapGestureListener() {
    @Override
    public boolean onDown(float px, float py) {
      return false;
    }

    @Override
    public boolean onUp(float px, float py) {
      // Only the up event counts as user interaction; every handler returns false, so the map
      // still processes the gesture itself.
      updateActionTime();
      return false;
    }

    @Override
    public boolean onScroll(float px, float py) {
      return false;
    }

    @Override
    public boolean onFling(float px, float py) {
      return false;
    }

    @Override
    public boolean onSingleTap(float px, float py) {
      return false;
    }

    @Override
    public boolean onDoubleTap(float px, float py) {
      return false;
    }

    @Override
    public boolean onLongPress(float px, float py) {
      return false;
    }

    @Override
    public void onMapStable() {
    }

    private void updateActionTime() {
      lastActionTime = System.currentTimeMillis();
      // Each lift restarts the countdown: with the default 15000 ms, a lift at time t re-zooms at
      // t+15000 unless another lift or an explicit zoom comes first; a non-positive delay or
      // disabled zoom just cancels any pending re-zoom.
      if (ZoomSettings.zoomDelayMs > 0
          && ZoomSettings.zoomEnabled) {
        if (handler != null) {
          handler.removeCallbacks(zoomToRouteRunnable);
          handler.postDelayed(zoomToRouteRunnable, ZoomSettings.zoomDelayMs);
        }
      } else {
        if (handler != null) {
          handler.removeCallbacks(zoomToRouteRunnable);
        }
      }
    }

  };

  public PassengerNavigator(Context context) {
    this.context = context;
    // The application context, not the given one, is published to ContextHolder and
    // NavigationGlobal before the controller is obtained.
    ContextHolder.setContext(this.context.getApplicationContext());
    NavigationGlobal.appContext = context.getApplicationContext();
    passengerController = NaviProviderRegistry.getPassengerController(this.context);
  }

  /**
   * 设置是否自动收路线
   */
  public void setAutoZoom(boolean autoZoom) {
    this.autoZoom = autoZoom;
  }

  public boolean getAutoZoom(){
    return autoZoom;
  }

  public void release() {
    if (passengerController != null) {
      passengerController.release();
    }
  }

  public void setMapView(MapView2 mapView) {
    // mapView must be set before addGestureListener, removeGestureListener or handleZoomToRoute,
    // which dereference it without a null check.
    passengerController.setMapView(mapView);
    this.mapView = mapView;
  }

  public void setCarStyle(int style) {
    this.carStyle = style;
    passengerController.setCarStyle(carStyle);
  }

  public boolean startNavi() {
    logInfo("navigationer startNavi");

    // Level 2 leaves the screen centre alone; otherwise 3D mode puts the map centre at three
    // quarters of the screen height and 2D keeps it in the middle.
    if (mapView != null && mapView.getMap() != null && NaviConfig.level != 2) {
      if (is3dMode) {
        logWarn("navigationer startNavi setMapScreenCenterProportion 3d");
        mapView.getMap().setMapScreenCenterProportion(0.5f, 0.75f);
      } else {
        logWarn("navigationer startNavi setMapScreenCenterProportion 2d");
        mapView.getMap().setMapScreenCenterProportion(0.5f, 0.5f);
      }
    }

    passengerController.startNavi();
    return true;
  }

  public void stopNavi() {
    logInfo("navigationer stopNavi");

    // Restores the centred proportion that startNavi may have changed, again except at level 2.
    if (mapView != null && NaviConfig.level != 2) {
      DidiMap map = mapView.getMap();
      if (map != null) {
        map.setMapScreenCenterProportion(0.5f, 0.5f);
      }
    }

    passengerController.stopNavi();
  }

  public void addGestureListener() {
    DidiMap map = mapView.getMap();
    if (map != null) {
      map.addMapGestureListener(gestureListener);
    }

  }

  public void removeGestureListener() {
    DidiMap map = mapView.getMap();
    if (map != null) {
      map.removeMapGestureListener(gestureListener);
    }
  }

  public boolean setRouteData(MapPassengeOrderRouteRes routeData, boolean isRemoveOldFirst) {
    if (routeData == null)
      return false;

    logInfo("navigationer setRouteData");
    DiffGeoPoints pointsData = routeData.routePoints;

    logInfo("navigationer pointsData:" + (pointsData == null));

    // An empty delta list, or delta lists of different lengths, rejects the route before any
    // decoding.
    if (pointsData == null || pointsData.dlats.size() <= 0
        || pointsData.dlats.size() != pointsData.dlngs.size()) {
      return false;
    }

    // parsePoints
    ArrayList<LatLng> mapPoint = new ArrayList<LatLng>();
    DoublePoint basePoint = pointsData.base;
    double baseLat = 0;
    double baseLng = 0;
    if (basePoint != null) {
      // Base coordinates are integers scaled by 100000 and read through floatValue; without a
      // base, decoding starts from 0 and no base point is added.
      baseLat = pointsData.base.lat.floatValue();
      baseLng = pointsData.base.lng.floatValue();
      mapPoint.add(new LatLng(baseLat / 100000, baseLng / 100000));
    }

    if (pointsData.dlats != null && pointsData.dlngs != null
        && pointsData.dlats.size() == pointsData.dlngs.size()) {
      // Each delta is in hundredths of a base unit: a base lat of 3990000 gives 39.9, and a first
      // dlat of 150 makes baseLat 3990001.5, which is 39.900015; with a base, the list holds one
      // more point than there are deltas.
      for (int i = 0; i < pointsData.dlats.size(); i++) {
        // 差分坐标逐点累加
        baseLat = baseLat + pointsData.dlats.get(i) / 100.0;
        baseLng = baseLng + pointsData.dlngs.get(i) / 100.0;
        mapPoint.add(new LatLng(baseLat / 100000, baseLng / 100000));
      }
    }

    List<TrafficItem> pbTraffics = routeData.traffic;
    ArrayList<TrafficSegment> trafficSegments = new ArrayList<TrafficSegment>();

    // Null traffic items are skipped; segment start and end points take the proto coordinates
    // through floatValue, without the division by 100000 used for route points.
    if (pbTraffics != null && !pbTraffics.isEmpty()) {
      for (TrafficItem pbTraffic : pbTraffics) {
        TrafficSegment trafficSegment = new TrafficSegment();
        if (pbTraffic != null) {
          trafficSegment.status = pbTraffic.status;
          trafficSegment.startIndex = pbTraffic.startIndex;
          trafficSegment.endIndex = pbTraffic.endIndex;
          trafficSegment.startPoint = new LatLng(pbTraffic.startPoint.lat.floatValue(),
              pbTraffic.startPoint.lng.floatValue());
          trafficSegment.endPoint = new LatLng(pbTraffic.endPoint.lat.floatValue(),
              pbTraffic.endPoint.lng.floatValue());
          trafficSegments.add(trafficSegment);
        }
      }
    }

    RouteInfo route = new RouteInfo();
    route.points = mapPoint;
    route.routeId = Long.toString(routeData.routeId);
    route.eta = routeData.eta;
    route.trafficSegments = trafficSegments;

    // The controller converts the RouteInfo; a null result, empty traffic indexes or missing
    // traffic points leave naviRoute unchanged and return false.
    TrafficInfo trafficInfo = passengerController.parseRouteData(route);
    if (trafficInfo == null || ListUtils.isEmpty(trafficInfo.getTrafficIndexes()) || trafficInfo.getTrafficPoints() == null) {
      log("navigationer setRouteData error return", true);
      log("parseRouteData error, routeid(" + routeData.routeId + "), eta("
          + routeData.eta + ")", true);
      return false;
    }

    // naviRoute is replaced only on success; with isRemoveOldFirst the new route is drawn at once
    // through showNaviOverlay with isoffroute false, otherwise drawing waits for a later
    // showNaviOverlay call.
    this.naviRoute = trafficInfo;
    if (isRemoveOldFirst) {
      showNaviOverlay(false);
    }
    return true;
  }

  public void setRouteDataJson(RouteData route) {
    if (passengerController != null) {
      passengerController.setRouteData(route);
    }
  }

  // 得到线路的起点
  public LatLng getRouteFirstPoint() {
    // Also requires non-empty traffic indexes, which getRouteStartPoint does not, though both
    // return the first traffic point.
    if (naviRoute == null || ListUtils.isEmpty(naviRoute.getTrafficIndexes()) || naviRoute.getTrafficPoints() == null) {
      logInfo("navigationer getRouteFirstPoint return error 1");
      return null;
    }

    List<LatLng> list = naviRoute.getTrafficPoints();

    if (list == null || list.size() == 0) {
      logInfo("navigationer getRouteFirstPoint return error 2");
      return null;
    }

    LatLng point = list.get(0);
    return point;
  }

  // 获取路线起点
  public LatLng getRouteStartPoint() {
    if (naviRoute == null || naviRoute.getTrafficPoints() == null
        || naviRoute.getTrafficPoints().size() <= 0) {
      logInfo("navigationer getRouteStartPoint error");
      return null;
    }

    LatLng startPoint = naviRoute.getTrafficPoints().get(0);
    return startPoint;
  }

  // 获取路线终点
  public LatLng getRouteDestPoint() {
    if (naviRoute == null || naviRoute.getTrafficPoints() == null
        || naviRoute.getTrafficPoints().size() <= 0) {
      logInfo("navigationer getRouteDestPoint error");
      return null;
    }

    // Last traffic point of the current route, or null when there is no route or no points.
    LatLng startPoint = naviRoute.getTrafficPoints()
        .get(naviRoute.getTrafficPoints().size() - 1);
    return startPoint;
  }

  public void setUseDefaultRes(boolean bodefault) {
    logInfo("navigationer setUseDefaultRes bodefault :" + bodefault);
    // An unchanged value is not re-sent to the controller.
    if (bodefault == useDefaultRes)
      return;

    useDefaultRes = bodefault;
    passengerController.setUseDefaultRes(useDefaultRes);
  }

  public void setCarSmoothEnable(boolean boSmoothCar) {
    logInfo("navigationer setCarSmoothEnable boSmoothCar :" + boSmoothCar);
    smoothCarEnabled = boSmoothCar;
    passengerController.setCarSmoothEnable(smoothCarEnabled);
  }

  public void setMapStyle(String mapStyle) {
    passengerController.setMapStyle(mapStyle);
  }

  public void setNavOverlayVisible(boolean visible) {
    logInfo("navigationer setNavOverlayVisible visible:" + visible);

    // Unchanged values are skipped; the cached value is also re-applied whenever addNaviOverlay
    // creates an overlay.
    if (visible == navOverlayVisible)
      return;

    navOverlayVisible = visible;
    passengerController.setNavOverlayVisible(navOverlayVisible);
  }

  public void setOrderStartPosition(LatLng point) {
    log("navigationer setOrderStartPosition, position ="
        + (point != null ? point.toString() : "point = null"), true);
    // Stored even when null; showNaviOverlay prefers it over lastLocation when there is no route.
    orderStartPosition = point;

    // 已有覆盖物且尚无路线时，在订单起点展示默认位置
    if (passengerController.hasOverlay() && naviRoute == null && mapView != null
        && orderStartPosition != null) {
      showDefaultPosition(point, 0);
    }
  }

  public void showNaviOverlay(boolean isoffroute) {
    if (!useNaviOverlay) {
      passengerController.setNaviRoute(naviRoute, isoffroute);
      return;
    }

    // Creating the overlay here applies the cached settings, then the custom car bitmap if one was
    // set.
    if (!passengerController.hasOverlay()) {
      log("!passengerController.hasOverlay() is true", true);
      addNaviOverlay();

      if (carMarkerBitmap != null) {
        log("passengerController.setCarMarkerBitmap(mBitmapVehicle)", true);
        passengerController.setCarMarkerBitmap(carMarkerBitmap);
      }
    }

    if (mapView == null) {
      log("mapview == null ,return", true);
      return;
    }

    // Without a route only the car is placed, at the order start with angle 0 or else at the last
    // fix with its bearing; nothing is drawn or zoomed.
    if (naviRoute == null) {
      log("navigationer showNaviOverlay special", true);
      if (orderStartPosition != null) {

        showDefaultPosition(orderStartPosition, 0);

      } else if (lastLocation != null) {
        showDefaultPosition(new LatLng(lastLocation.getLatitude(),
            lastLocation.getLongitude()), lastLocation.getBearing());
      }
      return;
    }

    passengerController.setNaviRoute(naviRoute, isoffroute);
    try {
      // Drawing failures are logged and not rethrown, so the zoom and erase-line steps still run.
      passengerController.addToMap(mapView.getMap(), isoffroute);
    } catch (Exception e) {
      log("navigationer addToMap exception e:" + e.getMessage(), true);
    }

    log("Pnavigationer showNaviOverlay isoffroute="
        + isoffroute, true);
    // Zooms with the last cached routePoints and routeOptions, which stay null until
    // zoomToNaviRoute or cacheRouteOverlay supplies them.
    zoomToNaviRoute(routePoints, routeOptions);
    // Line erasing follows the global auto-zoom switch.
    passengerController.setEraseLine(ZoomSettings.zoomEnabled);
    log("PassengerController history and current routes paints refreshing, IsEraseLine("
        + ZoomSettings.zoomEnabled + ")", true);
  }

  public long getNaviDuration() {
    return passengerController.getNaviDuration();
  }

  public TrafficInfo getNaviRoute() {
    return naviRoute;
  }

  public void clearRoute() {
    passengerController.clearRoute();
  }


  public void zoomToNaviRoute(List<LatLng> routePoints, List<RouteOverlayOption> routeOptions) {
    if (handler != null) {
      handler.removeCallbacks(zoomToRouteRunnable);
    }
    logInfo("Pnavigationer zoomToLeftNaviRoute");
    // Cancelling the pending gesture re-zoom first and caching these lists means later automatic
    // zooms, zoomToCar and the visible-rate check reuse this same data.
    this.routePoints = routePoints;
    this.routeOptions = routeOptions;
    passengerController.zoomToNaviRoute(routePoints, routeOptions);
  }

  public void cacheRouteOverlay(List<LatLng> routePoints, List<RouteOverlayOption> routeOptions) {
    // Only caches the lists for later zooms; nothing is zoomed now.
    this.routePoints = routePoints;
    this.routeOptions = routeOptions;
  }

  public void zoomToCar() {
    if (handler != null) {
      handler.removeCallbacks(zoomToRouteRunnable);
    }
    passengerController.zoomToCar(routePoints);
  }

  public void resetOverlay() {
    passengerController.resetOverlay();
  }

  public void setTrafficVisible(boolean showTraffic) {
    this.showTraffic = showTraffic;
    passengerController.setTrafficVisible(showTraffic);
  }

  public void setPadding(int left, int top, int right, int bottom) {
    this.paddingLeft = left;
    this.paddingTop = top;
    this.paddingRight = right;
    this.paddingBottom = bottom;
    this.paddingSet = true;
    passengerController.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
  }

  public void setNaviMode(int mNaviMode) {
    naviMode = mNaviMode;
    passengerController.setNaviMode(naviMode);
  }

  public LatLng getCarPosition() {
    return passengerController.getCarPosition();
  }

  public void onLocationChanged(GpsPoint gpspoint, int timestamp, String mapVersion) {
    if (gpspoint == null) {
      log(
          "--DidiPassengerNavigationer-onLocationChanged1--location == null,just return",
          true);
      return;
    }

    // Before navigation starts, each fix makes sure the overlay exists, shows the car at the fix
    // with its bearing and may auto zoom.
    if (!passengerController.isNavigation()) {
      addNaviOverlay();
      if (mapView != null) {

        log(
            "--DidiPassengerNavigationer-onLocationChanged2-isNavigation() is false",
            true);

        lastLocation = gpspoint;
        showDefaultPosition(new LatLng(gpspoint.getLatitude(),
            gpspoint.getLongitude()), gpspoint.getBearing());

        zoomToRouteIfNeeded();
      }

    } else {
      // During navigation only GPS or VDR fixes go to the controller; other fixes just move the
      // default car marker, as before navigation.
      if (gpspoint.isGpsOrVdr()) {
        if (passengerController != null) {
          passengerController.onGpsLocated();
          log(
              "--DidiPassengerNavigationer-onLocationChanged3--location.isFromGps() is true--",
              true);
          passengerController.onLocationChanged(gpspoint, timestamp, mapVersion);
        }

        zoomToRouteIfNeeded();
        // Cleared once the controller has a real fix, so showNaviOverlay no longer falls back to
        // it.
        lastLocation = null;
      } else {
        addNaviOverlay();
        if (mapView != null) {
          lastLocation = gpspoint;
          log(
              "--DidiPassengerNavigationer-onLocationChanged4--",
              true);

          showDefaultPosition(new LatLng(gpspoint.getLatitude(),
              gpspoint.getLongitude()), gpspoint.getBearing());
        }
        zoomToRouteIfNeeded();
      }
    }
  }

  private void showDefaultPosition(final LatLng point, final float carAngle) {
    // The first call creates the marker on the map; later calls move the existing one.
    CarMarker carMarker = passengerController.getCarMarker();
    if (carMarker == null) {
      log("navigationer showDefaultPosition1,position ="
          + (point != null ? point.toString() : " null "), true);
      passengerController.showDefaultPosition(mapView.getMap(), point, carAngle);

    } else {
      log("navigationer updateDefaultPosition2,position ="
          + (point != null ? point.toString() : " null "), true);

      passengerController.updateDefaultPosition(point, carAngle);
    }
  }

  private void zoomToRouteIfNeeded() {
    if (!ZoomSettings.zoomEnabled) {
      return;
    }
    // With the default 15000 ms delay, automatic zoom is suppressed for 16000 ms after the last
    // finger lift, and during that window the posted runnable re-zooms at 15000 ms instead.
    if (System.currentTimeMillis() - lastActionTime
        <= ZoomSettings.zoomDelayMs + 1000) {
      // 用户最近操作过地图，暂不自动缩放
      logInfo("Pnavigationer handleZoomToRoute2");
      return;
    }
    handleZoomToRoute(false);
  }


  public void handleZoomToRoute(boolean forceZoom) {
    // Needs an existing overlay; mapView must already be set, because it is dereferenced without a
    // check.
    if (mapView.getMap() == null || !passengerController.hasOverlay()) {
      logInfo("Pnavigationer handleZoomToRoute");
      return;
    }

    // forceZoom bypasses both the need checks and the autoZoom switch, while automatic calls zoom
    // only when a need check passes and autoZoom is true.
    if (passengerController.isOnBoard()) {
      // 上车以后
      if (forceZoom
          || passengerController.needZoomToCar(getCarPosition())
          || passengerController.needsZoom()) {
        logInfo("Pnavigationer handleZoomToRoute zoomToCar");

        if (forceZoom) {
          zoomToCar();
        } else {
          if (autoZoom) {
            zoomToCar();
          }
        }
      }
    } else {
      // 派单时候路线和车在一屏
      if (forceZoom || shouldZoomToRoute()) {
        logInfo("Pnavigationer handleZoomToRoute will zoomToRoute");
        if (forceZoom) {
          zoomToNaviRoute(routePoints, routeOptions);
        } else {
          if (autoZoom) {
            zoomToNaviRoute(routePoints, routeOptions);
          }
        }
      }
    }
  }

  private boolean shouldZoomToRoute() {
    if (passengerController.needsZoom()) {
      return true;
    }
    if (!passengerController.hasOverlay()) {
      return false;
    }
    // needsZoom wins first; otherwise a visible rate above 0.5, for example 0.6, triggers a zoom
    // and exactly 0.5 does not.
    double visibleRate = passengerController.getRouteVisibleRate(routePoints, routeOptions);
    return visibleRate > 0.5;    //超过一半时重新zoom到路线
  }

  private void addNaviOverlay() {
    // Idempotent: an existing overlay keeps its current settings.
    if (passengerController.hasOverlay()) {
      log(
          "--DidiPassengerNavigationer-addNaviOverlay1--hasOverlay is true,just return",
          true);
      return;
    }
    log("--DidiPassengerNavigationer-addNaviOverlay2--", true);

    // The new overlay receives the cached visibility, smoothing, resource, traffic, 3D, car style
    // and padding values, so settings made before it existed still take effect.
    passengerController.addOverlay();

    passengerController.setNavOverlayVisible(navOverlayVisible);

    passengerController.setCarSmoothEnable(smoothCarEnabled);

    passengerController.setUseDefaultRes(useDefaultRes);

    passengerController.setTrafficVisible(showTraffic);

    passengerController.setEnabled(true);

    if (carStyle != 0) {
      passengerController.setCarStyle(carStyle);
    }

    passengerController.set3dMode(is3dMode);

    if (paddingSet) {
      passengerController.setPadding(paddingLeft, paddingTop,
          paddingRight, paddingBottom);
    }
  }

  public void reset() {
    // Resets the overlay, restores the map centre and stops navigation, then removes the overlay.
    resetOverlay();
    stopNavi();
    removeNaviOverlay(); //移除的时候需要使用removeNaviOverlay()方法
  }

  public void removeNaviOverlay() {
    if (passengerController != null) {
      passengerController.removeNaviOverlay();
    }
  }

  public void setOverlayEnabled(boolean enabled) {
    useNaviOverlay = enabled;
  }

  public CarMarker getCarMarker() {
    if (passengerController != null) {
      return passengerController.getCarMarker();
    }
    return null;
  }


  /**
   * 设置自定义小车
   *
   * @param bitmap 小车bitmap
   */
  public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
    logInfo("navigationer setCarMarkerBitmap");
    // Kept so showNaviOverlay can re-apply it after it creates a new overlay.
    carMarkerBitmap = bitmap;
    passengerController.setCarMarkerBitmap(carMarkerBitmap);
  }

  /**
   * 接收日志回调
   *
   * @param listener 日志回调接口
   */
  public void setLogListener(LogListener listener) {
    logListener = listener;
  }

  //返回日志监听的回调
  public void logToListener(int logLevel, String logMsg) {
    // Messages are dropped when no listener is set.
    if (logListener != null) {
      logListener.onLog(logLevel, logMsg);
    }
  }

  public void logInfo(String msg) {
    log(msg, false);
  }

  /**
   * Every message goes to the listener at level 1; vstl true also writes it to the passenger log
   * file.
   */
  public void log(String msg, boolean vstl) {
    //日志监回调
    logToListener(1, msg);

    //log tofile
    if (vstl) {
      HawaiiLogger.logPassenger(msg);
    }

  }

  /**
   * Level 2 and listener only; warnings are not written to the log file.
   */
  public void logWarn(String msg) {
    //日志监回调
    logToListener(2, msg);

  }

  public long getCurrentRouteId() {
    return passengerController.getCurrentRouteId();
  }

  public boolean isNavigationActive() {
    return passengerController.isNavigation();
  }

  public void onResume() {
    passengerController.onResume();
  }

  public void hideOverlay() {
    if (passengerController != null) {
      passengerController.hideOverlay();
    }
  }

  void setRouteAttachListener(RouteAttachListener listener) {
    if (passengerController != null) {
      passengerController.setRouteAttachListener(listener);
    }
  }
}
