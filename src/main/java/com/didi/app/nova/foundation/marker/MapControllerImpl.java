/*
 * Wraps a map, passing UI settings, padding, gesture listeners and camera animation straight
 * through. It also records the key of every marker, line and polygon it adds, so clearMarkers can
 * remove them all. Each element is added under a string key and removed through map.removeGroup,
 * so lines and polygons are cleared the same way as markers.
 */
package com.didi.app.nova.foundation.marker;

import android.content.Context;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Polygon;
import com.didi.common.map.model.PolygonOptions;
import com.didi.hotpatch.Hack;
import com.didi.sdk.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class MapControllerImpl implements MarkerController {
	private Context context;
	private Map map;
	private boolean initialized = false;
	private static final Logger2 log = Loggers.getLogger(MapControllerImpl.class);
	/**
	 * Keys are kept in insertion order with duplicates allowed; List.remove drops only the first
	 * matching entry.
	 */
	private List<String> markerIds = new ArrayList<String>();

	public MapControllerImpl(Context c, Map m) {
		this.context = c;
		this.map = m;
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public void setTrafficEnabled(boolean enabled) {
		map.getUiSettings().setTrafficEnabled(enabled);
	}

	public void setBuildingEnabled(boolean enabled) {
		map.getUiSettings().setBuildingEnabled(enabled);
	}

	public void setCompassEnabled(boolean enabled) {
		map.getUiSettings().setCompassEnabled(enabled);
	}

	public void setPadding(int left, int top, int right, int bottom) {
		map.setPadding(left, top, right, bottom);
	}

	public void setZoomControlsEnabled(boolean enabled) {
		map.getUiSettings().setZoomControlsEnabled(enabled);
	}

	public void clearMarkers() {
		// Iterates over a copy because removeMarker deletes from markerIds, and changing the list
		// while iterating it would throw ConcurrentModificationException.
		List<String> marker = new ArrayList<String>(markerIds);
		for (String key : marker) {
			log.info("clearElements---->" + key);
			removeMarker(key);
		}
		// Each key in the copy has already removed one matching entry, so the list is usually
		// empty here; clear guarantees it either way.
		markerIds.clear();
	}

	@Override
	public Marker addMarker(String key, MarkerOptions marker) {
		// The key is recorded before map.addMarker, so it stays in the list even when the map
		// returns null.
		markerIds.add(key);
		Marker marker2 = map.addMarker(key, marker);
		if(marker2 != null) {
			log.info("addMarker---->" + key);
		}
		return marker2;
	}

	public void addLine(String key, LineOptions lineOptions) {
		markerIds.add(key);
		map.addLineToGroup(key, lineOptions);
	}

	@Override
	public void removeMarker(String key) {
		markerIds.remove(key);
		// Removal goes through the group for this key, which covers lines added with
		// addLineToGroup as well as markers.
		map.removeGroup(key);
	}

	public Polygon addPolygon(String key, PolygonOptions polygonOption) {
		markerIds.add(key);
		return map.addPolygon(key, polygonOption);
	}

	public void addMapGestureListener(Map.OnMapGestureListener listener) {
		map.addOnMapGestureListener(listener);
	}

	public void removeMapGestureListener(Map.OnMapGestureListener listener) {
		map.removeOnMapGestureListener(listener);
	}

	public void animateCamera(CameraUpdate cu, int duration, Map.CancelableCallback animationCallback) {
		map.animateCamera(cu, duration, animationCallback);
	}
}
