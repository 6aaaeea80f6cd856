/*
 * Wraps a CarNavEngine that is created on the first start after init has built a NavConfig2 from
 * the given config and context. Most calls forward to the engine when it exists and otherwise
 * return a fixed fallback such as null, false, 0 or -1. Each start wires the engine to the
 * config's settings, its engine config and a NavCallbackAdapter, which relays reroute events,
 * cancels and route updates to the config's callback. Several mutating calls are synchronized on
 * the instance, while the queries and some setters are not.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.util.Log;

import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.util.NavLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航引擎的封装，把调用转发给导航实现
 *
 */
public class NavigationEngine {
    /**
     * Rebuilt by each init; an engine already created keeps the config it was built with, though
     * startNav2 and NavCallbackAdapter read this field afresh.
     */
    private NavConfig2 core;
    /**
     * Stored so startNav2 can apply it to the engine when it creates one, even if it was set
     * earlier.
     */
    private RouteSelectListener listener = null;
    private CarNavEngine navImpl;
    /**
     * Gates startNav2, updateRouteData and refreshGuidance.
     */
    private boolean initialized;

    public NavigationEngine() {
    }

    public RGGPSPoint_t getGpsPoint(long segId) {
        if (navImpl != null)
            return navImpl.getRouteGpsPoint(segId);
        return null;
    }

    public synchronized void setCurrentIndex(int index) {
        if (navImpl != null) {
            // Forwards the index to the engine's setNavMode, and does nothing before the engine
            // exists.
            navImpl.setNavMode(index);
        }
    }

    /**
     * Each call replaces core, and initialized is set to false if core.init returns false, even
     * after an earlier successful init.
     */
    public synchronized void init(NavConfig config, Context context) {
        core = new NavConfig2();
        this.initialized = core.init(config, context);
    }

    /**
     * If no engine exists yet, the listener is only stored, and startNav2 applies it.
     */
    void setListener(RouteSelectListener listener) {
        this.listener = listener;
        if (navImpl != null) {
            navImpl.setSearchListener(this.listener);
        }
    }

    public void setNavigationListener(NavigationOverlay navOptions) {
        if (navImpl != null) {
            navImpl.setNavOptions(navOptions);
        }
    }

    public synchronized void startNav3(RouteData route) {
        startNav2(route, false);
    }

    public synchronized void startNav2(RouteData route, boolean starting) {
        // Without a successful init, the attempt is logged and reported as a start failure and no
        // engine is created.
        if (!initialized) {
            NavLog.log("navsdk", "startNav failed ,mIsInit is false,this:" + this.toString());
            NavEventTracker.reportNavStartFail("startNav failed ,mIsInit is false,this:" + this.toString());
            return;
        }
        NavLog.log("navsdk", "startNav ,this:" + this.toString());
        // The engine is created once and reused by later starts; stopNav does not clear it.
        if (this.navImpl == null) {
            this.navImpl = new CarNavEngine(this.core);
            this.navImpl.setSearchListener(this.listener);
        }
        // 导航开始前需要提前设置好navimpl的设置选项
        this.navImpl.setUiListener(this.core.getSettings());
        // Reapplied on every start, so the engine picks up the settings and engine config of the
        // latest init, plus a new NavCallbackAdapter.
        this.navImpl.setRouteProducer(this.core.getEngineConfig());
        this.navImpl.setRecomputer(new NavCallbackAdapter());
        this.navImpl.startNavigation(route, starting);
    }

    public synchronized void updateRouteData(String routeId, ArrayList<RouteSegment> roadPoints, byte[] routeInfo) {
        // Dropped silently until init has succeeded and an engine has been started.
        if (!this.initialized || this.navImpl == null) {
            return;
        }

        this.navImpl.onRouteDataUpdated(routeId, roadPoints, routeInfo);
    }

    public void setEnabled(boolean enabled) {
        if (navImpl != null) {
            navImpl.setNavEnabled(enabled);
        }
    }

    public synchronized void feedLocationData(byte[] data, int offset, int length) {
        if (navImpl != null) {
            navImpl.feedGpsData(data, offset, length);
        }
    }

    /**
     * Without an engine, this logs a warning and reports false.
     */
    boolean hasReachedPassPoint() {
        if (navImpl != null) return navImpl.checkPassPoint();

        Log.w("NavigationEngine", "setReachedPassPoint failed, because CarNavEngine not started, please call startNav() first");
        return false;
    }

