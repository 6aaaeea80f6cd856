/*
 * Owns one NavigationEngine and sits between it and the app. It gives the engine a NavConfig that
 * reads the wrapper's current fields on each query, forwards GPS fixes and status to a
 * LocationAdapter, and passes other calls through to the engine. initEngine must run first; until
 * the engine exists, every engine-backed method skips the call or returns a default such as 0, -1,
 * false or null. isNavigating picks the location source: startRouteSimulation sets it to use real
 * GPS through the adapter, and simulateRoute clears it to use a NavSimulator over currentRoute.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;
import android.os.Environment;

import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor;
import com.didi.hawiinav.outer.navigation.OffRouteListener;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hotpatch.Hack;
import com.didi.map.common.utils.NetUtil;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.util.NavLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationEngineWrapper
{
	private NavigationEngine engine = null;
  private String cachePath = null;
  private GuidanceEventListener naviInfoListener = null;
  private boolean isNavigating = false;
  private OffRouteListener routeListener = null;
  private RouteData currentRoute = null;
  private NavEvent routeState = null;
  /**
   * Attached to the adapter on each location-source query made while navigating, so a provider set
   * later still reaches it on the next query.
   */
  private com.didi.navi.outer.navigation.LocationProvider gpsListener = null;
  /**
   * Created only by getLocationSource while isNavigating is true; until then onGpsLocation and
   * onNetworkStatus drop their input.
   */
  private LocationAdapter gpsProvider = null;
  private boolean showRouteFlag = false;
  private boolean simulatingFlag = false;
  
  /**
   * Each getter reads the wrapper's fields at call time, so later changes such as setNightMode or
   * a new route appear on the next query.
   */
  private NavConfig engineInfoCallback = new NavConfig()
  {
    {
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {}
      }
    }

    @Override
    public boolean isNetworkEnabled()
    {
      return true;
    }
    
    @Override
    public String getCachePath()
    {
      return cachePath;
    }
    
    @Override
    public boolean isFlagEnabled()
    {
      return showRouteFlag;
    }
    
    @Override
    public NetworkFetcher getFetcher()
    {
      return networkFetcher;
    }
    
    // 0: real GPS source, 1: simulated route
    @Override
    public int getNavMode()
    {
      if (isNavigating)
        return 0;
      return 1;
    }
    
    // While navigating, one adapter is reused and gpsListener is attached again if set; otherwise
    // each call builds a new NavSimulator over currentRoute, which is null before any route or
    // after resetRoute.
    @Override
    public LocationSource getLocationSource()
    {
      if (isNavigating)
      {
        if (gpsProvider == null) {
          gpsProvider = new LocationAdapter();
        }
        if (gpsListener != null) {
          gpsProvider.setLocationProvider(gpsListener);
        }
        return gpsProvider;
      }
      return new NavSimulator(currentRoute);
    }
    
    @Override
    public NavCallback getCallback()
    {
      return routeCallback;
    }

    @Override
    public GuidanceEventListener getNaviInfoListener()
    {
      return naviInfoListener;
    }
  };
  
  /**
   * Any exception or a null response becomes null, so a failed request and a missing body look the
   * same to the caller.
   */
  private NetworkFetcher networkFetcher = new NetworkFetcher()
  {
    {
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {}
      }
    }

    @Override
    public byte[] fetch(String paramString)
      throws Exception
    {
      try
      {
        NetUtil.NetResponse localNetResponse = NetUtil.doGet(paramString);
        if (localNetResponse == null) {
          return null;
        }
        return localNetResponse.bytResponse;
      }
      catch (Exception localException) {}
      return null;
    }
  };
  
  NavCallback routeCallback = new NavCallback()
  {
    {
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {}
      }
    }

    @Override
    public void cancel()
    {
    }
    
    // Without a route listener the event is dropped and routeState keeps its old value; otherwise
    // the event is stored for getRouteState before the listener gets the code.
    @Override
    public void onOffRoute(int code, NavEvent e)
    {
      if (routeListener == null) {
        return;
      }
      routeState = e;
      routeListener.onOffRoute(code);
    }
    
    @Override
    public void onRouteSet(RouteData paramRouteData) {
      // Replaces the route that getCurrentRoute and the simulator source read.
      currentRoute = paramRouteData;
    }
  };

  public NavigationEngineWrapper()
  {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

	/**
	 * Uses external storage when its state is "mounted", and the app files directory otherwise,
	 * including when reading the state throws; "/hawii/nv" is then appended, and a null context
	 * gives null.
	 */
	private String getCachePath(final Context paramContext)
  {
    if (paramContext == null)
      return null;
    boolean bool = false;
    try
    {
      bool = Environment.getExternalStorageState().equals("mounted");
    }
    catch (Exception localException)
    {
    }
    File localFile;
    if (!bool) {
      localFile = paramContext.getFilesDir();
    } else {
      localFile = Environment.getExternalStorageDirectory();
    }
    String str1 = localFile.getPath();
    if (str1 != null) {
      str1 = str1 + "/hawii/nv";
    }
    return str1;
  }
	
	public RGGPSPoint_t getGpsPoint(long paramLong)
  {
    if (this.engine != null) {
      return this.engine.getGpsPoint(paramLong);
    }
    return null;
  }
  
  public void refreshGuidance()
  {
    try {
      if (this.engine == null)
        return;
      // Engine exceptions are logged, not rethrown.
      this.engine.refreshGuidance();
    }
    catch (Exception localException) {
      NavLog.logCrash(localException);
    }
  }
  
  public void setDisplayMode(int paramInt)
  {
    if (this.engine != null)
      this.engine.setPassPointNavMode(paramInt);
  }
  
  public void setNaviInfoListener(final GuidanceEventListener paramL)
  {
    this.naviInfoListener = paramL;
  }
  
  public void setMapConfig(final RouteSelectListener paramRouteSelectListener)
  {
    if (this.engine != null) {
      this.engine.setListener(paramRouteSelectListener);
    }
  }
  
  public void setEventListener(NavigationOverlay paramNavigationOverlay)
  {
    if (this.engine != null) {
      this.engine.setNavigationListener(paramNavigationOverlay);
    }
  }
  
  public void setRouteListener(OffRouteListener paramOffRouteListener)
  {
    this.routeListener = paramOffRouteListener;
  }
  
  /**
   * Stops any running session and clears isNavigating before startNav3, so the config reports mode
   * 1 and a simulator source.
   */
  public void simulateRoute(RouteData paramRouteData)
  {
    if (paramRouteData == null) {
      return;
    }
    if (this.engine == null) {
      return;
    }
    this.engine.stopNav();
    this.isNavigating = false;
    this.currentRoute = paramRouteData;
    this.engine.startNav3(paramRouteData);
  }
  
  /**
   * Sets isNavigating before startNav2, so the config reports mode 0 and the shared adapter; a
   * null route or a missing engine is logged and ignored.
   */
  public void startRouteSimulation(RouteData paramRouteData, boolean paramBoolean)
  {
    if (paramRouteData == null) {
      NavEventTracker.log("NavigationEngineWrapper:rt == null");
      return;
    }
    if (this.engine == null) {
      NavEventTracker.log("NavigationEngineWrapper:this.naviEnginer == null");
      return;
    }
    this.engine.stopNav();
    this.isNavigating = true;
    this.currentRoute = paramRouteData;
    this.engine.startNav2(paramRouteData, paramBoolean);
  }
  
  public void onGpsLocation(GpsPoint paramGpsPoint, int paramInt, String paramString)
  {
    if (this.gpsProvider != null) {
      this.gpsProvider.onLocationUpdate(paramGpsPoint, paramInt, paramString);
      return;
    }
    NavLog.log("realGpsProvider == null");
  }
  
  public void setGpsProvider(com.didi.navi.outer.navigation.LocationProvider paramLocationProvider)
  {
    this.gpsListener = paramLocationProvider;
  }
  
  public void onNetworkStatus(String paramString1, int paramInt, String paramString2)
  {
    if (this.gpsProvider != null) {
      this.gpsProvider.onStatusUpdate(paramString1, paramInt, paramString2);
    }
  }
  
  public void uploadTrace(String paramString, ArrayList<RouteSegment> paramArrayList, byte[] paramArrayOfByte)
  {
    if (this.engine == null) {
      return;
    }
    this.engine.updateRouteData(paramString, paramArrayList, paramArrayOfByte);
  }
  
  public void setMuted(boolean paramBoolean)
  {
    if (this.engine != null) {
      this.engine.setEnabled(paramBoolean);
    }
  }
  
  synchronized public void feedGpsData(byte[] paramArrayOfByte, int paramInt1, int paramInt2)
  {
    if (this.engine == null) {
      return;
    }
    this.engine.feedLocationData(paramArrayOfByte, paramInt1, paramInt2);
  }
  
  /**
   * The cache path is resolved and its directory made before the engine is created, because the
   * config passed to engine.init reports that path; a null context fails here on the first call.
   * Later calls reuse both and return true.
   */
  public boolean initEngine(Context paramContext)
  {
    if (this.cachePath == null)
    {
      this.cachePath = getCachePath(paramContext);
      if (this.cachePath == null) {
        return false;
      }
      File localFile = new File(this.cachePath);
      if (!localFile.exists()) {
        localFile.mkdirs();
      }
    }
    if (this.engine == null)
    {
      this.engine = new NavigationEngine();
      this.engine.init(this.engineInfoCallback, paramContext);
    }
    return true;
  }
  
  public int getSegmentIndex(long paramLong)
  {
    if (this.engine != null) {
      return this.engine.getSegmentIndex(paramLong);
    }
    return 0;
  }
  
  /**
   * Stops the engine and forgets the route but leaves isNavigating unchanged, so the next
   * location-source query follows the previous mode.
   */
  public void resetRoute()
  {
    if (this.engine == null) {
      return;
    }
    this.engine.stopNav();
    this.currentRoute = null;
  }
  
  public synchronized void setLaneMode(int paramInt)
  {
    if (this.engine != null) {
      this.engine.setCurrentIndex(paramInt);
    }
  }
  
  public void startNavigation(RouteData paramRouteData)
  {
    startRouteSimulation(paramRouteData, false);
  }
  
  public synchronized void startNavigationMode(RouteData paramRouteData, boolean paramBoolean)
  {
    if (this.engine != null) {
      this.engine.recomputeRoute(paramRouteData, paramBoolean);
    }
  }
  
  /**
   * Stored in showRouteFlag, which the config reports through isFlagEnabled.
   */
  public void setNightMode(boolean paramBoolean)
  {
    this.showRouteFlag = paramBoolean;
  }
  
  public int getPassedDistance(long paramLong)
  {
    if (this.engine != null) {
      return this.engine.getPassedDistance(paramLong);
    }
    return -1;
  }
  
  public List<Long> getPassedLinkIds()
  {
    if (this.engine != null) {
      return this.engine.getPassPointIds();
    }
    return null;
  }
  
  public synchronized void setSpeedMode(int paramInt)
  {
    if (this.engine != null) {
      this.engine.setRouteStatus(paramInt);
    }
  }
  
  /**
   * Unlike the start methods, this neither stops the engine nor changes isNavigating; it only
   * swaps the route data.
   */
  public void updateRoute(RouteData paramRouteData)
  {
    if (paramRouteData == null) {
      return;
    }
    if (this.engine == null) {
      return;
    }
    this.currentRoute = paramRouteData;
    this.engine.setRouteInfo(paramRouteData);
  }
  
  public void setOnRouteFlag(boolean paramBoolean)
  {
    this.simulatingFlag = paramBoolean;
  }
  
  public long getLinkEta(long paramLong)
  {
    if (this.engine != null) {
      return this.engine.getRemainingDistance(paramLong);
    }
    return -1L;
  }
  
  public List<NavigationPlanDescriptor> getRouteEvents()
  {
    if (this.engine != null) {
      return this.engine.getRouteSteps();
    }
    return null;
  }
  
  public void setRoadMode(int paramInt)
  {
    if (this.engine != null) {
      this.engine.setGpsInterval(paramInt);
    }
  }
  
  public GuidanceResult.GuidanceInfo getGuideInfo()
  {
    if (this.engine != null) {
      return GuidanceResult.GuidanceInfo.from(this.engine.getNavState());
    }
    return null;
  }
  
  public boolean isLinkPassed(long paramLong)
  {
    if (this.engine != null) {
      return this.engine.isPointPassed(paramLong);
    }
    return false;
  }
  
  public RouteData getCurrentRoute()
  {
    return this.currentRoute;
  }
  
  public List<GuidanceResult.MarkerSection> getLaneInfos(long paramLong)
  {
    if (this.engine != null) {
      return GuidanceResult.MarkerSection.fromList(this.engine.getRoadSigns(paramLong));
    }
    return null;
  }

  public boolean isChargeRoute(long paramLong)
  {
    return this.engine != null && this.engine.isChargeRoute(paramLong);
  }
  
  /**
   * The last event stored by onOffRoute; null until an off-route report arrives while a route
   * listener is set.
   */
  public NavEvent getRouteState()
  {
    return this.routeState;
  }
  
  public NavigationPlanDescriptor getSegmentInfo(long paramLong)
  {
    if (this.engine != null)
      return this.engine.getRouteStep(paramLong);
    return null;
  }
  
  /**
   * Reports whether the engine has reached a pass point, or false without an engine.
   */
  public boolean isEngineRunning()
  {
    if (this.engine != null) {
      return this.engine.hasReachedPassPoint();
    }
    return false;
  }
  
  /**
   * Returns the engine's most recently passed index, or -1 without an engine.
   */
  public int getEngineStatus()
  {
    if (this.engine != null) {
      return this.engine.getRecentlyPassedIndex();
    }
    return -1;
  }
}
