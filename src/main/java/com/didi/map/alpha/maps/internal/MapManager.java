/*
 * Connects a camera-and-map API to a MapSurfaceView and the MapCore it returns from getMap().
 * Camera requests come in as CameraUpdate parameter objects. moveCamera and animateCamera switch
 * on their type and call private helpers, which either set center, scale, rotation and skew on
 * MapCore at once or build a CameraAnimator whose steps mapEventListener applies. Zoom levels
 * become MapCore scales as 1 / 2^(maxZoom - zoom), and the fit-to-bounds and navigation zoom
 * calculations work in the world-point space produced by geoToWorldPoint. A fit request made while
 * the surface has no size is parked in pending fields on mapView and replayed by a
 * SurfaceChangeCameraUpdater once a size is known.
 */
package com.didi.map.alpha.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.adapt.CarMarkerAdapter;
import com.didi.map.alpha.adapt.CarTrack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.alpha.adapt.RoutePolylineAdapter;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.config.AnimationListener;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.CameraAnimator;
import com.didi.map.config.MapSurfaceView;
import com.didi.map.constant.MapConstant;
import com.didi.map.core.MapCore;
import com.didi.map.core.base.MapLoadedListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.RectProjection;
import com.didi.map.core.base.impl.AnimationEngine;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.CameraUpdate;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;
import com.didi.map.outer.model.RouteOverlayOption;
import com.didi.map.outer.model.VisibleRegion;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MapManager extends IMapControlDelegate implements IProjectionDelegate, ViewProvider, SizeChangeListener {
    /**
     * Both are written only by setMapScreenCenterProportion. centerProportionY is read by
     * calNavigationZoomLevel, which returns 0 while it is still 0, because the center height then
     * computes to 0.
     */
    float centerProportionX; // 地图中心点在屏幕x轴上的比例, 0 到 1.0, 0.5表示屏幕中间为屏幕中点
    float centerProportionY; // 地图中心点在屏幕y轴上的比例, 0 到 1.0, 0.5表示屏幕中间为屏幕中点

    /**
     * Read once when the class loads. When true, calculateNavigationZoomLevel logs its inputs,
     * each early fallback and its final ratio and level.
     */
    public static final boolean bestViewDebug = ApolloHawaii.isBestViewDebug();
    /**
     * Adds a no-argument onSurfaceChanged to MapSurfaceView's listener type.
     * SurfaceChangeCameraUpdater implements it to replay a parked fit-to-bounds request.
     */
    public static interface SurfaceChangedListener extends MapSurfaceView.OnSurfaceChangedListener {
        void onSurfaceChanged();
    }
    /**
     * Created once in the constructor and set to null by destroy. Many methods reach MapCore
     * through mapView.getMap() without a null check, so they may only be called before destroy.
     */
    private MapSurfaceView mapView = null;
    private Context context = null;
    private final GeoPoint leftDownGeoPoint = null;
    private final GeoPoint rightUpGeoPoint = null;
    /**
     * Stored by setPadding and returned by the four getters. The fit-to-bounds code does not read
     * these; it takes its padding per call.
     */
    private int paddingLeft = 0;   // 地图的padding区域
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * When false, setImageData forwards null instead of the given bytes, and
     * setOverlayEnabled(false) clears the current image at once.
     */
    private boolean overlayEnabled = true;

    /**
     * The context field is assigned before applyPackageConfig because that method returns early
     * when the field, not its argument, is null. Both listeners are registered after
     * attachManager, so animation steps reach mapEventListener and the load event reaches
     * mapLoadedListener.
     */
    public MapManager(ViewGroup parent, Context context) {
              this.context = context;

              applyPackageConfig(context);
              if (mapView == null) {
                    mapView = new MapSurfaceView(this.context);
                    mapView.init(this.context);
              }

              // MapUtil.bimMapCach is a static cache shared by every instance. It is created only
              // if no earlier instance made it, and destroy clears it without setting it to null.
              if (MapUtil.bimMapCach == null) {
                   MapUtil.bimMapCach = new BitmapCache(10);
              }
              mapView.attachManager(this);
              mapView.getMap().addAnimationListener(mapEventListener); // 初始化地图引擎事件回调
              mapView.getMap().addMapLoadedListener(mapLoadedListener);// 地图加载后回调
    }

    /**
     * Finds the level at which the next point would lie on the screen line y = iNaviBarHigh,
     * measured along the line from the car point catPos through nextPos. It works in screen space
     * at the current camera, extends that line to the bar height, turns the crossing back into a
     * geographic point and then a world point, and multiplies the current MapCore scale by the
     * ratio of the two world distances from the car. Degenerate geometry returns lastScaleLevel
     * unchanged.
     */
    private float calculateNavigationZoomLevel(float rotate, float skew,int iNaviBarHigh,int iNaviBarBottom,LatLng catPos, LatLng nextPos,float lastScaleLevel) {

        if (bestViewDebug) {
            HWLog.debug(1, "BestView", String.format(Locale.CHINA,"calNavigationZoomToSpan3 top=%d, current=%s, target=%s, lastLevel=%f",
                    iNaviBarHigh, catPos, nextPos,lastScaleLevel));
        }

        // Only the width is needed, because the crossing's y is fixed at iNaviBarHigh and only its
        // x can leave the screen.
        int iScreenSize = mapView.surfaceWidth;

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(catPos);
        GeoPoint geoPoint2 = MapUtil.getGeoPointFromLatLng(nextPos);

        // World point of the target. Its distance from the car is the denominator of the ratio
        // below.
        DoublePoint curDoublePoint = geoToWorldPoint(geoPoint2, null);
        OnMapTransformer mapTransformer = mapView.getMap().getTransformer();
        // Screen positions at the current camera, so the result depends on the rotation and tilt
        // that the transformer applies right now.
        DoublePoint catPt = mapTransformer.toScreentLocation(geoPoint);
        DoublePoint targetPt = mapTransformer.toScreentLocation(geoPoint2);
        double dx = targetPt.x - catPt.x;
        double dy = targetPt.y - catPt.y;
        // Extends the line from the car point through the target point until it reaches y =
        // iNaviBarHigh, and x1 is where it crosses. If the two points share a screen y, dy is 0
        // and x1 becomes infinite or NaN. Both an infinite and a NaN x1 are caught by the check
        // below.
        double x1 = (iNaviBarHigh - targetPt.y) * dx / dy + targetPt.x;
        // Example: car at (500, 1500), target at (600, 1000) and iNaviBarHigh 400 give dx 100 and
        // dy -500. Then x1 = (400 - 1000) * 100 / -500 + 600 = 720, which is inside a 1080-wide
        // screen, so the method goes on.
        if (Double.isNaN(x1) || x1 < 0 || x1 > iScreenSize) { // 超出地图范围
            if (bestViewDebug) {
                HWLog.debug(1, "BestView", "1:Use lastScaleLevel " + lastScaleLevel);
            }
            return lastScaleLevel;
        }
        DoublePoint targetPt2 = new DoublePoint(x1, iNaviBarHigh);

        double dist = targetPt2.distanceTo(targetPt);
        // A crossing within 3 screen pixels of the target means the target already sits at the bar
        // height, so lastScaleLevel is kept.
        if (dist < 3) {
            if (bestViewDebug) {
                HWLog.debug(1, "BestView", "2:Use lastScaleLevel " + lastScaleLevel);
            }
            return lastScaleLevel;
        }
        // The crossing is mapped back to a geographic point and then into world space, so both
        // distances in the ratio use the same world units.
        GeoPoint targetGeo2 = mapTransformer.fromScreenLocation(targetPt2);
        DoublePoint curDoublePoint2 = geoToWorldPoint(targetGeo2, null);

        DoublePoint doubleCurPt = geoToWorldPoint(geoPoint, null);

        // radios is how many times farther from the car the crossing is than the target, in world
        // units. Example: the crossing 300 units from the car and the target 150 units away give
        // radios 2, and the level below rises by exactly 1.
        double radios = curDoublePoint2.distanceTo(doubleCurPt) / curDoublePoint.distanceTo(doubleCurPt);

        double fcurDestiScaleFactor = mapView.getMap().getScale() * radios;

        // The level is 4 plus the base-2 log of the new scale divided by the constant. A scale
        // equal to that constant gives level 4, and each doubling of the scale adds one level.
        float fDestiLevel = (float)(4 + Math.log(fcurDestiScaleFactor / 1.52587890625e-05) / Math.log(2D));

        if (bestViewDebug) {
            HWLog.debug(1, "BestView", String.format(Locale.CHINA,"calNavigationZoomToSpan3 catPt=%s, targetPt=%s, targetPt2=%s, targetGeo2=%s, radios=%f, result=%f",
                    catPt, targetPt, targetPt2, targetGeo2, radios, fDestiLevel));
        }

        return fDestiLevel;
    }

    /**
     * 计算适屏缩放级别
     */
    static float computeFitZoomLevel(int cvsWidth, int cvsHeight, int paddingLeft,
            int paddingRight, int paddingTop, int paddingBottom, LatLng latlngLeftDown,
            LatLng latlngRightUp, GeoPoint centerGeoPoint) {
        // Returns the level at which the box between the two corners fits inside the canvas minus
        // the padding. When centerGeoPoint is given, the box's center is also written into it in
        // place. A zero width or height, or a null corner, returns 0 and leaves centerGeoPoint
        // untouched.
        float fDestiLevel = 0;
        if (0 == cvsWidth || 0 == cvsHeight || null == latlngLeftDown || null == latlngRightUp) {
            return fDestiLevel;
        }

        GeoPoint geoLeftDown = MapUtil.getGeoPointFromLatLng(latlngLeftDown);
        GeoPoint geoRightUp = MapUtil.getGeoPointFromLatLng(latlngRightUp);

        // 传入左下右上两个点后，根据点的位置分别算宽距和高距
        DoublePoint worldLeftDown = geoToWorldPoint(geoLeftDown, null);
        DoublePoint worldRightUp = geoToWorldPoint(geoRightUp, null);
        // The corners may come in either order, since each span is made non-negative and only its
        // size matters.
        double dWorldDistanceConfigure = worldRightUp.x - worldLeftDown.x;
        if (dWorldDistanceConfigure < 0) {
            dWorldDistanceConfigure = Math.abs(dWorldDistanceConfigure);
        }
        double dHighDistanceConfigure = worldRightUp.y - worldLeftDown.y;
        if (dHighDistanceConfigure < 0) {
            dHighDistanceConfigure = Math.abs(dHighDistanceConfigure);
        }
        dHighDistanceConfigure = dHighDistanceConfigure * 1;

        // Padding is taken off the canvas before fitting. If it leaves zero or less room, the
        // divisor becomes 1 so the division stays finite.
        int iScreenWidth = cvsWidth - paddingLeft - paddingRight;
        int iScreenHigh = cvsHeight - paddingTop - paddingBottom;

        double widthScale = dWorldDistanceConfigure / (iScreenWidth > 0 ? iScreenWidth : 1);
        double highcale = dHighDistanceConfigure / (iScreenHigh > 0 ? iScreenHigh : 1);
        // The larger of the two base-2 logs sets the level, so the tighter span wins, and the
        // level is 20 minus it. Example: a world width of 2160 over 1080 free pixels gives 1, a
        // height of 960 over 1920 gives -1, so maxScale is 1 and the level is 19. If both corners
        // coincide, both logs are negative infinity and the level becomes positive infinity.
        double maxScale = Math.max(Math.log(widthScale) / Math.log(2), Math.log(highcale) / Math.log(2));
        fDestiLevel = (float) (20 - maxScale);

        if (null != centerGeoPoint) {

            // The center is the plain average of the corner latitudes and longitudes, taken before
            // any conversion to world space.
            double dlatCenterConfigure = (latlngLeftDown.latitude + latlngRightUp.latitude) / 2;
            double dlongCenterConfigure = (latlngLeftDown.longitude + latlngRightUp.longitude) / 2;
            LatLng centerLatlngPoint = new LatLng(dlatCenterConfigure, dlongCenterConfigure);

            // 按左右、上下padding之差偏移中心点
            double offsetX = Math.pow(2, maxScale) * (paddingRight - paddingLeft) / 2;
            double offsetY = Math.pow(2, maxScale) * (paddingTop - paddingBottom) / 2;
            DoublePoint centerPoint = geoToWorldPoint(MapUtil.getGeoPointFromLatLng(centerLatlngPoint),
                    null);
            centerPoint.x += offsetX;
            centerPoint.y += offsetY;

            // 导航区x轴偏移像素
            double interval_pixelx = (paddingRight - paddingLeft) * Math.pow(2, maxScale)
                    / 2;
            // 导航区y轴偏移像素
            double interval_pixely = (paddingTop - paddingBottom) * Math.pow(2, maxScale)
                    / 2;

            // interval_pixelx and interval_pixely equal offsetX and offsetY, so these subtractions
            // undo the shift added above, and (centerx, centery) is again the world point of the
            // averaged center. Example: paddingRight 100, paddingLeft 0 and maxScale 1 give 2 *
            // 100 / 2 = 100 for both terms.
            double centerx = centerPoint.x - interval_pixelx;
            double centery = centerPoint.y - interval_pixely;

            // The round trip through world space truncates to whole E6 units. The result is copied
            // into the caller's centerGeoPoint, which is how callers receive the center.
            GeoPoint centerGeoPoint_tmp = worldToGeoPoint(new DoublePoint(centerx,
                    centery), null);

            centerGeoPoint.setLatitudeE6(centerGeoPoint_tmp.getLatitudeE6());
            centerGeoPoint.setLongitudeE6(centerGeoPoint_tmp.getLongitudeE6());
        }

        return fDestiLevel;
    }

    /**
     * Runs the fit at the current surface size. Both corners and centerGeoPoint must be non-null,
     * because the log line calls toString on each of them before the fit's own null checks run.
     */
    private float calculateNaviZoomLevel(int left,int right,int top,int bottom, LatLng latlngLeftDown, LatLng latlngRightUp, GeoPoint centerGeoPoint) {

        NavLog.d("temp_test"," ipadleft:" +  left + " ipadright:" + right + " ipadtop:" +  top + " ipadbom:" + bottom + " latlngLeftDown:" + latlngLeftDown.toString() + " latlngRightUp:" + latlngRightUp.toString() + " geoCenter:" + centerGeoPoint.toString());

        float fDestiLevel = computeFitZoomLevel(mapView.surfaceWidth, mapView.surfaceHeight, left, right,
                top, bottom, latlngLeftDown, latlngRightUp, centerGeoPoint);
        NavLog.d("temp_test","fDestiLevel:" + fDestiLevel + " geoCenter:" + centerGeoPoint.toString());

        return fDestiLevel;
    }

    /**
     * Projects a geographic point into world space. x grows linearly with longitude, and y grows
     * with ln(tan((lat + 90) / 2)) taken in degrees, as in a Mercator projection. Both axes share
     * the offset 134217728 and the same scale factor, and y grows northward, unlike screen y.
     * Example: latitude and longitude 0 give (134217728, 134217728). A given dpoint is filled and
     * returned; otherwise a new point is made.
     */
    public static DoublePoint geoToWorldPoint(GeoPoint geoPoint, DoublePoint dpoint){
        double d =  Math.min(Math.max(Math.sin(geoPoint.getLatitudeE6()
                      / 1000000.0D * 0.017453292519943295D), -0.9999D), 0.9999D);
        double k = geoPoint.getLongitudeE6() / 1000000.0D * 745654.0444444445D + 134217728.0D;
        double m = 134217728.0D + Math.log(Math.tan((geoPoint.getLatitudeE6() / 1000000.0D + 90.0D)
                * 0.008726646259971648D)) / 0.017453292519943295D * 745654.0444444445D;
        if (dpoint == null) {
            dpoint = new DoublePoint();
        }
        dpoint.set(k, m);
        return dpoint;
    }

    /**
     * Inverse of geoToWorldPoint: longitude is undone linearly and latitude through atan(e^...).
     * Values are truncated toward zero when stored as E6 integers, so a round trip can lose up to
     * one E6 unit.
     */
    private static GeoPoint worldToGeoPoint(DoublePoint doublePoint, GeoPoint geoPoint) {
        double longitudeE6 = (doublePoint.x - 134217728D) / 745654.0444444445D;
        double latitudeE6 = Math.atan(Math.pow(Math.E, (doublePoint.y - 134217728D) / 745654.0444444445D
                  * 0.017453292519943295D)) / 0.008726646259971648D - 90.0D;
        if (geoPoint == null) {
            geoPoint = new GeoPoint(0, 0);
        }
        geoPoint.setLatitudeE6((int)(1000000.0D * latitudeE6));
        geoPoint.setLongitudeE6((int)(1000000.0D * longitudeE6));

        return geoPoint;
    }

    /**
     * The zoom is capped at MapCore's maximum level and turned into the scale 1 / 2^(maxZoom -
     * zoom). Example: maximum 20 and zoom 18 give 0.25. The immediate path sets center and scale
     * at once and never calls callback.
     */
    private void moveToLatLngWithZoom(double lat, double lng, float zoom, boolean animated, long durationMs, final DidiMap.CancelableCallback callback, boolean touchEn) {
        if (mapView == null) {
            return;
        }

        // Degrees are truncated to E6 integers. Example: 39.9042199 becomes 39904219.
        int latE6 = (int) (lat * 1E6);
        int lngE6 = (int) (lng * 1E6);
        float maxZoom = ZoomLevelUtil.toLevel(mapView.getMap().getMaxZoomLevel());

        if (zoom >= maxZoom) {
            zoom = maxZoom;
        }

        double mapScale = 1.0 / Math.pow(2D, maxZoom - zoom);

        if (!animated) {
            mapView.getMap().setCenter(latE6, lngE6);
            mapView.getMap().setScale((float) mapScale);
            return;
        }

        GeoPoint geoPoint = new GeoPoint(latE6, lngE6);
        // A target already in view, with touchEn false, uses MapCore's own animateToWithScale, and
        // durationMs is not passed to it. Otherwise a CameraAnimator carries the full zoom level
        // and the caller's duration.
        if (mapView.getMap().isInView(geoPoint) && !touchEn) {
            AnimationListener listener = null;
            if (callback != null) {
                listener = new AnimationListener() {
                    @Override
                    public void onCancel() {
                        // Callbacks are posted to mapView.handler, so the caller's onCancel and
                        // onFinish run on that handler's thread rather than inside the
                        // AnimationListener call.
                        mapView.handler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (callback != null) {
                                         callback.onCancel();
                                     }
                                 }
                        });
                    }

                    @Override
                    public void onFinish() {
                        mapView.handler.post(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (callback != null) {
                                         callback.onFinish();
                                     }
                                 }
                        });
                    }

                    @Override
                    public void onStart() {
                    }
                };
            }

            mapView.getMap().animateToWithScale(geoPoint, (float) mapScale, listener);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setCenter(latE6, lngE6);
            animator.setZoom(zoom);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Uses the same three-way split as moveToLatLngWithZoom but leaves the scale alone: setCenter
     * at once, MapCore's animateTo when the target is in view and touchEn is false, and a
     * CameraAnimator otherwise.
     */
    private void moveToLatLng(double lat, double lng, boolean animated, long durationMs, final DidiMap.CancelableCallback callback, boolean touchEn) {
        if (mapView == null) {
            return;
        }

        int latE6 = (int) (lat * 1E6);
        int lngE6 = (int) (lng * 1E6);

        if (!animated) {
            mapView.getMap().setCenter(latE6, lngE6);
            return;
        } else {
            GeoPoint geoPoint = new GeoPoint(latE6, lngE6);
            if (mapView.getMap().isInView(geoPoint) && !touchEn) {
                AnimationListener listener = null;
                if (callback != null) {
                    listener = new AnimationListener() {
                        @Override
                        public void onCancel() {
                            mapView.handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (callback != null) {
                                             callback.onCancel();
                                         }
                                     }
                            });
                        }

                        @Override
                        public void onFinish() {
                            mapView.handler.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         if (callback != null) {
                                             callback.onFinish();
                                         }
                                     }
                            });
                        }

                        @Override
                        public void onStart() {
                        }
                    };
                }

                mapView.getMap().animateTo(new GeoPoint(latE6, lngE6), listener);

                return;
            }

            CameraAnimator animator = new CameraAnimator(10000);
            animator.setCenter(latE6, lngE6);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Zooms by delta levels around screen point (x, y). A negative delta gives the scale factor 1
     * / 2^|delta| and a positive one 2^delta. Example: delta -1 gives 0.5 and delta 2 gives 1 /
     * 0.25 = 4. A zero delta returns early. The animated path hands the pivot to the animator, and
     * mapEventListener applies it.
     */
    private void zoomAroundPoint(float delta, float x, float y, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (delta == 0) {
            return;
        }

        if (!animated) {
            double mapScale;
            if (delta < 0) {
                mapScale = 1.0 / Math.pow(2D, Math.abs(delta));
            } else {
                mapScale = 1.0 / Math.pow(0.5D, Math.abs(delta));
            }

            mapView.getMap().scaleAround((float)mapScale, x, y, mapView.surfaceWidth / 2,
                    mapView.surfaceHeight / 2, null);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setPivot((int) x, (int) y);
            animator.setZoomBy(delta);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Offsets are truncated to int before use, so fractions of a pixel are dropped. Both offsets
     * zero returns early.
     */
    private void scrollMapBy(float dx, float dy, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (dx == 0 && dy == 0) {
            return;
        }

        if (!animated) {
            mapView.getMap().scrollBy((int)dx, (int)dy);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setScrollBy((int)dx, (int)dy);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Only the immediate path caps at the maximum level; the animated path passes zoom to the
     * animator unchanged. The (double)(float) cast rounds the scale to float precision before
     * MapCore receives it.
     */
    private void zoomTo(float zoom, boolean animated, long durationMs, final DidiMap
          .CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (!animated) {
            float maxZoom = ZoomLevelUtil.toLevel(mapView.getMap().getMaxZoomLevel());
            if (zoom >= maxZoom) {
                zoom = maxZoom;
            }

            final double mapScale = 1.0 / Math.pow(2D, maxZoom - zoom);
            mapView.getMap().zoomToScale((double) (float) mapScale);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setZoom(zoom);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Multiplies the current MapCore scale by 2^delta, with the same sign split as
     * zoomAroundPoint. Example: scale 0.25 and delta 1 give 0.5. No cap is applied on this path.
     */
    private void scaleMapBy(float delta, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (delta == 0) {
            return;
        }

        if (!animated) {
            double mapScale;
            if (delta < 0) {
                mapScale = 1.0 / Math.pow(2D, Math.abs(delta));
            } else {
                mapScale = 1.0 / Math.pow(0.5D, Math.abs(delta));
            }

            float scale = mapView.getMap().getScale() * (float) mapScale;
            mapView.getMap().zoomToScale((double) scale);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setZoomBy(delta);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * For two specific application package names, MapConstant.setEnabled(false) is called; any
     * other package leaves MapConstant unchanged. ctx must be non-null.
     */
    private void applyPackageConfig(Context ctx) {
        if (context == null) {
            return;
        }

        String pkgName = ctx.getPackageName();
        if (pkgName.equals("com.sdu.didi.psnger") || pkgName.equals("com.didi.es.psngr")) {
            MapConstant.setEnabled(false);
        }
    }

    /**
     * The immediate path caps the zoom at the maximum, sets the center only when the target
     * converts to a non-null point, and then sets scale and rotation. A negative tilt leaves the
     * current skew unchanged on both paths.
     */
    private void applyCameraPosition(CameraPosition cameraPosition, boolean animated, long
          durationMs, final DidiMap.CancelableCallback callback) {
        if (mapView == null) {
            return;
        }

        if (cameraPosition == null) {
            return;
        }

        GeoPoint geo = MapUtil.getGeoPointFromLatLng(cameraPosition.target);
        if (!animated) {
            float zoom = cameraPosition.zoom;
            float maxZoom = ZoomLevelUtil.toLevel(mapView.getMap().getMaxZoomLevel());

            if (zoom >= maxZoom) {
                zoom = maxZoom;
            }

            final double mapScale = 1.0 / Math.pow(2D, maxZoom - zoom);
            if (null != geo) {
                mapView.getMap().setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
            }

            mapView.getMap().setScale((float) mapScale);
            mapView.getMap().setRotate(cameraPosition.bearing);

            if (cameraPosition.tilt >= 0) {
                mapView.getMap().setSkew(cameraPosition.tilt);
            }
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            if (null != geo) {
                animator.setCenter(geo.getLatitudeE6(), geo.getLongitudeE6());
            }

            animator.setZoom(cameraPosition.zoom);
            animator.setRotate(cameraPosition.bearing);
            if (cameraPosition.tilt >= 0) {
                animator.setSkew(cameraPosition.tilt);
            }

            animator.setHost(cameraCallback);
            animator.setDuration(durationMs);
            animator.setCallback(callback);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Fits the southwest–northeast box into the surface minus the four paddings and resets
     * rotation and skew to 0. A null box or a null corner returns without effect or callback.
     */
    private void fitBoundsWithPadding(LatLngBounds bounds, int left, int right, int top, int
            bottom, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (bounds == null) {
            return;
        }

        if (bounds.northeast == null) {
            return;
        }

        if (bounds.southwest == null) {
            return;
        }

        // While the surface has no size, the request is stored on mapView and the matching updater
        // waits for the next size change. A later request made before then overwrites it, so only
        // the last one is replayed, and callback is held until then.
        if (mapView.surfaceWidth == 0 || mapView.surfaceHeight == 0) {
            mapView.pendingLeftDown = bounds.southwest;
            mapView.pendingRightUp = bounds.northeast;
            mapView.pendingPaddingLeft = left;
            mapView.pendingPaddingRight = right;
            mapView.pendingPaddingTop = top;
            mapView.pendingPaddingBottom = bottom;
            mapView.pendingCallback = callback;

            if (animated) {
                mapView.setOnSurfaceChangedListener(animatedSurfaceListener);
            } else {
                mapView.setOnSurfaceChangedListener(nonAnimatedSurfaceListener);
            }
            return;
        }

        // Clearing the listener drops any request parked earlier, since this one is applied
        // directly.
        mapView.setOnSurfaceChangedListener(null);
        GeoPoint centerPoint = new GeoPoint();
        // Subtracting 0.15 zooms out slightly beyond the exact fit. Example: an exact fit of 15
        // becomes 14.85. A request replayed by SurfaceChangeCameraUpdater does not get this
        // reduction.
        float fitZoom = calculateNaviZoomLevel(left, right, top, bottom, bounds.southwest, bounds.northeast, centerPoint)
              - 0.15f;

        int lat = centerPoint.getLatitudeE6();
        int lng = centerPoint.getLongitudeE6();
        if (!animated) {
            // zoomTo with animation off caps the level at the maximum and runs no callback.
            // Rotation and skew are then set back to 0.
            mapView.getMap().setCenter(lat, lng);
            zoomTo(fitZoom, false, durationMs, null);
            mapView.getMap().setRotate(0);
            mapView.getMap().setSkew(0);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setRotate(0);
            animator.setSkew(0);
            animator.setCenter(lat, lng);
            animator.setZoom(fitZoom);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Follows fitBoundsWithPadding with one padding for all four sides and without the 0.15
     * reduction.
     */
    private void fitBounds(LatLngBounds bounds, int padding, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (bounds == null) {
            return;
        }

        if (bounds.northeast == null) {
            return;
        }

        if (bounds.southwest == null) {
            return;
        }

        if (mapView.surfaceWidth == 0 || mapView.surfaceHeight == 0) {
            mapView.pendingLeftDown = bounds.southwest;
            mapView.pendingRightUp = bounds.northeast;
            // The uniform padding is also stored as the four side paddings the updater reads, so
            // it is applied when the request is replayed.
            mapView.pendingPadding =padding;
            mapView.pendingPaddingLeft = padding;
            mapView.pendingPaddingRight = padding;
            mapView.pendingPaddingTop = padding;
            mapView.pendingPaddingBottom = padding;
            mapView.pendingCallback = callback;

            if (animated) {
                mapView.setOnSurfaceChangedListener(animatedSurfaceListener);
            } else {
                mapView.setOnSurfaceChangedListener(nonAnimatedSurfaceListener);
            }
            return;
        }

        mapView.setOnSurfaceChangedListener(null);
        GeoPoint centerPoint = new GeoPoint();
        float fitZoom = calculateNaviZoomLevel(padding,padding,padding,padding, bounds.southwest, bounds.northeast, centerPoint);

        int lat = centerPoint.getLatitudeE6();
        int lng = centerPoint.getLongitudeE6();
        if (!animated) {
            mapView.getMap().setCenter(lat, lng);
            zoomTo(fitZoom, false, durationMs, null);
            mapView.getMap().setRotate(0);
            mapView.getMap().setSkew(0);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setRotate(0);
            animator.setSkew(0);
            animator.setCenter(lat, lng);
            animator.setZoom(fitZoom);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Asks RectProjection to fit the overlays into a Rect built from the four values as left, top,
     * right and bottom, and applies the answer in onFit, posted to mapView.handler. A null
     * projection or an empty list does nothing.
     */
    private void fitMarkersInRect(List<RouteOverlayOption> markers, final int left,
                                  final int right, final int top, final int bottom, final boolean animate, final long durationMs, final DidiMap.CancelableCallback callback) {
        RectProjection rectProjection = mapView.getMap().getRectProjection();
        if (rectProjection == null) {
            return ;
        }

        if (markers == null || markers.isEmpty()) {
            return;
        }

        rectProjection.fitOverlays(markers, new Rect(left, top, right, bottom), new RectProjection.FitCallback() {

            @Override
            public void onFit(final float fitScale, final GeoPoint centerPoint, final double rotation) {
                mapView.handler.post(new Runnable() {
                         @Override
                         public void run() {
                             if (animate) {
                                 // The fitted scale becomes a level: the whole part of the maximum
                                 // level, minus log2(1 / fitScale), minus 2, clamped at 0.
                                 // Example: maximum 20 and fitScale 0.25 give 20 - 2 - 2 = 16. The
                                 // immediate branch sets fitScale directly, without that 2-level
                                 // offset.
                                 double zoom = (int) getMaxZoomLevel() - Math.log(1 / fitScale)/ Math.log(2) - 2;
                                 if (zoom < 0) {
                                     zoom = 0;
                                 }

                                 GeoPoint geoPoint = new GeoPoint(centerPoint);
                                 CameraAnimator animator = new CameraAnimator(10000);
                                 animator.setCenter(geoPoint.getLatitudeE6(), geoPoint.getLongitudeE6());
                                 animator.setZoom((float)zoom);
                                 animator.setHost(cameraCallback);
                                 animator.setCallback(callback);
                                 animator.setDuration(durationMs);
                                 mapView.getMap().startAnimation(animator);
                             } else {
                                 mapView.getMap().setCenterPoint(centerPoint);
                                 mapView.getMap().setScale(fitScale);
                             }
                         }
                });
            }
        });

        return ;
    }

    /**
     * The immediate path steps MapCore's integer level up by one. The animated path zooms by 1.0
     * through the animator. No bound is checked here.
     */
    private void zoomIn(boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (!animated) {
            int currentV = mapView.getMap().getZoomLevel() + 1;
            mapView.getMap().setZoomLevel(currentV);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setZoomBy(1.0f);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Mirrors zoomIn, one level down.
     */
    private void zoomOut(boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (!animated) {
            int currentV = mapView.getMap().getZoomLevel() - 1;
            mapView.getMap().setZoomLevel(currentV);
        } else {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setZoomBy(-1.0f);
            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        }
    }

    /**
     * Rotation and skew change together. The immediate path runs no callback.
     */
    private void setRotateAndSkew(float rotate, float skew, boolean animated, long durationMs, final DidiMap.CancelableCallback callback) {
        if (animated) {
            CameraAnimator animator = new CameraAnimator(10000);
            animator.setRotate(rotate);
            animator.setSkew(skew);

            animator.setHost(cameraCallback);
            animator.setCallback(callback);
            animator.setDuration(durationMs);
            mapView.getMap().startAnimation(animator);
        } else {
            mapView.getMap().setRotate(rotate);
            mapView.getMap().setSkew(skew);
        }

    }

    /**
     * The animators read the camera through this host. Each getter returns 0 or null once mapView
     * is null. getMaxZoom returns the current fractional zoom from getCurrentZoom, while
     * getMaxZoomLevel returns MapCore's maximum as a level. getCameraZoom relies on getMaxZoom.
     */
    private CameraAnimator.Host cameraCallback = new CameraAnimator.Host() {
           @Override
           public float getMaxZoom() {
                 if (mapView == null) {
                       return 0;
                 }

                 return getCurrentZoom();
           }

           @Override
           public float getMapScale() {
                 if (mapView == null) {
                       return 0;
                 }

                 return mapView.getMap().getScale();
           }

           @Override
           public float getSkew() {
                 if (mapView == null) {
                       return 0;
                 }

                 return mapView.getMap().getSkew();
           }

           @Override
           public float getRotate() {
                 if (mapView == null) {
                       return 0;
                 }

                 return mapView.getMap().getRotate();
           }

           @Override
           public GeoPoint getCenter() {
                 if (mapView == null) {
                       return null;
                 }

                 return mapView.getMap().getCenter();
           }

           @Override
           public int getMaxZoomLevel() {
                 if (mapView == null) {
                       return 0;
                 }

                 return ZoomLevelUtil.toLevel(mapView.getMap().getMaxZoomLevel());
           }

           @Override
           public void post(Runnable r) {
                 if(r == null) {
                       return;
                 }

                 if (mapView == null) {
                       return;
                 }

                 if (mapView.handler == null) {
                       return;
                 }

                 // Runnables from an animator run 100 ms later on mapView.handler. A null runnable
                 // or a missing view or handler drops them.
                 mapView.handler.postDelayed(r, 100L);
           }

           @Override
           public GeoPoint getNaviCenter() {
                 if (mapView == null) {
                       return null;
                 }

                 return mapView.getNaviCenter();
           }
     };
    public void setLanguage(int i) {
        mapView.setLanguage(i);

    }

    public void setRectPadding(int i, int i2, int i3, int i4) {
        mapView.getMap().setRectPadding(i, i2, i3, i4);

    }

    public void setLabelEnabled(boolean z) {
        mapView.getMap().setLabelEnabled(z);

    }

    public void setIconEnabled(boolean z) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setIconEnabled(z);
    }

    public void setZOrderMediaOverlay(boolean flag) {
        mapView.setZOrderMediaOverlay(flag);
    }

    public void setRenderEnabled(boolean flag) {
        mapView.getMap().setRenderEnabled(flag);
    }

    public void setCompassHidden(boolean flag) {
        if (mapView == null) {
            return;
        }

        mapView.setCompassMarkerHidden(flag);
    }

    public void setMapStyle(int style) {
        if (mapView == null) {
            return;
        }

        mapView.getMap().setMapStyle(style);
    }

    public MapSurfaceView getMapView() {
        return mapView;
    }

    public void cancelAnimation() {
        mapView.getMap().stopAnimation();
    }

    @Override
    public CameraPosition getCameraPosition() {
        // Bearing is normalised only when negative: -90 becomes -90 % 360 + 360 = 270. Positive
        // values pass through unchanged.
        LatLng latLng = MapUtil.getLatLngFromGeoPoint(mapView.getMap().getCenter());
        float cameraRotate = mapView.getMap().getRotate();
        if(cameraRotate < 0) cameraRotate = cameraRotate % 360F + 360F;
        float skew = mapView.getMap().getSkew();
        float zoom = getCurrentZoom();
        return CameraPosition.builder().zoom(zoom).target(latLng).bearing(cameraRotate).tilt(skew).build();
    }

    @Override
    public void setTrafficEnabled(boolean flag) {
        // Traffic flow and traffic events are switched together, and the map is reloaded after
        // both are set.
        MapCore map = mapView.getMap();
        map.setTrafficVisible(flag);
        map.setTrafficEventsVisible(flag);
        map.reload();
    }

    @Override
    public void setSatelliteEnabled(boolean flag) {
        mapView.getMap();
    }

    @Override
    public void setMapType() {
        // Reloads the map and then calls MapUtil.initMapDomain(true). It takes no type argument.
        mapView.getMap().reload();
        MapUtil.initMapDomain(true);
    }

    @Override
    public int getMapType() {
        return mapView.getMap().getMapType();
    }

    @Override
    public float getMaxZoomLevel() {
        return mapView.getMap().getMaxZoomLevel();
    }

    @Override
    public float getMinZoomLevel() {
        return mapView.getMap().getMinZoomLevel();
    }

    /**
     * Sends each update type to the same helpers as animateCamera, with animation off, zero
     * duration and no callback. A null update, null params or an unknown type does nothing.
     * BOUNDS_PADDING uses allPadding for all four sides.
     */
    @Override
    public void moveCamera(CameraUpdate cameraUpdate) {
        if (cameraUpdate == null) {
            return;
        }

        CameraUpdateParams update = cameraUpdate.getParams();
        if (update == null) {
            return;
        }

        switch (update.type) {
            case CameraUpdateParams.ZOOM_IN:
                zoomIn(false, 0, null);
                break;
            case CameraUpdateParams.ZOOM_OUT:
                zoomOut(false, 0, null);
                break;
            case CameraUpdateParams.SCROLL_BY:
                scrollMapBy(update.scrollX, update.scrollY, false, 0, null);
                break;
            case CameraUpdateParams.ZOOM_TO:
                zoomTo(update.zoom, false, 0, null);
                break;
            case CameraUpdateParams.ZOOM_BY:
                scaleMapBy(update.zoomAmount, false, 0, null);
                break;
            case CameraUpdateParams.ZOOM_BY_POINT:
                zoomAroundPoint(update.focusZoomAmount, update.focus.x, update.focus.y, false, 0, null);
                break;
            case CameraUpdateParams.CAMERA_POSITION:
                applyCameraPosition(update.cameraPosition, false, 0, null);
                break;
            case CameraUpdateParams.CENTER:
                moveToLatLng(update.target.latitude, update.target.longitude, false, 0, null, update.touchEnabled);
                break;
            case CameraUpdateParams.CENTER_ZOOM:
                moveToLatLngWithZoom(update.zoomTarget.latitude, update.zoomTarget.longitude, update.targetZoom, false, 0, null, update.touchEnabled);
                break;
            case CameraUpdateParams.BOUNDS:
                fitBounds(update.bounds, update.padding, false, 0, null);
                break;
            case CameraUpdateParams.BOUNDS_PADDING:
                fitBoundsWithPadding(update.paddingBounds, update.allPadding, update.allPadding, update.allPadding, update.allPadding, false, 0, null);
                break;
            case CameraUpdateParams.BOUNDS_RECT:
                fitBoundsWithPadding(update.paddingBounds, update.paddingLeft, update.paddingRight, update.paddingTop, update.paddingBottom, false, 0, null);
                break;
            case CameraUpdateParams.ROTATE_SKEW:
                setRotateAndSkew(update.rotate, update.skew, false, 0, null);
                break;
            case CameraUpdateParams.OVERLAYS_RECT:
                // BOUNDS_RECT and OVERLAYS_RECT share the paddingLeft, paddingRight, paddingTop
                // and paddingBottom fields.
                fitMarkersInRect(update.overlays, update.paddingLeft, update.paddingRight, update.paddingTop, update.paddingBottom, false, 0, null);
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors moveCamera with animation on. durationMs and callback go to the helper for every
     * type, but a helper that returns early, for example on a null bounds, never calls callback.
     */
    @Override
    public void animateCamera(CameraUpdate cameraUpdate, long durationMs,
                              final DidiMap.CancelableCallback callback) {

        if (cameraUpdate == null) {
            return;
        }

        CameraUpdateParams update = cameraUpdate.getParams();
        if (update == null) {
            return;
        }

        switch (update.type) {
            case CameraUpdateParams.ZOOM_IN:
                zoomIn(true, durationMs, callback);
                break;
            case CameraUpdateParams.ZOOM_OUT:
                zoomOut(true, durationMs, callback);
                break;
            case CameraUpdateParams.SCROLL_BY:
                scrollMapBy(update.scrollX, update.scrollY, true, durationMs, callback);
                break;
            case CameraUpdateParams.ZOOM_TO:
                zoomTo(update.zoom, true, durationMs, callback);
                break;
            case CameraUpdateParams.ZOOM_BY:
                scaleMapBy(update.zoomAmount, true, durationMs, callback);
                break;
            case CameraUpdateParams.ZOOM_BY_POINT:
                zoomAroundPoint(update.focusZoomAmount, update.focus.x, update.focus.y, true, durationMs,
                        callback);
                break;
            case CameraUpdateParams.CAMERA_POSITION:
                applyCameraPosition(update.cameraPosition, true, durationMs, callback);
                break;
            case CameraUpdateParams.CENTER:
                moveToLatLng(update.target.latitude, update.target.longitude, true, durationMs, callback, update.touchEnabled);
                break;
            case CameraUpdateParams.CENTER_ZOOM:
                moveToLatLngWithZoom(update.zoomTarget.latitude, update.zoomTarget.longitude, update.targetZoom, true, durationMs,
                        callback, update.touchEnabled);
                break;
            case CameraUpdateParams.BOUNDS:
                fitBounds(update.bounds, update.padding, true, durationMs, callback);
                break;
            case CameraUpdateParams.BOUNDS_PADDING:
                fitBoundsWithPadding(update.paddingBounds, update.allPadding, update.allPadding, update.allPadding, update.allPadding, true, durationMs, callback);
                break;
            case CameraUpdateParams.BOUNDS_RECT:
                fitBoundsWithPadding(update.paddingBounds, update.paddingLeft, update.paddingRight, update.paddingTop, update.paddingBottom, true, durationMs, callback);
                break;
            case CameraUpdateParams.ROTATE_SKEW:
                setRotateAndSkew(update.rotate, update.skew, true, durationMs, callback);
                break;
            case CameraUpdateParams.OVERLAYS_RECT:
                fitMarkersInRect(update.overlays, update.paddingLeft, update.paddingRight, update.paddingTop, update.paddingBottom, true, durationMs, callback);
                break;
            default:
                break;
        }
    }
    /**
     * One updater for each mode. A fit request installs one of them on mapView while the surface
     * has no size.
     */
    private final SurfaceChangeCameraUpdater nonAnimatedSurfaceListener = new SurfaceChangeCameraUpdater(false);

    private final SurfaceChangeCameraUpdater animatedSurfaceListener = new SurfaceChangeCameraUpdater(true);
    /**
     * Replays a fit parked in mapView's pending fields once the surface has a non-zero size.
     */
    private class SurfaceChangeCameraUpdater implements SurfaceChangedListener{
        private boolean animate = false;
        public SurfaceChangeCameraUpdater(boolean animate) {
            this.animate = animate;
        }

        @Override
        public void onSurfaceChanged() {
            // Still zero-sized: it stays installed and waits for the next change.
            if (mapView.surfaceWidth ==0 || mapView.surfaceHeight==0) {
                return ;
            }
            // Removed before the pending corners are checked, so it runs at most once per install,
            // even when nothing is pending.
            mapView.setOnSurfaceChangedListener(null);
            if (mapView.pendingLeftDown == null || mapView.pendingRightUp == null) {
                return;
            }
            GeoPoint centerPoint = new GeoPoint();
            float fitZoom;
            if (mapView.pendingPaddingLeft == 0 && mapView.pendingPaddingRight == 0
                    && mapView.pendingPaddingTop == 0 && mapView.pendingPaddingBottom == 0) {
                fitZoom = calculateNaviZoomLevel(0,0,0,0, mapView.pendingLeftDown, mapView.pendingRightUp, centerPoint);
            } else {
                fitZoom = calculateNaviZoomLevel(mapView.pendingPaddingLeft, mapView.pendingPaddingRight,
                        mapView.pendingPaddingTop, mapView.pendingPaddingBottom, mapView.pendingLeftDown, mapView.pendingRightUp, centerPoint);
            }
            DidiMap.CancelableCallback callback = mapView.pendingCallback;
            int lat = centerPoint.getLatitudeE6();
            int lng = centerPoint.getLongitudeE6();
            // Rotation and skew go to 0 here as well, as on the direct fit paths.
            if (animate) {
                CameraAnimator animator = new CameraAnimator(10000);
                animator.setRotate(0);
                animator.setSkew(0);
                animator.setCenter(lat, lng);
                animator.setZoom(fitZoom);
                animator.setHost(cameraCallback);
                animator.setCallback(callback);
                mapView.getMap().startAnimation(animator);
            } else {
                mapView.getMap().setRotate(0);
                mapView.getMap().setSkew(0);
                mapView.getMap().setCenter(lat, lng);
                zoomTo(fitZoom, false, 0, null);
            }

            // Pending state is cleared after use so a later install does not replay it. The
            // immediate branch never calls the pending callback.
            mapView.pendingLeftDown = null;
            mapView.pendingRightUp = null;
            mapView.pendingPaddingLeft = 0;
            mapView.pendingPaddingRight = 0;
            mapView.pendingPaddingTop = 0;
            mapView.pendingPaddingBottom = 0;
            mapView.pendingCallback = null;
        }

    }

    /**
     * Calls the caller's load callback first, then mapView.handleMapLoaded, and then clears the
     * callback so it runs only once.
     */
    private MapLoadedListener mapLoadedListener = new MapLoadedListener() {
          @Override
          public void onMapLoaded() {
                if(mapView.mapLoadedCallback != null) {
                      mapView.mapLoadedCallback.onMapLoaded();
                }
                mapView.handleMapLoaded();
                mapView.mapLoadedCallback = null;
          }
    };

    /**
     * Applies one step of a CameraAnimator to MapCore and ignores tasks of another type or class.
     * The order is fixed: shift by the pivot, scroll, zoom, center, rotation, skew, then shift
     * back. This makes zoom, rotation and skew take effect around the pivot rather than the
     * surface center.
     */
    private AnimationEngine.EventListener mapEventListener = new AnimationEngine.EventListener() {
        @Override
        public void onAnimationEvent(AnimationTask animation) {
            if (animation.type != 10000) {
                return;
            }

            if (!(animation instanceof CameraAnimator)) {
                return;
            }

            CameraAnimator ani = (CameraAnimator) animation;
            if (ani.hasPivot()) {
                int fixX = ani.getPivotX();
                int fixY = ani.getPivotY();
                // Example: on a 1080 x 1920 surface with pivot (200, 300), the map scrolls by
                // (340, 660) here and by (-340, -660) at the end.
                mapView.getMap().scrollBy(mapView.surfaceWidth / 2 -  fixX, mapView.surfaceHeight / 2 - fixY);
            }

            if (ani.hasScroll()) {
                int x = ani.getScrollX();
                int y = ani.getScrollY();
                mapView.getMap().scrollBy(x, y);
            }

            if (ani.hasZoomBy()) {
                float scale = ani.getZoomBy();
                mapView.getMap().zoomBy((double) scale);
            }

            if (ani.hasCenter()) {
                int lat = ani.getCenterLat();
                int lng = ani.getCenterLng();
                // An E6 value near 0 (within 50 units, that is 0.00005 degrees) is only logged as
                // a warning; the center is still applied.
                if (Math.abs(lat) < 50 || Math.abs(lng) <= 50) {
                    HWLog.warn(1, "BestViewBug", "lat=" + lat + ", lng=" + lng);
                }
                mapView.getMap().setCenter(lat, lng);
            // Navigation-mode animators also move mapView's navi center to the same point.
            if (ani.isNaviMode()) {
                mapView.updateNaviCenter(lat, lng);
            }
            }

            if (ani.hasRotate()) {
                float rotate = ani.getRotate();
                mapView.getMap().setRotate(rotate);
            }

            if (ani.hasSkew()) {
                float skew = ani.getSkew();
                mapView.getMap().setSkew(skew);
            }

            if (ani.hasPivot()) {
                int fixX = ani.getPivotX();
                int fixY = ani.getPivotY();
                mapView.getMap().scrollBy(fixX - mapView.surfaceWidth / 2, fixY - mapView.surfaceHeight / 2);
            }
        }
    };

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getLanguage() {
        return mapView.getLanguage();
    }

    /**
     * Unregisters the load listener, releases the view and drops both references. The shared
     * bitmap cache is cleared for every instance, not only this one. Afterwards, only methods that
     * check mapView for null may be called.
     */
    public void destroy() {
        if(mapView != null) {
               mapView.getMap().removeMapLoadedListener(mapLoadedListener);
               mapView.release();
               mapView = null;
        }
        if(context != null) {
               context = null;
        }

        if(MapUtil.bimMapCach != null){
              MapUtil.bimMapCach.clear();
        }
    }

    public void setOverlayEnabled(boolean enabled) {
        overlayEnabled = enabled;
        if (!overlayEnabled) {
            setImageData(null);
        }
    }

    public void setImageData(byte[] data) {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }

        if (overlayEnabled) {
            mapView.getMap().setImageData(data);
        } else {
            mapView.getMap().setImageData(null);
        }
    }

    public void setTrafficEvents(TrafficEventModel[] events) {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }

        // null is replaced by an empty array, so MapCore always receives an array.
        if (events == null) {
            events = new TrafficEventModel[0];
        }

        mapView.getMap().setTrafficEvents(events);
    }

    public void setLayerEnabled(boolean enabled) {
        mapView.getMap().setLayerEnabled(enabled);
    }

    public void setAnchor(float x, float y) {
        mapView.getMap().setAnchor(x, y);
    }

    public void setNaviCenter(GeoPoint geoPoint, float centerX, float centerY, boolean isNavi) {
        if (mapView == null) {
            return;
        }
        mapView.setNaviCenter(geoPoint, centerX, centerY, isNavi);
    }

    public void drag(float startX, float startY, float endX, float endY){
        if(mapView == null){
            return;
        }

        mapView.getMap().drag(startX, startY, endX, endY);
    }

    @Override
    void addMapGestureListener(MapGestureListener listener) {
        if (mapView == null) {
            return;
        }
        mapView.addMapGestureListener(listener);
    }

    @Override
    void removeMapGestureListener(MapGestureListener listener) {
        if (mapView == null) {
            return;
        }
        mapView.removeMapGestureListener(listener);
    }

    @Override
    void addMapAllGestureListener(MapAllGestureListener gl) {
        if (mapView == null) return;
        mapView.addMapAllGestureListener(gl);
    }

    @Override
    void removeMapAllGestureListener(MapAllGestureListener gl) {
        if (mapView == null) return;
        mapView.removeMapAllGestureListener(gl);
    }

    @Override
    void onDestroy() {
             mapView.destroyMap();
    }

    @Override
    void onPause() {
             mapView.pauseMap();
    }

    @Override
    void onResume() {
             mapView.resumeMap();
    }

    @Override
    void onRestart() {
    }

    @Override
    void onStart() {
    }

    @Override
    void onStop() {
    }

    /**
     * Fits the bounds for navigation at the current surface size. In 2D, skew is forced to 0 and
     * the 2D fix point is used. lockPointY is passed as the bar height.
     */
    @Override
    float calNaviLevel(LatLngBounds bounds, float skew, int lockPointY, boolean is3D) {
        if (bounds == null) {
            return 0;
        }
        int mapFixY;
        if (is3D) {
            mapFixY = mapView.getNaviFixY();
        } else {
            mapFixY = mapView.getNaviFixY2D();
        }

        if (!is3D) {
            skew = 0;
        }

        // A negative fixed y means "unset". The fallback uses half the height.
        if (mapFixY < 0) {
            mapFixY = mapView.surfaceHeight / 2;
        }
        // The fourth argument is the distance from the fix point to the bottom edge. Example:
        // height 1920 and fix y 1440 give 480.
        return calNavigationZoomLevel(0, skew, lockPointY, mapView.surfaceHeight - mapFixY, bounds.southwest, bounds.northeast);
    }

    /**
     * Null positions return 0. Otherwise the two points go to calNavigationZoomLevel as its
     * corners, with skew forced to 0 outside 3D.
     */
    @Override
    float calNaviLevel2(LatLng curPos, LatLng catPos, float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D) {
        if (curPos == null || catPos == null) {
            return 0;
        }

        NavLog.d("temp_test", "calNaviLevel2: currentPos:(" + curPos.longitude + "," + curPos.latitude + "),nextPos:("
                + catPos.longitude + "," + catPos.latitude + "),skewangle:" + skew + " rotateangle:" + rotate + " iNaviBarHigh:"
                + iNaviBarHigh + " bo3d:" + is3D);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(curPos);
        builder.include(catPos);

        // 3d下才改变倾角
        if (!is3D) {
            skew = 0;
        }

        return calNavigationZoomLevel(rotate, skew, iNaviBarHigh, iNaviBarBottom, curPos, catPos);
    }

    /**
     * Null positions return lastLevel so the caller keeps its level. Otherwise the work goes to
     * calculateNavigationZoomLevel, which also falls back to lastLevel.
     */
    @Override
    float calNaviLevel3(LatLng curPos, LatLng catPos,
                               float skew, float rotate, int iNaviBarHigh, int iNaviBarBottom, boolean is3D, float lastLevel) {
        if (curPos == null || catPos == null) {
            return lastLevel;
        }

        NavLog.d("BestView", "calNaviLevel3: currentPos:(" + curPos.longitude + "," + curPos.latitude + "),nextPos:("
                + catPos.longitude + "," + catPos.latitude + "),skewangle:" + skew + " rotateangle:" + rotate
                + " iNaviBarHigh:" + iNaviBarHigh + " bo3d:" + is3D);

        // 3d下才改变倾角
        if (!is3D) {
            skew = 0;
        }

        return calculateNavigationZoomLevel(rotate, skew, iNaviBarHigh,
                iNaviBarBottom, curPos, catPos, lastLevel);
    }

    @Override
    public void stopAnimation() {
        mapView.getMap().stopAnimation();
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint location) {
        // With no view, this returns (0, 0), whereas toScreenLocation returns null.
        if (mapView == null) {
            return new DoublePoint(0, 0);
        }

        return mapView.getMap().getTransformer().toScreentLocation(location);
    }

    @Override
    public Point toScreenLocation(LatLng location) {
        if (mapView == null) {
            return null;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(location);
        DoublePoint doublePoint = mapView.getMap().getTransformer().toScreentLocation(geoPoint);
        Point point = new Point();
        // Math.round picks the nearest pixel. Example: 10.5 becomes 11 and 10.4 becomes 10.
        point.x = (int) Math.round(doublePoint.x);
        point.y = (int) Math.round(doublePoint.y);
        return point;
    }

    @Override
    void setOnMapClickListener(
            DidiMap.OnMapClickListener listener) {
        mapView.mapClickListener = listener;
    }

    @Override
    void setOnMapLongClickListener(
            DidiMap.OnMapLongClickListener listener) {
        mapView.mapLongClickListener = listener;
    }

    @Override
    void setOnMapLoadedCallback(DidiMap.OnMapLoadedCallback callback) {
        mapView.mapLoadedCallback = callback;
    }

    @Override
    void setOnLableMarkerCallback(DidiMap.OnLableMarkerCallback callback) {
        mapView.labelMarkerCallback = callback;
    }

    /**
     * mapView.setCamerChangeListener receives true when the listener is cleared and false when one
     * is set.
     */
    @Override
    void setOnCameraChangeListener(
            DidiMap.OnCameraChangeListener listener) {
        mapView.cameraChangeListener = listener;
        if (listener == null) {
            mapView.setCamerChangeListener(true);
        } else {
            mapView.setCamerChangeListener(false);
        }
    }

    @Override
    void setOnCompassClickedListener(DidiMap.OnCompassClickedListener callback) {
        if (mapView != null) {
            mapView.compassClickedListener = callback;
        }
    }

    @Override
    public View getView() {
        return mapView;
    }

    /**
     * Proportions are clamped to 0..1 and turned into pixels with the current size. Example: 0.5
     * and 0.75 on 1080 x 1920 give (540, 1440). The pixel point reflects the size at call time,
     * and the proportions are also stored on mapView.
     */
    @Override
    void setNaviFixingProportion(float widthProportion, float heightProportion) {
        if (mapView == null) {
            return;
        }

        if (widthProportion < 0) {
            widthProportion = 0;
        } else
        //对0.0~1.0外的值错误处理
        if (widthProportion > 1) {
            widthProportion = 1;
        }

        if (heightProportion < 0) {
            heightProportion = 0;
        } else if (heightProportion > 1) {
            heightProportion = 1;
        }

        int x = (int) (mapView.surfaceWidth * widthProportion);
        int y = (int) (mapView.surfaceHeight * heightProportion);
        mapView.setNaviFixPoint(x, y);

        mapView.naviFixProportionX = widthProportion;
        mapView.naviFixProportionY = heightProportion;
    }

    /**
     * 2D counterpart with the same clamping. Its point is what calNaviLevel and
     * animateToNaviPosition read when is3D is false.
     */
    @Override
    void setNaviFixingProportion2D(float widthProportion, float heightProportion) {
        if (mapView == null) {
            return;
        }

        if (widthProportion < 0) {
            widthProportion = 0;
        } else if (widthProportion > 1) {
            widthProportion = 1;
        }

        if (heightProportion < 0) {
            heightProportion = 0;
        } else if (heightProportion > 1) {
            heightProportion = 1;
        }
        int x = (int) (mapView.surfaceWidth * widthProportion);
        int y = (int) (mapView.surfaceHeight * heightProportion);
        mapView.setNaviFixPoint2D(x, y);

        mapView.naviFix2DProportionX = widthProportion;
        mapView.naviFix2DProportionY = heightProportion;
    }

    @Override
    void setCompassExtraPadding(int extralPadding) {
        if (mapView == null) {
            return;
        }
        mapView.setCompassExtraPadding(extralPadding);
    }

    @Override
    void setCompassExtraPadding(int paddingLeft, int paddingTop) {
        if (mapView == null) {
            return;
        }
        mapView.setCompassPadding(paddingLeft, paddingTop);
    }

    /**
     * Stored without clamping. centerProportionY feeds calNavigationZoomLevel, and MapCore
     * receives 0 as the third argument.
     */
    @Override
    void setMapScreenCenterProportion(float widthProportion, float heightProportion, boolean smooth) {
        if (mapView == null) {
            return;
        }

        this.centerProportionX = widthProportion;
        this.centerProportionY = heightProportion;

        mapView.getMap().setScreenCenterProportion(widthProportion, heightProportion,
                0, smooth);
    }

    @Override
    void animateToNaviPosition(LatLng pos, float rotate, float skew, boolean is3D) {
        // Forwards with zoomLevel 0; the five-argument overload does the work.
        animateToNaviPosition(pos, rotate, skew, 0.f, is3D);
    }

    /**
     * Builds a 1000 ms navigation-mode animation with no pivot. Any running animation is stopped
     * first, so this one replaces it.
     */
    @Override
    void animateToNaviPosition2(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D) {
        CameraAnimator animator = new CameraAnimator(10000);
        animator.setCenter((int) (pos.latitude * 1E6), (int) (pos.longitude * 1E6));
        animator.setZoom(zoomLevel);
        animator.setRotate(rotate);
        animator.setSkew(skew);

        animator.setHost(cameraCallback);
        animator.setNaviMode(true);
        animator.setDuration(1000L);

        mapView.getMap().stopAnimation();
        mapView.getMap().startAnimation(animator);
    }

    /**
     * Same 1000 ms navigation animation, but with the pivot at the 3D or 2D fix point.
     * mapEventListener applies the step around that point and also moves mapView's navi center.
     */
    @Override
    void animateToNaviPosition(LatLng pos, float rotate, float skew, float zoomLevel, boolean is3D) {
        CameraAnimator animator = new CameraAnimator(10000);
        animator.setCenter((int) (pos.latitude * 1E6), (int) (pos.longitude * 1E6));
        animator.setZoom(zoomLevel);
        animator.setRotate(rotate);
        animator.setSkew(skew);

        animator.setHost(cameraCallback);
        animator.setNaviMode(true);
        animator.setDuration(1000L);

        int x;
        int y;
        if (is3D) {
            x = mapView.getNaviFixX();
            y = mapView.getNaviFixY();
        } else {
            x = mapView.getNaviFixX2D();
            y = mapView.getNaviFixY2D();
        }

        animator.setPivot(x, y);

        mapView.getMap().stopAnimation();
        mapView.getMap().startAnimation(animator);
    }

    @Override
    String getCityName(LatLng latLng) {
        if (latLng == null) {
            return null;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(latLng);
        return mapView.getMap().getCityName(geoPoint);
    }

    @Override
    void getScreenShot(Handler handler, Bitmap.Config config) {
        mapView.getScreenShot(handler, config);
    }

    @Override
    String getVersion() {
        return "0.0.4";
    }

    /**
     * Truncates to E6 and asks MapCore to adjust tmpLevel at that point. A null position returns
     * 0.
     */
    public float getAdjustedZoomLevel(double tmpLevel, LatLng latLng) {
        float retLevel = 0;
        if (latLng == null) {
            return retLevel;
        }

        GeoPoint geoPoint = new GeoPoint((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));

        retLevel = mapView.getMap().adjustZoomLevel(tmpLevel, geoPoint);
        return retLevel;
    }

    @Override
    void zoomToSpan(LatLng from, LatLng to, float zoomLevel) {
    }

    @Override
    float getZoomToSpanLevel(LatLng from, LatLng to) {
        // No padding and no center output.
        return calcuteZoomToSpanLevel(0, 0, 0, 0, from, to, null);
    }

    /**
     * Returns the fit level. When center is non-null, the fitted center is written into it in
     * degrees as the E6 value / 1e6; example: 39904200 becomes 39.9042. from and to must be
     * non-null.
     */
    @Override
    float calcuteZoomToSpanLevel(int left, int right, int top, int bottom, LatLng from,
            LatLng to, LatLng center) {
        GeoPoint calCenter = new GeoPoint();

        float zoomLevel = calculateNaviZoomLevel(left, right, top, bottom, from, to, calCenter);

        if (center != null) {
            center.latitude = calCenter.getLatitudeE6() / 1e6;
            center.longitude = calCenter.getLongitudeE6() / 1e6;
        }

        return zoomLevel;
    }

    @Override
    void setInfoWindowStillVisible(boolean visible) {
        if (mapView == null) {
            return;
        }
        mapView.setInfoWindowStill(visible);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        // Screen y grows downward, so the bottom-left corner is (0, height). Each corner is
        // converted on its own, and the bounds enclose all four, which covers a rotated or tilted
        // view.
        Point leftDown = new Point(0, mapView.surfaceHeight);
        Point rightDown = new Point(mapView.surfaceWidth, mapView.surfaceHeight);
        Point leftUp = new Point(0, 0);
        Point rightUp = new Point(mapView.surfaceWidth, 0);
        LatLng latlngLeftDown = fromScreenLocation(leftDown);
        LatLng latlngRightDown = fromScreenLocation(rightDown);
        LatLng latlngLeftUp = fromScreenLocation(leftUp);
        LatLng latlngRightUp = fromScreenLocation(rightUp);
        LatLngBounds bounds = LatLngBounds.builder().include(latlngLeftDown)
                .include(latlngRightDown).include(latlngLeftUp).include(latlngRightUp).build();
        return new VisibleRegion(latlngLeftDown, latlngRightDown, latlngLeftUp,
                latlngRightUp, bounds);
    }

    /**
     * Fits two points for a navigation view. Their world separation is split into components along
     * the screen width and height after rotation. The usable height is the distance from the bar
     * to the screen center point, stretched by 1.2 and by the tilt.
     */
    public float calNavigationZoomLevel(float rotate, float skew, int iNaviBarHigh, int iNaviBarBottom, LatLng geoLeftDown, LatLng geoRightUp) {

        int iCanvasWidth = mapView.surfaceWidth;
        int cenCoorHigh = (int) (mapView.surfaceHeight * centerProportionY);
        // Example: height 1920, centerProportionY 0.5 and bar at 200 give cenCoorHigh 960 and
        // dCenCoorDistance (960 - 200) * 1.2 = 912.
        int dCenCoorDistance = (int) ((cenCoorHigh - iNaviBarHigh) * 1.2);
        if ((iCanvasWidth == 0) || (cenCoorHigh == 0)
                || geoLeftDown == null || geoRightUp == null) {
            return 0;
        }

        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(geoLeftDown);
        GeoPoint geoPoint2 = MapUtil.getGeoPointFromLatLng(geoRightUp);

        DoublePoint doublePoint = geoToWorldPoint(geoPoint,
                null);
        DoublePoint doublePoint2 = geoToWorldPoint(geoPoint2,
                null);
        double dx = doublePoint2.x - doublePoint.x;
        double dy = doublePoint2.y - doublePoint.y;

        // 按旋转角把两点连线投影到屏幕的宽和高方向
        double angle = Math.PI / 2
                - (dx == 0 ? (dy > 0 ? Math.PI / 2 : -Math.PI / 2) : Math.atan(dy / dx))
                + rotate / 180.0F * Math.PI;
        // Example: rotate 0 and two points on the same world y, with dx > 0. atan is 0 and angle
        // is π/2, so the width component is the full distance and the height component is about 0.
        double distance = Math.sqrt(dy * dy + dx * dx);
        double dWorldDistanceConfigure = Math.sin(angle) * distance;
        if (dWorldDistanceConfigure < 0) {
            dWorldDistanceConfigure = Math.abs(dWorldDistanceConfigure);
        }
        double dHighDistanceConfigure = distance * Math.cos(angle);
        if (dHighDistanceConfigure < 0) {
            dHighDistanceConfigure = Math.abs(dHighDistanceConfigure);
        }

        // 倾角为90度时cos为0，取89度
        if (skew == 90) {
            skew = 89;
        }

        // 按倾角计算地图抬高后的等效高度
        int iScreenWidth = iCanvasWidth;
        // Dividing by cos(skew) stretches the height as the tilt grows. Example: skew 60 has cos
        // 0.5, so 912 becomes 1824.
        int iScreenHigh = (int) (dCenCoorDistance / Math.cos(skew * Math.PI / 180));

        if (iScreenWidth <= 0) {
            iScreenWidth = 1;
        }

        if (iScreenHigh <= 0) {
            iScreenHigh = 1;
        }

        double widthLevel = Math.log(dWorldDistanceConfigure / iScreenWidth) / Math.log(2);
        double highLevel = Math.log(dHighDistanceConfigure / iScreenHigh) / Math.log(2);
        // Negative logs are clamped to 0, so the level never exceeds 20, even for coinciding
        // points. Example: a width component of 4320 over 1080 pixels gives 2, and level 18 if the
        // height component is smaller.
        if (widthLevel < 0) {
            widthLevel = 0;
        }

        if (highLevel < 0) {
            highLevel = 0;
        }

        double maxScale = Math.max(widthLevel, highLevel);

        float fDestiLevel = (float) (20 - maxScale);

        NavLog.d("temp_test", "calNavigationZoomToSpan " + dWorldDistanceConfigure + "\uff1a" + dHighDistanceConfigure
                + "  " + widthLevel + "\uff1a" + highLevel);

        NavLog.d("temp_test", "calNavigationZoomToSpan fDestiLevel:" + fDestiLevel + " iScreenHigh:"  + iScreenHigh);

        return fDestiLevel;
    }

    public float getCurrentZoom(){
        // Integer MapCore level plus log2 of the fractional level scale. Example: level 15 with
        // levelScale 1.5 gives about 15.58.
        return (float)((float)mapView.getMap().getZoomLevel() + Math.log(mapView.getMap().getLevelScale()) / Math.log(2D));
    }

    public List<LatLng> getCarRoutePoints(CarMarker marker) {
        // marker must be non-null. The result is null when the overlay is missing, is not a car
        // marker or has no track.
        AdaptOverlay adapt = mapView.findOverlay(marker.getId());
        if (adapt == null) {
            return null;
        }

        if (adapt instanceof CarMarkerAdapter) {
            CarMarkerAdapter carAdapt = (CarMarkerAdapter) adapt;
            CarTrack path = carAdapt.getTrack();
            if (path == null) {
                return null;
            }
            return path.getPoints();
        } else {
            return null;
        }
    }
    public DoublePoint getCarPoint(CarMarker marker) {
        // Same lookup as getCarRoutePoints, returning the car adapter's point.
        AdaptOverlay adapt = mapView.findOverlay(marker.getId());
        if (adapt == null) {
            return null;
        }

        if (adapt instanceof CarMarkerAdapter) {
            CarMarkerAdapter carAdapt = (CarMarkerAdapter) adapt;
            return carAdapt.getPoint();
        } else {
            return null;
        }
    }

    public GeoPoint getCarGeoPoint(CarMarker marker) {
        // Same lookup, converting the marker's own position through the car adapter.
        AdaptOverlay adapt = mapView.findOverlay(marker.getId());
        if (adapt == null) {
            return null;
        }

        if (adapt instanceof CarMarkerAdapter) {
            CarMarkerAdapter carAdapt = (CarMarkerAdapter) adapt;
            return carAdapt.getGeoPoint(marker.getPosition());
        } else {
            return null;
        }
    }

    public void requestRender() {
        if (mapView == null || mapView.getMap() == null) {
            return;
        }

        mapView.getMap().requestRender();
    }

    @Override
    public LatLng fromScreenLocation(Point point) {
        DoublePoint doublePoint = new DoublePoint(point.x, point.y);
        GeoPoint geoPoint = mapView.getMap().getTransformer().fromScreenLocation(doublePoint);
        return MapUtil.getLatLngFromGeoPoint(geoPoint);
    }

    @Override
    public double metersPerPixel(double latitude) {
        return mapView.getMap().getTransformer().metersPerPixel(latitude);
    }

     /**
      * cameraCallback.getMaxZoom returns the current fractional zoom, not the maximum.
      */
     public float getCameraZoom() {
           if(cameraCallback != null) {
                 return cameraCallback.getMaxZoom();
           }

           return 0;
     }

     public float getCameraSkew() {
          if (cameraCallback != null) {
               return cameraCallback.getSkew();
          }
          return 0;
     }

     public float getCameraRotate() {
           if (cameraCallback != null) {
                 return cameraCallback.getRotate();
           }

           return 0;
     }

    public Context getContext() {
        return context;
    }

    public void updateMap() {
        if (mapView != null) {
            mapView.getMap().update();
        }
    }

    /**
     * The stored values back the padding getters. move is passed through to MapCore's setPadding.
     */
    public void setPadding(int left, int top, int right, int bottom, boolean move) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        mapView.getMap().setPadding(left, top, right, bottom, move);
    }

    @Override
    public void onSizeChanged(int cvsWidth, int cvsHeight) {

        if ((0 == cvsWidth) || (0 == cvsHeight)) {
            return;
        }

        if (null != this.leftDownGeoPoint
            && null == this.rightUpGeoPoint) {

            return;
}
    }

    @Override
    public void addModeListener(OnMapModeListener listener) {
        if (listener != null) {
            mapView.addModeListener(listener);
        }
    }

    public void setRouteNames(List<RouteSectionWithName> list, long l, List<GeoPoint> points, int i, int i2, String s) {
        if(mapView == null) {
            return;
        }

        mapView.getMap().setRouteNames(list, l, points, i, i2, s);
    }

    /**
     * Holds the answer that onFit writes in calculateZoomToSpanLevel. It is reset to null before
     * each request, so a timed-out wait returns null.
     */
    private CameraPosition cameraPositionResult;

    @Override
    public CameraPosition calculateZoomToSpanLevel(List<RouteOverlayOption> options, List<LatLng> list,
            int left, int right, int top,  int bottom) {
        // With overlays, asks RectProjection for a fit and blocks the calling thread for up to 200
        // ms waiting for onFit. Without overlays, it fits the bounding box of the plain points.
        // The four values are used as Rect coordinates in the first case and as paddings in the
        // second.
        RectProjection rectProjection = mapView.getMap()
                .getRectProjection();
        if (rectProjection == null) {
            return null;
        }

        if (options != null && !options.isEmpty()) {
            Rect rect = new Rect(left, top, right, bottom);
            cameraPositionResult = null;
            rectProjection.fitOverlaysWithPoints(options, MapUtil.getGeoPointFromLatLng(list), rect, new RectProjection.FitCallback() {
                @Override
                public void onFit(float fitScale, GeoPoint centerPoint,
                        double rotation) {
                     LatLng target = MapUtil.getLatLngFromGeoPoint(centerPoint);
                     double zoom = (int) getMaxZoomLevel() - Math.log(1 / fitScale)/ Math.log(2) - 2;
                     if (zoom < 0) {
                         zoom = 0;
                     }
                     cameraPositionResult = new CameraPosition(target, (float) zoom, mapView.getMap().getSkew(), mapView.getMap().getRotate());
                     // onFit wakes the waiting thread through this instance's monitor, which is
                     // the object the wait below uses.
                     synchronized (MapManager.this) {
                         MapManager.this.notifyAll();
                     }
                }
            });


            synchronized (this) {
                try {
                    // If onFit ran before the wait starts, the wake-up is missed and the thread
                    // waits the full 200 ms, but the stored result is still returned. If onFit has
                    // not run within 200 ms, null is returned.
                    this.wait(200L);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so callers can still see it.
                    Thread.currentThread().interrupt();
                    if (cameraPositionResult == null) {
                        HWLog.warn(1, "MapManager", "calculate camera position callback no response,return null");
                    }
                    e.printStackTrace();
                }
            }
            return cameraPositionResult;
        }

        if (list == null || list.isEmpty()) {
            return null;
        }

        if (list.size() == 1) {
            LatLng t = list.get(0);
            // A single point keeps the current zoom level.
            return new CameraPosition(t, getCurrentZoom(), mapView.getMap().getSkew(), mapView.getMap().getRotate());
        }

        double minLat = 0;
        double minLng = 0;
        double maxLat = 0;
        double maxLng = 0;

        // Each bound starts at 0, takes the first non-zero value seen and then widens. Null
        // entries are skipped. Example: (30, 120) and (31, 121) give southwest (30, 120) and
        // northeast (31, 121).
        for (LatLng latLng : list) {
            if (latLng == null) {
                continue;
            }

            if (minLat == 0) {
                minLat = latLng.latitude;
            }

            if (minLng == 0) {
                minLng = latLng.longitude;
            }

            if (maxLat == 0) {
                maxLat = latLng.latitude;
            }

            if (maxLng == 0) {
                maxLng = latLng.longitude;
            }

            if (latLng.latitude < minLat) {
                minLat = latLng.latitude;
            }

            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude;
            }

            if (latLng.longitude < minLng) {
                minLng = latLng.longitude;
            }

            if (latLng.longitude > maxLng) {
                maxLng = latLng.longitude;
            }
        }

        LatLng latlngLeftDown = new LatLng(minLat, minLng);
        LatLng latlngRightUp = new LatLng(maxLat, maxLng);

        // center is filled in by calcuteZoomToSpanLevel. Skew and rotation come from the current
        // MapCore state.
        LatLng center = new LatLng(0, 0);
        float level = calcuteZoomToSpanLevel(left, right, top, bottom,
                latlngLeftDown, latlngRightUp, center);
        return new CameraPosition(center, level, mapView.getMap().getSkew(), mapView.getMap().getRotate());
    }

    public void setCameraParams(float x, float y, float z) {
        mapView.setCameraParams(x, y, z);
    }

    @Override
    public List<Rect> getElementScreenBound(List<String> idList) {
        // Null or empty input, or no view, returns null. Unknown ids and overlays that are neither
        // car markers nor route lines with a map line are skipped, so the list can be shorter than
        // idList and its positions need not match.
        if (idList == null || idList.isEmpty()) {
            return null;
        }

        if (mapView == null) {
            return null;
        }
        List<Rect> rectList = new ArrayList<>(idList.size());
        OnMapTransformer mapProjection = mapView.getMap().getTransformer();
        for (String id : idList) {
            AdaptOverlay adapt = mapView.findOverlay(id);
            if (adapt == null) {
                continue;
            }

            Rect rect;
            if (adapt instanceof CarMarkerAdapter) {
                CarMarkerAdapter carAdapt = (CarMarkerAdapter) adapt;
                rect = carAdapt.getScreenBound(mapProjection);
            } else if (adapt instanceof RoutePolylineAdapter) {
                MapLine mapLine = ((RoutePolylineAdapter) adapt).getMapLine();
                if (mapLine == null) {
                    continue;
                }

                rect = mapLine.getScreenBound(mapProjection);
            } else {
                continue;
            }
            rectList.add(rect);
        }
        return rectList;
    }

}
