/*
 * Maps group id strings to MarkerGroup objects and routes each call by id to the matching group,
 * returning false or null when no group has that id. Each method that adds, removes or changes
 * groups or markers then asks the map view to redraw, even when the id matched nothing. Ids come
 * from addMarkerGroup, which creates the handle and its group together and registers the group
 * under the handle's id.
 */
package com.didi.map.alpha.maps.internal;

import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerGroupHandle;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.view.MapViewImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MarkerGroupManager
  extends IMarkerGroupDelegate
{
  /**
   * This counter is separate from MarkerGroup's own counter, so a group's internal name and its
   * handle id come from different sequences and need not match.
   */
  private static AtomicInteger idCounter = new AtomicInteger(1);
  private MapViewImpl mapView;
  private Map<String, MarkerGroup> groups;
  
  /**
   * The view must be a MapViewImpl; any other View fails this cast with a ClassCastException.
   */
  public MarkerGroupManager(View paramView)
  {
    this.mapView = ((MapViewImpl)paramView);
    this.groups = new HashMap<String, MarkerGroup>();
    // never true; only keeps a reference to the hot-patch class
    if (Boolean.FALSE) {
      try
      {
        System.out.println(Hack.class);
      }
      catch (Throwable localThrowable) {}
    }
  }
  
  /**
   * With an unknown group id the marker is dropped silently, but a redraw is still requested.
   */
  @Override
  void addMarker(String paramString, CarMarker paramCarMarker)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      localMarkerGroup.addMarker(paramCarMarker);
    }
    this.mapView.requestRender();
  }
  
  @Override
  void addMarkerById(String paramString1, String paramString2)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    if (localMarkerGroup != null) {
      localMarkerGroup.addMarkerById(paramString2);
    }
    this.mapView.requestRender();
  }
  
  /**
   * The counter starts at 1 and is incremented before use, so the first handle gets the id
   * MARKERGROUP_2. Later calls must pass that id back to reach the group.
   */
  @Override
  MarkerGroupHandle addMarkerGroup(MarkerGroupControl paramMarkerGroupControl)
  {
    MarkerGroupHandle localMarkerGroupHandle = new MarkerGroupHandle(paramMarkerGroupControl, "MARKERGROUP_" + String.valueOf(idCounter.incrementAndGet()));
    MarkerGroup localMarkerGroup = new MarkerGroup(localMarkerGroupHandle, this.mapView);
    this.groups.put(localMarkerGroupHandle.getId(), localMarkerGroup);
    this.mapView.requestRender();
    return localMarkerGroupHandle;
  }
  
  @Override
  void addMarkerList(String paramString, List<CarMarker> paramList)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      localMarkerGroup.addMarkers(paramList);
    }
    this.mapView.requestRender();
  }
  
  @Override
  void clear(String paramString)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      localMarkerGroup.clearMarkers();
    }
    this.mapView.requestRender();
  }
  
  @Override
  boolean containMarker(String paramString, CarMarker paramCarMarker)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      return localMarkerGroup.containMarker(paramCarMarker);
    }
    return false;
  }
  
  @Override
  boolean containMarkerById(String paramString1, String paramString2)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    if (localMarkerGroup != null) {
      return localMarkerGroup.containMarkerById(paramString2);
    }
    return false;
  }
  
  @Override
  CarMarker findMarkerById(String paramString1, String paramString2)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    if (localMarkerGroup != null) {
      return localMarkerGroup.findMarkerById(paramString2);
    }
    return null;
  }
  
  /**
   * Returns null, not an empty list, for an unknown group; a known group returns a fresh list of
   * ids.
   */
  @Override
  List<String> getMarkerIdList(String paramString)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      return localMarkerGroup.getMarkerIds();
    }
    return null;
  }
  
  /**
   * Returns the group's live list, so callers can change its members without going through this
   * manager and without triggering a redraw.
   */
  @Override
  List<CarMarker> getMarkerList(String paramString)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      return localMarkerGroup.getMarkers();
    }
    return null;
  }
  
  /**
   * Clears only the view reference; the registered groups and their markers are kept.
   */
  public void release()
  {
    this.mapView = null;
  }
  
  /**
   * Dropping the group does not call remove on its markers; call clear first if they need that.
   */
  @Override
  void remove(String paramString)
  {
    this.groups.remove(paramString);
    this.mapView.requestRender();
  }
  
  @Override
  boolean removeMarker(String paramString, CarMarker paramCarMarker)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    boolean bool = false;
    if (localMarkerGroup != null) {
      bool = localMarkerGroup.removeMarker(paramCarMarker);
    }
    this.mapView.requestRender();
    return bool;
  }
  
  @Override
  boolean removeMarkerById(String paramString1, String paramString2)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    boolean bool = false;
    if (localMarkerGroup != null) {
      bool = localMarkerGroup.removeMarkerById(paramString2);
    }
    this.mapView.requestRender();
    return bool;
  }
  
  @Override
  void setMarkerGroupOnTapMapBubblesHidden(String paramString, boolean paramBoolean)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      localMarkerGroup.setMarkersOnTapMapBubblesHidden(paramBoolean);
    }
    this.mapView.requestRender();
  }
  
  /**
   * The group id only selects which group forwards the call; the flag lands on the shared map
   * view, so it applies to every group.
   */
  @Override
  void setMarkerGroupOnTapMapInfoWindowHidden(String paramString, boolean paramBoolean)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    if (localMarkerGroup != null) {
      localMarkerGroup.setInfoWindowHidden(paramBoolean);
    }
    this.mapView.requestRender();
  }
  
  @Override
  boolean setMarkerOnTapMapBubblesHidden(String paramString, CarMarker paramCarMarker, boolean paramBoolean)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString);
    boolean bool = false;
    if (localMarkerGroup != null) {
      bool = localMarkerGroup.setOnTapMapBubblesHidden(paramCarMarker, paramBoolean);
    }
    this.mapView.requestRender();
    return bool;
  }
  
  @Override
  boolean setOnTapMapBubblesHiddenById(String paramString1, String paramString2, boolean paramBoolean)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    boolean bool = false;
    if (localMarkerGroup != null) {
      bool = localMarkerGroup.setOnTapMapBubblesHiddenById(paramString2, paramBoolean);
    }
    this.mapView.requestRender();
    return bool;
  }
  
  /**
   * Returns false for an unknown group, an empty marker id, null options or no matching marker.
   */
  @Override
  boolean updateMarkerOptionById(String paramString1, String paramString2, MarkerOptions paramMarkerOptions)
  {
    MarkerGroup localMarkerGroup = this.groups.get(paramString1);
    boolean bool = false;
    if (localMarkerGroup != null) {
      bool = localMarkerGroup.updateMarkerOptionById(paramString2, paramMarkerOptions);
    }
    this.mapView.requestRender();
    return bool;
  }
}
