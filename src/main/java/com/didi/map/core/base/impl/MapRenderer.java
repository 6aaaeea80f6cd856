package com.didi.map.core.base.impl;

import android.content.Context;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.CoreMap;
import com.didi.map.core.MapOptions;
import com.didi.map.core.RenderListener;
import com.didi.map.core.base.MapEngine;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.download.DownloadFetcher;
import com.didi.map.core.gl.TextureCache;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import android.graphics.Rect;
import com.didi.map.core.base.RefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The Java side of the renderer: it queues engine calls to run on the GL thread at the next
 * frame, and holds the map's parameters, projection and the labels drawn along routes.
 */
public class MapRenderer implements MapEngine {
    /** An engine call to run on the GL thread; a task writes it as render or as run. */
    public interface RenderTask {
        /**
         * render falls back to run, so a task overrides either one; a task that overrides neither
         * does nothing.
         */
        default void render(GL10 gl) {
            run(gl);
        }

        default void run(GL10 gl) {
        }
    }

    /** Keeps the latest labels that the engine placed along the routes. */
    public static class LabelOnRouteHandler {
        private final List<TextLableOnRoute> labels = new ArrayList<>();

        public synchronized void updateLabels(List<TextLableOnRoute> newLabels) {
            // The whole set is replaced; a null or empty list clears every label.
            labels.clear();
            if (newLabels != null) {
                labels.addAll(newLabels);
            }
        }

        public synchronized List<TextLableOnRoute> getLabels() {
            // A copy is returned, so callers can walk it while another thread replaces the labels.
            return new ArrayList<>(labels);
        }
    }

    /** Tells its listeners each time the map refreshes. */
    public static class RefreshNotifier {
        /**
         * Copy-on-write lets a listener remove itself from inside onRefresh.
         */
        private final List<RefreshListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(RefreshListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(RefreshListener listener) {
            listeners.remove(listener);
        }

        public void notifyRefresh() {
            for (RefreshListener listener : listeners) {
                listener.onRefresh();
            }
        }
    }

    /** A tap on the map centres it on the tapped point. */
    public static class TapHandler {
        public boolean handleTap(CoreMap map, float x, float y) {
            if (map == null) {
                return false;
            }
            // A non-null map always takes the tap, even when the centre does not move.
            map.setCenter(map.getProjection().fromScreenLocation(new DoublePoint(x, y)));
            return true;
        }
    }

    private final TapHandler tapHandler = new TapHandler();
    private final TextureCache textureCache = new TextureCache();
    private final TouchGestureHandler gestureHandler = new TouchGestureHandler();
    private ViewportAnimator viewportAnimator;
    private RenderListener renderListener;
    private final Rect screenRect = new Rect();
    /**
     * This starts true so the first frame draws.
     */
    private boolean dirty = true;
    private boolean paused;
    private boolean compassHidden;
    private int language;
    private final Context context;
    private final RefreshNotifier refreshNotifier = new RefreshNotifier();
    private final MapJniWrapper nativeEngine;
    private final MapViewInterface view;
    private final ConcurrentLinkedQueue<RenderTask> tasks = new ConcurrentLinkedQueue<>();
    private final MapParam mapParam = new MapParam();
    private final LabelOnRouteHandler labelOnRouteHandler = new LabelOnRouteHandler();
    private final CoreMap map;
    private final ElementManager elementManager = new ElementManager(this);
    private final OverlayCache overlayCache;

    public MapRenderer(Context context, MapViewInterface view) {
        this.context = context;
        this.view = view;
        // The overlay cache and the animator are given the engine and the map, so those two are
        // built first.
        this.map = new CoreMap(this);
        this.nativeEngine = new MapJniWrapper(context, this);
        this.overlayCache = new OverlayCache(this, null, nativeEngine);
        this.viewportAnimator = new ViewportAnimator(map);
        this.gestureHandler.setMapView(this);
    }

    @Override
    public MapRenderer getController() {
        return this;
    }

    @Override
    public TouchGestureHandler getGestureDispatcher() {
        return gestureHandler;
    }

    @Override
    public CoreMap getMapState() {
        return map;
    }

    @Override
    public MapJniWrapper getNativeMap() {
        return nativeEngine;
    }

    @Override
    public Rect getScreenBounds() {
        return new Rect(screenRect);
    }

    @Override
    public Rect getScreenRect() {
        // This is the live rect that setScreenSize writes into; a caller that changes it changes
        // the renderer's record of the view size.
        return screenRect;
    }

    public ElementManager getElementManager() {
        return elementManager;
    }

    public OverlayCache getOverlayCache() {
        return overlayCache;
    }

    @Override
    public TapHandler getTapHandler() {
        return tapHandler;
    }

    @Override
    public ViewportAnimator getViewportAnimator() {
        return viewportAnimator;
    }

