/*
 * Extends the map layer into the view the map manager drives: it tracks the surface size, derives
 * navigation fixing points from it, keeps compass and camera state, and turns the engine's
 * gestures into listener calls and map clicks. init must run first: it creates the main-thread
 * handler, registers the internal gesture relay with the engine view and loads map resources. Each
 * size change recomputes the fix points from the proportion fields and informs the camera, the
 * attached manager, the surface listener and, for a non-empty size, the map's loaded notice. Each
 * refresh sends a camera change and derives the map mode again from the layer, icon and traffic
 * flags; release runs its clean-up once.
 */
package com.didi.map.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.map.alpha.adapt.AdaptOverlay;
import com.didi.map.alpha.maps.internal.SizeChangeListener;
import com.didi.map.core.base.impl.GestureListener;
import com.didi.map.core.base.impl.OnMapModeListener;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapAllGestureListener;
import com.didi.map.outer.model.MapGestureListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map view that the map manager drives: its surface size, the fit that waits for a size, the
 * navigation fixing points, the compass, and the map's gestures handed on to the listeners (a tap
 * becomes a map click at the tapped point).
 */
public class MapSurfaceView extends MapLayer {
    /** Told when the surface gets a new size. */
    public interface OnSurfaceChangedListener {
        /**
         * Called after the new size is stored, the fix points recomputed and the manager told.
         */
        void onSurfaceChanged();
    }

    /**
     * onSurfaceSize sets this pair and width/height to the same size.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public int width;
    public int height;
    /**
     * Main-looper handler made by init; null until then, which release allows for.
     */
    public Handler handler;

    // a camera fit asked for before the surface had a size
    public LatLng pendingLeftDown;
    public LatLng pendingRightUp;
    public int pendingPadding;
    public int pendingPaddingLeft;
    public int pendingPaddingRight;
    public int pendingPaddingTop;
    public int pendingPaddingBottom;
    public DidiMap.CancelableCallback pendingCallback;

    public DidiMap.OnMapLoadedCallback mapLoadedCallback;
    public DidiMap.OnMapClickListener mapClickListener;
    public DidiMap.OnMapLongClickListener mapLongClickListener;
    public DidiMap.OnLableMarkerCallback labelMarkerCallback;
    public DidiMap.OnCameraChangeListener cameraChangeListener;
    public DidiMap.OnCompassClickedListener compassClickedListener;

    /**
     * Fractions of the surface where the navigation fix point sits, centred across and three
     * quarters down: 1080x1920 gives (540, 1440). They take effect at the next size change.
     */
    public float naviFixProportionX = 0.5f;
    public float naviFixProportionY = 0.75f;
    /**
     * The 2D fix point defaults to the centre: 1080x1920 gives (540, 960).
     */
    public float naviFix2DProportionX = 0.5f;
    public float naviFix2DProportionY = 0.5f;

    private SizeChangeListener manager;
    private OnSurfaceChangedListener surfaceChangedListener;
    private final List<MapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<MapAllGestureListener> allGestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapModeListener> modeListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until a navigation centre is set; getNaviCenter then falls back to the map centre.
     */
    private GeoPoint naviCenter;
    private float naviLocationHeight;
    /**
     * Pixel fix points, recomputed from the proportions on every size change, which replaces
     * values set through setNaviFixPoint.
     */
    private int naviFixX;
    private int naviFixY;
    private int naviFixX2D;
    private int naviFixY2D;
    /**
     * Off by default, so no camera callbacks fire until setCamerChangeListener(true).
     */
    private boolean cameraChangeOn;
    private boolean compassHidden;
    private int compassExtraPadding;
    private int compassPaddingLeft;
    private int compassPaddingTop;
    private boolean infoWindowStill;
    /**
     * Starts at 1; setMode ignores a repeat of the current value, so listeners hear only real
     * switches.
     */
    private int mode = 1;
    private boolean paused;
    /**
     * Set on the first release and only ever set to true in this class.
     */
    private boolean released;

