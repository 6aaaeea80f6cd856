/*
 * Validates a NavConfig and then serves its parts, keeping the application context beside it. The
 * getters dereference the stored config, so init must have passed its fetcher check before any of
 * them is called.
 */
package com.didi.hawiinav.guidance;

import android.content.Context;

import com.didi.hawaii.utils.VersionUtil;
import com.didi.hotpatch.Hack;

public class NavConfig2 {
	private NavConfig engineInfo;
	private String routeId;
	private Context context;
	
	/**
	 * Codes 1 and 2 each map to a fixed label, and other codes map to null; case 2 has no body, so
	 * it leaves the switch and reaches the last return.
	 */
	public static String getTipText(int paramInt)
	  {
	    switch (paramInt)
	    {
	    default: 
	      return null;
	    case 1: 
	      return "目的地";
	    case 2: 
	    }
	    return "GPS信号弱";
	  }
	  
	  public NavConfig2()
	  {
	    if (Boolean.FALSE) {
	      try {
	        System.out.println(Hack.class);
	      } catch (Throwable e) {}
	    }
	  }

	  public String getRouteId()
	  {
	    return this.routeId;
	  }
	  
	  /**
	   * Checks in order for a config, a non-empty cache path (kept in routeId), a fetcher, a
	   * location source and a callback. The config is stored after the fetcher check, so a false
	   * caused by a missing source or callback still leaves it set.
	   */
	  public boolean init(NavConfig engineInfo, Context context)
	  {
	    this.context = context.getApplicationContext();
	    if (engineInfo == null)
	      return false;
	    this.routeId = engineInfo.getCachePath();
	    if (VersionUtil.isEmpty(this.routeId))
	      return false;
	    if (engineInfo.getFetcher() == null)
	      return false;
	    this.engineInfo = engineInfo;
	    if (engineInfo.getLocationSource() == null)
	      return false;
	    return engineInfo.getCallback() != null;
	  }

	  public NetworkFetcher getFetcher()
	  {
	    return this.engineInfo.getFetcher();
	  }

	  public NavCallback getCallback()
	  {
	    return this.engineInfo.getCallback();
	  }

	  public boolean isFlagEnabled()
	  {
	    return this.engineInfo.isFlagEnabled();
	  }
	  
	  public boolean isNetworkEnabled()
	  {
	    return this.engineInfo.isNetworkEnabled();
	  }
	  
	  public RouteProducer getEngineConfig()
	  {
	    // Builds a new RouteProducer on every call.
	    return new RouteProducer(this.engineInfo.getNavMode(), this.engineInfo.getLocationSource(), false);
	  }
	  
	  public GuidanceEventListener getSettings()
	  {
	    return this.engineInfo.getNaviInfoListener();
	  }
	  
	  public Context getContext() 
	  {
	    return context;
	  }
	}
