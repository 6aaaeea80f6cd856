/*
 * Batches marker and route-line updates to the native layer and removes whatever was not added
 * again before the next flush. Markers are double-buffered: addMarker records each marker in
 * newMarkers, and flush removes every marker in markers that is missing from newMarkers, then
 * makes newMarkers the current set. Lines are tracked by native id in markerIds, with their
 * route-line flag in markerValues. addLine marks a line's id as touched, and flush removes every
 * tracked line that was not touched since the previous flush. Every line and marker that should
 * survive a flush therefore has to be added again after the previous one.
 */
package com.didi.map.core.base.impl;

import android.graphics.Bitmap;
import android.util.SparseBooleanArray;

import com.didi.hawaii.utils.VersionUtil;
import com.didi.map.config.BitmapCache;
import com.didi.map.config.BitmapMarker;
import com.didi.map.core.base.MapEngine;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.gl.MapGLRenderer;
import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverlayCache {
    private MapEngine map;
    private MapJniWrapper layer;

	/**
	 * Native ids of lines registered through assignLineId; the copy-on-write list lets
	 * removeUntouched remove entries while it iterates.
	 */
	private CopyOnWriteArrayList<Integer> markerIds = new CopyOnWriteArrayList<Integer>();
	/**
	 * The isRouteLine flag of each line id, captured when the id is registered and handed back to
	 * the native removeLine.
	 */
	private SparseBooleanArray markerValues = new SparseBooleanArray();
	/**
	 * Line ids passed to addLine since the last flush.
	 */
	private ArrayList<Integer> touchedIds = new ArrayList<Integer>();
	/**
	 * Markers from the last flushed frame, keyed by markerId.
	 */
	public HashMap<Integer, BitmapMarker> markers;
	/**
	 * Markers passed to addMarker since the last flush.
	 */
	public HashMap<Integer, BitmapMarker> newMarkers;
	OverlayCache(MapEngine map, MapGLRenderer gl, MapJniWrapper layer) {
		this.map = map;
		this.layer = layer;
		markers = new HashMap<Integer, BitmapMarker>();
		newMarkers = new HashMap<Integer, BitmapMarker>();
	}
	
	public MapLine addLine(MapLine line) {
		if (!markerIds.contains(line.getLineId())
				|| line.animating) { 
			// A new native id is fetched when the line's id is not tracked or the line is
			// animating. The animating flag is then cleared, so the following frame reuses the id
			// instead of fetching another.
			line.setLineId(assignLineId(line, false));
			if (line.animating) {
				line.setAnimating(false);
			}
		}
		if (!touchedIds.contains(line.getLineId())) {
			touchedIds.add(line.getLineId());
		}

		layer.setRouteLineStyle(line);
		layer.setRouteLineWidth(line);

		layer.updateRouteLine(line);
		if (line.isNameRelative()) {
			layer.updateRouteNameRelatively(line);
		} else {
			layer.updateRouteNameAt(line);
		}

		layer.setRouteLineAlpha(line);
		// Colors are pushed only when the line's color list is not empty.
		if (!VersionUtil.isEmpty(line.getColors())) {
		    layer.setRouteLineColor(line); // color
        }
		return line;
	}
	
	private int assignLineId(MapLine line, boolean reassign) {
		// The line is registered with the native map, and the returned id is also stored as the
		// line's native id. An id that is already tracked is not registered again, so markerValues
		// keeps the flag from its first registration.
		int lineId = map.getNativeMap().addLine(line, reassign);
		line.setNativeId(lineId);
		if (!markerIds.contains(lineId)) {
			markerIds.add(lineId);
			markerValues.append(lineId, line.isRouteLine());
		}
		return lineId;
	}
	
	public void removeLine(int lineId) {
		// SparseBooleanArray.get returns false for an id that was never registered.
		map.getNativeMap().removeLine(lineId, markerValues.get(lineId));
		markerValues.delete(lineId);
		markerIds.remove(Integer.valueOf(lineId));
	}

	public static Bitmap loadBitmap(String name) {
		return BitmapCache.get(name);
	}

	public void addMarker( GeoPoint point,BitmapMarker overlay,
			boolean lableVisible, int flatState, boolean always, boolean isRtl, int useMultiTex) {
		
		// Right-to-left layouts mirror the rotation: 30 becomes 330, and 0 becomes 360.
		float rotate = overlay.getRotation();
		if (isRtl) {
			rotate = 360f - rotate;
		}

		// A marker already known from the last frame is sent to the native layer again only when
		// it is dirty, through addRouteBubble with its existing id.
		if (markers.containsKey(overlay.markerId)) {
			if (overlay.isDirty()) {
				layer.addRouteBubble(overlay.markerId, overlay.getName(),
						overlay.longitude, overlay.latitude,
						overlay.getAnchorX(), overlay.getAnchorY(),overlay.getScaleX(),overlay.getScaleY(), overlay.getScale(),
						rotate, lableVisible, overlay.isLonLatInDegrees(),
						overlay.isClickable(), overlay.isDraggable(),useMultiTex);
				// Releases the old cache entry and caches the first bitmap under the marker's
				// current name.
				if (overlay.isCached()) {
					BitmapCache.release(overlay.getCachedName());
					// 填充缓存
					Bitmap bitmap = overlay.getBitmap(0);
					BitmapCache.put(overlay.getName(), bitmap);
					overlay.setCached(false);
				}
			}
		} else {
			// The native layer assigns the id, which is stored on the overlay so the next frame
			// takes the update branch above.
			overlay.markerId = layer.addLabel(overlay.getName(),
					overlay.longitude, overlay.latitude,
					overlay.getAnchorX(), overlay.getAnchorY(),overlay.getScaleX(),overlay.getScaleY(), overlay.getScale(),
					rotate, lableVisible, overlay.isLonLatInDegrees(),
					overlay.isClickable(), overlay.isDraggable(), useMultiTex,
					overlay.isAnimating());
			// 填充缓存
			Bitmap bitmap = overlay.getBitmap(0);
			BitmapCache.put(overlay.getName(), bitmap);
			overlay.setCached(false);
			overlay.setDirty(false);
		}
		// Registering the marker here keeps it from being removed as stale at the next flush.
		newMarkers.put(overlay.markerId, overlay);
	}

	public float getScale() {
		return map.getController().getScale();
	}

	// return removed anything
	private boolean removeStaleMarkers() {
		List<Integer> removed = new ArrayList<Integer>();
		// Each marker of the last frame that was not added again is collected, and its cached
		// bitmap is released.
		for (Map.Entry<Integer, BitmapMarker> entry : markers.entrySet()) {
			Integer key = entry.getKey();
			BitmapMarker marker = entry.getValue();
			if (!newMarkers.containsKey(key)) {
				removed.add(key);
				BitmapCache.release(marker.getName());
			}
		}
		int size = removed.size();
		if (size <= 0) {
			return false;
		} else {
			StringBuffer buffer = new StringBuffer();
			int[] n = new int[size];
			for (int i = 0; i < size; i++) {
				n[i] = removed.get(i);
				buffer.append("marker: " + removed.get(i) + "   ");
			}
			// All stale ids are removed in one native call.
			layer.removeMarkers(n, size);
			return true;
		}
	}

	private void swapMarkers() {
		markers.clear();
		markers.putAll(newMarkers);
		newMarkers.clear();

		for(Map.Entry<Integer, BitmapMarker> entry : markers.entrySet()){
			Integer key = entry.getKey();
			BitmapMarker value = entry.getValue();
		}
	}

	private void removeUntouched() {
		// The copy-on-write iterator walks a snapshot, so removeLine can delete from markerIds
		// during the loop without a ConcurrentModificationException.
		for (int lineId : markerIds) {
			if (!touchedIds.contains(lineId)) {
				removeLine(lineId);
			}
		}
		touchedIds.clear();
	}

	public boolean flush() {
		// Must run before swapMarkers, which empties newMarkers. The result reports removed
		// markers only, not removed lines.
		boolean removed = removeStaleMarkers();
		swapMarkers();
		removeUntouched();
		return removed;
	}
}
