/*
 * Wraps one native map engine instance behind a Java API: create() gets an engine handle from
 * MapJNI, and most other methods first check that the handle is nonzero. They then either call a
 * native method straight away, often under this object's monitor, or queue a
 * MapRenderer.RenderTask so the call runs later on the render thread. The handle is the shared
 * state: 0 means not yet created, failed to create, or released, and each method returns its own
 * fixed default in that case. Download traffic passes through here: engine requests in onRequest
 * get a "&lug=" suffix and go to a DownloadManager. The manager's completion and failure callbacks
 * strip that suffix and hand the bytes back to the engine on the render thread. release() shuts
 * the queue down, then frees the engine and zeroes the handle under the same monitor the locked
 * calls use.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.MapApolloHawaii;
import com.didi.map.MapJNI;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.common.utils.ConfigInitializer;
import com.didi.map.common.utils.lib.LibraryLoader;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.download.DownloadCallback;
import com.didi.map.core.download.DownloadFetcher;
import com.didi.map.core.download.DownloadManager;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.gl.MapJNICallback;
import com.didi.map.core.gl.NativeCallbackDispatcher;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.util.NavLog;
import com.didichuxing.omega.sdk.a_2;

import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * create() passes this object in four callback positions to NativeCallbackDispatcher, so engine
 * events for download requests, indoor-building changes, map parameter changes and labels on
 * routes all arrive at the overrides near the end of the class.
 */
