/*
 * Keeps the map's drawable elements in three lists (top, main and bottom) and drives drawing and
 * tap routing over them; all three lists share one lock, the main list's monitor. Each draw first
 * asks the native map to drop the markers of elements removed since the last frame. It then draws
 * the top list, the lines and route overlays of the main list, the main list's other elements and
 * the bottom list, and finally applies the route selection index to selectable lines. Taps are
 * tried on elements and fall through to the native hit test only when none consumes them. Lists
 * are copied under the lock, and the copies are worked on outside it.
 */
package com.didi.map.core.base.impl;

import com.didi.map.MapJNI;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.core.base.MapEngine;
import com.didi.map.core.base.OnMapTransformer;
import com.didi.map.core.element.ElementClickListener;
import com.didi.map.core.element.GroundOverlayClickListener;
import com.didi.map.core.element.GroundOverlayInfo;
import com.didi.map.core.element.MapElement;
import com.didi.map.core.element.MapElementGroup;
import com.didi.map.core.element.MapLine;
import com.didi.map.core.element.MarkerElement;
import com.didi.map.core.element.RouteOverlay;
import com.didi.map.outer.map.DidiMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ElementManager {
	private MapEngine map;
	private ArrayList<MapElement> elements;
	private ArrayList<MapElement> bottomElements;
	private ArrayList<MapElement> topElements;
	/**
	 * Scratch list that draw refills with a snapshot of each layer in turn; only draw touches it,
	 * so it is used without the lock.
	 */
	private ArrayList<MapElement> drawList;
	/**
	 * Elements passed to removeElement; the next draw removes their native markers and empties
	 * this list.
	 */
	private ArrayList<MapElement> dirtyElements;
	/**
	 * Lines and route overlays drawn in the current frame; they are taken out of drawList so the
	 * later pass does not draw them a second time.
	 */
	private ArrayList<MapElement> lineList;
	private ElementClickListener tapListener;
	private GroundOverlayClickListener infoListener;
	private DidiMap.OnMapClickListener mapClickListener;

	/**
	 * Route line ids of selectable lines drawn this frame; they receive routeIndex once every
	 * layer has been drawn.
	 */
	private ArrayList<Integer> dirtyMarkerIds;
	/**
	 * -1 turns selection marking off; any value >= 0 is sent to the native setLineSelectedIndex
	 * during draw.
	 */
	private int routeIndex = -1;
	private int routeSubIndex = -1;

	public ElementManager(MapEngine map) {
		this.map = map;
		this.elements = new ArrayList<MapElement>();
		this.bottomElements = new ArrayList<MapElement>();
		this.topElements = new ArrayList<MapElement>();
		this.drawList = new ArrayList<MapElement>();
		this.dirtyElements = new ArrayList<MapElement>();
		this.lineList = new ArrayList<MapElement>();
		this.dirtyMarkerIds = new ArrayList<Integer>();
	}
	
	/**
	 * A negative segment turns route selection marking off in the next draw.
	 */
	public void setRouteSelection(int segment, int route) {
		routeIndex = segment;
		routeSubIndex = route;
	}

	public void addElement(MapElement e) {
		synchronized (elements) {
			// A duplicate, judged by equals, returns early and does not request a render.
			if (elements.contains(e)) {
				return;
			}
			elements.add(e);
			// Only lines are ordered by z-index, within the slots lines already hold; every other
			// element keeps its insertion position.
			sortLines();
		}
		map.getController().requestRender();
	}

	/**
	 * Rewrites only the slots that hold lines. For example [L(z=2), M, L(z=1)] becomes [L(z=1), M,
	 * L(z=2)], with M left in place.
	 */
	private void sortLines() {
		List<MapElement> lines = new ArrayList<MapElement>();
		for (MapElement e : elements) {
			if (e instanceof MapLine) {
				lines.add(e);
			}
		}
		// Collections.sort is stable, so lines with equal z-index keep the order in which they
		// were added.
		Collections.sort(lines, zComparator);
		int k = 0;
		for (int i = 0; i < elements.size(); ++i) {
			if (elements.get(i) instanceof MapLine) {
				elements.set(i, lines.get(k++));
			}
		}
	}

	private Comparator<MapElement> zComparator = new Comparator<MapElement>() {
		@Override
		public int compare(MapElement left, MapElement right) {
		    if (left instanceof MapLine && right instanceof MapLine) {
                return Float.compare(((MapLine)left).getZIndex(), ((MapLine)right).getZIndex());
            }
            // Pairs that are not both lines compare as equal; sortLines only ever passes lines.
            return 0;
		}
	};

	public void setOnMapClickListener(DidiMap.OnMapClickListener listener) {
		mapClickListener = listener;
	}

	/**
	 * Consumes the tap if any element's onTap returns true, otherwise returns the native hit-test
	 * result.
	 */
	public boolean hitTest(OnMapTransformer t, float x, float y) {
		List<MapElement> list;
		synchronized (elements) {
			list = new ArrayList<MapElement>(
					topElements.size() + elements.size() + bottomElements.size());
			list.addAll(topElements);
			list.addAll(elements);
			list.addAll(bottomElements);
		}
		// Walks the top+main+bottom concatenation backwards, so the last bottom element is asked
		// first and the first top element last.
		for (int i = list.size() - 1; i >= 0; --i) {
			if (list.get(i).onTap(t, x, y)) {
				return true;
			}
		}

		return handleTap(x, y);
	}

	public boolean draw(OverlayCache layer, OnMapTransformer t) {
		// Runs before anything is drawn so that markers of removed elements are gone from the
		// native map before this frame.
		collectDirtyMarkerIds();
		drawList.clear();
		synchronized (elements) {
			drawList.addAll(topElements);
		}
		for (MapElement e : drawList) {
			e.draw(layer, t);
		}

		drawList.clear();
		synchronized (elements) {
			drawList.addAll(elements);
		}
        lineList.clear();
        dirtyMarkerIds.clear();
        // If any line in the main list is animating, every line drawn this frame is set to
        // animating.
        boolean hasRunningAnim = false;
        for (MapElement e : drawList) {
            if (e instanceof MapLine && ((MapLine) e).animating) {
                hasRunningAnim = true;
                break;
            }
        }
        for (MapElement e : drawList) {
            // Route overlays take their own drawing path and skip the line handling below,
            // including selection marking.
            if (e instanceof RouteOverlay) {
                ((RouteOverlay) e).drawRoute(layer, t);
                lineList.add(e);
                continue;
            }
            if (e instanceof MapLine) {
                MapLine line = (MapLine)e;
                line.setAnimating(hasRunningAnim);
                line.draw(layer, t);
                lineList.add(e);
                // Collects ids only while a selection is active and only for lines that report
                // themselves selectable.
                if (routeIndex >= 0 && line.isSelectable()) {
                    dirtyMarkerIds.add(line.getRouteLineId());
                }
            }
        }
		for (MapElement ele1 : lineList) {
			// Removal uses equals and drops the first match, so elements that were drawn as lines
			// are left out of the generic pass.
			drawList.remove(ele1);
		}
		for (MapElement ele2 : drawList) {
			ele2.draw(layer, t);
		}

		drawList.clear();
		synchronized (elements) {
			drawList.addAll(bottomElements);
		}
		for (MapElement e : drawList) {
			e.draw(layer, t);
		}
		// Applied after every layer is drawn, using the line ids gathered in the main-list pass.
		if (routeIndex >= 0) {
			for (Integer markerId : dirtyMarkerIds) {
				map.getNativeMap().setLineSelectedIndex(markerId.intValue(), routeIndex);
			}
		}

		return true;
	}

	/**
	 * Group elements are expanded one level, and negative marker ids are skipped. removeMarkers is
	 * called even when no ids are found, with an empty array and a length of 0.
	 */
	private void collectDirtyMarkerIds() {
		synchronized (elements) {
			List<Integer> markerIds = new ArrayList<Integer>();
			for (int i = 0; i < dirtyElements.size(); ++i) {
				MapElement me = dirtyElements.get(i);
				if (me instanceof MapElementGroup) {
					MapElementGroup group = (MapElementGroup) me;
					for (int j = 0; j < group.size(); ++j) {
						MapElement me1 = group.getElement(j);
						if (me1 instanceof MarkerElement) {
							int markerId = ((MarkerElement) me1)
									.getMarkerId();
							if (markerId >= 0) {
								markerIds.add(markerId);
							}
						}
					}
				} else if (me instanceof MarkerElement) {
					int markerId = ((MarkerElement) me)
							.getMarkerId();
					if (markerId >= 0) {
						markerIds.add(markerId);
					}
				}
			}

			int[] ids = new int[markerIds.size()];
			for (int i = 0; i < ids.length; ++i) {
				ids[i] = markerIds.get(i);
			}
			map.getNativeMap().removeMarkers(ids, ids.length);
			dirtyElements.clear();
		}
	}
	
	/**
	 * Requests one render for each list that held the element. The element is queued as dirty even
	 * if no list held it, so its markers are removed on the next draw.
	 */
	public void removeElement(MapElement element) {
		synchronized (elements) {
			if (elements.remove(element)) {
				map.getController().requestRender();
			}

			if (bottomElements.remove(element)) {
				map.getController().requestRender();
			}

			if (topElements.remove(element)) {
				map.getController().requestRender();
			}

			dirtyElements.add(element);
		}
	}

	/**
	 * Maps the native tapped-element type to a callback: type 1 with an info listener yields a
	 * GroundOverlayInfo built from the name and pixel position, and type 6 with a tap listener
	 * fires onClick.
	 */
	private boolean handleTap(float x, float y) {
		MapJNI.TappedElement tapped = map.getNativeMap().hitTest(x, y);
		if (tapped == null)
			return false;

		if (tapped.type == 1 && infoListener != null) {
			GroundOverlayInfo info = new GroundOverlayInfo(tapped.name, CoordinateUtils.fromPixel(tapped.pixelX, tapped.pixelY));
			infoListener.onClick(info);
			return true;
		} else if (tapped.type == 6 && tapListener != null) {
			tapListener.onClick();
			return true;
		} else if (tapped.type == 5) {
			// Type 5 notifies the line-click callback but still returns false, so the tap counts
			// as not consumed.
			if (mapClickListener != null) {
				mapClickListener.onLineClick(tapped.routeId);
			}
		}

		return false;
	}
}