    /**
     * -1 means no engine has been started.
     */
    int getRecentlyPassedIndex() {
        if (navImpl != null) return navImpl.getCurrentIndex();
        Log.w("NavigationEngine", "getRecentlyPassedIndex failed, because CarNavEngine not started, please call startNav() first");
        return -1;
    }

    /**
     * Falls back to 0 with no engine, unlike the -1 used by getRecentlyPassedIndex and
     * getPassedDistance.
     */
    public int getSegmentIndex(long segId) {
        if (navImpl != null) return navImpl.getPassPointIndexOf(segId);
        return 0;
    }

    public synchronized void setRouteStatus(int state) {
        if (navImpl != null) navImpl.setGpsMode(state);
    }

    public synchronized void setRouteInfo(RouteData trafficInfo) {
        if (navImpl != null) navImpl.continueRoute(trafficInfo);
    }

    public synchronized void recomputeRoute(RouteData route, boolean change) {
        if (navImpl != null) navImpl.updateRouteEngine(route, change);
    }

    /**
     * Forwards to the engine's getSegmentIndex, and returns -1 when no engine exists.
     */
    public int getPassedDistance(long segmentId) {
        if (navImpl != null) return navImpl.getSegmentIndex(segmentId);
        return -1;
    }

    public synchronized void stopNav() {
        if (navImpl != null) {
            NavLog.log("navsdk", "stop nav ,this:" + this.toString());
            navImpl.stopNav2();
        }
    }

    public void setGpsInterval(int interval) {
        if (navImpl != null) navImpl.setVoiceMode(interval);
    }

    /**
     * Forwards to the engine's getRouteTime, and returns -1 when no engine exists.
     */
    public long getRemainingDistance(long segId) {
        if (navImpl != null) return navImpl.getRouteTime(segId);
        return -1L;
    }

    public List<Long> getPassPointIds() {
        if (navImpl != null) return navImpl.getRouteIds();
        return null;
    }

    /**
     * Writes the static NavMode.mode, so it takes effect without an engine and for every reader of
     * that field.
     */
    public void setPassPointNavMode(int mode) {
        NavDebugLog.log("setPassPointNavMode to " + mode);
        NavMode.mode = mode;
    }

    public List<NavigationPlanDescriptor> getRouteSteps() {
        if (navImpl != null) return navImpl.getRouteItems();
        return null;

    }

    public boolean isPointPassed(long segId) {
        if (navImpl != null) return navImpl.hasRoute(segId);
        return false;
    }

    public RouteGuidanceJniWrapper.GuidanceInfo getNavState() {
        if (navImpl != null) return navImpl.getGuidanceInfo();
        return null;
    }

    public List<RouteGuidanceJniWrapper.MarkerSection> getRoadSigns(long segId) {
        if (navImpl != null) return navImpl.getGuardPoints(segId);
        return null;
    }

    public boolean isChargeRoute(long segId) {
        if (navImpl != null) return navImpl.isChargeRoute(segId);
        return false;
    }

    /**
     * Skipped before init succeeds or the engine exists; any Exception from the refresh is
     * swallowed, so it never reaches the caller.
     */
    public void refreshGuidance() {
        try {
            if (!initialized || navImpl == null) {
                return;
            }
            navImpl.refreshGuidance();
        } catch (Exception exception) {
            // 忽略刷新异常
        }
    }


    public NavigationPlanDescriptor getRouteStep(long segId) {
        if (navImpl != null) return navImpl.getRouteItem(segId);
        return null;
    }

    /**
     * 导航回调转发
     *
     */
    private class NavCallbackAdapter implements NavEventListener {
        /**
         * Each event is passed unchanged to onOffRoute on the callback of whichever core the
         * latest init created.
         */
        @Override
        public void notifyEvent(int event, NavEvent navEvent) {
            core.getCallback().onOffRoute(event, navEvent);
        }

        @Override
        public void cancel() {
            core.getCallback().cancel();
        }

        @Override
        public boolean isBusy() {
            return false;
        }

        @Override
        public void onRouteUpdate(RouteData route) {
            core.getCallback().onRouteSet(route);
        }
    }

}
