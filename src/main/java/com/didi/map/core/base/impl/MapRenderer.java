package com.didi.map.core.base.impl;

import android.content.Context;

import com.didi.map.base.TextLableOnRoute;
import com.didi.map.core.CoreMap;
import com.didi.map.core.base.OnMapTransformer;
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
public class MapRenderer {
    /** An engine call to run on the GL thread. */
    public interface RenderTask {
        void render(GL10 gl);
    }

    /** Keeps the latest labels that the engine placed along the routes. */
    public static class LabelOnRouteHandler {
        private final List<TextLableOnRoute> labels = new ArrayList<>();

        public synchronized void updateLabels(List<TextLableOnRoute> newLabels) {
            labels.clear();
            if (newLabels != null) {
                labels.addAll(newLabels);
            }
        }

        public synchronized List<TextLableOnRoute> getLabels() {
            return new ArrayList<>(labels);
        }
    }

    /** Tells its listeners each time the map refreshes. */
    public static class RefreshNotifier {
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

    private final Context context;
    private final RefreshNotifier refreshNotifier = new RefreshNotifier();
    private final MapJniWrapper nativeEngine;
    private final MapViewInterface view;
    private final ConcurrentLinkedQueue<RenderTask> tasks = new ConcurrentLinkedQueue<>();
    private final MapParam mapParam = new MapParam();
    private final LabelOnRouteHandler labelOnRouteHandler = new LabelOnRouteHandler();
    private final CoreMap map;

    public MapRenderer(Context context, MapViewInterface view) {
        this.context = context;
        this.view = view;
        this.map = new CoreMap(this);
        this.nativeEngine = new MapJniWrapper(context, this);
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
        refreshNotifier.notifyRefresh();
    }

    public void queueTask(RenderTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    /** Runs the queued engine calls in order; returns how many ran. */
    public int runTasks(GL10 gl) {
        int count = 0;
        RenderTask task;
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