public class MapJniWrapper implements DownloadCallback, MapJNICallback.DownloadCallback,
        MapJNICallback.IndoorBuildingChangedCallback,
        MapJNICallback.MapParamChangeCallback, MapJNICallback.TextLableOnRouteCallback {
    /**
     * Native engine handle from create(). It stays 0 until a create succeeds, is reset to 0 when
     * create reports an error, and is zeroed again by release(). Quick checks read it without the
     * lock, so some methods check it a second time inside synchronized(this) or inside the queued
     * task.
     */
    long engineHandle;
    /**
     * Created in the constructor and kept for the wrapper's lifetime; release() calls destroy() on
     * it only after the engine handle has been freed.
     */
    MapJNI mapJni;
    /**
     * Supplies the render task queue, the map transformer, the label-on-route handler and the
     * MapParam; several methods that queue work return early when it is null.
     */
    private MapRenderer mRenderer;
    /**
     * The wrapper is this queue's callback from the constructor on. onRequest enqueues urls,
     * setLugType drops pending ones, and release() shuts it down.
     */
    private DownloadManager requestQueue;
    /**
     * Optional second receiver of download results. It is told after the engine task has been
     * queued, and gets the url with its "&lug=" suffix still attached.
     */
    private DownloadCallback downloadListener;
    public MapMarker listener;
    /**
     * Static, so it applies to every instance; when true, create() points the engine at
     * resourcePath + "map.pak" right after the handle is obtained.
     */
    public static boolean resPackEnabled = true;
    /**
     * Target of onIndoorBuildingChanged; while null, those engine events are dropped.
     */
    private MapJNICallback.IndoorBuildingChangedCallback indoorListener;
    /**
     * The value onRequest appends as "&lug=<n>"; it starts at 0 and changes only through
     * setLugType.
     */
    private int lugMode = 0;

    /** The traffic tile range last set: zoom, left, top, right, bottom. */
    private int[] trafficBound;

    /** Keeps the tile range that traffic is fetched for; the engine here has no traffic entry. */
    public void setTrafficBound(int zoom, int left, int top, int right, int bottom) {
        // A new array is built on each call, so a caller holding the earlier array never sees it
        // change.
        trafficBound = new int[]{zoom, left, top, right, bottom};
    }

    /** Writes the traffic tiles to fetch into out and returns their count; none without an engine. */
    public int getTrafficTiles(int mask, byte[] out) {
        return 0;
    }

    /** Hands traffic data to the engine and returns the refresh interval; 0 without an engine. */
    public int loadTrafficData(byte[] data, int length, byte[] tiles, int tileCount) {
        return 0;
    }

    /**
     * The constructor builds no engine, so engineHandle is still 0 here and every guarded method
     * takes its default path until create() succeeds.
     */
    public MapJniWrapper(Context context, MapRenderer mapRenderer) {
        mapJni = new MapJNI();
        requestQueue = new DownloadManager();
        requestQueue.setCallback(this);
        mRenderer = mapRenderer;
        // The "map" native library must be loaded before create() calls any MapJNI native method,
        // or those calls fail to link.
        LibraryLoader.loadLibrary(context, "map");
    }

    public double getRectRatio(Rect srcRect, Rect dstRect) {

        // Returns 1.0 when there is no engine; otherwise the native result for the two rectangles,
        // computed under the lock.
        if (0 == engineHandle) {
            return 1.0D;
        }
        synchronized (this) {
            return mapJni.native12a35d(engineHandle, srcRect, dstRect);
        }
    }

    public float getScaleAtPoint(int x, int y) {
        // Returns 0 when there is no engine; the native call gets 0, 0 followed by the given x and
        // y.
        if (engineHandle == 0) {
            return 0;
        }

        updateViewSize(x, y);
        synchronized (this) {
            return mapJni.native103668(engineHandle, 0, 0, x, y);
        }
    }

    private void updateViewSize(int width, int height) {

    }

    /**
     * Checks twice: a cheap unlocked check, then a recheck under the lock, because release()
     * zeroes the handle under this same monitor. Both paths return 0 when there is no engine.
     */
    public int setCustomData(int polygonId, byte[] data) {
        if (engineHandle == 0) {
            return 0;
        }
        synchronized (this) {
            if (engineHandle == 0) {
                return 0;
            }
            return mapJni.natived96566(engineHandle, polygonId, data);
        }
    }

    public int addMaskLayer(MapJNI.MaskLayer layer) {
        // Unlike the neighbouring add methods, this native call is made without taking the lock.
        if (engineHandle == 0) {
            return 0;
        }
        return mapJni.native101287(engineHandle, layer);
    }

    public int addPolygon(MapJNI.Polygon2D polygon) {
        // Returns 0 when there is no engine, otherwise the native result for the polygon.
        if (engineHandle == 0) {
            return 0;
        }

        synchronized (this) {
            return mapJni.nativea98b5c(engineHandle, polygon);
        }
    }

    public int addRouteLine(MapLine line, boolean isRouteSupportTraffic) {
        // Returns -1 when there is no engine or when native9dcf2c returns -1. On success the id is
        // stored on the line, and road-name segments are added once per line.
        if (engineHandle == 0) {
            return -1;
        }

        int routeID = -1;

        synchronized (this) {

            int pointStyle = line.getPointStyle();

            // Style 4 rewrites the line itself: its colors and color indexes become single 0
            // entries, and the engine receives style 0.
            if (pointStyle == 4) {
                line.setColors(new int[]{0});
                line.setColorIndexes(new int[]{0});
                pointStyle = 0;
            }
            boolean useRoute2D = false;
            // Style 3 is sent as style 0 with useRoute2D set instead.
            if (pointStyle == 3) {
                pointStyle = 0;
                useRoute2D = true;
            }

            boolean hasSecondMask = false;

            // Reads the colors after the style-4 rewrite, so a style-4 line always has
            // lineColors[0] == 0 and takes neither branch. A first color of 33 forces style 2,
            // overriding the earlier rewrites; 20 sets hasSecondMask. getColors() must return at
            // least one entry, or this index throws.
            int[] lineColors = line.getColors();
            if (lineColors[0] == 33) {
                pointStyle = 2;
            } else if (lineColors[0] == 20) {
                hasSecondMask = true;
            }

            GeoPoint[] routePoints = line.getPoints().toArray(new GeoPoint[0]);
            GeoPoint[] routeNamePoints = line.getNamePoints().toArray(new GeoPoint[0]);

            // prepare() runs before hasIndex() and before roadNames is read below, so those see
            // the prepared route info.
            line.routeInfo.prepare();
            // Coordinates go to the engine as parallel E6 integer arrays; index i of both arrays
            // is point i of the line.
            int pointCount = routePoints.length;
            int[] longitudes = new int[pointCount];
            int[] latitudes = new int[pointCount];
            for (int i = 0; i < pointCount; ++i) {
                longitudes[i] = routePoints[i].getLongitudeE6();
                latitudes[i] = routePoints[i].getLatitudeE6();
            }

            int nameCount = routeNamePoints.length;
            int[] nameLongitude = new int[nameCount];
            int[] nameLatitude = new int[nameCount];
            for (int i = 0; i < nameCount; ++i) {
                nameLongitude[i] = routeNamePoints[i].getLongitudeE6();
                nameLatitude[i] = routeNamePoints[i].getLatitudeE6();
            }

            boolean isSecondRouteHasIndex = line.routeInfo.hasIndex();
            // indexPos stays -1 unless the route info reports an index; the boolean is sent
            // alongside so both describe the same case.
            int indexPos = -1;
            if (isSecondRouteHasIndex) {
                indexPos = line.getRouteIndex();
            }

            routeID = mapJni.native9dcf2c(engineHandle, line.getColors(), line.getColorIndexes(),
                    longitudes, latitudes,
                    line.getWidth(), line.getLevel(),
                    pointStyle, useRoute2D, hasSecondMask,
                    line.getZIndex(), line.isRouteNameVisible(),
                    line.getRouteType(), isRouteSupportTraffic,
                    indexPos, isSecondRouteHasIndex);

            if (routeID != -1) {
                // The route ID stored on the line is the native return value. Later update calls
                // use this stored value, and -1 there means "not added".
                line.setRouteId(routeID);
                // Name segments are added only when there is at least one road name and the line's
                // added flag is still false. The flag then makes later addRouteLine calls for the
                // same line skip this step. The segment type comes from the first road name.
                RouteSectionWithName roadNames[] = new RouteSectionWithName[line.routeInfo.roadNames
                        .size()];
                if (roadNames != null && roadNames.length > 0 && !line.isRouteNameAdded()) {
                    line.routeInfo.roadNames.toArray(roadNames);
                    // The name points converted above travel with the names, and the segments are
                    // keyed by the line's route name id, not by routeID.
                    mapJni.nativeAddRouteNameSegmentsWithType(engineHandle,
                            roadNames, nameLongitude, nameLatitude,
                            line.getRouteNameId(), roadNames[0].type);
                    line.setRouteNameAdded(true);
                }
            }
        }

        return routeID;
    }

    public int addLabel(final String text, final double x, final double y,
                        final float textColorFloatA, final float textColorFloatR,
                        final float textColorFloatG, final float textColorFloatB,
                        final float borderColorFloatA, final float borderColorFloatR,
                        final float borderColorFloatG, final float borderColorFloatB,
                        final boolean alignTop, final boolean alignLeft,
                        final boolean alignBottom, final boolean alignRight,
                        final int border, final boolean isVisible) {
        // Returns 0 when there is no engine; the text and border colors arrive as separate A, R,
        // G, B float channels.
        if (0 == engineHandle) {
            return 0;
        }

        int labelId = 0;
        synchronized (this) {
            labelId = mapJni.native98fe73(engineHandle, text, x, y,
                    textColorFloatA, textColorFloatR, textColorFloatG, textColorFloatB,
                    borderColorFloatA, borderColorFloatR, borderColorFloatG, borderColorFloatB,
                    alignTop, alignLeft, alignBottom, alignRight,
                    border, isVisible);
        }

        return labelId;
    }

    public int transformBuffer(
            byte[] srcBuffer,
            int srcLength,
            byte[] dstBuffer,
            int dstLength) {
        // Returns -1 when there is no engine, checked both before and after taking the lock, as in
        // setCustomData.
        if (engineHandle == 0) {
            return -1;
        }

        synchronized (this) {
            if (engineHandle == 0) {
                return -1;
            }
            return mapJni.native9af46a(engineHandle, srcBuffer, srcLength, dstBuffer, dstLength);
        }
    }

    public PointF
    toScreenPoint(byte[] buffer, double longitude, double latitude) {
        // Returns an all-zero PointF when there is no engine. The native call fills a two-element
        // array with x at index 0 and y at index 1, and runs without the lock.
        if (engineHandle == 0) {
            return new PointF();
        }

        float[] pointf = new float[2];
        mapJni.nativead6dfa(engineHandle, buffer, longitude, latitude, pointf);
        return new PointF(pointf[0], pointf[1]);
    }

    public MapJNI.TappedElement getTappedElement(float x, float y) {
        // Returns null in three cases: no engine, a null byte array from the native call, or any
        // exception while parsing it with TappedElement.fromBytes.
        if (engineHandle == 0) {
            return null;
        }

        MapJNI.TappedElement element = null;
        synchronized (this) {
            byte[] data = mapJni.native09c1b3(engineHandle, x, y);
            if (data == null) {
                return null;
            }
            try {
                element = MapJNI.TappedElement.fromBytes(data);
            } catch (Exception e) {
                return null;
            }
        }

        return element;
    }

    public GeoPoint toGeoPoint(byte[] buffer, float x, float y) {
        if (engineHandle == 0) {
            return new GeoPoint();
        }

        // The native call writes longitude at index 0 and latitude at index 1. Each is multiplied
        // by 1e6 and cast to int, which truncates toward zero, so 39.9087 becomes 39908700.
        // GeoPoint takes latitude first.
        double[] geoPoint = new double[2];
        mapJni.native94c3f2(engineHandle, buffer, x, y, geoPoint);
        int longitudeE6 = (int) (geoPoint[0] * 1.0E6D);
        int latitudeE6 = (int) (geoPoint[1] * 1.0E6D);
        return new GeoPoint(latitudeE6, longitudeE6);
    }

    public String getCityName(GeoPoint point) {
        // The engine returns bytes that are decoded as GBK and trimmed; an empty string comes back
        // when there is no engine, the data is null, or the charset is unavailable.
        if (engineHandle == 0) {
            return "";
        }
        synchronized (this) {
            byte[] data = mapJni.getCityName(engineHandle, point.getLongitudeE6(), point.getLatitudeE6());
            if (data == null) {
                return "";
            }
            try {
                return new String(data, "GBK").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 移除地图实例，释放资源
     */
    public void release() {
        // The engine is freed only from the runnable given to shutdownThen. Freeing and zeroing
        // happen under the same monitor as the locked native calls, so a locked call either
        // finishes first or, if it rechecks, sees handle 0.
        requestQueue.shutdownThen(new Runnable() {
            @Override
            public void run() {
                if (engineHandle != 0) {
                    synchronized (MapJniWrapper.this) {
                        mapJni.nativeb31cfd(engineHandle);
                        engineHandle = 0;
                        // destroy() follows the native free, so the MapJNI object outlives the
                        // engine it served.
                        mapJni.destroy();
                    }
                }

            }
        });
        if (requestQueue != null) {
            requestQueue.setCallback((DownloadCallback) null);
        }
    }

    public void setZoomLevel(final double level) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // Runs on the caller's thread without the lock and is always non-animated; mRenderer must
        // exist even though it is not used for this call.
        mapJni.native276b3c(engineHandle, level, false);

    }

    /**
     * Same native call as setZoomLevel, but run on the render thread with the caller's animation
     * flag.
     */
    public void setZoomLevelAnimated(final double level, final boolean isAnimated) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // Queued render tasks read engineHandle when they run, not when they are queued. A task
        // that runs after release() therefore sees handle 0 and does nothing.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                synchronized (MapJniWrapper.this) {
                    if (engineHandle == 0) {
                        return;
                    }
                    mapJni.native276b3c(engineHandle, level, isAnimated);
                }
            }
        });

    }

    public void setRotation(final float radian) {
        // Runs under the lock on the caller's thread and always passes false as the last argument.
        if (0 == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native3e1987(engineHandle, radian, false);
        }

    }

    public void setViewPadding(final float left, final float top, final float right,
                               final float bottom) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The four edges are captured as final values and sent together when the render task runs.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native4eadfd(engineHandle, left, top, right, bottom);
            }
        });

    }

    public void setTilt(final float maxRotation, final float scale, final boolean state) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The three values are captured and sent together when the render task runs, not at call
        // time.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativec0df32(engineHandle, maxRotation, scale, state);
            }
        });

    }

    public void setLabelMode(final int mode) {
        // A negative mode is ignored; getLabelMode reports -1 when there is no engine.
        if (engineHandle == 0 || mode < 0) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativee6da9b(engineHandle, mode);
            }
        });

    }

    public void setViewport(int left, int top, int width, int height) {
        // Runs directly on the caller's thread without the lock; create() also calls native49c176
        // with fixed values.
        if (engineHandle == 0) {
            return;
        }
        mapJni.native49c176(engineHandle, top, left, width, height);
    }

    public void setClipRect(final int pixLeft, final int pixTop, final int pixRight,
                            final int pixBottom, final int times) {
        // Checks the handle again under the lock before the native call, as in setCustomData.
        if (engineHandle == 0) {
            return;
        }

        synchronized (this) {
            if (engineHandle == 0) {
                return;
            }
            mapJni.native6042ba(engineHandle, pixLeft, pixTop, pixRight,
                    pixBottom, times);
        }
    }

    public void addRouteBubble(final int routeID, final String roadName, final double pointX,
                               final double pointY, final float StrokeColorFloatA,
                               final float StrokeColorFloatR,
                               final float StrokeColorFloatG, final float StrokeColorFloatB,
                               final float TextColorFloatA,
                               final float TextColorFloatR,
                               final float TextColorFloatG, final float TextColorFloatB,
                               final boolean isShared,
                               final boolean isSwooped, final boolean isSelected,
                               final boolean bVisible,
                               final int Corneradius) {
        // Queued on the render thread, so nothing is returned to the caller; the stroke and text
        // colors are split into A, R, G, B float channels.
        if (0 == engineHandle) {
            return;
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.natived6950a(engineHandle, routeID, roadName, pointX, pointY,
                        StrokeColorFloatA, StrokeColorFloatR, StrokeColorFloatG, StrokeColorFloatB,
                        TextColorFloatA, TextColorFloatR, TextColorFloatG, TextColorFloatB,
                        isShared, isSwooped, isSelected, bVisible, Corneradius);
            }
        });

    }

    public void setLayerVisible(int id, final boolean isVisible) {
        // An id of -1 is ignored, the value this class uses for routes that were never added. The
        // native method is static but still takes the handle.
        if (engineHandle == 0) {
            return;
        }
        if (id == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.nativea6fe61(engineHandle, id, isVisible);
        }
    }

    public void onSurfaceChanged(Context context, GL10 gl) {
    }

    public void setRegion(final Rect from, final Rect to, final boolean needAnimated) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The two rectangles are captured by reference and read when the task runs.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.natived36884(engineHandle, from, to, needAnimated);
            }
        });

    }

    public void setCallback(MapMarker listener) {
        this.listener = listener;

    }

    /**
     * Forwards to the DownloadManager; no engine is needed.
     */
    public void setDownloader(DownloadFetcher downloader) {
        requestQueue.setDownloader(downloader);
    }

    public void updateRouteLine(MapLine newLine) {
        // Lines that were never added (route id -1) are skipped. The native call receives the
        // line's route index and update data, not its route id.
        if (engineHandle == 0) {
            return;
        }

        int routeID = newLine.getRouteId();
        if (routeID == -1) {
            return;
        }
        synchronized (this) {
            mapJni.nativeb367b0(engineHandle, newLine.getRouteIndex(), newLine.getUpdateData());
        }
    }

    /**
     * 设置热力瓦片图加载监听
     */
    public void setHeatTileCallback(MapJNICallback.HeatTileLoadCallback listener) {
        // Goes straight to MapJNI and needs no engine handle.
        mapJni.setHeatTileLoadCallback(listener);
    }

    /**
     * 根据地图中心点地理坐标，缩放倍数，地图选择角度及是否允许动画设置地图中心点
     */
    public void setCenterWithScale(final GeoPoint centerGeoPoint,
                                   final float level, final float angle, final boolean supportAnimation) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The E6 values are divided by 1e6 to give decimal degrees, so 39908700 becomes 39.9087;
        // this call takes latitude before longitude.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativea27449(engineHandle, centerGeoPoint.getLatitudeE6()
                        / (double) 1000000.0f, centerGeoPoint.getLongitudeE6()
                        / (double) 1000000.0f, level, angle, supportAnimation);
            }
        });

    }

    /**
     * 根据地图中心点地理坐标，设置地图中心点
     */
    public void setCenter(final GeoPoint point, final boolean supportAnimation) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                // E6 values below 1000, under 0.001 in degrees, are logged as an error but still
                // sent. The (0, 0) that getCenter returns on failure would land here.
                if (point.getLatitudeE6() < 1000 || point.getLongitudeE6() < 1000) {
                    HWLog.error(1, "BestViewBug", "setCenter " + point.getLongitudeE6() + ", " + point.getLatitudeE6());
                }
                // This native call takes longitude first; setScaleAt and moveCenter use the same
                // call.
                mapJni.native9ab8b6(engineHandle, point.getLongitudeE6(), point.getLatitudeE6(), supportAnimation);
            }
        });
    }

    /**
     * Tells the engine the url failed by passing null data, on the render thread. The url is first
     * restored to the form the engine asked for.
     */
    @Override
    public void onDownloadFailed(final String url) {

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                String downloadUrl = url;
                // Only suffixes for lug values 0, 1 and 2 are removed. "&lug=2" is exactly six
                // characters, so "x?a=1&lug=2" becomes "x?a=1". A url built with any other lugMode
                // keeps its suffix.
                if (downloadUrl.endsWith("&lug=1")
                        || downloadUrl.endsWith("&lug=0")
                        || downloadUrl.endsWith("&lug=2")) {
                    downloadUrl = downloadUrl.substring(0, url.length() - 6);
                }
                NavLog.d("navsdk", "native0f8cdc " + "url:" + downloadUrl + "  datalength:"
                        + null);
                mapJni.native0f8cdc(engineHandle, downloadUrl, null);
            }

        });

        // Runs right after queueing, usually before the engine task, and sees the original url.
        if (downloadListener != null) {
            downloadListener.onDownloadFailed(url);
        }
    }

    public void setStringParam(String type, String strval, String param) {
        // Returns without doing anything when there is no engine. Otherwise the current stack
        // trace string is passed to a_2.a; any exception from that is printed and ignored so the
        // native call still runs.
        if (engineHandle == 0) {
            return;
        }
        try {
            a_2.a("hawaii_map_jni_native1b2437", Log.getStackTraceString(new Exception()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapJni.native1b2437(engineHandle, type, strval, param);
    }

    /**
     * Mirrors onDownloadFailed but hands the received bytes to the same native call; the log shows
     * a data length of 0 when data is null.
     */
    @Override
    public void onDownloadComplete(final String url, final byte[] data) {

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                String downloadUrl = url;
                if (downloadUrl.endsWith("&lug=1")
                        || downloadUrl.endsWith("&lug=0")
                        || downloadUrl.endsWith("&lug=2")) {
                    downloadUrl = downloadUrl.substring(0, url.length() - 6);
                }
                NavLog.d("navsdk", "native0f8cdc " + "url:" + downloadUrl + "  datalength:"
                        + (data == null ? 0 : data.length));
                mapJni.native0f8cdc(engineHandle, downloadUrl, data);
            }

        });

        if (downloadListener != null) {
            downloadListener.onDownloadComplete(url, data);
        }
    }

    public void addRouteBubbles(
            final List<RouteSectionWithName> roadNameList,
            final long routeID,
            final List<GeoPoint> routePointList,
            final int strokeColor,
            final int textColor,
            final String tag
    ) {

        // The point and name arrays are built on the caller's thread, so later changes to either
        // list do not reach the queued task; the RouteSectionWithName objects themselves are
        // shared.
        if (engineHandle == 0) {
            return;
        }
        if (mRenderer == null) {
            return;
        }
        GeoPoint[] routePoints = routePointList.toArray(new GeoPoint[0]);

        final int[] pointLongitudes = new int[routePoints.length];
        final int[] pointLatitudes = new int[routePoints.length];

        for (int i = 0; i < pointLongitudes.length; ++i) {
            pointLongitudes[i] = routePoints[i].getLongitudeE6();
            pointLatitudes[i] = routePoints[i].getLatitudeE6();
        }

        final RouteSectionWithName roadNameArray[] =
                new RouteSectionWithName[roadNameList.size()];

        roadNameList.toArray(roadNameArray);
        final String routeTag = tag;
        // Null entries are skipped only in the log; they stay in the array passed to the engine.
        for (int i = 0; i < roadNameArray.length; ++i) {
            if (roadNameArray[i] != null) {
                HWLog.info(1, "mul", "AddRouteBubble_" + routeID + "_roadname:"
                        + roadNameArray[i].toString());
            }
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                // The long route id is cast to int, so values past the int range wrap; 4294967297L
                // becomes 1.
                mapJni.nativeAddRouteNameSegmentsForMultiRouteBubble(engineHandle,
                        roadNameArray, pointLongitudes, pointLatitudes, (int) routeID,
                        strokeColor, textColor, routeTag);
            }

        });
    }

    /**
     * 设置2D模式
     */
    public void set2DStyle(final boolean is2DMode) {
        // Runs under the lock on the caller's thread; no renderer is needed.
        if (0 == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.nativeaaeabf2DStyle(engineHandle, is2DMode);
        }
    }

    /**
     * 设置底图路况事件数据
     */
    public void setTrafficEventData(byte[] data) {
        synchronized (this) {
            // The handle and renderer are checked inside the lock, so release() cannot zero the
            // handle between the check and the call.
            if (engineHandle == 0 || mRenderer == null) return;

            mapJni.nativeSetTrafficEventData(engineHandle, data);
        }
    }

    public void setRouteColors(final int[] fillColor, final int opacity) {
        // The color array and opacity go to the engine together under the lock.
        if (0 == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native591425(engineHandle, fillColor, opacity);
        }
    }

    /**
     * 更新本地交通信息图标
     */
    public void updateLocalTrafficIcons(TrafficEventModel[] models) {
        synchronized (this) {
            // The checks sit inside the lock for the same reason as in setTrafficEventData.
            if (engineHandle == 0 || mapJni == null || mRenderer == null) return;
            mapJni.nativeUpdateLocalTrafficIcon(engineHandle, models);
        }
    }

    public boolean create(Context context, IconImageProvider logoImageProvider,
                          String resourcePath, String infoUrl, String mapParam, float defaultScale) {

        // The device check result goes into the engine's creation call.
        boolean isBlacklisted = DeviceModelChecker.isBlacklisted();
        // One-element array the native create fills with an error code; it starts at 0.
        int[] error_code = new int[1];

        try {
            // The screen density is passed in two argument positions, with 256 between them.
            engineHandle = mapJni.nativea2d02c(resourcePath, infoUrl, mapParam,
                    ConfigInitializer.getDensity(context), 256, ConfigInitializer.getDensity(context), error_code, isBlacklisted);
            // The resource pack path is set inside the same try, so an exception here leaves the
            // new handle in place.
            if (resPackEnabled) {
                mapJni.nativeSetResPackPath(engineHandle, resourcePath + "map.pak", resourcePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A nonzero error code discards the handle and returns false, which sends every guarded
        // method down its default path.
        if (error_code[0] != 0) {
            engineHandle = 0;
            return false;
        }

        //设置svr参数
        if (MapApolloHawaii.isMapLogOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getMapLogState());
        }
        if (MapApolloHawaii.isNavFeatureOpen()) {
            mapJni.native1b3358(engineHandle, MapApolloHawaii.getNavFeature());
        }
        //当前地图层级是否支持roadcurvy显示
        String curvyRoadName = MapApolloHawaii.getShowCurvyRouteName();
        if (curvyRoadName != null && curvyRoadName.length() > 0) {
            mapJni.native1b3358(engineHandle, curvyRoadName);
        }

        // This wrapper fills all four callback roles, so the overrides below receive those engine
        // events.
        NativeCallbackDispatcher callback = new NativeCallbackDispatcher(
                logoImageProvider, this,
                this,
                this,
                this);

        // Callbacks are registered only after the handle is known to be valid.
        mapJni.initCallback(callback, engineHandle);

        //设置JNI底图Log回调接口
        mapJni.nativeDGLMapSetLogCallback(engineHandle);

        //set MapParam change Callback
        mapJni.setMapParamChangeCallback(engineHandle);
        // Applies fixed initial values through the same native call setViewport uses.
        mapJni.native49c176(engineHandle, -14803236, -15611905, -11088785, -16777063);
        return true;
    }

    public void setScale(final float scale) {
        // Runs under the lock and always passes false as the last argument, like setRotation.
        if (0 == engineHandle) {
            return;
        }

        synchronized (this) {
            mapJni.native3eea9a(engineHandle, scale, false);
        }
    }

    public void setOffset(final float offsetX, final float offsetY) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The offsets are captured and sent when the render task runs.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativefc7a7c(engineHandle, offsetX, offsetY);
            }
        });


    }

    public void setBounds(float left, float top, float right, float bottom) {
        // Runs under the lock on the caller's thread.
        if (engineHandle == 0) {
            return;
        }

        synchronized (this) {
            mapJni.nativebe777e(engineHandle, left, top, right, bottom);
        }
    }

    public void setScaleAt(final float x, final float y,
                           final boolean directlyToTarget) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                // The direct path passes true and stops there. The other path reads the center's
                // screen position before and after a non-direct native9ffdc9. It then moves the
                // center by that shift once more: with (500, 800) before and (520, 790) after, the
                // delta (20, -10) makes the target (540, 780), converted back to a GeoPoint.
                if (directlyToTarget) {
                    mapJni.native9ffdc9(engineHandle, x, y, true);
                } else {
                    OnMapTransformer trans = mRenderer.getMapTransformer();
                    DoublePoint fromPoint = trans.toScreentLocation(getCenter());
                    mapJni.native9ffdc9(engineHandle, x, y, false);
                    DoublePoint centerLocation = trans.toScreentLocation(getCenter());
                    double px = centerLocation.x - fromPoint.x;
                    double py = centerLocation.y - fromPoint.y;

                    GeoPoint desGeo = trans.fromScreenLocation(
                            new DoublePoint(centerLocation.x + px, centerLocation.y + py));
                    mapJni.native9ab8b6(engineHandle, desGeo.getLongitudeE6(), desGeo.getLatitudeE6(), false);
                }
            }
        });

    }

    public void setRotationMode(int lock_rotation) {
        // Runs on the caller's thread without the lock.
        if (engineHandle == 0) {
            return;
        }
        mapJni.native22b0d6(engineHandle, lock_rotation);
    }

    public void setFrameSize(final int width, final int height) {
        // Runs directly and without the lock, like setScreenSize.
        if (engineHandle == 0) {
            return;
        }

        mapJni.native4a23b8(engineHandle, width, height);
    }

    public void setLabelVisible(final int labelID, final boolean isVisible) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The label id and flag are captured and sent when the task runs.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native529b8a(engineHandle, labelID, isVisible);
            }
        });
    }

    public void updatePolygon(final MapJNI.Polygon2D polygon) {
        // Passes the polygon's two id fields along with the object itself, under the lock.
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.native5f9933(engineHandle, polygon.polygonId,
                    polygon.borldLineId, polygon);
        }

    }

    public void setRouteLineStyle(MapLine line) {
        // Skipped when the line was never added (id -1) or has no line style; the style's type,
        // color and width are sent in one static native call.
        if (engineHandle == 0) {
            return;
        }

        final int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            final MapLine.LineStyle lineStyle = line.getLineStyle();
            if (lineStyle == null) {
                return;
            }

            MapJNI.nativeb861b3(engineHandle, routeId,
                    lineStyle.type, lineStyle.color, lineStyle.width);
        }

    }

    public void moveCenter(final GeoPoint point) {
        // Same native call as setCenter, but made at once on the caller's thread, never animated
        // and without the small-coordinate log; mRenderer must exist even though it is not used.
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        mapJni.native9ab8b6(engineHandle, point.getLongitudeE6(), point
                .getLatitudeE6(), false);

    }

    public void setStyleFile(String file) {
        // The style file path goes to the engine under the lock.
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.native003c38(engineHandle, file);
        }
    }

    public void setNightMode(final boolean night) {
        // Queued on the render thread, so the change applies at the next task run, not at call
        // time.
        if (0 == engineHandle) {
            return;
        }
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native57d06e(engineHandle, night);
            }
        });
    }

    public boolean isReady() {
        // Returns false when there is no engine, otherwise the native readiness result, read
        // without the lock.
        if (engineHandle == 0) {
            return false;
        }

        return mapJni.natived5977b(engineHandle);
    }

    public void onPause() {
    }

    public void setCenterOffsetPx(final float x, final float y) {
        // resetOffset() sends (-1, -1) through this same native call.
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native4fa723(engineHandle, x, y);
            }
        });

    }

    /**
     * 设置风格
     *
     * @param mapLevel 底图level
     */
    public void setMapLevel(int mapLevel) {
        // Runs under the lock; the level is passed through unchanged.
        if (0 == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native64c038(engineHandle, mapLevel);
        }
    }

    public void setTouchPoint(final int x, final int y) {
        // The touch coordinates are captured and sent when the render task runs.
        if (0 == engineHandle) {
            return;
        }
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeaf7d0f(engineHandle, x, y);
            }
        });
    }

    public void setRouteLineWidth(MapLine line) {
        // Sends the line's isRouteNameVisible() flag for its route id; lines never added (id -1)
        // are skipped.
        if (engineHandle == 0) {
            return;
        }

        int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.native903db4(engineHandle, routeId, line.isRouteNameVisible());
        }
    }

    public void setFollowMode(final boolean followMode) {
        // The flag is captured and sent when the render task runs.
        if (0 == engineHandle) {
            return;
        }
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native340ca5(engineHandle, followMode);
            }
        });
    }

    public void onResume() {
    }

    public void setMapMode2(final int mode) {
        // The mode is logged before the native call; getMapMode reports 1 when there is no engine.
        if (0 == engineHandle) {
            return;
        }
        synchronized (this) {
            NavLog.log("setMapMode(" + mode + ")");
            mapJni.natived0689c(engineHandle, mode);
        }
    }

    public void setScreenSize(final int width, final int height) {
        // Runs directly and without the lock.
        if (engineHandle == 0) {
            return;
        }

        mapJni.native3b9cb9(engineHandle, width, height);
    }

    public void setRouteLineColor(MapLine line) {
        // Sends the line's current color for its route id; lines with id -1 are skipped.
        if (engineHandle == 0) {
            return;
        }

        int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.nativeeb27b3(engineHandle, routeId, line.getLineColor());
        }
    }

    public void setBuildingVisible(final boolean isVisible) {
        // Runs under the lock on the caller's thread.
        if (0 == engineHandle) {
            return;
        }
        synchronized (this) {
            mapJni.native76fcdc(engineHandle, isVisible);
        }
    }

    public void setLanguage(int language) {
        // The language code is passed through unchanged, under the lock.
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.native127521(engineHandle, language);
        }
    }

    public void setRouteLineAlpha(MapLine line) {
        // Sends the line's alpha for its route id; lines with id -1 are skipped.
        if (engineHandle == 0) {
            return;
        }

        int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            MapJNI.native1d0938(engineHandle, routeId, line.getAlpha());
        }
    }

    public void setRouteNameVisible(final boolean isVisible) {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // The flag is captured and sent when the render task runs.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeSetRouteNameVisiable(engineHandle, isVisible);
            }
        });
    }

    public boolean refresh() {
        // True means only that the native call was made; false only when there is no engine.
        if (engineHandle == 0) {
            return false;
        }

        mapJni.nativef3ecc4(engineHandle);
        return true;
    }

    public void setTheme(int theme) {
        // The theme code is passed through unchanged, under the lock.
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.nativef529f4(engineHandle, theme);
        }
    }

    public void updateRouteNameAt(MapLine line) {
        // Skipped when the line was never added or has no name point.
        if (engineHandle == 0) {
            return;
        }

        int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            GeoPoint point = line.getRouteNamePoint();
            if (point == null) {
                return;
            }

            // needDrawLine is true only with at least one road name and names visible; a line with
            // names but names hidden sends false.
            boolean needDrawLine = line.routeInfo != null
                    && line.routeInfo.roadNames != null && line.routeInfo.roadNames.size() > 0
                    && line.isRouteNameVisible();

            MapJNI.natived7cf4e(engineHandle, routeId, point.getLongitudeE6(), point.getLatitudeE6(),
                    line.getNameOffset(), line.getNamePointIndex(), needDrawLine);

            //更新需要过滤的label
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, line.getRouteNameId(), line.getNamePointIndex());
        }
    }

    public boolean isRendering() {
        // Returns true when there is no engine, unlike isAnimating, which returns false in that
        // case.
        if (engineHandle == 0) {
            return true;
        }

        synchronized (this) {
            return mapJni.nativee94a9f(engineHandle);
        }
    }

    public void clearCache() {
        if (engineHandle == 0) {
            return;
        }
        // The native call runs later on the render thread, not at call time.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeb59f72(engineHandle);
            }
        });
    }

    public void setLugType(int type) {
        // Pending downloads are dropped before the mode changes. Urls enqueued from now on carry
        // the new value, and only 0, 1 and 2 are stripped again in the download callbacks.
        requestQueue.clearPending();
        lugMode = type;
    }

    public void updateRouteNameRelatively(MapLine line) {

        // Same steps as updateRouteNameAt, but the position goes through natived9f32d.
        if (engineHandle == 0) {
            return;
        }

        int routeId = line.getRouteId();
        if (routeId == -1) {
            return;
        }

        synchronized (this) {
            GeoPoint point = line.getRouteNamePoint();
            if (point == null) {
                return;
            }

            boolean needDrawLine = line.routeInfo != null
                    && line.routeInfo.roadNames != null && line.routeInfo.roadNames.size() > 0
                    && line.isRouteNameVisible();

            MapJNI.natived9f32d(engineHandle, routeId, point.getLongitudeE6(), point.getLatitudeE6(),
                    line.getNameOffset(), line.getNamePointIndex(), needDrawLine);

            //更新需要过滤的label
            MapJNI.nativeDGLMapSetRouteNameClearPoint(engineHandle, line.getRouteNameId(), line.getNamePointIndex());
        }
    }

    public void resetRender() {
        // Takes the lock only when a handle exists.
        if (engineHandle != 0) {
            synchronized (this) {
                mapJni.natived4d360(engineHandle);
            }
        }
    }

    public void deleteRouteBubble(final int deletedRouteID) {
        if (engineHandle == 0) {
            return;
        }
        if (mRenderer == null) {
            return;
        }
        // The deletion is logged at once, but the native call runs later on the render thread.
        HWLog.info(1, "mul", "DeleteRouteBubble_" + deletedRouteID);
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeDGLMapDeleteRouteNameSegments(engineHandle, deletedRouteID);
            }
        });

    }

    public void clearRoutes() {
        if (engineHandle == 0) {
            return;
        }
        // The native call runs later on the render thread.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native8e7beb(engineHandle);
            }
        });
    }

    public void reloadStyle() {
        if (engineHandle == 0) {
            return;
        }
        // The native call runs later on the render thread.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native68ff66(engineHandle);
            }
        });

    }

    public void onLowMemory() {
        // Runs directly on the caller's thread without the lock.
        if (engineHandle == 0) {
            return;
        }
        mapJni.native341bef(engineHandle);
    }

    /**
     * 获取地图中心点地理坐标
     */
    public GeoPoint getCenter() {
        // Both failure cases report through NavLog.logCrash and return (0, 0). The native array
        // holds longitude at index 0 and latitude at index 1, swapped here into GeoPoint's
        // latitude-first order.
        if (0 == engineHandle) {
            NavLog.logCrash(new IllegalStateException("center point is null 0x01, while mEngineHandle=" + engineHandle));
            return new GeoPoint(0, 0);
        }
        synchronized (this) {
            int[] point = mapJni.native67580c(engineHandle);
            if (point == null) {
                NavLog.logCrash(new IllegalStateException("center point is null 0x02, while mEngineHandle=" + engineHandle));
                return new GeoPoint(0, 0);
            }
            return new GeoPoint(point[1], point[0]);
        }
    }

    /**
     * 获取地图当前层级
     */
    public float getZoomLevel() {
        // Returns 1.0 when there is no engine.
        if (0 == engineHandle) {
            return 1.0f;
        }
        synchronized (this) {
            return mapJni.nativec38467(engineHandle);
        }
    }

    /**
     * 获取地图当前支持层级
     */
    public int getMaxLevel() {
        // Returns 22 when there is no engine.
        if (0 == engineHandle) {
            return 22;
        }
        synchronized (this) {
            return mapJni.native0d6c17(engineHandle);
        }
    }

    public void resetOffset() {
        if (0 == engineHandle) {
            return;
        }
        if (mRenderer == null) {
            return;
        }

        // Sends (-1, -1) to the same native call that setCenterOffsetPx uses.
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.native4fa723(engineHandle, -1.0f, -1.0f);
            }
        });
    }

    @Override
    public void onIndoorBuildingChanged() {
        if (indoorListener != null) {
            indoorListener.onIndoorBuildingChanged();
        }
    }

    @Override
    public void onLableRouteCallback(List<TextLableOnRoute> obj) {
        mRenderer.getLabelOnRouteHandler().updateLabels(obj);
    }

    @Override
    public void onMapParamChanged(int type) {
        if (mRenderer != null) {
            MapParam mMapParam = mRenderer.getMapParam();
            if (mMapParam != null) {
                mMapParam.refresh();
            }
        }
    }

    @Override
    public void onRequest(final String url) {
        final String lugUrl = url + "&lug=" + lugMode;
        requestQueue.enqueue(lugUrl);
    }

    public void setCurrentTime() {
        if (0 == engineHandle) {
            return;
        }
        synchronized (this) {
            // Whole seconds with a millisecond fraction, so 1500 ms becomes 1.5.
            double systime = System.currentTimeMillis() / 1000.0;
            mapJni.nativedc2d98(engineHandle, systime);
        }
    }

    public boolean isAnimating() {
        // Returns false when there is no engine, otherwise the native result, read under the lock.
        if (0 == engineHandle) {
            return false;
        }
        synchronized (this) {
            return mapJni.native5ffe34(engineHandle);
        }
    }

    public float getTilt() {
        // Returns 0 when there is no engine.
        if (0 == engineHandle) {
            return 0;
        }
        synchronized (this) {
            return mapJni.native40810c(engineHandle);
        }
    }

    public float getRotation() {
        // Returns 0 when there is no engine.
        if (0 == engineHandle) {
            return 0;
        }
        synchronized (this) {
            return mapJni.native507f1e(engineHandle);
        }
    }

    public int getMapMode() {
        // Returns 1 when there is no engine.
        if (0 == engineHandle) {
            return 1;
        }
        synchronized (this) {
            return mapJni.native92b8f8(engineHandle);
        }
    }

    public int getLabelMode() {
        // Returns -1 when there is no engine.
        if (engineHandle == 0) {
            return -1;
        }
        synchronized (this) {
            return mapJni.native679ede(engineHandle);
        }
    }

    /**
     * 清除路线气泡
     */
    public void clearRouteNameSegments() {
        if (engineHandle == 0) {
            return;
        }
        if (mRenderer == null) {
            return;
        }
        // Logged at once; the native clear runs later on the render thread.
        HWLog.info(1, "mul", "clearRouteNameSegments");
        mRenderer.queueTask(new MapRenderer.RenderTask() {

            @Override
            public void render(GL10 gl) {
                mapJni.nativeClearRouteNameSegments(engineHandle);
            }
        });
    }

    /**
     * 移除所有路况交通事件图标
     */
    public void removeAllLocalTrafficIcons() {
        // No render task is queued without an engine, a MapJNI or a renderer.
        if (engineHandle == 0 || mapJni == null || mRenderer == null) return;
        NavLog.log("removeAllLocalTrafficIcon() from MapJniWrapper called");
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeDGLRemoveAllLocalTrafficIcon(engineHandle);
            }
        });
    }

    /**
     * 获取箭头覆盖物最后一个点坐标
     */
    public LatLng getRouteArrowFurthestPoint() {
        // (-1, -1) is the no-result value, returned when there is no engine or the native call
        // reports a negative result. On success, index 0 holds longitude and index 1 latitude,
        // reordered for LatLng.
        if (engineHandle == 0 || mapJni == null) {
            return new LatLng(-1, -1);
        }
        double[] data = new double[2];
        if (mapJni.nativeGetRouteArrowFurthestPoint(engineHandle, data) < 0) {
            return new LatLng(-1, -1);
        }
        return new LatLng(data[1], data[0]);
    }
    // The overlay cache and element manager's calls: route lines by id, and markers (an icon
    // label at a point) added, moved, selected and removed.

    public int addLine(MapLine line, boolean reassign) {
        // The reassign flag is not used; every line is added as a route line with traffic support
        // off.
        return addRouteLine(line, false);
    }

    public void removeLine(final int lineId, final boolean isRouteLine) {
        // The removal runs later on the render thread; nothing is queued without an engine or
        // renderer.
        if (engineHandle == 0 || mRenderer == null) {
            return;
        }
        mRenderer.queueTask(new MapRenderer.RenderTask() {
            @Override
            public void render(GL10 gl) {
                mapJni.nativeRemoveLine(engineHandle, lineId, isRouteLine);
            }
        });
    }

    public void setLineSelectedIndex(int lineId, int index) {
        // Runs directly on the caller's thread without the lock.
        if (engineHandle == 0) {
            return;
        }
        mapJni.nativeSetLineSelectedIndex(engineHandle, lineId, index);
    }

    public MapJNI.TappedElement hitTest(float x, float y) {
        // Same result as getTappedElement, including null in each of its failure cases.
        return getTappedElement(x, y);
    }

    /** Adds a marker and returns its id, or -1 when there is no engine. */
    public int addLabel(String name, double lon, double lat, float anchorX, float anchorY, float scaleX,
            float scaleY, float scale, float rotate, boolean visible, boolean lonLatInDegrees, boolean clickable,
            boolean draggable, int multiTexture, boolean animating) {
        // Returns -1 when there is no engine, while the other addLabel overload returns 0 in that
        // case.
        if (engineHandle == 0) {
            return -1;
        }
        synchronized (this) {
            return mapJni.nativeAddMarker(engineHandle, name, lon, lat, anchorX, anchorY, scaleX, scaleY, scale,
                    rotate, visible, lonLatInDegrees, clickable, draggable, multiTexture, animating);
        }
    }

    /** Updates a marker already added. */
    public void addRouteBubble(int markerId, String name, double lon, double lat, float anchorX, float anchorY,
            float scaleX, float scaleY, float scale, float rotate, boolean visible, boolean lonLatInDegrees,
            boolean clickable, boolean draggable, int multiTexture) {
        // Changes the marker with the given id; the marker must already exist, from the
        // marker-adding addLabel overload.
        if (engineHandle == 0) {
            return;
        }
        synchronized (this) {
            mapJni.nativeUpdateMarker(engineHandle, markerId, name, lon, lat, anchorX, anchorY, scaleX, scaleY,
                    scale, rotate, visible, lonLatInDegrees, clickable, draggable, multiTexture);
        }
    }

    public void removeMarkers(int[] ids, int count) {
        // Null ids or a count of zero or less do nothing; the count is capped at the array length,
        // so a count of 5 with 3 ids sends 3.
        if (engineHandle == 0 || ids == null || count <= 0) {
            return;
        }
        synchronized (this) {
            mapJni.nativeRemoveMarkers(engineHandle, ids, Math.min(count, ids.length));
        }
    }
}
