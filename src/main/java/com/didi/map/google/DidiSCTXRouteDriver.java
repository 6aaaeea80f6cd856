/*
 * Fetches a driver's order route as a protobuf request, draws it on a Google Map as a green
 * polyline with a flat marker at its first vertex, and animates that marker along the route as
 * location fixes arrive. Callers first fill the shared request builder through updateEndpoints,
 * setSession and setNaviConfig, then call startSearch, which runs DirectionsFetcher off the main
 * thread. Its onPostExecute stores the points, draws them, recenters the camera and restarts
 * MarkerAnimator. onLocationChanged maps each fix to a route vertex, which limits how far the
 * animation may advance, and re-requests the route from the current position after repeated
 * off-path fixes. requestRoute is a separate path that sends a request built by the caller.
 */
package com.didi.map.google;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.DriverOrderRoute;
import com.didi.map.google.model.LocationInfo;
import com.didi.map.google.model.RouteEntry;
import com.didi.map.google.proto.DriverConfig;
import com.didi.map.google.proto.DriverOrderRouteReq;
import com.didi.map.google.proto.DriverOrderRouteRes;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;
import com.squareup.wire.Wire;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class DidiSCTXRouteDriver implements RouteRequester {

	private Context context;
	private GoogleMap map;
	private BitmapDescriptor markerIcon;
	private Polyline routeLine;
	private Marker driverMarker;
	/**
	 * Start and end points, order fields and config build up here across calls, and
	 * DirectionsFetcher builds the request from it on a background thread.
	 */
	private DriverOrderRouteReq.Builder requestBuilder = null;
	private DriverConfig config = null;
	private String didiVersion = null;
	/**
	 * Set to true when a fetch starts; only clearRoute sets it back to false, so a finished or
	 * failed fetch leaves it true.
	 */
	private boolean searching = false;
	private Handler handler = null;
	/**
	 * Vertices of the last successful search, read by findRouteIndex, the off-path test and
	 * MarkerAnimator.
	 */
	private List<LatLng> routePoints = new ArrayList<LatLng>();
	/**
	 * Separate copy of the route that backs the polyline; MarkerAnimator replaces and drops its
	 * head so the line shrinks behind the marker.
	 */
	private ArrayList<LatLng> movingPoints = new ArrayList<LatLng>();
	/**
	 * Counts location fixes since the last recentering; AnimationMoveToCenter.run resets it to 0.
	 */
	private int updateCount = 0;
	private MarkerOptions markerOptions = null;
	private RouteEntry session;
	private int padLeft;
	private int padRight;
	private int padTop;
	private int padBottom;
	private RouteSearchCallback listener;
	private MarkerAnimator markerAnimator = new MarkerAnimator();
	private int reserved = 0;
	/**
	 * Consecutive fixes that fell more than 50 m from the route.
	 */
	private int offPathCount = 0;
	/**
	 * Cached destination, so an off-path re-search can keep the same end point.
	 */
	private LatLng endPoint = null;

	public DidiSCTXRouteDriver(Context context, GoogleMap googleMap) {
		this.context = context;
		this.map = googleMap;
		this.requestBuilder = new DriverOrderRouteReq.Builder();
		RouteHttp.init(context);
		// Main-looper handler: camera moves and marker animation frames are posted here because
		// GoogleMap objects must be used on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	public void setPadding(int left, int right, int top, int bottom) {
		padLeft = left;
		padRight = right;
		padTop = top;
		padBottom = bottom;
	}

	public void centerOnRoute(List<LatLng> outPoints) {
		if (handler != null) {
			final AnimationMoveToCenter runnable = new AnimationMoveToCenter(
					outPoints);
			runnable.setCancelableCallback(new GoogleMap.CancelableCallback() {
				@Override
				public void onFinish() {
					handler.removeCallbacks(runnable);
				}

				@Override
				public void onCancel() {
					handler.removeCallbacks(runnable);
				}
			});
			// The 200 ms delay lets the polyline and marker be added before the camera animates;
			// the callback drops any still-queued copy of the runnable once the camera finishes or
			// is cancelled.
			handler.postDelayed(runnable, 200);
		}
	}
	/**
	 * Try to find a point that lies within a given distance from the given
	 * location.
	 * 
	 * @param from
	 *            The location to test.
	 * @param pointsNew
	 *            The list of points to search along.
	 * @param geodesic
	 *            Whether to start from the last point instead of the first.
	 * @param tolerance
	 *            The tolerance, in meters.
	 * @return the index of point that is within given distance from the from
	 *         argument, -1 if none.
	 */
	private int findRouteIndex(LatLng from, List<LatLng> pointsNew,
			boolean geodesic, double tolerance) {
		int size = pointsNew.size();
		if (size == 0) {
			return -1;
		}
		// Converts metres to an angle on a sphere of radius 6371009 m; for example, 50 m gives
		// about 7.85e-6 rad.
		double tolls = tolerance / 6371009;
		// Haversine values are compared directly, so no inverse haversine is needed per segment.
		double tolerance2 = MathUtils.haversine(tolls);
		double havFromLat = Math.toRadians(from.latitude);
		double havFromLng = Math.toRadians(from.longitude);
		int startIndex;

		if (geodesic) {
			startIndex = size - 1;
		} else {
			startIndex = 0;
		}

		LatLng point = pointsNew.get(startIndex);
		double latFrom = Math.toRadians(point.latitude);
		double lngFrom = Math.toRadians(point.longitude);
		// Latitudes are moved into Mercator y so that projecting onto a segment is a linear step.
		double lat23 = MathUtils.latitudeToMercatorY(latFrom);
		double latFrom4 = MathUtils.latitudeToMercatorY(havFromLat);
		// A latitude band of plus or minus the tolerance is used to skip segments that cannot be
		// close enough.
		double minLat = havFromLat - tolls;
		double maxLat = havFromLat + tolls;
		// The three longitude offsets (raw, +2π and −2π) let a segment that crosses the
		// antimeridian still match.
		double[] headings = new double[] { 0.0D, 6.283185307179586D,
				-6.283185307179586D };

		for (int i = 0; i < pointsNew.size(); i++) {
			LatLng point2 = pointsNew.get(i);
			double latTo = Math.toRadians(point2.latitude);
			double lat2 = MathUtils.latitudeToMercatorY(latTo);
			double lngTo = Math.toRadians(point2.longitude);
			double maxLatitudeRadians = Math.max(latFrom, latTo);
			double minLatitudeRadians = Math.min(latFrom, latTo);

			if (maxLatitudeRadians >= minLat && minLatitudeRadians <= maxLat) {
				double lngOffsetRads2 = lngTo - lngFrom;
				double lngOffsetRads3 = MathUtils.wrapToRange(lngOffsetRads2,
						-3.141592653589793D, 3.141592653589793D);

				double tf = MathUtils.wrapToRange(havFromLng - lngFrom,
						-3.141592653589793D, 3.141592653589793D);

				headings[0] = tf;
				headings[1] = (tf + 6.283185307179586D);
				headings[2] = (tf - 6.283185307179586D);
				double[] offsets = headings;
				int j = offsets.length;
				for (int k = 0; k < j; k++) {
					double heading = offsets[k];
					double delta = lat2 - lat23;
					double distance2 = lngOffsetRads3 * lngOffsetRads3 + delta
							* delta;
					double t = 0.0D;
					// distance2 is 0 for a degenerate segment, such as the first one when
					// startIndex is 0 (point 0 to itself). t then stays 0 and the test becomes
					// plain distance to that vertex.
					if (distance2 > 0) {
						t = (heading * lngOffsetRads3 + (latFrom4 - lat23)
								* delta)
								/ distance2;
						// Clamping keeps the projected point between the segment's two ends.
						t = MathUtils.clamp(t, 0.0D, 1.0D);
					}
					double pLatitudeRadians = MathUtils.mercatorYToLatitude(lat23
							+ t * (lat2 - lat23));

					if (MathUtils.haversineDistance(havFromLat,
							pLatitudeRadians, heading - t
									* lngOffsetRads3) < tolerance2) {
						// Returns the end index of the first matching segment when scanning from
						// index 0, not the nearest one.
						return i;
					}
				}
			}

			// The current point becomes the start of the next segment.
			lat23 = lat2;
			lngFrom = lngTo;
			latFrom = latTo;
		}

		return -1;
	}

	public MarkerOptions getMarkerOptions() {
		return this.markerOptions;
	}

	/**
	 * Lat/lng are narrowed to float for the proto, which keeps about 7 significant digits. The
	 * accuracy is sent in hundredths of a metre. A null
	 * endpoint leaves the previous end point, and the cached endPoint, unchanged.
	 */
	public synchronized void updateEndpoints(LocationInfo location, LatLng pointNew) {
		if (this.requestBuilder != null) {
			if (location != null) {
				requestBuilder
						.startPoint(
								new DoublePoint.Builder()
										.lat((float) location.latitude)
										.lng((float) location.longitude).build())
						.startPointSpeed((int) location.speed)
						.startPointDirection((int) location.bearing)
						.startPointAccuracy((int) (location.accuracy * 100.0));
			}
			if (pointNew != null) {
				endPoint =pointNew;
				requestBuilder.endPoint(new DoublePoint.Builder().lat((float) pointNew.latitude)
						.lng((float) pointNew.longitude).build());
			}
		}
	}

	public boolean isSearching() {
		return searching;
	}
	
	public void startSearch(String traverId, int eventType, int passedId) {
		if (requestBuilder != null) {
			// These order fields must be on the builder before fillRequest and the fetch, because
			// DirectionsFetcher reads the builder only when it runs.
			requestBuilder.orderId(traverId).bizType(eventType).orderStage(passedId);
			fillRequest();

			searching = true;

			if (listener != null) {
				listener.onBeginToSearch();
			}

			// The URL argument is ignored; doInBackground takes everything from requestBuilder.
			new DirectionsFetcher().execute(new URL[0]);
		}
	}

	/**
	 * Skips fillRequest and the listener's begin callback, so the timestamp, session and config
	 * from the last startSearch are sent again with whatever endpoints updateEndpoints has set
	 * since.
	 */
	public void restartSearch() {

		if (requestBuilder != null) {
			searching = true;
			new DirectionsFetcher().execute(new URL[0]);
		}
	}

	private void fillRequest() {
		if (requestBuilder != null) {
			byte[] eventPack = new byte[1];
			requestBuilder.eventType(0).timestamp(System.currentTimeMillis())
					.imei("")
					.routeEngineReqPack(ByteString.of(eventPack))
					.version("4")
					.sdkmaptype("google")
					.didiVersion((didiVersion == null)? "" : didiVersion);

			// Session fields are written only when a session is set; otherwise the builder keeps
			// any values it already holds.
			if (session != null) {
				requestBuilder.ticket(session.address).phoneNum(session.name)
						.driverId(session.timestamp).traverId(session.source);
			}

			if (config != null) {
				requestBuilder.config(config);
			}
		}
	}

	public void clearRoute() {
		if (routeLine != null) {
			routeLine.remove();
		}

		searching = false;

		if (driverMarker != null) {
			driverMarker.remove();
		}

		if (markerAnimator != null) {
			markerAnimator.stopAnimation();
		}
	}

	public void setListener(final RouteSearchCallback listener) {
		this.listener = listener;
	}

	public Marker getDriverMarker() {
		if (driverMarker == null) {
			return null;
		} else {
			return driverMarker;
		}
	}

	public void onLocationChanged(LocationInfo location, int retCode, String retMsg) {

		if (driverMarker != null && location != null) {

			LatLng nowPoint = new LatLng(location.latitude, location.longitude);
			if (markerAnimator != null) {
				// A fix more than 50 m from every segment gives -1; setmGpsIndex then keeps its
				// previous target.
				markerAnimator.setmGpsIndex(findRouteIndex(nowPoint, routePoints, false, 50));
			}

			if ((routePoints != null) && (routePoints.size() > 0)) {
				if (!PolyUtil.isLocationOnPath(nowPoint, routePoints, false, 50)) {
					if (offPathCount ==1) {  
						// Order matters: the old polyline, marker and animation are cleared first,
						// then the start moves to this fix with the cached endPoint, then the
						// fetch starts.
						clearRoute();
						updateEndpoints(location, endPoint);
						restartSearch();
						offPathCount = 0;
					} else {
						// After a re-search the count stays 0, so two more off-path fixes are
						// needed before another search.
						offPathCount++;
					}
				} else {  
					offPathCount = 0;
				}
			}

			updateCount++;
			// Recenters once when the count equals RouteConfig.timeoutMillis; the reset in
			// AnimationMoveToCenter.run starts the count again.
			if (updateCount == RouteConfig.timeoutMillis) {
				centerOnRoute(routePoints);
			}
		}
	}

	public void setNaviConfig(boolean autoStartNavi, DriverNavType naviEngine) {
		if (config != null) {
			config = null;
		}

		// A null engine is sent as an empty string. The config reaches the request only on the
		// next startSearch, because restartSearch does not call fillRequest.
		config = new DriverConfig.Builder().autoStartNavi(autoStartNavi)
				.defaultNaviEngine((naviEngine == null) ? "" : naviEngine.toString())
				.build();
	}

	public void setSession(RouteEntry session) {
		this.session = session;
	}

	public void setMarkerVisible(boolean flag) {
		if (driverMarker != null) {
			driverMarker.setVisible(flag);
		}
	}

	public void setDidiVersion(String didiVersion) {
		this.didiVersion = didiVersion;
	}

	public void setMarkerIcon(BitmapDescriptor icon) {
		markerIcon = icon;
	}

	@Override
	public void requestRoute(RouteRequest req, SearchCallback callback) {
		if (req == null || !(req instanceof DriverOrderRouteReq)) {
			if (callback != null) {
				callback.onFinishToSearch(null, "请求参数为空或非法"); 
			}
		} else {
			DriverOrderRouteReq request = (DriverOrderRouteReq) req;
			// Bypasses requestBuilder and the state held here; the result goes to the given
			// callback, not to listener.
			RouteSearchTask task = new RouteSearchTask(true, callback);
			task.execute(request.toByteArray());
		}
	}

	private class AnimationMoveToCenter implements Runnable {

		private List<LatLng> outPoints;
		private GoogleMap.CancelableCallback cancelableCallback;

		public AnimationMoveToCenter(List<LatLng> outPoints) {
			this.outPoints = outPoints;
		}

		public void setCancelableCallback(GoogleMap.CancelableCallback cancelableCallback) {
			this.cancelableCallback = cancelableCallback;
		}
 
		@Override
		public void run() {
			int padding = 10;
			LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
			// An empty or null list returns without moving the camera and without resetting
			// updateCount.
			if ((outPoints != null) && (outPoints.size() > 0)) {
				for (LatLng point : outPoints) {
					boundsBuilder.include(point);
				}
			} else {
				return;
			}

			// The map area is the screen minus twice the larger pad on each axis; for example, a
			// 1080 px width with pads of 40 and 60 gives 1080 − 120 = 960 px.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
					boundsBuilder.build(),
					ScreenUtil.getScreenWidth(context)
					- 2 * ((padLeft > padRight) ? padLeft : padRight),
					ScreenUtil.getScreenHeight(context)
					- 2 * ((padTop > padBottom) ? padTop : padBottom),
					padding);
			map.animateCamera(cameraUpdate, cancelableCallback);
			updateCount = 0;
		}
	}

	// 按步进滚动marker
	private class MarkerAnimator implements Runnable {
		
		private final Interpolator interpolator = new LinearInterpolator();
		private int animationSpeed = 3000; // 3秒
		private long start = SystemClock.uptimeMillis();

		private int currentIndex = 0;
		private LatLng endLatLng = null;
		private LatLng beginLatLng = null;
		private boolean animating = false;
		private int mGpsIndex =0;
		private int mLastGpsIndex =0;
		/**
		 * A result at or below mLastGpsIndex keeps mLastGpsIndex as the target, and so does 0 or
		 * -1. Any other larger index becomes the new target, so the target never moves backward
		 * from mLastGpsIndex.
		 */
		public void setmGpsIndex(int safe_gpsIndex) {
			if (safe_gpsIndex <= mLastGpsIndex) {
				mGpsIndex = mLastGpsIndex;
			} else {
				if (mLastGpsIndex == 0 && mLastGpsIndex == -1){
					mGpsIndex = safe_gpsIndex;
				} else {
					if (safe_gpsIndex == 0 || safe_gpsIndex == -1) {
						mGpsIndex = mLastGpsIndex;
					} else {
						mGpsIndex = safe_gpsIndex;
					}
				}
			}
		}

		private int count = 0;

		@Override
		public void run() {
			// Each frame moves the marker along the segment from vertex currentIndex to
			// currentIndex+1. elapsed counts from the segment's start time, including any waiting.
			long elapsed = SystemClock.uptimeMillis() - start;

			// When the marker is 3 or more vertices behind the GPS target, segments take 1.5 s
			// instead of 3 s; for example, mGpsIndex 7 with currentIndex 4 gives 1.5 s.
			if (mGpsIndex - currentIndex >= 3) {
				animationSpeed = 1500; // 1.5秒
			} else {
				animationSpeed = 3000; // 3秒
			}

			double t = interpolator.getInterpolation(elapsed / (float) animationSpeed);
			// When the marker has reached the GPS target or has no segment, it re-reads the
			// endpoints and polls again after 1 s instead of drawing a frame.
			if ((beginLatLng == null) || (endLatLng == null) ||  (currentIndex>=mGpsIndex)) {
				beginLatLng = getBeginLatLng();
				endLatLng = getEndLatLng();
				handler.postDelayed(this, 1000);
				return;
			}

			LatLng mid = SphericalUtil.interpolate(
					new LatLng(beginLatLng.latitude, beginLatLng.longitude) , 
					new LatLng(endLatLng.latitude, endLatLng.longitude), t);
			// The polyline's head is replaced by the interpolated point, so the drawn line starts
			// at the marker.
			movingPoints.remove(0);
			movingPoints.add(0, mid);

			if (routeLine != null) {
				if (movingPoints.size() > 0) {					
					routeLine.setPoints(movingPoints);
				}
			}
			// The heading runs from the segment start to the current position, and the marker is
			// then rotated 45 degrees less than that.
			float angle = LocationUtils.bearingBetween(beginLatLng, mid);
			
			Log.e("DidiSCTX", angle+"");
			
			driverMarker.setPosition(mid);
			driverMarker.setRotation(angle - 45);

			// Frames are posted every 16 ms until the segment completes.
			if (t < 1d) {
				handler.postDelayed(this, 16);
			} else {
				// With 5 vertices, the marker advances while currentIndex is below 3. After
				// segment 3→4 finishes, the polyline is removed and animation stops.
				if (currentIndex < routePoints.size() - 2) {
					currentIndex++;
					endLatLng =getEndLatLng();
					beginLatLng = getBeginLatLng();
					start = SystemClock.uptimeMillis();
					// Drops the reached vertex; the polyline keeps the old points until the next
					// frame calls setPoints.
					movingPoints.remove(0);
					handler.postDelayed(this, 16);
				} else {
					routeLine.remove();
					currentIndex++;

					stopAnimation();
				}
			}
		}

		/**
		 * Returns the next vertex while it is at or before mGpsIndex. Beyond that it returns the
		 * current vertex, giving a zero-length segment, and at the very start (both indices 0) it
		 * returns vertex 0. It returns null past the end of the route.
		 */
		private LatLng getEndLatLng() {
			int index  = currentIndex + 1;
			LatLng endLatLng_proxy;
			if (routePoints == null) {
				endLatLng_proxy = null;
			} else if (index >= routePoints.size()) {
				endLatLng_proxy = null;
			} else if ((currentIndex == 0) && (mGpsIndex == 0) ) {
				endLatLng_proxy = routePoints.get(0);
			} else  if (index < mGpsIndex || (index == mGpsIndex)) {
				endLatLng_proxy = routePoints.get(index);
			} else if (index > mGpsIndex) {
				endLatLng_proxy = routePoints.get(currentIndex);
			} else {
				endLatLng_proxy = null;
			}

			return endLatLng_proxy;
		}

		/**
		 * Returns the current vertex while currentIndex is at or before mGpsIndex, and vertex 0
		 * when both are 0. Otherwise it returns null.
		 */
		private LatLng getBeginLatLng() {
			LatLng beginLatLng_proxy;

			if (routePoints == null) {
				beginLatLng_proxy = null;
			} else if (currentIndex >= routePoints.size()) {
				beginLatLng_proxy = null;
			} else if ((currentIndex == 0) && (mGpsIndex== 0) ) {
				beginLatLng_proxy = routePoints.get(0);
			} else if (currentIndex < mGpsIndex) {
				beginLatLng_proxy = routePoints.get(currentIndex);
			} else if (currentIndex != 0 && currentIndex == mGpsIndex) {
				beginLatLng_proxy = routePoints.get(currentIndex);
			} else {
				beginLatLng_proxy = null;
			}

			return beginLatLng_proxy;
		}

		/**
		 * Rewinds to the first segment and restarts the timer; it is called only through
		 * startAnimation.
		 */
		public void reset() {
			start = SystemClock.uptimeMillis();
			count = 0;
			currentIndex = 0;
			endLatLng = getEndLatLng();
			beginLatLng = getBeginLatLng();
		}

		public void stopAnimation() {
			animating = false;
			handler.removeCallbacks(this);
		}

		/**
		 * Does nothing while already animating, so callers must call stopAnimation first to
		 * restart from vertex 0.
		 */
		public void startAnimation() {
			if (animating) {
				return;
			} else {
				reset();
				animating = true;
				handler.post(this);
			}
		}
	}

	private class DirectionsFetcher
			extends AsyncTask<URL, Integer, DriverOrderRouteRes> {

		/**
		 * Any network or parse exception is printed and turned into a null result.
		 */
		protected DriverOrderRouteRes doInBackground(URL...urls) {

			if (requestBuilder != null) {
				DriverOrderRouteReq request = requestBuilder.build();
				if (request != null) {
					try {
						byte[] reqData = RouteHttp.postRequest(ApiUrls.driverRouteUrl, request.toByteArray());
						return new Wire().parseFrom(reqData, DriverOrderRouteRes.class);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}
			}

			return null;
		}

		protected void onProgressUpdate(Integer...progress) {}

		@Override
		protected void onPreExecute() {super.onPreExecute();}

		/**
		 * A null or empty result returns here without notifying listener and with searching still
		 * true.
		 */
		protected void onPostExecute(DriverOrderRouteRes result) {

			DriverOrderRoute route = new DriverOrderRoute(result);
			List<LatLng> actualLatLngs = route.getRoutePoints();
			if ((routePoints == null) || (actualLatLngs == null) || (actualLatLngs.size() <= 0)) {
				return;
			}

			// Store all waypoints
			routePoints.clear();
			routePoints.addAll(actualLatLngs);
			// Kept as a separate list so that shrinking the drawn line does not change
			// routePoints.
			movingPoints.clear();
			movingPoints.addAll(actualLatLngs);

			if (listener != null) {
				listener.onFinishToSearch(route, "");
			}

			if (routePoints != null) {
				PolylineOptions rectLine = new PolylineOptions()
						.color(Color.GREEN).width(23f).clickable(false)
						.addAll(movingPoints);
				// A new polyline is added on every successful search; only clearRoute removes the
				// previous one.
				routeLine = map.addPolyline(rectLine);

				// The marker is created only when setMarkerIcon was called before the result
				// arrived.
				if ((markerIcon != null) && (map != null)
						&& (routePoints.size() > 0)
						&& (routePoints.get(0) != null)) {
					markerOptions = new MarkerOptions()
							.position(routePoints.get(0)).anchor(0.5f, 0.5f)
							.flat(true).icon(markerIcon);
					driverMarker = map.addMarker(markerOptions);
				}

				centerOnRoute(routePoints);

				if (markerAnimator != null) {
					// The animator is stopped first because startAnimation ignores the call while
					// animating; this makes the reset to vertex 0 take effect.
					if (markerAnimator.animating) {
						markerAnimator.stopAnimation();
					}
					markerAnimator.startAnimation();
				}
			}
		}
	}
}
