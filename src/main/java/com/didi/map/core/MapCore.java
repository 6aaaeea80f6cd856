/*
 * Keeps the map's camera and display state in Java fields and passes most changes on to the
 * renderer's native map, then asks both the base map and the renderer to draw again. Screen and
 * geographic positions convert through a Mercator world of 2^28 units, rotated about an anchor
 * point on screen. Scrolling, dragging, zooming around a point and the visible bounds all go
 * through that converter. Animations are queued into a render scheduler and stepped on the main
 * thread by one self-reposting runnable, and each scheduler render is passed to the animation
 * listeners. The loaded listeners and the frame callback fire once, on the first notifyMapLoaded.
 */
package com.didi.map.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TrafficEventModel;
import com.didi.map.config.AnimationListener;
import com.didi.map.config.AnimationTask;
import com.didi.map.config.RenderScheduler;
import com.didi.map.core.base.MapLoadedListener;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.base.RectProjection;
import com.didi.map.core.base.impl.AnimationEngine;
import com.didi.map.core.base.impl.MapParam;
import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine map's camera as the map manager drives it: centre, scale, rotation and skew, the
 * screen size and paddings, the animations stepped once a frame, and what the map shows (traffic,
 * labels, route names). The scale is 1 at the largest level (20) and halves with each level down;
 * at scale 1 one world unit (2^28 across the globe) is one pixel.
 */
public class MapCore extends CoreMap {
    public static final int MAX_LEVEL = 20;
    public static final int MIN_LEVEL = 4;
    /**
     * Half the world width, 2^27 units: the world x of longitude 0 and the world y of the equator.
     */
    private static final double WORLD_HALF = 134217728.0D;
    /**
     * World units per degree of longitude, 2^28 / 360; the same factor turns Mercator degrees into
     * y.
     */
    private static final double UNITS_PER_DEGREE = 745654.0444444445D;

    private final MapRenderer renderer;
    /**
     * Bound to the main looper, so the animation stepper always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let listeners be added or removed while a notification loop walks a
     * snapshot, with no ConcurrentModificationException.
     */
    private final List<AnimationEngine.EventListener> animationListeners = new CopyOnWriteArrayList<>();
    private final List<MapLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
    private final List<DidiMap.OnMapClickListener> clickListeners = new CopyOnWriteArrayList<>();
    private final RenderScheduler scheduler;
    /**
     * Starts at 2^-10, which getZoomLevel reports as level 10.
     */
    private double scale = Math.pow(2, 10 - MAX_LEVEL);
    private float rotate;
    private float skew;
    private int width;
    private int height;
    private final Rect padding = new Rect();
    /**
     * Indexed 0 unknown, 1 smooth, 2 slow, 3 congested, as setRectPadding fills it.
     */
    private final int[] trafficColors = new int[4];
    /**
     * Screen position of the map centre as a fraction of width and height; 0.5, 0.5 is the middle
     * of the view.
     */
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;
    private boolean trafficVisible;
    private boolean trafficEventsVisible;
    private boolean labelEnabled = true;
    private boolean navIcons;
    private boolean style2D;
    private boolean layerEnabled;
    private boolean zoomInTapCenter;
    private boolean zoomOutTapCenter;
    private int mapStyle;
    private byte[] imageData;
    private TrafficEventModel[] trafficEvents = new TrafficEventModel[0];
    private final List<RouteSectionWithName> routeNames = new ArrayList<>();
    private final List<GeoPoint> routeNamePoints = new ArrayList<>();
    private FrameCallback frameCallback;
    /**
     * Set only by notifyMapLoaded and never cleared here, which limits that notification to one
     * time.
     */
    private boolean loaded;
    /**
     * True while the stepper is posted or running, so startAnimation posts at most one stepper
     * loop.
     */
    private boolean stepping;
    /**
     * Tasks started since the stepper last ran dry; stopAnimation tells each of them it was
     * stopped.
     */
    private final List<AnimationTask> queued = new CopyOnWriteArrayList<>();