    public MapSurfaceView(Context context) {
        super(context);
    }

    /**
     * Must come before any gesture: registers the gesture relay with the engine view and loads
     * resources with default options.
     */
    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        addListener(gestures);
        loadMapResource(new com.didi.map.core.MapOptions(), null);
    }

    public void attachManager(SizeChangeListener manager) {
        this.manager = manager;
    }

    public void setOnSurfaceChangedListener(OnSurfaceChangedListener listener) {
        surfaceChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base view handles its own sizing first; the new size then spreads through
        // onSurfaceSize.
        super.onSizeChanged(w, h, oldw, oldh);
        onSurfaceSize(w, h);
    }

    /** The surface now has this size: the camera, a waiting fit and the manager learn it. */
    public void onSurfaceSize(int w, int h) {
        surfaceWidth = w;
        surfaceHeight = h;
        width = w;
        height = h;
        // The camera learns the size before the manager and the surface listener are called.
        getMap().setScreenSize(w, h);
        // Truncating casts: a width of 1081 at 0.5 gives 540.
        naviFixX = (int) (w * naviFixProportionX);
        naviFixY = (int) (h * naviFixProportionY);
        naviFixX2D = (int) (w * naviFix2DProportionX);
        naviFixY2D = (int) (h * naviFix2DProportionY);
        if (manager != null) {
            manager.onSizeChanged(w, h);
        }
        if (surfaceChangedListener != null) {
            surfaceChangedListener.onSurfaceChanged();
        }
        // A zero width or height does not count as loaded.
        if (w > 0 && h > 0) {
            getMap().notifyMapLoaded();
        }
    }

    /** Each redraw after a camera change tells the camera listener, while it is switched on. */
    @Override
    public void refresh() {
        // The base refresh runs the scale check before the camera notification.
        super.refresh();
        notifyCameraChange();
        if (getMap() != null && modeListeners != null) {
            // modeListeners is null only during construction, before field initialisers run, so
            // the check skips the mode update then.
            setMode(currentMode());
        }
    }

    /** 9 dark, else 3 navigation (8 with traffic), else 1 normal (6 with traffic). */
    private int currentMode() {
        // Flags are checked in priority order, the layer flag winning over icons and traffic:
        // icons on with traffic visible gives 8, neither gives 1.
        if (getMap().isLayerEnabled()) {
            return 9;
        }
        if (getMap().isIconEnabled()) {
            return getMap().isTrafficVisible() ? 8 : 3;
        }
        return getMap().isTrafficVisible() ? 6 : 1;
    }

    public void handleMapLoaded() {
        requestRender();
    }

    // ---- navigation centre and fixing points ----

    public GeoPoint getNaviCenter() {
        return naviCenter != null ? naviCenter : getMap().getCenter();
    }

    public void updateNaviCenter(int latE6, int lngE6) {
        // Coordinates are millionths of a degree, e.g. 39904200 for 39.9042; only the stored
        // centre changes, the camera does not move.
        naviCenter = new GeoPoint(latE6, lngE6);
    }

    /** The car's place: the map centres on it, and turns to its heading while the heading changes. */
    public void setNaviCenter(GeoPoint point, float angle, float locationHeight, boolean angleChanging) {
        // A null point is ignored, leaving centre, height and rotation as they were.
        if (point == null) {
            return;
        }
        naviCenter = new GeoPoint(point);
        naviLocationHeight = locationHeight;
        getMap().setCenter(naviCenter);
        // Rotation applies only while angleChanging is true; otherwise the current rotation stays.
        if (angleChanging) {
            getMap().setRotate(angle);
        }
    }

    /** Puts the navigation centre under the pixel (x, y). */
    public void setNaviCenter(int x, int y) {
        // Converts the pixel through the current projection without moving the camera.
        naviCenter = getMap().getTransformer().fromScreenLocation(new DoublePoint(x, y));
    }

    public float getNaviLocationHeight() {
        return naviLocationHeight;
    }

    public void setNaviFixPoint(int x, int y) {
        // Replaced at the next size change, which recomputes the fix from the proportions.
        naviFixX = x;
        naviFixY = y;
    }

    public void setNaviFixPoint2D(int x, int y) {
        naviFixX2D = x;
        naviFixY2D = y;
    }

    public int getNaviFixX() {
        return naviFixX;
    }

    public int getNaviFixY() {
        return naviFixY;
    }

    public int getNaviFixX2D() {
        return naviFixX2D;
    }

    public int getNaviFixY2D() {
        return naviFixY2D;
    }

    /** Turns the camera to angle degrees, tilts it to skew, and zooms by zoomDelta levels. */
    public void setCameraParams(float angle, float skew, float zoomDelta) {
        // Rotation and skew are absolute, zoom is relative: a zoomDelta of 1 doubles the scale
        // (2^1), -1 halves it, 0 skips the zoom call.
        getMap().setRotate(angle);
        getMap().setSkew(skew);
        if (zoomDelta != 0) {
            getMap().zoomBy(Math.pow(2, zoomDelta));
        }
        // One camera callback, after all three changes.
        notifyCameraChange();
    }

    // ---- compass, info windows, language ----

    @Override
    public void setCompassMarkerHidden(boolean hidden) {
        // Stored before the base view applies it, so isCompassMarkerHidden answers with the latest
        // call.
        compassHidden = hidden;
        super.setCompassMarkerHidden(hidden);
    }

    public boolean isCompassMarkerHidden() {
        return compassHidden;
    }

    public void setCompassExtraPadding(int padding) {
        compassExtraPadding = padding;
    }

    public void setCompassPadding(int left, int top) {
        compassPaddingLeft = left;
        compassPaddingTop = top;
    }

    public int getCompassExtraPadding() {
        return compassExtraPadding;
    }

    public int[] getCompassPadding() {
        // A new two-element array, left then top, on each call.
        return new int[] {compassPaddingLeft, compassPaddingTop};
    }

    /** The compass was tapped. */
    public void onCompassClicked() {
        if (compassClickedListener != null) {
            compassClickedListener.onCompassClicked();
        }
    }

    public void setInfoWindowStill(boolean still) {
        infoWindowStill = still;
    }

    public boolean isInfoWindowStill() {
        return infoWindowStill;
    }

    @Override
    public void setLanguage(int language) {
        // language is a field inherited from the base view; it is stored here and then passed to
        // the base setter.
        this.language = language;
        super.setLanguage(language);
    }

    @Override
    public int getLanguage() {
        return language;
    }

    // ---- camera changes and modes ----

    public void setCamerChangeListener(boolean on) {
        cameraChangeOn = on;
    }

    /** Tells the camera listener where the camera is now, while it is switched on. */
    public void notifyCameraChange() {
        // Needs both the switch and a listener; otherwise nothing is computed.
        if (!cameraChangeOn || cameraChangeListener == null) {
            return;
        }
        // Zoom is the whole level plus log2 of the level's scale factor: level 12 with factor
        // 1.414 gives about 12.5.
        float zoom = (float) (getMap().getZoomLevel() + Math.log(getMap().getLevelScale()) / Math.log(2));
        GeoPoint c = getMap().getCenter();
        // E6 integers become degrees by dividing by 1E6, e.g. 39904200 gives 39.9042.
        cameraChangeListener.onCameraChange(new CameraPosition(
                new LatLng(c.getLatitudeE6() / 1E6, c.getLongitudeE6() / 1E6), zoom, getMap().getSkew(),
                getMap().getRotate()));
    }

    public void addModeListener(OnMapModeListener listener) {
        if (listener != null && !modeListeners.contains(listener)) {
            modeListeners.add(listener);
        }
    }

    /** Switches the map's mode (1 normal, 3 navigation, 9 dark) and tells the mode listeners. */
    public void setMode(int mode) {
        if (this.mode == mode) {
            return;
        }
        this.mode = mode;
        // Listeners hear the new mode after it is stored, so getMode inside a callback already
        // returns it.
        for (OnMapModeListener l : modeListeners) {
            l.onModeChanged(mode);
        }
    }

    public int getMode() {
        return mode;
    }

    public AdaptOverlay findOverlay(String id) {
        return getOverlay(id);
    }

    // ---- gestures ----

    public void addGestureListener(GestureListener listener) {
        // Goes straight to the engine view, outside the relay and its order of consumption.
        addListener(listener);
    }

    public void addMapGestureListener(MapGestureListener listener) {
        // Null and duplicates are ignored; the copy-on-write list lets a listener remove itself
        // during a gesture callback.
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    public void addMapAllGestureListener(MapAllGestureListener listener) {
        if (listener != null && !allGestureListeners.contains(listener)) {
            allGestureListeners.add(listener);
        }
    }

    public void removeMapAllGestureListener(MapAllGestureListener listener) {
        allGestureListeners.remove(listener);
    }

    /**
     * Inverts the current projection and turns the E6 result into degrees.
     */
    private LatLng latLngAt(float x, float y) {
        GeoPoint g = getMap().getTransformer().fromScreenLocation(new DoublePoint(x, y));
        return new LatLng(g.getLatitudeE6() / 1E6, g.getLongitudeE6() / 1E6);
    }

    /** Hands the engine view's gestures on: to the gesture listeners, then as map clicks. */
    private final GestureListener gestures = new GestureListener() {
        // Offers the event to every plain listener, then every all-gesture listener, with no early
        // stop; true if any one consumed it. Passing all-gesture listeners to this predicate
        // requires MapAllGestureListener to extend MapGestureListener.
        private boolean any(java.util.function.Predicate<MapGestureListener> call) {
            boolean used = false;
            for (MapGestureListener l : gestureListeners) {
                used |= call.test(l);
            }
            for (MapAllGestureListener l : allGestureListeners) {
                used |= call.test(l);
            }
            return used;
        }

        // Offers the event to the all-gesture listeners only; true if any consumed it.
        private boolean all(java.util.function.Predicate<MapAllGestureListener> call) {
            boolean used = false;
            for (MapAllGestureListener l : allGestureListeners) {
                used |= call.test(l);
            }
            return used;
        }

        @Override
        public boolean onSingleTap(float x, float y) {
            // A consumed tap stops here: no hit test and no map click.
            if (any(l -> l.onSingleTap(x, y))) {
                return true;
            }
            // The map's own elements (lines, markers) get the tap before it becomes a map click.
            if (mapEngine.getElementManager().hitTest(getMap().getTransformer(), x, y)) {
                return true;
            }
            // Only a tap that neither a listener nor a map element took becomes a map click.
            LatLng latLng = latLngAt(x, y);
            if (mapClickListener != null) {
                mapClickListener.onMapClick(latLng);
            }
            // The single click listener and the map's own click listeners all get the same
            // position.
            for (DidiMap.OnMapClickListener l : getMap().getMapClickListeners()) {
                l.onMapClick(latLng);
            }
            // True only when the single click listener is set, even if listeners in the map's list
            // were called.
            return mapClickListener != null;
        }

        @Override
        public boolean onLongPress(float x, float y) {
            if (any(l -> l.onLongPress(x, y))) {
                return true;
            }
            // Only the single long-click listener is asked; the map's click list is not.
            if (mapLongClickListener != null) {
                mapLongClickListener.onMapLongClick(latLngAt(x, y));
                return true;
            }
            return false;
        }

        @Override
        public boolean onTwoFingerUp() {
            return all(MapAllGestureListener::onTwoFingerUp);
        }

        @Override
        public boolean onUp(float x, float y) {
            // The camera listener is told after every finger lift, consumed or not, so the final
            // position of a drag is reported.
            boolean used = any(l -> l.onUp(x, y));
            notifyCameraChange();
            return used;
        }

        @Override
        public boolean onFling(float vx, float vy) {
            return any(l -> l.onFling(vx, vy));
        }

        @Override
        public boolean onMove(float x, float y) {
            return all(l -> l.onMove(x, y));
        }

        @Override
        public boolean onScroll(float dx, float dy) {
            if (any(l -> l.onScroll(dx, dy))) {
                return true;
            }
            // An unconsumed scroll pans opposite to the delta, rounded to whole pixels: dx 3.6, dy
            // -1.2 scrolls by (-4, 1).
            getMap().scrollBy(Math.round(-dx), Math.round(-dy));
            return true;
        }

        @Override
        public boolean onDown(float x, float y) {
            return any(l -> l.onDown(x, y));
        }

        @Override
        public boolean onDoubleTap(float x, float y) {
            if (any(l -> l.onDoubleTap(x, y))) {
                return true;
            }
            // An unconsumed double tap scales by 2 around the tapped point, with the surface
            // centre in integer halves also passed, e.g. 1080/2 = 540.
            getMap().scaleAround(2f, x, y, surfaceWidth / 2, surfaceHeight / 2, null);
            return true;
        }

        @Override
        public boolean onDoubleTapDown(float x, float y) {
            return all(l -> l.onDoubleTapDown(x, y));
        }

        @Override
        public boolean onDoubleTapUp(float x, float y) {
            return all(l -> l.onDoubleTapUp(x, y));
        }

        @Override
        public boolean onDoubleTapMove(float x, float y) {
            return all(l -> l.onDoubleTapMove(x, y));
        }

        @Override
        public boolean onTwoFingerDown() {
            return all(MapAllGestureListener::onTwoFingerDown);
        }

        @Override
        public boolean onTwoFingerMoveVertical(float distanceY) {
            return all(l -> l.onTwoFingerMoveVertical(distanceY));
        }

        @Override
        public boolean onTwoFingerRotate(PointF p1, PointF p2, float deltaDegree) {
            return all(l -> l.onTwoFingerRotate(p1, p2, deltaDegree));
        }

        @Override
        public boolean onTwoFingerSingleTap(float x, float y) {
            // The tap's coordinates are not passed on; the listeners' method takes none.
            return all(MapAllGestureListener::onTwoFingerSingleTap);
        }

        @Override
        public boolean onTwoFingerMoveAgainst(PointF p1, PointF p2, double lastSpan, double currentSpan) {
            return all(l -> l.onTwoFingerMoveAgainst(p1, p2, lastSpan, currentSpan));
        }

        @Override
        public void onSingleTapNotConfirm() {
        }
    };

    // ---- life cycle ----

    public void pauseMap() {
        // The flag is set before the base pause, so isPaused is already true while onPause runs.
        paused = true;
        onPause();
    }

    public void resumeMap() {
        paused = false;
        onResume();
    }

    public boolean isPaused() {
        return paused;
    }

    public void destroyMap() {
        // Same as release, including its run-once guard.
        release();
    }

    public void release() {
        // Second and later calls return at once.
        if (released) {
            return;
        }
        released = true;
        // Stops camera animation, drops all gesture and mode listeners, and removes every pending
        // callback and message from the handler if init created one.
        getMap().stopAnimation();
        gestureListeners.clear();
        allGestureListeners.clear();
        modeListeners.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isReleased() {
        return released;
    }

    /** Draws the view into a bitmap and sends it to the handler as the message's object. */
    public void getScreenShot(Handler target, Bitmap.Config config) {
        if (target == null) {
            return;
        }
        // Each side is at least 1 pixel, since createBitmap rejects zero sizes; a view not yet
        // laid out gives a 1x1 bitmap.
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        // A null config falls back to ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config == null ? Bitmap.Config.ARGB_8888 : config);
        draw(new Canvas(bitmap));
        // The message carries what 0 and the bitmap as obj; drawing happened on the calling thread
        // before it is sent.
        target.sendMessage(Message.obtain(target, 0, bitmap));
    }
}
