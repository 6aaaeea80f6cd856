package com.didi.rider.map;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.marker.MapControllerImpl;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.MapView;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.MapCameraUpdateFactory;
import com.didi.rider.component.map.MapDecorator;
import com.didi.rider.navigation.NavigationManager;
import com.didichuxing.bigdata.dp.locsdk.LocationData;

/**
 * The map behind the rider's main screen: a common map on the Google vendor, decorated by
 * {@link MapDecorator} with the rider, the trip's stations and the route. While the screen is
 * resumed the rider's position is read from the location service every few seconds and the camera
 * starts on the current station, or else on the rider.
 */
public class MapFragment extends Fragment {
    /** Whether the map shows the whole trip rather than the way to the current station. */
    public static boolean overviewMode = false;

    static final long LOCATION_INTERVAL_MS = 3000;
    private static final double DEFAULT_ZOOM = 16;

    /**
     * Bound to the main looper, so updateLocation and the camera calls run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MapView mapView;
    private MapDecorator decorator;
    /**
     * The camera is moved only once per fragment instance. Later fixes only update the decorator,
     * so the rider's own panning is not undone every tick.
     */
    private boolean centered;

    /**
     * Reschedules itself after each run. Only onPause stops it.
     */
    private final Runnable locationTick = new Runnable() {
        @Override
        public void run() {
            updateLocation();
            handler.postDelayed(this, LOCATION_INTERVAL_MS);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map view must exist before getMap is used for the navigation start and the decorator
        // below.
        mapView = new MapView(getActivity());
        mapView.init(MapVendor.GOOGLE);
        mapView.onCreate(savedInstanceState);
        // the decorator's routes are searched and drawn through the inside navigation on this map
        NavigationManager.getInstance().startInsideNavigation(getActivity(), mapView.getMap());
        decorator = new MapDecorator(new MapControllerImpl(getActivity(), mapView.getMap()));
        return mapView;
    }

    /**
     * Null until onCreateView has run.
     */
    public Map getMap() {
        return mapView == null ? null : mapView.getMap();
    }

    /** The first fix centres the camera on the current station, or else on the rider. */
    void updateLocation() {
        // With no location service or no fix yet the tick does nothing, and the next tick tries
        // again 3 s later.
        ILocation location = ServiceManager.getService(ILocation.class);
        LocationData data = location == null ? null : location.getLastLocation();
        if (data == null) {
            return;
        }
        if (decorator != null) {
            decorator.updateLocation(data);
        }
        if (!centered && getMap() != null) {
            centered = true;
            // The current station wins over the rider's own position when one has been drawn.
            LatLng center = MapCenterManager.getInstance().getCenter();
            if (center == null) {
                center = new LatLng(data.getLatitude(), data.getLongitude());
            }
            // Animates over 300 ms to zoom 16 around the chosen point.
            getMap().animateCamera(MapCameraUpdateFactory.newLatLngZoom(center, DEFAULT_ZOOM), 300, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // The first update runs at once, then every LOCATION_INTERVAL_MS while resumed.
        handler.post(locationTick);
    }

    @Override
    public void onPause() {
        // Stopped before the map pauses, so no tick reaches a paused map.
        handler.removeCallbacks(locationTick);
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The decorator is destroyed before the map it draws on.
        if (decorator != null) {
            decorator.destroy();
            decorator = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }
}
