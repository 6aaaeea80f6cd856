/*
 * Base for an overlay that owns at most one marker, stored in the MarkerController under the
 * concrete subclass's simple name. createMarker replaces any existing marker under that key.
 * setPosition moves the current marker or, if it was removed, rebuilds it from the last options at
 * the new position. The visibility flag outlives the marker, so a hidden overlay stays hidden when
 * it is recreated.
 */
package com.didi.app.nova.foundation.marker;

import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.hotpatch.Hack;

public abstract class MarkerOverlay {
	protected Marker marker;
	/**
	 * Called from the constructor once controller is set, before any subclass field initializers
	 * have run.
	 */
	public abstract void init();
	private MarkerOptions options;
	private MarkerController controller;
	/**
	 * Set by setVisible and applied again when the marker is created or moved.
	 */
	private boolean visible = true;
	public MarkerOverlay(MarkerController controller) {
		this.controller = controller;
		init();
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	public void createMarker(MarkerOptions options) {
		if(controller == null) {
			return;
		}
		this.options = options;
		if(marker != null) {
			// The key is the same for all instances of a subclass, not unique per instance.
			controller.removeMarker(getClass().getSimpleName());
		}
		marker = controller.addMarker(getClass().getSimpleName(), options);
		if (marker != null) {
			Log.d("MapFragment", "setVisible: " + visible);
			marker.setVisible(visible);
			onMarkerCreated();
		}
	}

	public void onMarkerCreated() {}

	public void setPosition(LatLng position) {
		// Without stored options (createMarker never called) there is nothing to rebuild from, so
		// the call is ignored.
		if(position == null || controller == null || options == null) {
			return;
		}
		if(marker != null) {
			marker.setVisible(visible);
			marker.setPosition(position);
		}
		else {
			// This changes the stored options object itself, so any later rebuild also uses this
			// position.
			options.position(position);
			createMarker(options);
		}
	}

	public void setAlpha(float alpha) {
		if(controller == null || marker == null) {
			return;
		}
		marker.setAlpha(alpha);
	}

	public void clearMarker() {
		if(marker == null || controller == null) {
			return;
		}
		controller.removeMarker(getClass().getSimpleName());
		// Clearing the reference lets a later setPosition rebuild the marker from the stored
		// options.
		marker = null;
	}

	public void removeMarker() {
		if(marker == null || controller == null) {
			return;
		}
		controller.removeMarker(getClass().getSimpleName());
		marker = null;
	}

	public void setInfoWindowAdapter(Map.InfoWindowAdapter infoWindowAdapter) {
		// Only the current marker gets the adapter; it is not kept, so a marker recreated later
		// has none.
		if (marker != null) {
			marker.setInfoWindowEnabled(true);
			marker.setInfoWindowAdapter(infoWindowAdapter);
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (marker != null) {
			if (visible) {
				marker.show();
			} else {
				marker.hide();
			}
		}
	}

	public void setOnMarkerClickListener(Map.OnMarkerClickListener listener) {
		// The listener is not kept, so a marker recreated later has none until this is called
		// again.
		if (marker != null) {
			marker.setOnClickListener(listener);
		}
	}
}
