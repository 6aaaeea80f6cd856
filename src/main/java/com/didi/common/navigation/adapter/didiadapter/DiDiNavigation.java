/*
 * Adapts the generic navigation controller API onto a NavigationWrapper taken from
 * NaviProviderRegistry, so callers work with common map and navigation types rather than the outer
 * navigation SDK. Most overrides forward straight to that wrapper, converting positions, routes
 * and configs through NavigationConverter and MapConverter. Listener setters wrap the caller's
 * callback in an anonymous SDK listener that translates each SDK event into a call on the common
 * callback, and a null callback clears the SDK listener. Route-request parameters come from a
 * statistics object held in a static field and shared by every instance. addRoute, mapRoute and
 * removeRoute draw computed routes as lines on the common Map, keyed by ids this class hands out.
 */
package com.didi.common.navigation.adapter.didiadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.SparseArray;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.map.util.DisplayUtil;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Line;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.DidiNavigation;
import com.didi.common.navigation.callback.navi.BooleanCallback;
import com.didi.common.navigation.callback.navi.DataListener;
import com.didi.common.navigation.callback.navi.IntCallback;
import com.didi.common.navigation.callback.navi.LocationProvider;
import com.didi.common.navigation.callback.navi.NaviListener;
import com.didi.common.navigation.callback.navi.OffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.StateListener;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.core.navigator.NaviController;
import com.didi.common.navigation.data.LocationInfo;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviDetailInfo;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviProgress;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.NavigatorHolder;
import com.didi.common.navigation.data.GuideInfo;
import com.didi.common.navigation.data.OrderInfo;
import com.didi.common.navigation.data.RouteDataHolder;
import com.didi.common.navigation.data.RouteTip;
import com.didi.map.common.TrafficEventManager;
import com.didi.map.outer.map.MapView2;
import com.didi.navi.outer.NaviProviderRegistry;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.RouteDownloadCallback;
import com.didi.navi.outer.navigation.CameraInfo;
import com.didi.navi.outer.navigation.DayNightListener;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.GpsPoint;
import com.didi.navi.outer.navigation.LanePicture;
import com.didi.navi.outer.navigation.NaviInfo;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationOverSpeedListener;
import com.didi.navi.outer.navigation.RouteStats;
import com.didi.navi.outer.navigation.ServiceInfo;
import com.didi.navi.outer.navigation.SpeechText;
import com.didi.navi.outer.navigation.TrafficInfo;
import com.didi.navi.outer.navigation.TtsEngine;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DiDiNavigation extends NaviController {
	private static final boolean tempFlag = true;
	private static final String DIDI_FORMAL_URL  = "https://api.navi.example";
	private static final String DIDI_ROUTE_URL_PATH = "/navi/v1/driver/didiroute/";
	private static final String DIDI_DRAW_LINE_URL  = "https://api.navi.example";
	private static final String DIDI_DRAW_LINE_PATH = "/navi/drawline/";
	private static String didiUrl = DIDI_FORMAL_URL + DIDI_ROUTE_URL_PATH;
	private static String didiDrawLineUrl = DIDI_DRAW_LINE_URL+ DIDI_DRAW_LINE_PATH;
	/**
	 * Shared by all instances. setExtraStatisticalInfo overwrites its fields in place rather than
	 * replacing it, so the download callback built in setInnerRouteDownloader reads the latest
	 * values each time the wrapper asks for route parameters.
	 */
	private static NaviDetailInfo mStatisticalInfo = new NaviDetailInfo();
	/**
	 * Static, so the last number given through setDidiDriverPhoneNumber is kept across instances
	 * even when no wrapper exists.
	 */
	private static String driverPhoneNum;
	/**
	 * Every navigation call goes through this wrapper. Both constructors assign it from the
	 * registry, and many methods still check it for null before use.
	 */
	private NavigationWrapper manager = null;
	/**
	 * Created once per instance and reused. setTraverId can install it again for non-JS orders.
	 */
	private RouteDownloadCallback innerRouteDownloader = null;
	private boolean isNaviRunning = false;
	private int naviRouteType = 1;
	private Context mContext;
	private Map mMap;
	/**
	 * Maps a route id from addRoute to the Line drawn for it, so removeRoute can find and remove
	 * the overlay. Created lazily on the first drawn route.
	 */
	private SparseArray<Line> mLines;
	/**
	 * Ids passed to removeRoute. They are kept for the instance's lifetime, so a search that
	 * finishes after its id was removed is not drawn.
	 */
	private ArrayList<Integer> mRemoveLineIds;
	/**
	 * Static, so it tracks whether setRouteDownloader has already been called for the shared
	 * wrapper across instances. The constructors and onDestroy reset it so the next instance
	 * installs its downloader again.
	 */
	private static boolean mbInitedDownloader = false;
	/**
	 * Last id issued by addRoute. It is pre-incremented, so the first id is 1, and -1 is left free
	 * to signal bad input.
	 */
	private int mRouteId;
	private Line curLine;

	/**
	 * Builds a controller without a map view. mMap stays null, so addRoute still runs searches but
	 * mapRoute never draws their lines.
	 */
	public DiDiNavigation(Context context) {
		manager = NaviProviderRegistry.getNavigationWrapper(context);
		// When the shared wrapper has no downloader, the static flag is cleared so
		// setInnerRouteDownloader below calls setRouteDownloader rather than returning early.
		if(manager.getRouteDownloader() == null) {
			mbInitedDownloader = false;
		}

		if (context != null) {
			// Only the application context is kept, which avoids holding an Activity. mapRoute
			// uses it to convert the default line width from dp.
			mContext = context.getApplicationContext();
		}
		setInnerRouteDownloader();
	}

	/**
	 * Builds a controller that also draws. The wrapper gets the map's underlying view, which must
	 * be a MapView2 or the cast throws, and mMap is kept for the lines added by addRoute.
	 */
	public DiDiNavigation(Context context, Map mapView) {
		manager = NaviProviderRegistry.getNavigationWrapper(context.getApplicationContext());
		if(manager.getRouteDownloader() == null) {
			mbInitedDownloader = false;
		}
		manager.setMapView((MapView2) mapView.getView());

		if (context != null) {
			mContext = context.getApplicationContext();
		}
		mMap = mapView;
		setInnerRouteDownloader();
	}

	public NavigationWrapper getManager() {
		return manager;
	}

	/**
	 * Installs the inner callback as the wrapper's default downloader on every call. It is also
	 * installed as the active downloader only on the first call after the static flag is cleared,
	 * so later instances do not replace an active downloader already set.
	 */
	private void setInnerRouteDownloader() {
		if (manager == null) {
			return;
		}
		if (innerRouteDownloader == null) {
			innerRouteDownloader = new RouteDownloadCallback() {
				@Override
				public DriverRouteParamReq doParamGet() {
					// Reads the shared statistics at request time. A null statistics object yields
					// a biz type of 0 and empty strings, and the source is always mapped through
					// getDriverRouteSourceReq.
					DriverRouteParamReq.Builder builder = new DriverRouteParamReq.Builder();
					builder.bizType(mStatisticalInfo == null ? 0 : mStatisticalInfo.bizType)
							.driverId(mStatisticalInfo == null ? "" : mStatisticalInfo.driverId)
							.phoneNum(mStatisticalInfo == null ? "" : mStatisticalInfo.phoneNum)
							.ticket(mStatisticalInfo == null ? "" : mStatisticalInfo.ticket)
							.dispatchid(mStatisticalInfo == null ? "" : mStatisticalInfo.dispatchId)
							.dispatchtype(mStatisticalInfo == null ? "" : mStatisticalInfo.dispatchType)
							.source(getDriverRouteSourceReq());

					return builder.build();
				}

				// The downloaded route bytes are accepted here without any handling in this class.
				@Override
				public void onRouteGet(byte[] routeBytes) throws Exception {

				}
			};
		}
		manager.setDefaultRouteDownloader(innerRouteDownloader);
		if(mbInitedDownloader) {
			return;
		}
		mbInitedDownloader = true;
		manager.setRouteDownloader(innerRouteDownloader);
	}
	
	// Maps the statistical source to the source code of the route request
	private int getDriverRouteSourceReq() {
		if (mStatisticalInfo != null) {
			if (mStatisticalInfo.source == 4) {
				return 7;
			}
			
			if (mStatisticalInfo.source == 8) {
				return 8;
			}
			
			if (mStatisticalInfo.source == 0) {
				return 7;
			}

			if (mStatisticalInfo.source == 1) {
				return 5;
			}

			if (mStatisticalInfo.source == 2) {
				return 6;
			}
		}
		
		return 7;
	}

	@Override
	public void setOverSpeedListener(final DataListener listener) {
		if (listener == null) {
			manager.setOverSpeedListener(null);
			return;
		}
		// Each SDK over-speed event becomes a NaviProgress passed to onData. Null events are
		// dropped.
		manager.setOverSpeedListener(new OnNavigationOverSpeedListener() {
			@Override
			public void OverSpeed(NavigationOverSpeedInfo data) {
				if (data == null)
					return;
				NaviProgress progress = new NaviProgress();
				progress.type = data.type;
				progress.limitSpeed = data.limitSpeed;
				// The SDK speed is cast to int, which truncates toward zero, so 54.9 is reported
				// as 54.
				progress.currentSpeed = (int)data.currentSpeed;
				listener.onData(progress);
			}
		});
	}

	@Override
	public void setTtsListener(final StateListener listener) {
		if(listener == null) {
			manager.setTtsListener(null);
			return;
		}
		// Initialising the engine is reported as onStart. Each speech request is reported as a
		// GuideInfo of type 0, with the detailed text as content and the short text as title.
		manager.setTtsListener(new TtsEngine() {
			@Override
			public void initTts() {
				listener.onStart();
			}

			@Override
			public void textToSpeech(SpeechText infos) {
				if(infos == null)
					return;
				GuideInfo mGuideInfo= new GuideInfo();
				mGuideInfo.type = 0;
				mGuideInfo.content = infos.detail;
				mGuideInfo.title = infos.text;
				mGuideInfo.priority= infos.priority;
				listener.onNaviInfo(mGuideInfo);
			}
		});
	}

	/**
	 * Copies all six location fields into a GpsPoint, unlike the LatLng overload below, which
	 * copies only latitude and longitude. calculateRoute uses this overload.
	 */
	private void setStartPosition(final LocationInfo locationInfo) {
		if (locationInfo == null) {
			return;
		}
		GpsPoint gpsPoint = new GpsPoint();
		gpsPoint.latitude = locationInfo.latitude;
		gpsPoint.longitude = locationInfo.longitude;
		gpsPoint.accuracy = locationInfo.accuracy;
		gpsPoint.bearing = locationInfo.bearing;
		gpsPoint.speed = locationInfo.speed;
		gpsPoint.time = locationInfo.time;
		manager.setStartPosition(gpsPoint);
	}
	
	@Override
	public void setStartPosition(LatLng latLng) {
		if (latLng == null) {
			return;
		}
		GpsPoint gpsPoint = new GpsPoint();
		gpsPoint.latitude = latLng.latitude;
		gpsPoint.longitude = latLng.longitude;
		manager.setStartPosition(gpsPoint);
	}

	@Override
	public void setDestinationPosition(LatLng latLng) {
		if (latLng == null) {
			return;
		}

		// The destination is converted to the outer SDK LatLng type inline rather than through
		// MapConverter.
		com.didi.map.outer.model.LatLng mcLatLng = new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
		manager.setDestinationPosition(mcLatLng);
	}

	@Override
	public boolean simulateNavi() {
		return manager.simulateNavi();
	}

	@Override
	public void stopSimulateNavi() {
		// Stopping also removes the navigation overlay, so the route drawing does not stay on the
		// map after the simulation ends.
		manager.stopSimulateNavi();
		manager.removeNavigationOverlay();
	}

	@Override
	public boolean startNavi() {
		return manager.startNavi();
	}

	@Override
	public void stopNavi() {
		// As with the simulation, stopping real navigation also clears the navigation overlay.
		manager.stopNavi();
		manager.removeNavigationOverlay();
	}

	@Override
	public void setNaviCallback(final NaviListener callback) {
		if(callback == null) {
			manager.setNaviCallback(null);
			return;
		}
		// Each SDK navigation event maps one-to-one onto a generic NaviListener method. The
		// pairing is fixed by the code below, not by the names, so check it before renumbering or
		// renaming callback methods.
		manager.setNaviCallback(new NavigationWrapper.OnNavigationListener() {
			@Override
			public void onOffRoute() {
				callback.onStart();
			}

			@Override
			public void onArriveDestination() {
				callback.onStop();
			}

			@Override
			public void onTurnDirection(int val, long[] infos) {
				// The code 92 becomes 66 and 90 becomes 65, and any other value passes through.
				// The same remapping is applied in place to the first element of infos, so the
				// caller's array is modified. Example: val 90 with infos {92, 7} is reported as 65
				// with {66, 7}.
				int nval = val == 92 ? 66 : (val == 90 ? 65 : val);
				if (infos != null && infos.length > 0) {
					if (infos[0] == 90) {
						infos[0] = 65;
					} else if (infos[0] == 92) {
						infos[0] = 66;
					}
				}
				callback.onIds(nval, infos);
			}

			@Override
			public void onSetDistanceToNextEvent(int distance) {
				callback.onCode(distance);
			}

			@Override
			public void onUpdateDrivingRoadName(String roadName) {
				callback.onTextB(roadName);
			}

			@Override
			public void onSatelliteValidCountChanged(int count) {
				callback.onCodeC(count);
			}

			@Override
			public void onNearRoad(boolean nearRoad) {
				callback.onFlagE(nearRoad);
			}

			@Override
			public void onPassPassed(String name, int index) {
				callback.onTextCode(name, index);
			}

			@Override
			public void onEnterMountainRoad() {
				callback.onEventH();
			}

			@Override
			public void onExitMountainRoad() {
				callback.onEventI();
			}

			@Override
			public void onParallelRoad(boolean isParallelRoad, int type) {
				// Only the parallel-road type 3 is reported as true in the second flag. Every
				// other type gives false.
				callback.onFlags(isParallelRoad, type == 3);
			}

			@Override
			public void onSetDistanceTotalLeft(int distance) {
				callback.onCodeB(distance);
			}

			@Override
			public void onGpsSignalLow(boolean isLowQuality) {
				callback.onFlagD(isLowQuality);
			}

			@Override
			public void onSetNextRoadName(String nextRoadName) {
				callback.onText(nextRoadName);
			}

			@Override
			public void onVoiceBroadcast(String voice) {
				// Plain voice broadcasts have no detail text, so only the title is set and content
				// stays null, unlike GuideInfo objects built by the TTS adapter.
				GuideInfo mGuideInfo= new GuideInfo();
				mGuideInfo.content = null;
				mGuideInfo.type = 0;
				mGuideInfo.title = voice;
				callback.onNaviInfo(mGuideInfo);
			}

			@Override
			public void onShowCrossingEnlargement(String key, Drawable drawable) {
				callback.onIconClear(key, drawable);
			}

			@Override
			public void onHideCrossingEnlargement() {
				callback.onFinish();
			}

			@Override
			public void onShowCameraEnlargement(String name, Drawable drawable) {
				callback.onIconSet(name, drawable);
			}

			@Override
			public void onHideCameraEnlargement() {
				callback.onPause();
			}

			@Override
			public void onGpsStatusChanged(boolean closed) {
				callback.onFlag(closed);
			}

			@Override
			public void onGpsSwitched(boolean closed) {
				callback.onFlagB(closed);
			}

			@Override
			public void onRecomputeRouteFinished(boolean successful) {
				callback.onFlagC(successful);
			}

			@Override
			public void onRecomputeRouteStarted() {
				callback.onEventE();
			}

			@Override
			public void onTurnCompleted() {
				callback.onEventF();
			}

			@Override
			public void onTurnStart() {
				callback.onEventG();
			}

			@Override
			public void onHideLanePicture() {
				callback.onEventJ();
			}

			@Override
			public void onShowLanePicture(String arg0, LanePicture lanePicture) {
				// The lane picture is converted to the common marker info model before it reaches
				// the callback.
				callback.onMarkerSet(arg0, NavigationConverter.toMapMarkerInfo(lanePicture));
			}

			@Override
			public void onFullScreen() {
				callback.onEventK();
			}

			@Override
			public void onResetState() {
				callback.onEventL();
			}

			// The SDK events from here to the end of this listener have empty bodies, so they
			// never reach the caller's NaviListener.
			@Override
			public void onUpdateTraffc(ArrayList<Integer> trafficList, ArrayList<com.didi.map.outer.model.LatLng> pointsList) {

			}

			@Override
			public void onUpdateMapView(String strJson, NaviInfo naviInfo, RouteStats stats) {

			}

			@Override
			public void onShowCamera(String strCamera, ArrayList<CameraInfo> alCameras) {

			}

			@Override
			public void onHideCamera() {

			}

			@Override
			public void onHighWayEntry(String descr) {

			}

			@Override
			public void onHighWayExit(String descr) {

			}

			@Override
			public void onShowServiceInfo(ServiceInfo serviceInfo) {

			}

			@Override
			public void onHideServiceInfo() {

			}

			@Override
			public void onShowWarningSchool(com.didi.map.outer.model.LatLng latLng) {

			}

			@Override
			public void onHideWarningSchool() {

			}

			@Override
			public void showTrafficEvent() {

			}

			@Override
			public void onArrivingFreeWay() {

			}
		});
	}

	@Override
	public void setSearchOffRouteCallback(final OffRouteCallback callback) {
		if(callback == null) {
			manager.setLostListener(null);
			return;
		}
		// Adapts off-route search events. Rerouting results go to onRouteFound and parallel-road
		// results go to onRouteUpdated.
		manager.setLostListener(new NavigationWrapper.OnNavigationLostListener() {
			@Override
			public void onBeginToSearch() {
				callback.onStart();
			}

			@Override
			public void onFinishToSearch(ArrayList<TrafficInfo> routeList, String des) {
				if (routeList == null) {
					callback.onRouteFound(null, des);
					return;
				}
				// Routes the converter returns as null are skipped, so the list passed on can be
				// shorter than the SDK's list, and may be empty.
				ArrayList<RouteDataHolder> mRouteList = new ArrayList<RouteDataHolder>();
				for (int i = 0; i < routeList.size(); i++) {
					RouteDataHolder mRoute = NavigationConverter.toRouteDataHolder(routeList.get(i));
					if (mRoute != null) {
						mRouteList.add(mRoute);
					}
				}
				callback.onRouteFound(mRouteList, des);
			}

			@Override
			public void onOffRouteRetryFail() {
				callback.onStop();
			}

			@Override
			public void onNavigationFence() {
				callback.onCancel();
			}

			@Override
			public void onFinishParallelRoad(ArrayList<TrafficInfo> routeList, String des) {
				// A null parallel-road result is reported through onRouteFound rather than
				// onRouteUpdated, which is the same path a null reroute result takes.
				if (routeList == null) {
					callback.onRouteFound(null, des);
					return;
				}
				ArrayList<RouteDataHolder> mRouteList = new ArrayList<RouteDataHolder>();
				for (int i = 0; i < routeList.size(); i++) {
					RouteDataHolder mRoute = NavigationConverter.toRouteDataHolder(routeList.get(i));
					if (mRoute != null) {
						mRouteList.add(mRoute);
					}
				}
				callback.onRouteUpdated(mRouteList, des);
			}

			@Override
			public void onParallelRoadFail() {
				callback.onFinish();
			}
		});
	}

	@Override
	public void setUseDefaultRes(boolean usedefaultRes) {
		manager.setUseDefaultRes(usedefaultRes);
	}

	@Override
	public boolean calculateRoute(DidiNavigation.RouteSearchOptions searchOptions, final SearchRouteCallback searchRouteCallback) {
		// Only latitude and longitude are copied here. The start bearing is therefore not sent,
		// unlike in addRoute, which builds a LocationInfo with a bearing.
		LocationInfo from = new LocationInfo();
		from.latitude = searchOptions.start.latitude;
		from.longitude = searchOptions.start.longitude;
		LatLng to = searchOptions.destination;
		setStartPosition(from);
		setDestinationPosition(to);
		if(searchRouteCallback == null) {
			manager.setSearchRouteCallbck(null);
		} else {
			manager.setSearchRouteCallbck(new NavigationWrapper.OnNavigationPlanListener() {
				@Override
				public void onBeginToSearch() {
					searchRouteCallback.onBeginToSearch();
				}

				@Override
				public void onFinishToSearch(ArrayList<TrafficInfo> routeList, String des) {
					if (routeList == null) {
						searchRouteCallback.onFinishToSearch(null, des);
						return;
					}
					ArrayList<RouteDataHolder> mRouteList = new ArrayList<RouteDataHolder>();
					for (int i = 0; i < routeList.size(); i++) {
						RouteDataHolder mRoute = NavigationConverter.toRouteDataHolder(routeList.get(i));
						if (mRoute != null) {
							mRouteList.add(mRoute);
						}
					}
					searchRouteCallback.onFinishToSearch(mRouteList, des);
				}
			});
		}
		// The route mode is chosen here: a non-navigation car search uses 1, a non-navigation
		// bicycle search uses 2, and any navigation search or other vehicle uses 0.
		if (!searchOptions.isNavigation && searchOptions.vehicle == DidiNavigation.VehicleType.CAR) {
			return manager.calculateRoute(1);
		} else if (!searchOptions.isNavigation && searchOptions.vehicle == DidiNavigation.VehicleType.BICYCLE) {
			return manager.calculateRoute(2);
		} else {	
			return manager.calculateRoute(0);
		}
	}

	@Override
	public boolean startExtraRouteSearch(DidiNavigation.ExtraRouteSearchOptions eRouteSearchOptions, final SearchRouteCallback callback) {
		if (manager == null) {
			return false;
		}
        // The callback is used without a null check, and its results are converted the same way as
        // in calculateRoute, dropping routes that fail to convert.
        return manager.startExtraRoutesearch(new NavigationWrapper.OnNavigationPlanListener() {
			@Override
			public void onBeginToSearch() {
				callback.onBeginToSearch();
			}

			@Override
			public void onFinishToSearch(ArrayList<TrafficInfo> routeList, String des) {
				if (routeList == null) {
					callback.onFinishToSearch(null, des);
				} else {
					ArrayList<RouteDataHolder> mRouteList = new ArrayList<RouteDataHolder>();
					for (int i = 0; i < routeList.size(); i++) {
						RouteDataHolder mRoute = NavigationConverter.toRouteDataHolder(routeList.get(i));
						if (mRoute != null) {
							mRouteList.add(mRoute);
						}
					}
					callback.onFinishToSearch(mRouteList, des);
				}
			}
		},
		MapConverter.toOuterLatLng(eRouteSearchOptions.from),
		MapConverter.toOuterLatLng(eRouteSearchOptions.to),
		eRouteSearchOptions.angle,
		eRouteSearchOptions.isAvoidHighway,
		eRouteSearchOptions.isAvoidToll,
		eRouteSearchOptions.shortestTimeOrShortestDistance,
		eRouteSearchOptions.isMultiRoutes,
		MapConverter.toOuterLatLngList(eRouteSearchOptions.passByPointList),
		eRouteSearchOptions.isNavigation ? 0 :
				(eRouteSearchOptions.vehicle == DidiNavigation.VehicleType.BICYCLE ? 2 : 1));
	}

	@Override
	public void setNavOverlayVisible(boolean visible) {
		manager.setNavOverlayVisible(visible);
	}

	@Override
	public void setConfig(NaviConfig config) {
		manager.setConfig(NavigationConverter.toPlanConfig(config));
	}

	@Override
	public void setNaviRoute(RouteDataHolder route) {
		manager.setNaviRoute(NavigationConverter.toTrafficInfo(route));
	}

	@Override
	public RouteDataHolder getCurrentRoute() {
		// Reads the wrapper's current route each time and converts it, so the returned holder is
		// not kept in sync with later route changes.
		return NavigationConverter.toRouteDataHolder(manager.getCurrentRoute());
	}

	@Override
	public long getNaviDestinationId() {
		return manager.getNaviDestinationId();
	}

	@Override
	public void setAutoChooseNaviRoute(boolean autoChoose) {
		manager.setAutoChooseNaviRoute(autoChoose);
	}

	@Override
	public void setMarkerOvelayVisible(boolean visible) {
		manager.setMarkerOvelayVisible(visible);
	}

	@Override
	public int getNaviBarHight() {
		return manager.getNaviBarHight();
	}

	@Override
	public void setNaviBarHighAndBom(int height, int bottom) {
		manager.setNaviBarHighAndBom(height, bottom);
	}

	@Override
	public void setNavigationLineMargin(int top, int left, int bottom, int right) {
		manager.setNavigationLineMargin(top, left, bottom, right);
	}

	@Override
	public void setNavigationLineWidth(int val) {
		manager.setNavigationLineWidth(val);
	}

	@Override
	public void setWayPoints(List<LatLng> waypoints) {
		// A null list clears the way points in the wrapper. Points that convert to null are
		// dropped rather than sent.
		if (waypoints == null) {
			manager.setWayPoints(null);
			return;
		}
		List<com.didi.map.outer.model.LatLng> mcWayPoints = new ArrayList<com.didi.map.outer.model.LatLng>();
		for (int i = 0; i < waypoints.size(); i++) {
			com.didi.map.outer.model.LatLng way = MapConverter.toOuterLatLng(waypoints.get(i));
			if (way != null) {
				mcWayPoints.add(way);
			}
		}
		manager.setWayPoints(mcWayPoints);
	}

	@Override
	public void setVehicle(String vehicle) {
		manager.setVehicle(vehicle);
	}

	@Override
	public int getRemainTime() {
		return manager.getRemainTime();
	}

	@Override
	public int getNaviTime() {
		return manager.getNaviTime();
	}

	@Override
	public void setKeDaXunFei(boolean enable) {
		manager.setKeDaXunFei(enable);
	}

	@Override
	public void animateToCarPosition() {
		manager.animateToCarPosition();
	}

	@Override
	public LatLng getCarPosition() {
		return MapConverter.toCommonLatLng(manager.getCarPosition());
	}

	@Override
	public LatLng getReportCarPosition() {
		// Reads the car position from NavigationGlobal's static state rather than from the wrapper
		// used by getCarPosition, so the two can differ.
		return MapConverter.toCommonLatLng(NavigationGlobal.getCarLatLng());
	}

	@Override
	public void setCrossingEnlargePictureEnable(boolean enable) {
		manager.setCrossingEnlargePictureEnable(enable);
	}

	@Override
	public void setElectriEyesPictureEnable(boolean enable) {
		manager.setElectriEyesPictureEnable(enable);
	}

	@Override
	public void setGetLatestLocationListener(final LocationProvider location) {
		if(location == null) {
			manager.setGetLatestLocationListener(null);
			return;
		}
		manager.setGetLatestLocationListener(new com.didi.navi.outer.navigation.LocationProvider() {
			
			@Override
			public GpsPoint getLastKnownLocation() {
				// Called by the SDK whenever it needs a location. It asks the caller's provider
				// and converts the result to a GpsPoint on each call.
				return NavigationConverter.toGpsPoint(location.getLastKnownLocation());
			}
		});
	}

	@Override
	public void onLocationChanged(LocationInfo locInfo, int source, String location) {
		// Pushes a location update from the caller into the wrapper, converting it to a GpsPoint
		// first. Source and the location string are passed through unchanged.
		manager.onLocationChanged(NavigationConverter.toGpsPoint(locInfo), source, location);
	}

	@Override
	public void onStatusUpdate(String s, int val, String s2) {
		manager.onStatusUpdate(s, val, s2);
	}

	@Override
	public void set3D(boolean ishow3d) {
		manager.set3D(ishow3d);
	}

	@Override
	public void setNaviFixingProportion(float widthPro, float heightPro) {
		manager.setNaviFixingProportion(widthPro, heightPro);
	}

	@Override
	public void setNaviFixingProportion2D(float widthPro, float heightPro) {
		manager.setNaviFixingProportion2D(widthPro, heightPro);
	}

	@Override
	public void onDestroy() {
		// Clearing the static flag first lets the next instance install its route downloader as
		// the active one.
		mbInitedDownloader = false;
		manager.onDestroy();
	}

	@Override
	public void setNavigationOverlayEnable(boolean enable) {
		manager.setNavigationOverlayEnable(enable);
	}

	@Override
	public void setBusUserPoints(List<LatLng> busUserPoints) {
		// Same conversion as setWayPoints: null clears the points, and points that fail to convert
		// are skipped.
		if (busUserPoints == null) {
			manager.setBusUserPoints(null);
			return;
		}
		List<com.didi.map.outer.model.LatLng> mcWayPoints = new ArrayList<com.didi.map.outer.model.LatLng>();
		for (int i = 0; i < busUserPoints.size(); i++) {
			com.didi.map.outer.model.LatLng way = MapConverter.toOuterLatLng(busUserPoints.get(i));
			if (way != null) {
				mcWayPoints.add(way);
			}
		}
		manager.setBusUserPoints(mcWayPoints);
	}

	@Override
	public void setOffRouteEnable(boolean enable) {
		manager.setOffRouteEnable(enable);
	}

	@Override
	public void setZoomToRouteAnimEnable(boolean enable) {
		manager.setZoomToRouteAnimEnable(enable);
	}

	@Override
	public void setIsShowNaviLane(boolean isShow) {
		// Writes a static field of the SDK NaviConfig, so the setting is global rather than tied
		// to this instance or its wrapper.
		com.didi.navi.outer.navigation.NaviConfig.defaultEnabled = isShow;
	}

	@Override
	public void setIsShowCamera(boolean isShow) {
		// Also a global static write. This setter's value is stored in debugFlag.
		com.didi.navi.outer.navigation.NaviConfig.debugFlag = isShow;
	}

	@Override
	public void setNaviType(NaviTypeEnum naviTypeEnum) {
	}

	@Override
	public void setNaviMapType(NaviMapTypeEnum naviMapType) {
		// naviMapType must be non-null, because a switch on a null enum throws
		// NullPointerException. Mapping: 3D gives level 1, 2D gives 3, full browse gives 2, and
		// full browse with pass points gives 4.
		switch (naviMapType) {
			case NAVIGATION_3D:
				com.didi.navi.outer.navigation.NaviConfig.level = 1;
				break;
			case NAVIGATION_2D:
				com.didi.navi.outer.navigation.NaviConfig.level = 3;
				break;
			case FULLBROWSER_2D:
				com.didi.navi.outer.navigation.NaviConfig.level = 2;
				break;
			case FULLBROWSER_PASSPOINT_2D:
				com.didi.navi.outer.navigation.NaviConfig.level = 4;
				break;
		}
		// Any other enum value leaves the previous global level unchanged, and that level is still
		// reapplied through FullScreen2D.
		if (manager != null)
			manager.FullScreen2D(com.didi.navi.outer.navigation.NaviConfig.level);
	}

	@Override
	public void setCurrentPasspointIndex(int index) {
	}

	@Override
	public void setIsPassNavi(boolean isPass) {
	}

	@Override
	public void setTraverId(boolean isJSOrder, OrderInfo orderInfo, NavigatorHolder navigatorHolder) {
		if (manager == null) {
			return;
		}
		// A new HawaiiProvider is built from the stored application context on every call. That
		// context is null when the first constructor got a null context.
		manager.setTraverId(isJSOrder, NavigationConverter.toOuterOrderInfo(orderInfo), new com.didi.map.hawaii.HawaiiProvider(mContext));
		// For non-JS orders, the inner downloader is reinstalled as the active downloader,
		// whatever the static flag says.
		if(!isJSOrder) {
			manager.setRouteDownloader(innerRouteDownloader);
		}
	}

	@Override
	public void setUserAttachPoints(List<LocationInfo> locList) {
	}

	@Override
	public void setDidiOrder(RouteTip routeTip) {
		if (manager == null) {
			return;
		}
		manager.setDidiOrder(NavigationConverter.toDidiOrder(routeTip));
	}

	@Override
	public void setDidiDriverPhoneNumber(String phoneNum) {
		// Stored before the wrapper check, so the number is kept even when there is no wrapper to
		// receive it.
		driverPhoneNum = phoneNum;
		if (manager == null) {
			return;
		}
		manager.setDidiDriverPhoneNumber(driverPhoneNum);
	}

	@Override
	public void setDayNightMode(NaviDayNightTypeEnum dayNightType) {
		if (manager == null) {
			return;
		}
		// dayNightType must be non-null for the switch. setAutoDayNight takes an auto flag and a
		// night flag. Day is fixed day, night is fixed night, and auto or any other value turns
		// automatic switching on.
		switch (dayNightType) {
		case NAV_DAY_MODE:
			manager.setAutoDayNight(false, false);
			break;
		case NAV_NIGHT_MODE:
			manager.setAutoDayNight(false, true);
			break;
		case NAV_AUTO_MODE:
			manager.setAutoDayNight(true, false);
			break;
		default:
			manager.setAutoDayNight(true, false);
			break;
		}
	}


	@Override
	public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
		if (manager != null) {
			manager.setCarMarkerBitmap(MapConverter.toOuterBitmapDescriptor(bitmapDescriptor));
		}
	}

	@Override
	public void setExtraStatisticalInfo(NaviDetailInfo info) {
		// A null info is ignored. Copying field by field keeps the shared object that the download
		// callback reads.
		if (mStatisticalInfo != null && info != null) {
			mStatisticalInfo.source = info.source;
			mStatisticalInfo.phoneNum = info.phoneNum;
			mStatisticalInfo.ticket = info.ticket;
			mStatisticalInfo.driverId = info.driverId;
			mStatisticalInfo.dispatchType = info.dispatchType;
			mStatisticalInfo.dispatchId = info.dispatchId;
			mStatisticalInfo.bizType = info.bizType;
			// The ticket and phone number are also pushed to NavigationGlobal's static state, so
			// SDK code reading it sees the same values.
			NavigationGlobal.setDriverTicket(mStatisticalInfo.ticket);
			NavigationGlobal.setPhoneNumber(mStatisticalInfo.phoneNum);
		}
	}
	
	@Override
	public void setNaviRouteType(int routeType) {
		this.naviRouteType = routeType;
	}
	
	
	@Override
	public boolean isNowNightMode() {
		if (manager != null)
			return manager.isNight();

		return false;
	}

	
	@Override
	public void setDynamicRouteListener(final IntCallback dynamicRouteListener) {
		// A wrapper is installed even when dynamicRouteListener is null. Each event then checks
		// the listener and drops itself instead of clearing the SDK listener.
		if (manager != null)
			manager.setDynamicRouteListener(new DynamicRouteListener() {

				@Override
				public void onRouteChoosed(int routeIndex, int type) {
					if (dynamicRouteListener != null) {
						dynamicRouteListener.onValues(routeIndex, type);
					}
				}

				@Override
				public void OnDynamicRouteFound(long remainTime,
												int pastDistance) {
					if (dynamicRouteListener != null) {
						dynamicRouteListener.onTimeValue(remainTime, pastDistance);
					}
				}

				@Override
				public void dynamicRouteSearch(int arg0) {
					if (dynamicRouteListener != null) {
						dynamicRouteListener.onValue(arg0);
					}
				}
			});
	}
	
	@Override
	public void choseDaynamicRoute() {
		if (manager != null)
			manager.dynamicRouteChoose();
	}


	@Override
	public void setDayNightModeChangeCallback(final BooleanCallback changeCallback) {
		// As with the dynamic route listener, a null callback still installs an SDK listener that
		// drops notifications.
		if (manager != null)
			manager.SetDayNightNotify(new DayNightListener() {

			@Override
			public void NotifyDayNight(boolean isNight) {
				if (changeCallback != null) {
					changeCallback.onValue(isNight);
				}
			}
		});
	}
	
	
	@Override
	public void showCarMarkerInfoWindow(Map.MultiPositionInfoWindowAdapter infoAdapter) {
		if (manager == null) {
			return;
		}
		manager.showCarMarkerInfoWindow(NavigationConverter.toInfoWindowAdapter(infoAdapter));
	}
	
	
	@Override
	public void hideCarMarkerInfoWindow() {
		if (manager == null) {
			return;
		}
		manager.hideCarMarkerInfoWindow();
	}
	

	@Override
	public void stopCalcuteRouteTask() {
		if (manager == null) {
			return;
		}
		manager.stopCalcuteRouteTask();
	}
	
	
	@Override
	public void showNaviOverlay(boolean isShow) {
		if (manager == null) {
			return;
		}
		manager.showNaviOverlay(isShow);
	}

	
	@Override
	public void removeNavigationOverlay() {
		if (manager == null) {
			return;
		}
		manager.removeNavigationOverlay();
	}
	
	
	@Override
	public int addRoute(DidiNavigation.RouteSearchOptions searchOptions) {
		if(searchOptions == null || searchOptions.start == null || searchOptions.destination == null) {
			return -1;
		}
		LocationInfo start = new LocationInfo();
		start.latitude = searchOptions.start.latitude;
		start.longitude = searchOptions.start.longitude;
		// Unlike calculateRoute, the requested direction is copied as the bearing. It is not used,
		// because calculateRoute builds its own start from searchOptions.
		start.bearing = searchOptions.direction;

		// The id is captured as a final local so the async callback draws under the id that was
		// returned, even if addRoute is called again before this search completes.
		final int routeId = ++mRouteId;
		SearchRouteCallback callback = new SearchRouteCallback() {
			@Override
			public void onBeginToSearch() {
			}

			@Override
			public void onFinishToSearch(ArrayList<RouteDataHolder> routeList,
										 String errorText) {
				mapRoute(searchOptions, routeId, routeList);
			}
		};

		// Auto route choice and the navigation overlay are switched off, so the search result
		// appears only as the line drawn by mapRoute. These wrapper settings stay off after the
		// call.
		setAutoChooseNaviRoute(false);
		setNavOverlayVisible(false);

		// Replaces any search callback set earlier through calculateRoute, because the wrapper
		// holds only one.
		calculateRoute(searchOptions, callback);

		return routeId;
	}
	
	/**
	 * Draws only the first route of the result. Null or empty results, a null first route, or a
	 * route without points draw nothing.
	 */
	private void mapRoute(DidiNavigation.RouteSearchOptions searchOptions, int routeId, ArrayList<RouteDataHolder> arrays) {
		if (arrays == null || arrays.size() == 0 || arrays.get(0) == null)
			return;
		
		RouteDataHolder routeData = arrays.get(0);
		List<LatLng> list = routeData.getPoints();
		if (list == null)
			return;

		// The default width is 30 px, or 10 dp converted to pixels when a context is available. A
		// lineWidth of 0 in the options selects this default.
		float lineWidth = 30;
		if (mContext != null) {
			lineWidth = DisplayUtil.dipToPx(mContext, 10);
		}
		LineOptions line = new LineOptions();
		if(searchOptions.lineWidth == 0) {
			line.width(lineWidth);
		} else {
			line.width(searchOptions.lineWidth);
		}
		LatLng destLatLng = null;

		for (int x = 0; x < list.size(); x++) {
			LatLng mc = list.get(x);
			// Null points, and points with a zero latitude or longitude, are skipped. If the last
			// point is skipped, destLatLng stays null and the destination is not appended.
			if(mc == null || mc.latitude == 0 || mc.longitude == 0) {
				continue;
			}
			if (x == list.size() - 1) {
				destLatLng = mc;
			}
			line.add(mc);
		}
		// Closes the gap to the requested destination. Example: route points A, (0,0), B, where B
		// differs from the destination, give a line A, B, destination.
		if (destLatLng != null) {
			if (destLatLng.latitude != searchOptions.destination.latitude
					|| destLatLng.longitude != searchOptions.destination.longitude) {
				line.add(searchOptions.destination);
			}
		}

		// A line needs at least two points, so a route reduced to one point by the filter above is
		// not drawn.
		if (line.getPoints().size() < 2) {
			return;
		}
		// With traffic, the route's multi-colour segments are used when present, otherwise the
		// line keeps the LineOptions default colour. Without traffic, the fixed colour value 6 is
		// set.
		if (searchOptions.withTraffic) {
			LineOptions.MultiColorLineInfo[] infos = routeData.getLineInfos();
			if (infos != null && infos.length > 0) {
				line.setMultiColorLineInfo(infos);
			}
		} else {
			line.color(6);
		}

		if (mMap != null) {
			if (mLines == null) {
				mLines = new SparseArray<Line>();
			}
			// Skips drawing if removeRoute was already called with this id while the search was
			// running, which keeps removed routes off the map.
			boolean needRemove = mRemoveLineIds != null && mRemoveLineIds.contains(routeId);
			if(!needRemove) {
				Line test = mMap.addLine(line);
				mLines.put(routeId, test);
			}
		}
	}

	/**
	 * Removes a line drawn by addRoute. The id is recorded even before its line exists, so a
	 * search still running when it is removed draws nothing.
	 */
	@Override
	public void removeRoute(int routeId) {
		// The id is recorded before the map and line checks, so removal also takes effect for
		// searches that have not produced a line yet.
		if(mRemoveLineIds == null) {
			mRemoveLineIds = new ArrayList<Integer>();
		}
		mRemoveLineIds.add(routeId);

		if (mMap == null || mLines == null) {
			return;
		}
		Line line = mLines.get(routeId);
		if (line == null)
			return;

		// The line is taken off the map and out of the id table together, so a second removeRoute
		// with the same id finds nothing and returns.
		mMap.removeOverlay(line);
		mLines.remove(routeId);
	}

	@Override
	public void chooseNewRoute() {
		if (manager != null)
			manager.chooseNewRoute();
	}

	@Override
	public void chooseOldRoute() {
		if (manager != null)
			manager.chooseOldRoute();
	}

	/**
	 * This overload asks the wrapper for the remaining time by type. It returns 0 when no wrapper
	 * exists, which callers cannot tell apart from a real zero.
	 */
	@Override
	public int getRemainTime(int type) {
		if (manager != null)
			return manager.getRemainingTime(type);
		
		return 0;
	}

	@Override
	public int getRemainDistance(int type) {
		if (manager != null)
			return manager.getRemainingDistance(type);

		return 0;
	}

	@Override
	public boolean setPassPointNavMode(int arg0) {
		if (manager != null) {
			return manager.setPassPointNavMode(arg0);
		}

		return false;

	}

	@Override
	public void forcePassNext() {
		if (manager != null) {
			manager.forcePassNext();
		}
	}

	@Override
	public void setDynamicRouteState(boolean isNavi) {
		if (manager != null)
			manager.setDynamicRouteState(isNavi);

	}

	@Override
	public void setGuideLineOpen(boolean enabled) {
		NavigationGlobal.setGuideLineOpen(enabled);
	}

	@Override
	public void setGuidelineDest(LatLng latLng) {
		if (manager != null)
			manager.setGuidelineDest(MapConverter.toOuterLatLng(latLng));
	}

	@Override
	public void switchToRoadType(boolean enabled) {
		if (manager != null) {
			// true selects road type 3 and false selects 4.
			manager.SwitchToRoadType(enabled ? 3 : 4);
		}
	}

	@Override
	public void setTrafficIconPosition(int type, String eventId, LatLng latLng) {
		// eventId must be a decimal number, because Long.valueOf throws NumberFormatException for
		// null or non-numeric text. The event goes to the global TrafficEventManager, not to the
		// wrapper.
		TrafficEventManager.getInstance().reportTrafficEvent(type, Long.valueOf(eventId), MapConverter.toOuterLatLng(latLng));
	}
	
	@Override
	public void setNavigationLineMargin3DOffset(int top, int left, int bottom, int right) {
		if (manager != null) {
			manager.setNavigationLineMargin3DOffset(top, left, bottom, right);
		}
	}

	/**
	 * Returns false whether or not a wrapper exists, since the wrapper branch has no body.
	 */
	@Override
	public boolean playMannalVoice() {
		if (manager != null) {
		}
		return false;
	}

    @Override
    public void setNavLogger(NavLogger navLogger) {

    }

}
