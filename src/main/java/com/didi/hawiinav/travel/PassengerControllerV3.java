/*
 * Wraps PassengerController: the constructor runs SDKSystem.init before building the inner
 * controller, and every interface method logs its name and arguments through NavDebugLog, then
 * delegates to the inner method of the same name with the same arguments. The wrapper has no other
 * state or logic, so null handling, defaults before createOverlay, and the touch-based camera
 * restore all behave exactly as in PassengerController. Because the inner controller creates an
 * Android Handler, this wrapper must be constructed on a thread with a Looper.
 */
package com.didi.hawiinav.travel;

import android.content.Context;

import com.didi.hawiinav.SDKSystem;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView2;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.travel.RouteData;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.RouteAttachListener;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.List;

/**
 *
 * 乘客服PassengerController的包装类
 *
 *
 */
public final class PassengerControllerV3 implements com.didi.map.travel.PassengerController {

    /**
     * The only state; it is created once and all behavior comes from it.
     */
    private final PassengerController controller;

    public PassengerControllerV3(Context context) {
        // Runs before the inner controller and its navigation manager are built, so both are
        // created after the SDK setup.
        SDKSystem.init(context);
        controller = new PassengerController(context);
        // The log line includes the context's toString.
        NavDebugLog.log("PassengerControllerV3: PassengerControllerV3 (" + context + ")");
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 解析数据为路线对象TrafficInfo
     */
    @Override
    public TrafficInfo parseRouteData(RouteData routeData) {
        NavDebugLog.log("PassengerControllerV3: parseRouteData (" + routeData + ")");
        // The returned TrafficInfo is what setRoute expects, because the inner setRoute casts it
        // to NavigationPlanDescriptor.
        return controller.parseRouteData(routeData);
    }

    /**
     * 开始引导
     */
    @Override
    public void startNavi() {
        NavDebugLog.log("PassengerControllerV3: startNavi ()");
        // The inner call marks navigation as started even when it only reports a missing manager
        // or overlay.
        controller.startNavi();
    }

    /**
     * 设置车动画过渡时间
     */
    @Override
    public void setCarAnimateDuration(int duration) {
        NavDebugLog.log("PassengerControllerV3: setCarAnimateDuration (" + duration + ")");
        // Does nothing before createOverlay.
        controller.setCarAnimateDuration(duration);
    }

    /**
     * 更新路线的边距
     * @see PassengerController#setNavigationLineMargin(int, int, int, int)
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        NavDebugLog.log("PassengerControllerV3: setNavigationLineMargin (" + left + "," + top + "," + right + "," + bottom + ")");
        // Before createOverlay the inner controller buffers these values and applies them when the
        // overlay is created.
        controller.setNavigationLineMargin(left, top, right, bottom);
    }

    /**
     * 设置车初始位置
     */
    @Override
    public void showDefaultPosition(DidiMap map, LatLng position, float direction) {
        NavDebugLog.log("PassengerControllerV3: showDefaultPosition (" + map + "," + position + "," + direction + ")");
        // Has no effect unless createOverlay has run first.
        controller.showDefaultPosition(map, position, direction);
    }

    /**
     * 添加到地图上显示
     */
    @Override
    public void addToMap(DidiMap map, boolean isOptimized) {
        NavDebugLog.log("PassengerControllerV3: addToMap (" + map + "," + isOptimized + ")");
        // Has no effect unless createOverlay has run first.
        controller.addToMap(map, isOptimized);
    }

    /**
     * 设置地图控件
     */
    @Override
    public void setMapView(MapView2 mapView) {
        NavDebugLog.log("PassengerControllerV3: setMapView (" + mapView + ")");
        // The inner controller destroys the current overlay, moves the touch and compass listeners
        // to the new view, and detaches from the old one.
        controller.setMapView(mapView);
    }

    /**
     * 更新车初始位置
     */
    @Override
    public void updateDefaultPosition(LatLng position, float direction) {
        NavDebugLog.log("PassengerControllerV3: updateDefaultPosition (" + position + "," + direction + ")");
        controller.updateDefaultPosition(position, direction);
    }

    /**
     *
     * 手动设置车bitmap
     */
    @Override
    public void setCarMarkerBitmap(BitmapDescriptor2 bitmap) {
        NavDebugLog.log("PassengerControllerV3: setCarMarkerBitmap (" + bitmap + ")");
        // Has no effect before createOverlay; restoreCarMarkerBitmap goes back to the default
        // icon.
        controller.setCarMarkerBitmap(bitmap);
    }

    /**
     * 更新路数据
     */
    @Override
    public void setTrafficData(com.didi.navi.outer.json.RouteData trafficData) {
        NavDebugLog.log("PassengerControllerV3: setTrafficData (" + trafficData + ")");
        // trafficData must be non-null: logging it is fine, but the inner call reads its rawData
        // field and would throw on null.
        controller.setTrafficData(trafficData);
    }

    /**
     * 设置路线吸附回调
     */
    @Override
    public void setRouteAttachCallback(RouteAttachListener callback) {
        NavDebugLog.log("PassengerControllerV3: setRouteAttachCallback (" + callback + ")");
        // The callback receives NaviInfo each time the manager updates the map view.
        controller.setRouteAttachCallback(callback);
    }

    /**
     * 设置路线
     */
    @Override
    public void setRoute(TrafficInfo trafficInfo, boolean isMulti) {
        NavDebugLog.log("PassengerControllerV3: setRoute (" + trafficInfo + "," + isMulti + ")");
        // isMulti becomes the inner controller's autoCompute argument.
        controller.setRoute(trafficInfo, isMulti);
    }

    /**
     * 设置司机电话号码
     */
    @Override
    public void setDriverPhoneNumber(String phoneNumber) {
        NavDebugLog.log("PassengerControllerV3: setDriverPhoneNumber (" + phoneNumber + ")");
        // The inner controller passes this value to the manager as its app key; the value also
        // appears in the debug log.
        controller.setDriverPhoneNumber(phoneNumber);
    }

    @Override
    public void moveToCarPosition(List<LatLng> drivenLinePoints) {
        NavDebugLog.log("PassengerControllerV3: moveToCarPosition (" + drivenLinePoints + ")");
        // The inner controller zooms the camera to fit these points.
        controller.moveToCarPosition(drivenLinePoints);
    }

    /**
     * 缩放至剩余路线
     * @see PassengerController#zoomToLeftRoute(List, List)
     */
    @Override
    public void zoomToLeftRoute(List<LatLng> startPoints, List<RouteOverlayOption> customMarkers) {
        NavDebugLog.log("PassengerControllerV3: zoomToLeftRoute (" + startPoints + "," + customMarkers + ")");
        // Has no effect unless createOverlay has run first.
        controller.zoomToLeftRoute(startPoints, customMarkers);
    }

    /**
     * 设置指南针模式
     */
    @Override
    public void setCompassMode(boolean isSwitchCompassMode) {
        NavDebugLog.log("PassengerControllerV3: setCompassMode (" + isSwitchCompassMode + ")");
        // The inner controller passes the flag to the overlay's setFollowEnabled.
        controller.setCompassMode(isSwitchCompassMode);
    }

    /**
     * 判断点是否在屏幕之外
     */
    @Override
    public boolean isOutScreen(LatLng targetPoint) {
        NavDebugLog.log("PassengerControllerV3: isOutScreen (" + targetPoint + ")");
        // Returns false when no overlay exists.
        return controller.isOutScreen(targetPoint);
    }

    /**
     * 获取距离当前起终点级别
     *
     * @return 当前合适的级别
     */
    @Override
    public float getDeltaZoomLevelCurTarget(List<LatLng> startPoints, List<RouteOverlayOption> customMarkers) {
        NavDebugLog.log("PassengerControllerV3: getDeltaZoomLevelCurTarget (" + startPoints + "," + customMarkers + ")");
        // Returns 0 when no overlay exists.
        return controller.getDeltaZoomLevelCurTarget(startPoints, customMarkers);
    }

    /**
     * 停止引导
     */
    @Override
    public void stopNavi() {
        NavDebugLog.log("PassengerControllerV3: stopNavi ()");
        // navigating is cleared even if the manager is absent.
        controller.stopNavi();
    }

    /**
     * 设置线宽度
     */
    @Override
    public void setNavigationLineWidth(int lineWidth) {
        NavDebugLog.log("PassengerControllerV3: setNavigationLineWidth (" + lineWidth + ")");
        // Widths of zero or below are ignored.
        controller.setNavigationLineWidth(lineWidth);
    }

    /**
     * 设置是否使用内部的资源进行绘制
     */
    @Override
    public void setUseDefaultRes(boolean isUseDefaultRes) {
        NavDebugLog.log("PassengerControllerV3: setUseDefaultRes (" + isUseDefaultRes + ")");
        controller.setUseDefaultRes(isUseDefaultRes);
    }

    /**
     * 返回当前的routeId
     */
    @Override
    public long getCurrentRouteId() {
        NavDebugLog.log("PassengerControllerV3: getCurrentRouteId ()");
        // Reads from the manager directly, so it works before createOverlay.
        return controller.getCurrentRouteId();
    }

    /**
     * 设置车动画过渡使能
     */
    @Override
    public void setCarAnimateEnable(boolean carAnimateEnable) {
        NavDebugLog.log("PassengerControllerV3: setCarAnimateEnable (" + carAnimateEnable + ")");
        controller.setCarAnimateEnable(carAnimateEnable);
    }

    /**
     * 清除路线
     */
    @Override
    public void clearRoute() {
        NavDebugLog.log("PassengerControllerV3: clearRoute ()");
        // Clears the route in the manager; the drawn line is removed by removeLineFromMap.
        controller.clearRoute();
    }

    @Override
    public void setShowNaviBar(boolean isShowNaviBar) {
        NavDebugLog.log("PassengerControllerV3: setShowNaviBar (" + isShowNaviBar + ")");
        controller.setShowNaviBar(isShowNaviBar);
    }

    @Override
    public void setTrafficVisible(boolean visible) {
        NavDebugLog.log("PassengerControllerV3: setTrafficVisible (" + visible + ")");
        // Acts on the map, so it needs setMapView but not createOverlay.
        controller.setTrafficVisible(visible);
    }

    @Override
    public void setIsEraseLine(boolean isEraseLine) {
        NavDebugLog.log("PassengerControllerV3: setIsEraseLine (" + isEraseLine + ")");
        controller.setIsEraseLine(isEraseLine);
    }

    /**
     * 是否有了显示对象，是否执行createOverlay之后执行
     * @return true为已经执行了createOverlay方法，false为尚未执行
     * @see PassengerController#createOverlay()
     */
    @Override
    public boolean hasOverlay() {
        NavDebugLog.log("PassengerControllerV3: hasOverlay ()");
        // Becomes true at createOverlay and stays true after removeFromMap.
        return controller.hasOverlay();
    }

    /**
     * 创建显示对象，只有这个函数执行后，其他API才有效
     */
    @Override
    public void createOverlay() {
        NavDebugLog.log("PassengerControllerV3: createOverlay ()");
        // Each call replaces the overlay and reapplies the last buffered margins.
        controller.createOverlay();
    }

    /**
     * 设置Marker显示隐藏
     */
    @Override
    public void setMarkerOverlayVisible(boolean visible) {
        NavDebugLog.log("PassengerControllerV3: setMarkerOvelayVisible (" + visible + ")");
        controller.setMarkerOverlayVisible(visible);
    }

    @Override
    public void onResume() {
        NavDebugLog.log("PassengerControllerV3: onResume ()");
        controller.onResume();
    }

    /**
     * 设置车是否为3D形象
     */
    @Override
    public void set3D(boolean boolean3d) {
        NavDebugLog.log("PassengerControllerV3: set3D (" + boolean3d + ")");
        // The inner controller passes this flag to setAutoZoomOnRoute.
        controller.set3D(boolean3d);
    }

    /**
     * 清楚绘制的线对象
     */
    @Override
    public void removeLineFromMap() {
        NavDebugLog.log("PassengerControllerV3: removeLineFromMap ()");
        controller.removeLineFromMap();
    }

    /**
     * 判断线是否为空
     */
    @Override
    public boolean isNavigationLineNull() {
        NavDebugLog.log("PassengerControllerV3: isNavigationLineNull ()");
        // Reports true when no overlay exists.
        return controller.isNavigationLineNull();
    }

    /**
     *
     * 恢复使用默认的maker皮肤
     */
    @Override
    public void restoreCarMarkerBitmap() {
        NavDebugLog.log("PassengerControllerV3: restoreCarMarkerBitmap ()");
        controller.restoreCarMarkerBitmap();
    }

    /**
     * 缩放至导航路线
     */
    @Override
    public void zoomToNaviRoute() {
        NavDebugLog.log("PassengerControllerV3: zoomToNaviRoute ()");
        controller.zoomToNaviRoute();
    }

    /**
     * 从DIDIMAP中移除
     */
    @Override
    public void removeFromMap() {
        NavDebugLog.log("PassengerControllerV3: removeFromMap ()");
        // Destroys the overlay but keeps it referenced, so hasOverlay still returns true.
        controller.removeFromMap();
    }

    /**
     * 获取车当前坐标
     */
    @Override
    public LatLng getCarPosition() {
        NavDebugLog.log("PassengerControllerV3: getCarPosition ()");
        // Returns null when no overlay exists.
        return controller.getCarPosition();
    }

    @Override
    public CarMarker getCarMarker() {
        NavDebugLog.log("PassengerControllerV3: getCarMarker ()");
        // Returns null when no overlay exists.
        return controller.getCarMarker();
    }

    /**
     * 判断气泡是否在屏幕之外
     */
    @Override
    public boolean isBubbleOutScreen() {
        NavDebugLog.log("PassengerControllerV3: isBubbleOutScreen ()");
        // Returns false when no overlay exists.
        return controller.isBubbleOutScreen();
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(GpsPoint gpsPoint, int statsCode, String errorInfo) {
        NavDebugLog.log("PassengerControllerV3: onLocationChanged (" + gpsPoint + "," + statsCode + "," + errorInfo + ")");
        // Passed to the manager without a null check on the GPS point.
        controller.onLocationChanged(gpsPoint, statsCode, errorInfo);
    }

    /**
     * 定位状态回调
     */
    @Override
    public void onStatusUpdate(String provider, int status, String extras) {
        NavDebugLog.log("PassengerControllerV3: onStatusUpdate (" + provider + "," + status + "," + extras + ")");
        controller.onStatusUpdate(provider, status, extras);
    }

    /**
     * 判断是否在引导中
     *
     * @return true表示已经开始启动
     */
    @Override
    public boolean isNavigation() {
        NavDebugLog.log("PassengerControllerV3: isNavigation ()");
        // Returns true after startNavi and false after stopNavi or arrival.
        return controller.isNavigation();
    }
}