    private final OnMapTransformer transformer = new OnMapTransformer() {
        @Override
        public GeoPoint fromScreenLocation(DoublePoint point) {
            // Takes the offset from the anchor and rotates it back by the map rotation. It then
            // divides by scale to get world units, flipping y because screen y grows downward
            // while world y grows north. Example: unrotated at scale 2^-10, a point 100 pixels
            // right of the anchor is 102400 units east of the centre.
            double dx = point.x - width * anchorX;
            double dy = point.y - height * anchorY;
            double r = Math.toRadians(rotate);
            double ux = dx * Math.cos(r) + dy * Math.sin(r);
            double uy = -dx * Math.sin(r) + dy * Math.cos(r);
            DoublePoint c = toWorld(getCenter());
            return toGeo(new DoublePoint(c.x + ux / scale, c.y - uy / scale));
        }

        @Override
        public DoublePoint toScreentLocation(GeoPoint point) {
            // The exact inverse of fromScreenLocation: world offset times scale, y flipped,
            // rotated forward, then shifted to the anchor.
            DoublePoint c = toWorld(getCenter());
            DoublePoint p = toWorld(point);
            double ux = (p.x - c.x) * scale;
            double uy = (c.y - p.y) * scale;
            double r = Math.toRadians(rotate);
            double dx = ux * Math.cos(r) - uy * Math.sin(r);
            double dy = ux * Math.sin(r) + uy * Math.cos(r);
            return new DoublePoint(dx + width * anchorX, dy + height * anchorY);
        }

        @Override
        public double metersPerPixel(double latitude) {
            // Equator length in metres times cos(latitude), divided by the 2^28 world units times
            // the scale. On the equator at scale 1 this is about 0.149 m per pixel, and halving
            // the scale doubles it.
            return 40075016.686D * Math.cos(Math.toRadians(latitude)) / (2 * WORLD_HALF * scale);
        }
    };

    private final RectProjection rectProjection = new RectProjection(this);

    public MapCore(MapRenderer renderer) {
        super(renderer);
        this.renderer = renderer;
        this.scheduler = new RenderScheduler(new RenderScheduler.RenderListener() {
            @Override
            public void onRender(AnimationTask task) {
                // Each render the scheduler reports is passed to every animation listener in the
                // order they were added.
                for (AnimationEngine.EventListener l : animationListeners) {
                    l.onAnimationEvent(task);
                }
            }
        });
    }

    /** Mercator world units: longitude -180 is x 0, the equator is y 2^27, north is larger y. */
    public static DoublePoint toWorld(GeoPoint geo) {
        // The sine is clamped to ±0.9999 so the log stays finite near the poles, where ±1 would
        // divide by zero or take the log of zero. y is atanh(sin) in radians turned into degrees
        // and then into units. Example: latitude 0, longitude 0 maps to (2^27, 2^27), and
        // longitude 180 maps to x = 2^28.
        double sin = Math.min(Math.max(Math.sin(Math.toRadians(geo.getLatitudeE6() / 1E6)), -0.9999D), 0.9999D);
        double x = geo.getLongitudeE6() / 1E6 * UNITS_PER_DEGREE + WORLD_HALF;
        double y = WORLD_HALF + Math.log((1 + sin) / (1 - sin)) / 2 / Math.toRadians(1) * UNITS_PER_DEGREE;
        return new DoublePoint(x, y);
    }

