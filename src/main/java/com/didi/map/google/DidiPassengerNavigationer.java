/*
 * Keeps one car marker and a set of route polylines on a GoogleMap for a passenger view. Each
 * reported location moves the marker by first animating its rotation, then gliding it along the
 * great circle to the point. A route response made of a base coordinate plus delta lists is
 * decoded into a RouteResult, whose first and last points feed the start, origin and destination
 * getters. drawRoute splits a point list into short overlapping segments drawn as separate
 * polylines, and clearCarAndRoute cancels any animators and removes the marker and polylines.
 * setMap must come before showRoute has any effect and before drawRoute, which uses the map
 * unchecked.
 */
package com.didi.map.google;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.didi.hotpatch.Hack;
import com.didi.map.google.model.LocationInfo;
import com.didi.map.google.model.RoutePlanHolder;
import com.didi.map.google.model.RouteResult;
import com.didi.map.google.model.RouteStep;
import com.didi.map.google.proto.MapPassengeOrderRouteRes;
import com.didi.map.google.proto.TrafficItem;
import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

public class DidiPassengerNavigationer {
    private final Context context;
    // Google map对象
    private GoogleMap map;
    // 是否显示车辆和路线
    private boolean navOverlayVisible = true;
    // 车标转向是否启用标志位
    private boolean carRotateEnable = false;

    private boolean carSmoothEnable = false;
    // 是否使用默认车标图片
    private boolean useDefaultRes = true;

    private int carResWidth = 0;
    private int carResHeight = 0;

    private int carResOffsetX = 0;
    private int carResOffsetY = 0;

    // 是否使用车标的自定义资源
    private boolean hasCustomRes = false;

    // 车标资源
    private BitmapDescriptor carMarkerBitmap;
    //车标的渲染类型
    private int carMarkerType;
    // 车标
    private Marker carMarker;

    private RouteEventListener listener;

    private boolean autoZoom = true;

    private RouteResult routeInfo;

    /**
     * Start points set through setRoutePoints; zoomToRoute appends them to boundsPoints on every
     * call so the start stays inside the camera bounds.
     */
    private List<LatLng> routeStartPoints = null;
    /**
     * setRoutePoints keeps the list reference it is given, so zoomToRoute's appends land in the
     * caller's list; a fresh list is made only when none was set.
     */
    private List<LatLng> boundsPoints = null;
    private Handler handler = null;
    private List<LatLng> bufferedPoints = new ArrayList<>();
    private List<LatLng> bufferedExtraPoints = new ArrayList<>();
    private MarkerOptions markerOptions = null;

    /**
     * Segments built by the latest drawRoute call; cleared at its start.
     */
    ArrayList<ArrayList<LatLng>> segments = new ArrayList<>();
    /**
     * Polylines currently on the map, one per segment; drawRoute and clearCarAndRoute remove them
     * all and empty the list.
     */
    ArrayList<Polyline> polylines = new ArrayList<>();
    private long lastUpdateTime = 0;
    /**
     * At most one rotation and one translation animation exist at a time; starting a new one
     * cancels and drops the old one.
     */
    private ValueAnimator rotateAnimator;
    private ValueAnimator translateAnimator;

    public long startTime;
    /**
     * Last location handed to showRoute while a map was set.
     */
    private LocationInfo routeResult;



    public DidiPassengerNavigationer(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());

        // RouteHttp is initialised here, before any DirectionsFetcher can post a request.
        RouteHttp.init(context);

