package com.didi.hawiinav.guidance;

import android.content.Context;

import com.didi.hawiinav.route.data.RouteData;
import com.didi.map.common.utils.NetUtil;
import com.didi.map.location.GpsLocation;
import com.didi.map.location.NavLocation;
import com.didi.navi.outer.navigation.NavigationGlobal;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Guidance driven by the fixes its owner hands in: start(route) runs a CarNavEngine on the route,
 * each addEvent fix goes through it, and its guidance events go to the event listener.
 */
public class NaviEngine implements NavConfig, LocationSource {
    /**
     * start hands this listener to the engine once. A later setEventListener reaches a running
     * engine only through getNaviInfoListener.
     */
    private volatile GuidanceEventListener listener;
    private CarNavEngine engine;
    private volatile GpsLocation last;
    /**
     * Copy-on-write, so addEvent can iterate while consumers are added or removed on other
     * threads.
     */
    private final List<LocationConsumer> consumers = new CopyOnWriteArrayList<>();
    private final List<PositionListener> positionListeners = new CopyOnWriteArrayList<>();

    private final NavCallback callback = new NavCallback() {
        @Override
        public void cancel() {
        }

        @Override
        public void onOffRoute(int index, NavEvent nevt) {
            // Rerouting is the owner's job; the request fails here and the engine waits for a new
            // route.
            if (nevt != null) {
                // No search is run here, so the request always fails.
                nevt.onSearchFailure();
            }
        }

        @Override
        public void onRouteSet(RouteData routeData) {
        }
    };

    public void setEventListener(GuidanceEventListener listener) {
        this.listener = listener;
    }

    /** Starts guidance on the route; false without an app context or route. */
    public synchronized boolean start(RouteData route) {
        // Stopped first, so an earlier engine never keeps running, even when this start fails.
        stop();
        Context context = NavigationGlobal.appContext;
        if (route == null || context == null) {
            return false;
        }
        NavConfig2 config = new NavConfig2();
        if (!config.init(this, context)) {
            return false;
        }
        engine = new CarNavEngine(config);
        engine.setUiListener(listener);
        engine.setRouteProducer(config.getEngineConfig());
        // The engine is kept even when this returns false; the next stop or start ends it.
        return engine.startNavigation(route, false);
    }

    public synchronized void stop() {
        if (engine != null) {
            engine.stopNav2();
            engine = null;
        }
    }

    /** A fix of the car, handed on to the running guidance. */
    public void addEvent(NavLocation location) {
        // A null fix is ignored and the last fix stays.
        if (location == null) {
            return;
        }
        // Set before the consumers run, so getLocation inside one already returns this fix.
        last = location;
        for (LocationConsumer c : consumers) {
            // Consumers are called on the caller's thread.
            c.onLocation(location);
        }
    }

    // NavConfig: what the engine asks of its host.

    @Override
    public boolean isNetworkEnabled() {
        return true;
    }

    @Override
    public String getCachePath() {
        Context context = NavigationGlobal.appContext;
        // The "navi" folder under the app cache; null without an app context. The folder is not
        // created here.
        return context == null ? null : new File(context.getCacheDir(), "navi").getPath();
    }

    @Override
    public boolean isFlagEnabled() {
        return false;
    }

    @Override
    public NetworkFetcher getFetcher() {
        // A new fetcher each call. A null response gives null bytes; exceptions from doGet reach
        // the caller.
        return new NetworkFetcher() {
            @Override
            public byte[] fetch(String url) throws Exception {
                NetUtil.NetResponse response = NetUtil.doGet(url);
                return response == null ? null : response.bytResponse;
            }
        };
    }

    @Override
    public int getNavMode() {
        // Always 0 (real GPS), though the fixes come from addEvent.
        return 0;
    }

    @Override
    public LocationSource getLocationSource() {
        // The engine reads the fixes handed in through addEvent.
        return this;
    }

    @Override
    public NavCallback getCallback() {
        return callback;
    }

    @Override
    public GuidanceEventListener getNaviInfoListener() {
        return listener;
    }

    // LocationSource: the fixes handed in through addEvent.

    @Override
    public GpsLocation getLocation() {
        return last;
    }

    @Override
    public double getSpeed() {
        GpsLocation l = last;
        // 0 before the first fix.
        return l == null ? 0 : l.speed;
    }

    @Override
    public void addPositionListener(PositionListener listener) {
        positionListeners.add(listener);
    }

    @Override
    public void addNavStateListener(LocationConsumer consumer) {
        consumers.add(consumer);
    }

    @Override
    public void removePositionListener(PositionListener listener) {
        positionListeners.remove(listener);
    }

    @Override
    public void removeNavStateListener(LocationConsumer consumer) {
        consumers.remove(consumer);
    }
}