    public static GeoPoint toGeo(DoublePoint world) {
        double lng = (world.x - WORLD_HALF) / UNITS_PER_DEGREE;
        // Inverse of toWorld: latitude is 2·atan(e^y) − 90°. Rounding to micro-degrees means a
        // round trip can move a point by up to half a micro-degree.
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians((world.y - WORLD_HALF) / UNITS_PER_DEGREE))))
                - 90.0D;
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lng * 1E6));
    }

    public OnMapTransformer getTransformer() {
        return transformer;
    }

    @Override
    public OnMapTransformer getProjection() {
        return transformer;
    }

    public RectProjection getRectProjection() {
        return rectProjection;
    }

    public CoreMap getMapContext() {
        return this;
    }

    public MapParam getMapParam() {
        return renderer.getMapParam();
    }

    @Override
    public void setScreenSize(int width, int height) {
        // The base map gets the size too; the local copies feed the converter, the bounds and the
        // anchor math.
        super.setScreenSize(width, height);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // ---- camera ----

    public void setCenter(int latE6, int lngE6) {
        // Latitude comes first, then longitude, both in micro-degrees.
        setCenter(new GeoPoint(latE6, lngE6));
    }

    /** The engine is handed each new centre. */
    @Override
    public void setCenter(GeoPoint center) {
        super.setCenter(center);
        // A null centre still reaches the base map but not the native one.
        if (center != null && renderer != null) {
            renderer.getNativeMap().moveCenter(center);
        }
    }

    public void setCenterPoint(GeoPoint point) {
        setCenter(point);
    }

    @Override
    public float getScale() {
        return (float) scale;
    }

    @Override
    public void setScale(float scale) {
        zoomToScale(scale);
    }

    /** Sets the scale, kept between the smallest and the largest level. */
    public void zoomToScale(double target) {
        // The negated test also rejects zero, negatives and NaN, which would slip through the
        // clamp below as NaN.
        if (!(target > 0)) {
            return;
        }
        double min = Math.pow(2, MIN_LEVEL - MAX_LEVEL);
        // Clamped to 2^-16 (level 4) through 1 (level 20). Example: 3.0 becomes 1, and 2^-20
        // becomes 2^-16.
        scale = Math.max(min, Math.min(1.0D, target));
        if (renderer != null) {
            renderer.getNativeMap().setScale((float) scale);
        }
        requestRender();
    }

    public void zoomBy(double factor) {
        // A factor of 2 zooms one level in and 0.5 one level out; the result is clamped like any
        // scale.
        zoomToScale(scale * factor);
    }

    /** The whole level: the largest level whose scale is not above the current scale. */
    @Override
    public int getZoomLevel() {
        // The 1E-9 nudge stops an exact power-of-two scale from flooring one level low when the
        // logarithm comes out a hair under the whole number. Example: 2^-10 gives 20 − 10 = 10,
        // and 1.5 × 2^-10 still gives 10.
        return (int) Math.floor(MAX_LEVEL + Math.log(scale) / Math.log(2) + 1E-9);
    }

    @Override
    public void setZoomLevel(int level) {
        // Level 20 is scale 1 and each lower level halves it; levels outside 4..20 are clamped by
        // zoomToScale.
        zoomToScale(Math.pow(2, level - MAX_LEVEL));
    }

    @Override
    public int getScaleLevel() {
        return getZoomLevel();
    }

    @Override
    public void zoomToLevel(int level, Runnable onZoomed, boolean animated) {
        // The scale is set at once, then onZoomed runs within the same call.
        setZoomLevel(level);
        if (onZoomed != null) {
            onZoomed.run();
        }
    }

    /** The part of the scale above the whole level, from 1 up to (not including) 2. */
    public float getLevelScale() {
        // Example: scale 1.5 × 2^-10 is level 10, and dividing by 2^-10 returns 1.5.
        return (float) (scale / Math.pow(2, getZoomLevel() - MAX_LEVEL));
    }

    public int getMaxZoomLevel() {
        return MAX_LEVEL;
    }

    public int getMinZoomLevel() {
        return MIN_LEVEL;
    }

    /** The level, rounded to whole levels, at which the map is drawn around the given point. */
    public float adjustZoomLevel(double level, GeoPoint point) {
        if (point == null) {
            return 0;
        }
        // Example: 12.6 gives 13, 25 gives 20 and 2.2 gives 4. A null point gives 0 without
        // clamping.
        return (float) Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, Math.round(level)));
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float degrees) {
        // Java's % keeps the dividend's sign, so adding 360 and taking % again brings any value
        // into [0, 360): −30 becomes 330 and 720 becomes 0. The native map takes radians.
        rotate = (degrees % 360f + 360f) % 360f;
        if (renderer != null) {
            renderer.getNativeMap().setRotation((float) Math.toRadians(rotate));
        }
        requestRender();
    }

    public void setRotateAngle(float degrees) {
        setRotate(degrees);
    }

    public float getSkew() {
        return skew;
    }

    public void setSkew(float degrees) {
        // Clamped to 0 through MapConstant.MAX_SKEW; here only the field and a redraw change, and
        // the native map is not called.
        skew = Math.max(0f, Math.min(com.didi.map.constant.MapConstant.MAX_SKEW, degrees));
        requestRender();
    }

    public void setSkewAngle(float degrees) {
        setSkew(degrees);
    }

    /** Moves the map content by dx, dy pixels. */
    public void scrollBy(int dx, int dy) {
        // The new centre is the geographic point now at the anchor minus the offset, so the
        // content shifts by +dx, +dy. Example: dx 10 puts the point 10 pixels left of the anchor
        // at the anchor, moving everything 10 pixels right. Rotation is handled inside
        // fromScreenLocation.
        setCenter(transformer.fromScreenLocation(new DoublePoint(width * anchorX - dx, height * anchorY - dy)));
    }

    /** Moves the content so that the point under (x1, y1) comes under (x2, y2). */
    public void drag(float x1, float y1, float x2, float y2) {
        // Offsets are rounded to whole pixels, so a move under half a pixel is dropped.
        scrollBy(Math.round(x2 - x1), Math.round(y2 - y1));
    }

    /** Zooms by factor, keeping the point under (x, y) in place. */
    public void scaleAround(float factor, float x, float y, int centerX, int centerY, Runnable onDone) {
        // The order matters. The geographic point under (x, y) is taken before zooming; after
        // zooming, its new screen position is measured and the map is scrolled by the difference.
        // This brings the point back under (x, y) to the nearest pixel, and onDone runs after both
        // steps.
        GeoPoint fixed = transformer.fromScreenLocation(new DoublePoint(x, y));
        zoomBy(factor);
        DoublePoint moved = transformer.toScreentLocation(fixed);
        scrollBy((int) Math.round(x - moved.x), (int) Math.round(y - moved.y));
        if (onDone != null) {
            onDone.run();
        }
    }

    /** The part of the world on screen, in micro-degrees: left/right longitudes, top/bottom latitudes. */
    @Override
    public Rect getGeoBound() {
        // Only two screen corners are converted. Rect top holds the bottom-right latitude and
        // bottom holds the top-left one, so with north up, top is the southern edge and top <=
        // bottom.
        GeoPoint topLeft = transformer.fromScreenLocation(new DoublePoint(0, 0));
        GeoPoint bottomRight = transformer.fromScreenLocation(new DoublePoint(width, height));
        return new Rect(topLeft.getLongitudeE6(), bottomRight.getLatitudeE6(), bottomRight.getLongitudeE6(),
                topLeft.getLatitudeE6());
    }

    public boolean isInView(GeoPoint point) {
        if (point == null) {
            return false;
        }
        DoublePoint p = transformer.toScreentLocation(point);
        // Edges count as inside, so a point exactly at x = width is in view.
        return p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height;
    }

    /** Where the centre sits on screen, as fractions of the view size. */
    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        // The engine gets the anchor as an offset from the middle: anchor (0.5, 0.75) becomes (0,
        // 0.25).
        getMapParam().getCenterOffset().set(x - 0.5f, y - 0.5f);
        requestRender();
    }

    public void setScreenCenterProportion(float x, float y, int duration, boolean smooth) {
        setAnchor(x, y);
        // The anchor is stored first; then the same fractions go to the base map's
        // setScreenCenterOffset with the duration and smooth flag.
        setScreenCenterOffset(x, y, duration, smooth);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setPadding(int left, int top, int right, int bottom, boolean move) {
        // Padding is stored even when the anchor cannot move, and getMapPadding hands out a copy
        // so callers cannot change it.
        padding.set(left, top, right, bottom);
        if (move && width > 0 && height > 0) {
            // The anchor becomes the middle of the unpadded area. Example: width 1000, left 100
            // and right 300 give (100 + 600 / 2) / 1000 = 0.4. This is skipped before the screen
            // size is known, which also avoids dividing by zero.
            float x = (left + (width - left - right) / 2f) / width;
            float y = (top + (height - top - bottom) / 2f) / height;
            setAnchor(x, y);
        }
        requestRender();
    }

    public Rect getMapPadding() {
        return new Rect(padding);
    }

    // ---- animations ----

    /** Moves to the point over the animator's default time. */
    public void animateTo(GeoPoint point, AnimationListener listener) {
        // Targets the current scale, so only the centre moves.
        animateToWithScale(point, (float) scale, listener);
    }

    public void animateToWithScale(final GeoPoint point, final float targetScale, final AnimationListener listener) {
        // The start centre and scale are captured here, and each step interpolates from them
        // rather than from the previous step.
        final GeoPoint start = new GeoPoint(getCenter());
        final double startScale = scale;
        final long duration = 500L;
        final long begin = android.os.SystemClock.uptimeMillis();
        if (listener != null) {
            listener.onStart();
        }
        startAnimation(new AnimationTask(0, null) {
            @Override
            public boolean update() {
                // Linear progress over 500 ms of uptime, capped at 1. Example: 250 ms in gives f =
                // 0.5, halfway in latitude, longitude and scale.
                float f = Math.min(1f, (android.os.SystemClock.uptimeMillis() - begin) / (float) duration);
                // Interpolated in micro-degrees and rounded each step; at f = 1 the centre is
                // exactly the target.
                setCenter(start.getLatitudeE6() + Math.round(f * (point.getLatitudeE6() - start.getLatitudeE6())),
                        start.getLongitudeE6() + Math.round(f * (point.getLongitudeE6() - start.getLongitudeE6())));
                zoomToScale(startScale + f * (targetScale - startScale));
                // onFinish and the true result both come from the step where f reaches 1.
                if (f >= 1f && listener != null) {
                    listener.onFinish();
                }
                return f >= 1f;
            }

            @Override
            public void onStop() {
                // A stopped animation reports onCancel, not onFinish.
                super.onStop();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void addAnimationListener(AnimationEngine.EventListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a render once.
        if (listener != null && !animationListeners.contains(listener)) {
            animationListeners.add(listener);
        }
    }

    /** Queues the animation; it is stepped once a frame until it is done. */
    public void startAnimation(AnimationTask task) {
        if (task == null) {
            return;
        }
        // The task goes both to queued, so stopAnimation can reach it, and to the scheduler that
        // steps it.
        queued.add(task);
        scheduler.addTask(task);
        // Only the first task of an idle period posts the stepper; later tasks join the running
        // loop.
        if (!stepping) {
            stepping = true;
            handler.post(stepper);
        }
    }

    /** Stops every queued animation; each one is told that it was stopped. */
    public void stopAnimation() {
        // Each queued task gets onStop before the list is cleared; for tasks built by
        // animateToWithScale, that means onCancel.
        for (AnimationTask task : queued) {
            task.onStop();
        }
        queued.clear();
        while (scheduler.processNextTask()) {
            // a stopped task is dropped without another step
        }
    }

    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after the scheduler's frame interval while the scheduler reports a
            // task. Otherwise it ends the loop and clears queued, so the next startAnimation posts
            // a new stepper.
            if (scheduler.processNextTask()) {
                handler.postDelayed(this, scheduler.getFrameInterval());
            } else {
                stepping = false;
                queued.clear();
            }
        }
    };

    // ---- what the map shows ----

    public void setTrafficVisible(boolean visible) {
        trafficVisible = visible;
        requestRender();
    }

    public boolean isTrafficVisible() {
        return trafficVisible;
    }

    public void setTrafficEventsVisible(boolean visible) {
        trafficEventsVisible = visible;
    }

    public boolean isTrafficEventsVisible() {
        return trafficEventsVisible;
    }

    public void setTrafficEvents(TrafficEventModel[] events) {
        // Null becomes an empty array. The stored and returned arrays are shallow copies, so
        // changing a caller's array does not change the stored one.
        trafficEvents = events == null ? new TrafficEventModel[0] : events.clone();
        renderer.getNativeMap().updateLocalTrafficIcons(trafficEvents);
        requestRender();
    }

    public TrafficEventModel[] getTrafficEvents() {
        return trafficEvents.clone();
    }

    /** The four traffic colours: unknown, smooth, slow and congested. */
    public void setRectPadding(int unknown, int smooth, int slow, int congested) {
        trafficColors[0] = unknown;
        trafficColors[1] = smooth;
        trafficColors[2] = slow;
        trafficColors[3] = congested;
        // The native map gets its own copy of the colours, in the same index order.
        renderer.getNativeMap().setRouteColors(trafficColors.clone(), 255);
        requestRender();
    }

    public int[] getTrafficColors() {
        return trafficColors.clone();
    }

    public void setLabelEnabled(boolean enabled) {
        labelEnabled = enabled;
        // The label flag reaches the native map as route-name visibility.
        renderer.getNativeMap().setRouteNameVisible(enabled);
    }

    public boolean isLabelEnabled() {
        return labelEnabled;
    }

    /** Navigation mode: the map follows the car. */
    public void setIconEnabled(boolean enabled) {
        navIcons = enabled;
        renderer.getNativeMap().setFollowMode(enabled);
        requestRender();
    }

    public boolean isIconEnabled() {
        return navIcons;
    }

    /** Draws buildings flat (2D). */
    public void setRenderEnabled(boolean enabled) {
        style2D = enabled;
        renderer.getNativeMap().set2DStyle(enabled);
    }

    public boolean isRenderEnabled() {
        return style2D;
    }

    /** The dark (night) layer. */
    public void setLayerEnabled(boolean enabled) {
        layerEnabled = enabled;
        requestRender();
    }

    public boolean isLayerEnabled() {
        return layerEnabled;
    }

    public void setMapStyle(int style) {
        mapStyle = style;
        renderer.getNativeMap().setTheme(style);
        requestRender();
    }

    public int getMapType() {
        return mapStyle;
    }

    public void setImageData(byte[] data) {
        // Null clears the data and is passed to the native map as null.
        imageData = data == null ? null : data.clone();
        renderer.getNativeMap().setTrafficEventData(imageData);
        requestRender();
    }

    public byte[] getImageData() {
        return imageData == null ? null : imageData.clone();
    }

    /** The road names drawn along the route; null or empty clears them. */
    public void setRouteNames(List<RouteSectionWithName> sections, long routeId, List<GeoPoint> points,
            int trafficStatus, int routeIndex, String entity) {
        // Both lists are cleared first, so each call replaces the names instead of adding to them.
        routeNames.clear();
        routeNamePoints.clear();
        if (sections != null) {
            routeNames.addAll(sections);
        }
        if (points != null) {
            routeNamePoints.addAll(points);
        }
        // Only sections decide which branch runs. With no sections the native segments are cleared
        // even if points were given; with sections, points may be empty.
        if (routeNames.isEmpty()) {
            renderer.getNativeMap().clearRouteNameSegments();
        } else {
            renderer.getNativeMap().addRouteBubbles(routeNames, routeId, routeNamePoints, trafficStatus, routeIndex, entity);
        }
        requestRender();
    }

    public List<RouteSectionWithName> getRouteNames() {
        return new ArrayList<>(routeNames);
    }

    public LatLng getRouteArrowFurthestPoint() {
        return renderer.getNativeMap().getRouteArrowFurthestPoint();
    }

    public String getCityName(GeoPoint point) {
        return renderer.getNativeMap().getCityName(point);
    }

    public void setZoomInTapCenterSwitch(boolean on) {
        zoomInTapCenter = on;
    }

    public void setZoomOutTapCenterSwitch(boolean on) {
        zoomOutTapCenter = on;
    }

    public boolean isZoomInTapCenter() {
        return zoomInTapCenter;
    }

    public boolean isZoomOutTapCenter() {
        return zoomOutTapCenter;
    }

    public void setFrameCallback(FrameCallback callback) {
        frameCallback = callback;
    }

    public void addMapClickListener(DidiMap.OnMapClickListener listener) {
        if (listener != null && !clickListeners.contains(listener)) {
            clickListeners.add(listener);
        }
    }

    public List<DidiMap.OnMapClickListener> getMapClickListeners() {
        // Returns the live list, not a copy.
        return clickListeners;
    }

    // ---- loading and drawing ----

    public void addMapLoadedListener(MapLoadedListener listener) {
        // Null and duplicate listeners are ignored, so each one hears the load at most once.
        if (listener != null && !loadedListeners.contains(listener)) {
            loadedListeners.add(listener);
        }
    }

    public void removeMapLoadedListener(MapLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    /** The first frame with a size: the map is loaded; each listener hears it once. */
    public void notifyMapLoaded() {
        // Returns at once after the first call, so listeners added later never hear it. The frame
        // callback fires after the listeners.
        if (loaded) {
            return;
        }
        loaded = true;
        for (MapLoadedListener l : loadedListeners) {
            l.onMapLoaded();
        }
        if (frameCallback != null) {
            frameCallback.onFirstFrameFinished();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void reload() {
        reloadMap();
    }

    public void update() {
        refresh();
    }

    @Override
    public void requestRender() {
        // The base map and the renderer are both asked to draw; a null renderer skips only the
        // second.
        super.requestRender();
        if (renderer != null) {
            renderer.requestRender();
        }
    }
}