    public float getScale() {
        return map.getScale();
    }

    /** The map's controller: zoom, scale, centre offset and reload. */
    public CoreMap getMapController() {
        return map;
    }

    public TextureCache getTextureCache() {
        return textureCache;
    }

    public RenderListener getRenderListener() {
        return renderListener;
    }

    public void setRenderListener(RenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setScreenSize(int width, int height) {
        screenRect.set(0, 0, width, height);
        // The rect, the map state and the engine each keep the size; change all three together.
        map.setScreenSize(width, height);
        nativeEngine.setScreenSize(width, height);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setLanguage(int language) {
        this.language = language;
        nativeEngine.setLanguage(language);
    }

    public void setCompassMarkerHidden(boolean hidden) {
        this.compassHidden = hidden;
        dirty = true;
    }

    public boolean isCompassMarkerHidden() {
        return compassHidden;
    }

    /** Centres the map on the point; x and y say where on screen, as fractions of the view size. */
    public void moveTo(GeoPoint point, float x, float y, boolean animated) {
        map.setScreenCenterOffset(x, y, 0, animated);
        map.setCenter(point);
        dirty = true;
    }

    /** Loads the engine's resources; true when the engine is ready to draw. */
    public boolean loadResources(Context context, MapOptions options, DownloadFetcher fetcher) {
        // The downloader is set on every call, even when the engine already exists.
        nativeEngine.setDownloader(fetcher);
        // The engine is made once, with its resources under the app's files folder.
        if (!nativeEngine.isReady() && context != null) {
            // With a null context the engine is not made, and the result stays false until a later
            // call brings one.
            nativeEngine.create(context, null, context.getFilesDir().getAbsolutePath() + "/map/", "", "", 1.0f);
        }
        return nativeEngine.isReady();
    }

    /** Loads pending textures on the texture thread; true while there was work. */
    public boolean loadTextures() {
        return !paused && nativeEngine.isReady() && nativeEngine.isRendering();
    }

    public void onSurfaceCreated(GL10 gl) {
        // A new surface has lost what was drawn, so the next frame must draw.
        dirty = true;
    }

    public void onSurfaceChanged(int width, int height) {
        setScreenSize(width, height);
    }

    /** Runs the queued engine calls and the animations; true when the frame drew something. */
    public boolean onDrawFrame(GL10 gl) {
        // The map elements hand this frame's lines and markers to the cache, which then drops the
        // ones that were not drawn again.
        elementManager.draw(overlayCache, getMapTransformer());
        overlayCache.flush();
        // Queued calls run after the cache flush and before the animator steps.
        int ran = runTasks(gl);
        viewportAnimator.step();
        // Any task run, the dirty flag or a dirty map state counts as a drawn frame. Because ||
        // short-circuits, takeDirty is called only when the first two are false, so the map's own
        // flag can outlive this frame.
        boolean drew = ran > 0 || dirty || map.takeDirty();
        // The flag is cleared every frame, so setDirty(true) asks for one frame only.
        dirty = false;
        return drew;
    }

    public void onPause() {
        // This is set before the engine pauses, so loadTextures answers false from then on.
        paused = true;
        nativeEngine.onPause();
    }

    public void onResume() {
        paused = false;
        nativeEngine.onResume();
    }

    public void destroy() {
        // Animations get onStop, not onFinish, and queued calls are dropped without running, all
        // before the engine is released.
        viewportAnimator.stopAnimation();
        tasks.clear();
        nativeEngine.release();
    }

    public CoreMap getMapContext() {
        return map;
    }

    public MapJniWrapper getNativeEngine() {
        return nativeEngine;
    }

    public RefreshNotifier getRefreshNotifier() {
        return refreshNotifier;
    }

    /** Asks the view for a frame and tells the refresh listeners. */
    public void requestRender() {
        map.requestRender();
        if (view != null) {
            view.refresh();
        }
        // Refresh listeners run at once, on the thread that asked for the frame.
        refreshNotifier.notifyRefresh();
    }

    public void queueTask(RenderTask task) {
        // Null tasks are dropped; the queue is a concurrent one, so any thread may queue.
        if (task != null) {
            tasks.add(task);
        }
    }

    /** Runs the queued engine calls in order; returns how many ran. */
    public int runTasks(GL10 gl) {
        int count = 0;
        RenderTask task;
        // This polls until the queue is empty, so a task queued by a running task also runs in
        // this frame. A task that always queues another keeps this loop from ending.
        while ((task = tasks.poll()) != null) {
            task.render(gl);
            count++;
        }
        return count;
    }

    public OnMapTransformer getMapTransformer() {
        return map.getProjection();
    }

    public MapParam getMapParam() {
        return mapParam;
    }

    public LabelOnRouteHandler getLabelOnRouteHandler() {
        return labelOnRouteHandler;
    }
}