        // 热补丁占位引用，从不执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setMap(GoogleMap map) {
        this.map = map;
    }

    /**
     * 是否显示车标
     */
    public void setNavOverlayVisible(boolean visible) {

        logMessage("navigationer setNavOverlayVisible visible:" + visible);

        if (visible == this.navOverlayVisible)
            return;
        this.navOverlayVisible = visible;
    }

    /**
     * 是否开启车标自动旋转 默认为false
     */
    public void setCarRotateEnable(boolean enable) {
        this.carRotateEnable = enable;
    }

    /**
     * 是否为滑动行驶
     */
    public void setCarSmoothEnable(boolean enable) {

        logMessage("navigationer setCarSmoothEnable boSmoothCar :" + enable);
        this.carSmoothEnable = enable;
    }

    /**
     * 设置是否需要使用默认车标
     * @param bodefault 若为true，则使用内置的车标资源
     */
    public void setUseDefaultRes(boolean bodefault) {
        logMessage("navigationer setUseDefaultRes bodefault :" + bodefault);
        if (bodefault == this.useDefaultRes)
            return;
        this.useDefaultRes = bodefault;
    }

    /**
     * 设置自定义车标资源 and 车标偏移量
     *
     * @param width 图标的像素量宽
     * @param height 图标的像素量高
     * @param offsetX 相对中心点的偏移量
     * @param offsetY 相对中心点的偏移量
     */
    public void setCarMarkerRes(int width, int height, int offsetX, int offsetY) {
        this.carResWidth = width;
        this.carResHeight = height;
        this.carResOffsetX = offsetX;
        this.carResOffsetY = offsetY;
        // Once set, the custom-resource flag stays true, since nothing in this class resets it.
        this.hasCustomRes = true;
    }

    /**
     * 设置车头朝向资源图片
     */
    public void setCarMarkerBitmap(BitmapDescriptor iconres) {
        logMessage("navigationer setCarMarkerBitmap");
        this.carMarkerBitmap = iconres;
    }

    /**
     * 设置车头朝向类型
     */
    public void setCarMarkerType(int iconType) {
       this.carMarkerType = iconType;
    }


    public void logMessage(String message) {
        DebugLog.debug(message);
    }


    /**
     * 自动缩放视图
     */
    public void setAutoZoom(boolean value) {
        this.autoZoom = value;
    }

    /**
     * 更新车标位置
     */
    public void showRoute(LocationInfo locationResult, int arg1, String arg2) {
        // Null locations are ignored, and without a map the location is not even remembered in
        // routeResult.
        if(locationResult == null){
            return;
        }
        if (map != null) {
            this.routeResult = locationResult;
            LatLng pp = new LatLng(locationResult.latitude, locationResult.longitude);

            // The location's speed value is passed as the marker rotation, which moveCarMarker
            // compares with the marker's current rotation to choose between rotating first or
            // moving straight away.
            showDefaultPosition(pp, locationResult.speed);

            zoomToRouteIfEnabled();
        }
    }

    private void zoomToRouteIfEnabled() {
        // Camera framing after a location update only happens when RouteConfig.useV3Protocol is
        // set, and then with hasPadding false.
        if (!RouteConfig.useV3Protocol) {
            return;
        }
        zoomToRoute(false);
    }

    /**
     * Frames the camera around boundsPoints plus the route start points, animating to a
     * LatLngBounds with 300 pixels of padding; nothing moves unless at least two points are
     * collected.
     */
    public void zoomToRoute(boolean hasPadding) {
        if (this.map == null) {

            logMessage("handleZoomToRoute");
            return;
        }

        if (this.boundsPoints == null) {
            this.boundsPoints = new ArrayList<>();
        }

        // 始终将起点位置作为包围圈点，使得起点marker显示在地图
        if (this.routeStartPoints != null && !this.routeStartPoints.isEmpty()) {
            for (LatLng p : this.routeStartPoints) {
                this.boundsPoints.add(p);
            }
        }

        // With zero or one collected point the camera is left where it is.
        if (this.boundsPoints.size() > 1) {
            LatLngBounds.Builder allBounds = LatLngBounds.builder();

            // Exactly three points drops the first one, e.g. bounds [A, B] plus one start point S
            // gives [A, B, S] and the camera fits only B and S.
            int i = 0;
            for (LatLng p : this.boundsPoints) {
                // 跳过重复的起点
                if (this.boundsPoints.size() == 3 && 0 == i) {
                    i++;
                    continue;
                }

                LatLng latLng = new LatLng(p.latitude, p.longitude);
                allBounds.include(latLng);
                i++;
            }

            // 将指定的bounds应用至视图上，cameraupdate
            this.map.animateCamera(CameraUpdateFactory.newLatLngBounds(
                    allBounds.build(), 300));
        }

    }

    /**
     * Creates the marker lazily on the first location, anchored at the icon centre so rotation
     * pivots there, using carMarkerBitmap when set and the map's default marker icon otherwise;
     * later calls animate the existing marker instead.
     */
    private void showDefaultPosition(LatLng pp, float sinAngle) {
        logMessage("navigationer showDefaultPosition");
        if (getCarMarker() == null) {
            logMessage("navigationer showDefaultPosition1");
            MarkerOptions temp = new MarkerOptions();
            // 需要旋转车标，设置锚点。旋转中心为图片中心
            temp.anchor(0.5F, 0.5F);
            temp.rotation(sinAngle);
            if (carMarkerBitmap != null) {
                temp.icon(carMarkerBitmap);
            }
            temp.position(new LatLng(pp.latitude, pp.longitude));
            carMarker = map.addMarker(temp);
        } else {
            logMessage("navigationer showDefaultPosition2");
            moveCarMarker(pp,sinAngle);
        }
    }

    public Marker getCarMarker() {
        return this.carMarker;
    }

    /**
     * Exact float equality with the current rotation skips turning and glides straight to the
     * point; any other value rotates first and translates only when that rotation ends.
     */
    private void moveCarMarker(LatLng driver,float driverSinAngle) {
        if (driverSinAngle == carMarker.getRotation()){
            translateCarTo(driver);
        }else {
            startRotateAnimator(driverSinAngle,driver);
        }
    }

    /**
     * Each call replaces any rotation already in progress with one that starts from the marker's
     * present rotation.
     */
    private void startRotateAnimator(float angle, final LatLng mLatLng) {

        Log.d("log1", this.getClass().getSimpleName() + "  doRotateAnimator  = " + carMarker.getRotation() + " and  " + angle);

        if (rotateAnimator == null) {

            buildRotateAnimator(angle, mLatLng);
            rotateAnimator.start();

            Log.d("log1", this.getClass().getSimpleName() + "  doRotateAnimator 1 =");

        } else {

            Log.d("log1", this.getClass().getSimpleName() + "  doRotateAnimator 2 = " + rotateAnimator.isStarted());

            // Update listeners are removed before cancelling so the old animation stops writing
            // rotation; if it was still running, its end listener still fires on cancel and starts
            // a glide to the old target, which the new rotation's end later replaces.
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;


            buildRotateAnimator(angle, mLatLng);
            rotateAnimator.start();

        }

    }

    /**
     * The angle argument does not set the target: the target is the bearing from the marker's
     * position to the new point, adjusted by AngleUtils.adjustAngle against the current rotation.
     * Duration is 4 ms per degree of the normalised difference, so a 45-degree turn takes 180 ms,
     * and a zero difference still ends and triggers the glide.
     */
    private void buildRotateAnimator(float angle, final LatLng mLatLng) {
        float currentAngle = carMarker.getRotation();
        float targetAngle = AngleUtils.adjustAngle(currentAngle, AngleUtils.bearing(carMarker.getPosition(), mLatLng));
        int duration = Math.abs((int) AngleUtils.normalizeAngleDelta(currentAngle, targetAngle)) * 4;
        rotateAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        rotateAnimator.setDuration(duration);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (carMarker != null)
                    carMarker.setRotation((Float) animation.getAnimatedValue());

            }
        });
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Moving only after the turn finishes makes the car face its target before it
                // starts travelling.
                translateCarTo(mLatLng);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Glides the marker from wherever it is now to the target; a running glide is cancelled and
     * restarted from the marker's current position, so rapid updates chain without jumps.
     */
    private void translateCarTo(LatLng mLatLng) {

        LatLng curCarPosition = carMarker.getPosition();

        Log.d("log1", this.getClass().getSimpleName() + "  doTranslateAnimator  " +
                new LatLng(curCarPosition.latitude, curCarPosition.longitude) + " , driver = " +
                new LatLng(mLatLng.latitude, mLatLng.longitude));

        // An identical position has nothing to animate, and any glide already running is left
        // alone.
        if (curCarPosition.equals(mLatLng)) {
            return;
        }

        if (translateAnimator == null) {
            startTranslateAnimator(mLatLng, curCarPosition);
            Log.d("log1", this.getClass().getSimpleName() + "  doTranslateAnimator 1");

        } else {
            Log.d("log1", this.getClass().getSimpleName() + "  doTranslateAnimator 2 = " + translateAnimator.isStarted());

            translateAnimator.cancel();
            translateAnimator = null;

            startTranslateAnimator(mLatLng, curCarPosition);
        }

    }

    private void startTranslateAnimator(LatLng mLatLng, LatLng start) {

        // Every glide lasts 4000 ms whatever the distance, with intermediate positions from
        // LatLngTypeEvaluator.
        translateAnimator = ValueAnimator.ofObject(new LatLngTypeEvaluator(),
                start, new LatLng(mLatLng.latitude, mLatLng.longitude));
        translateAnimator.setDuration(4000);
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object obj = animation.getAnimatedValue();
                if (obj instanceof LatLng) {
                    LatLng point = (LatLng) obj;
                    carMarker.setPosition(point);
                }
            }
        });

        translateAnimator.start();

    }
    /**
     * Returns false and leaves routeInfo unchanged when routePoints is missing, empty, or its
     * latitude and longitude delta lists differ in length.
     */
    public boolean parseRouteResponse(MapPassengeOrderRouteRes routePlanRes) {
        if (!(routePlanRes.routePoints != null &&
                routePlanRes.routePoints.dlats.size() > 0 &&
                routePlanRes.routePoints.dlats.size() == routePlanRes.routePoints.dlngs.size())) {
            return false;
        }
        DiffGeoPoints diffPoints = routePlanRes.routePoints;
        ArrayList<LatLng> points = new ArrayList<>();
        // 添加起点
        double lat = diffPoints.base.lat.floatValue();
        double lng = diffPoints.base.lng.floatValue();
        points.add(new LatLng(lat / 1e5, lng / 1e5));

        // 增量解码
        int i = 0;
        while (i < diffPoints.dlats.size()) {
            lat += diffPoints.dlats.get(i) / 100.0;
            lng += diffPoints.dlngs.get(i) / 100.0;
            points.add(new LatLng(lat / 1e5, lng / 1e5));
            i++;
        }

        List<TrafficItem> stepsProto = routePlanRes.traffic;
        ArrayList<RouteStep> steps = new ArrayList<>();
        if (stepsProto != null && !stepsProto.isEmpty()) {
            for (TrafficItem proto : stepsProto) {
                RouteStep step = new RouteStep();
                step.startIndex = proto.startIndex;
                step.endIndex = proto.endIndex;
                step.stepType = proto.status;
                // Step endpoints are taken as-is from the proto values, without the 1e5 division
                // applied to route points.
                step.startPoint = new LatLng(proto.startPoint.lat.floatValue(), proto.startPoint.lng.floatValue());
                step.endPoint = new LatLng(proto.endPoint.lat.floatValue(), proto.endPoint.lng.floatValue());
                steps.add(step);
            }
        }

        RouteResult routeInfo = new RouteResult();
        routeInfo.points = points;
        // The route id becomes the description, which is never empty here and so satisfies
        // getStartPoint; the eta is stored in stepCount.
        routeInfo.description = Long.toString(routePlanRes.routeId);
        routeInfo.stepCount = routePlanRes.eta;
        routeInfo.steps = steps;
        this.routeInfo = routeInfo;
        return true;
    }


    /*设置监听*/
    public void setNavListener(AttachPointListener listener) {
    }

    /**
     * 获取行程起始位置
     *
     * @return 获取起始点经纬度
     */
    public LatLng getStartPoint() {
        // Unlike getOriginPoint, this also requires a non-empty description, which only
        // parseRouteResponse fills in.
        if (this.routeInfo == null
                || TextUtils.isEmpty(this.routeInfo.description)
                || this.routeInfo.points == null) {
            return null;
        }

        List<LatLng> pointsList = this.routeInfo.points;
        if (pointsList.size() == 0) {
            return null;
        }
        return this.routeInfo.points.get(0);

    }


    /**
     * 获取行程起始位置
     *
     * @return 获取起始点经纬度
     */
    public LatLng getOriginPoint() {

        if (this.routeInfo != null && this.routeInfo.points != null
                && this.routeInfo.points.size() > 0) {
            return this.routeInfo.points.get(0);
        }
        return null;
    }

    /**
     * 获取行程终点位置
     *
     * @return 获取终点经纬度
     */
    public LatLng getDestinationPoint() {
        // Last decoded point; for a single-point route it equals the origin.
        if (this.routeInfo != null && this.routeInfo.points != null
                && this.routeInfo.points.size() > 0) {
            return this.routeInfo.points
                    .get(this.routeInfo.points.size() - 1);
        }
        return null;
    }


    public void refreshMap() {
        if (this.map == null) {
            return;
        }
    }

    /**
     * 设置起点列表和视图包围点
     */
    public void setRoutePoints(List<LatLng> startPoints, List<LatLng> boundsPoints) {
        this.routeStartPoints = startPoints;
        this.boundsPoints = boundsPoints;
    }


    public long getStartTime() {
        return startTime;
    }

    /**
     * Cancelling a running rotation fires its end listener, which starts a glide; cancelling the
     * translation next and removing the marker last keeps that glide from outliving the marker.
     */
    public void clearCarAndRoute() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }

        if (translateAnimator != null) {
            translateAnimator.cancel();
            translateAnimator = null;
        }

        if(carMarker != null) {
            carMarker.remove();
            carMarker = null;
        }

        if(!polylines.isEmpty()) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }
    }

    /**
     * Splits the route into runs of about 12 points, each drawn as a green polyline of width 23.
     * Tracing 13 distinct points: p0 to p11 fill the run, p12 is added and closes it, and a new
     * run [p12] opens, giving segments [p0..p12] and [p12].
     */
    public void drawRoute(ArrayList<LatLng> fullPoints) {
        if(fullPoints == null || fullPoints.isEmpty()){
            return;
        }
        segments.clear();
        ArrayList<LatLng> curList =  new ArrayList<>();
        int size = 12;
        for(int i=0; i< fullPoints.size();i++){
            LatLng p=fullPoints.get(i);
            if(curList.size() == size){
                // When the boundary point repeats the previous one, it joins the run and the limit
                // grows by 1; when it repeats the next one, the limit grows by 2 so the pair stays
                // together.
                if(p.equals(fullPoints.get(i-1))){
                    curList.add(p);
                    size++;
                }else{
                    if(i+1<fullPoints.size() && p.equals(fullPoints.get(i+1))){
                        curList.add(p);
                        size+=2;
                    }else{
                        // Otherwise the point closes this segment and also opens the next, so
                        // adjacent polylines share an endpoint and leave no gap.
                        curList.add(p);
                        segments.add(curList);
                        curList=new ArrayList<>();
                        curList.add(p);
                        size=12;
                    }
                }
            }else{
                curList.add(p);
            }
        }

        if(!curList.isEmpty()){
            segments.add(curList);
        }

        // Old polylines are removed before new ones are added, so repeated calls replace the
        // drawing rather than stacking on it.
        if(!polylines.isEmpty()) {
            for (Polyline polyline : polylines) {
                polyline.remove();
            }
            polylines.clear();
        }

        for(ArrayList<LatLng> points : segments) {
            PolylineOptions options = new PolylineOptions();
            options.color(0xFF00FF00);
            options.width(23);
            options.clickable(false);
            options.addAll(points);

            polylines.add(map.addPolyline(options));
        }
    }






    /**
     * Posts a serialized request body on a background thread and parses the reply bytes as
     * RoutePlanRes with Wire; a null reply or any exception yields null.
     */
    private class DirectionsFetcher extends AsyncTask<byte[], Integer, RoutePlanRes> {

        private DirectionsFetcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // The listener hears that the route is cleared on the main thread before the request
            // starts.
            if (listener != null) {
                listener.onRouteCleared();
            }
        }

        protected RoutePlanRes doInBackground(byte[]... params) {
            try {

                byte[] res = RouteHttp.postRequest("https://apimap.routing.example/navi/v1/routeplan/", params[0]);
                if (res != null) {
                    Wire wire = new Wire();
                    RoutePlanRes mapRoutePlanRes = wire.parseFrom(res, RoutePlanRes.class);

                    return mapRoutePlanRes;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(RoutePlanRes routePlanRes) {


            // The result is wrapped even when null, so on failure the listener receives a holder
            // around null with an empty message.
            if (listener != null) {
                listener.onRouteResult(new RoutePlanHolder(routePlanRes), "");
            }
        }
    }

    private class LatLngTypeEvaluator implements TypeEvaluator<LatLng> {

        private LatLngTypeEvaluator() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public LatLng evaluate(float fraction, LatLng startValue,
                               LatLng endValue) {
            // Interpolates along the great circle, so fraction 0.5 gives the geodesic midpoint
            // rather than the average of the coordinates.
            return SphericalUtil.interpolate(startValue, endValue, fraction);

        }
    }

    /**
     * These callbacks have empty bodies; calling them changes no state.
     */
    public void onMessage(String message) {
    }

    public void onVisibilityChange(boolean visible) {
    }

    public void onStateChange(boolean state) {
    }

    public void onError(String message) {
    }


}
