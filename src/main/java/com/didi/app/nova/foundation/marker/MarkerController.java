/*
 * Adds and removes a marker by key; MarkerOverlay uses its subclass's simple name as that key.
 */
package com.didi.app.nova.foundation.marker;

import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;

public interface MarkerController {
	void removeMarker(String key);
	Marker addMarker(String key, MarkerOptions marker);
}
