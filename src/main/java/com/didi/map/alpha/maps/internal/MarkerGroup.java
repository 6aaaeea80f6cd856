/*
 * Keeps an ordered list of car markers and finds them by object reference or by string id,
 * scanning the list in order for each id lookup. Markers enter through addMarker, addMarkers or
 * addMarkerById; the last of these resolves the id through the map view. The removal methods drop
 * the entry and also call remove on the marker itself, while the bubble and option setters change
 * markers in place. The loops skip null entries.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.hawaii.utils.StringUtil;
import com.didi.hotpatch.Hack;
import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerGroupHandle;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.view.MapViewImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MarkerGroup
{
  private static AtomicInteger idCounter = new AtomicInteger(1);
  /**
   * Set from the shared counter at construction, so the first MarkerGroup created is named
   * MARKERGROUP_2 and the next MARKERGROUP_3.
   */
  private final String groupId = "MARKERGROUP_" + String.valueOf(idCounter.incrementAndGet());
  private MarkerGroupHandle groupOptions;
  private MapViewImpl mapView;
  private List<CarMarker> markers;
  
  public MarkerGroup(MarkerGroupHandle paramMarkerGroupHandle, MapViewImpl paramMapViewImpl)
  {
    this.groupOptions = paramMarkerGroupHandle;
    this.mapView = paramMapViewImpl;
    this.markers = new ArrayList<CarMarker>();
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
   * Duplicates are not checked, so the same marker can appear twice, and a single removeMarker
   * call drops only the first occurrence.
   */
  public void addMarker(CarMarker paramCarMarker)
  {
    if ((this.markers == null) || (paramCarMarker == null)) {
      return;
    }
    this.markers.add(paramCarMarker);
  }
  
  /**
   * An id the map view cannot resolve is ignored without any error.
   */
  public void addMarkerById(String paramString)
  {
    if (this.mapView == null) {
      return;
    }
    CarMarker localCarMarker = this.mapView.getMarkerById(paramString);
    if (localCarMarker != null) {
      addMarker(localCarMarker);
    }
  }
  
  /**
   * Null elements are copied in as well, and the loops skip them later.
   */
  public void addMarkers(List<CarMarker> paramList)
  {
    if ((this.markers == null) || (paramList == null)) {
      return;
    }
    this.markers.addAll(paramList);
  }
  
  public boolean containMarker(CarMarker paramCarMarker)
  {
    if (paramCarMarker == null) {
      return false;
    }
    if (this.markers == null) {
      return false;
    }
    return this.markers.contains(paramCarMarker);
  }
  
  /**
   * Matches by id with equals, so two distinct marker objects that share an id both match. Ids
   * that StringUtil.isEmpty rejects return false before the scan.
   */
  public boolean containMarkerById(String paramString)
  {
    if (StringUtil.isEmpty(paramString)) {
      return false;
    }
    if (this.markers != null)
    {
      for (CarMarker localCarMarker : this.markers) {
        if ((localCarMarker != null) && (localCarMarker.getId().equals(paramString))) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Each marker gets its own remove call before the list is emptied, so the markers are removed,
   * not just dropped from the group.
   */
  public void clearMarkers()
  {
    if (this.markers == null) {
      return;
    }
    for (CarMarker localCarMarker : this.markers) {
      if (localCarMarker != null) {
        localCarMarker.remove();
      }
    }
    this.markers.clear();
  }
  
  /**
   * Returns the first match. For example, with ids [a, b, b] and the argument "b", the loop stops
   * at index 1.
   */
  public CarMarker findMarkerById(String paramString)
  {
    if (StringUtil.isEmpty(paramString)) {
      return null;
    }
    if (this.markers == null) {
      return null;
    }
    int size = this.markers.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      if ((this.markers.get(i) != null) && (this.markers.get(i).getId().equals(paramString)))
      {
        index = i;
        break;
      }
    }
    if (index != -1) {
      return this.markers.get(index);
    }
    return null;
  }
  
  /**
   * Builds a new list on each call, in list order and without nulls, so changing it does not
   * affect the group.
   */
  public List<String> getMarkerIds()
  {
    if (this.markers == null) {
      return null;
    }
    ArrayList<String> localArrayList = new ArrayList<String>(this.markers.size());
    for (CarMarker localCarMarker : this.markers) {
      if (localCarMarker != null) {
        localArrayList.add(localCarMarker.getId());
      }
    }
    return localArrayList;
  }
  
  /**
   * Unlike getMarkerIds, this returns the live backing list, so edits made by the caller change
   * the group directly.
   */
  public List<CarMarker> getMarkers()
  {
    if (this.markers != null) {
      return this.markers;
    }
    return null;
  }
  
  /**
   * Finds the marker by reference, then List.remove drops it by equals. Changing the list inside
   * the for-each loop works only because the method returns right after. A null marker counts as
   * success.
   */
  public boolean removeMarker(CarMarker paramCarMarker)
  {
    if (paramCarMarker == null) {
      return true;
    }
    if (this.markers != null)
    {
      for (CarMarker localCarMarker : this.markers) {
        if ((localCarMarker != null) && (localCarMarker == paramCarMarker))
        {
          this.markers.remove(paramCarMarker);
          paramCarMarker.remove();
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Finds the index first and removes after the loop, so the list is not changed during the scan.
   * List.remove(int) returns the removed marker, which then gets its own remove call. An empty id
   * returns true, just as a null marker does in removeMarker.
   */
  public boolean removeMarkerById(String paramString)
  {
    if (StringUtil.isEmpty(paramString)) {
      return true;
    }
    if (this.markers == null) {
      return false;
    }
    int size = this.markers.size();
    int index = -1;
    for (int i = 0; i < size; i++) {
      if ((this.markers.get(i) != null) && (this.markers.get(i).getId().equals(paramString)))
      {
        index = i;
        break;
      }
    }
    if (index != -1)
    {
      this.markers.remove(index).remove();
      return true;
    }
    return false;
  }
  
  /**
   * The flag is set on the whole map view, not just on this group's markers.
   */
  public void setInfoWindowHidden(boolean paramBoolean)
  {
    if (this.mapView != null) {
      this.mapView.setOnTapMapViewInfoWindowHidden(paramBoolean);
    }
  }
  
  public void setMarkersOnTapMapBubblesHidden(boolean paramBoolean)
  {
    if (this.markers == null) {
      return;
    }
    for (CarMarker localCarMarker : this.markers) {
      if ((localCarMarker != null) && (localCarMarker.isInfoWindowEnable())) {
        localCarMarker.setOnTapMapBubblesHidden(paramBoolean);
      }
    }
  }
  
  /**
   * Returns true once the marker is found, even when its info window is disabled and nothing
   * changes. Returns false for a null marker or one that is not in the group.
   */
  public boolean setOnTapMapBubblesHidden(CarMarker paramCarMarker, boolean paramBoolean)
  {
    if (paramCarMarker == null) {
      return false;
    }
    if (this.markers != null)
    {
      for (CarMarker localCarMarker : this.markers) {
        if ((localCarMarker != null) && (localCarMarker == paramCarMarker))
        {
          if (localCarMarker.isInfoWindowEnable()) {
            localCarMarker.setOnTapMapBubblesHidden(paramBoolean);
          }
          return true;
        }
      }
    }
    return false;
  }
  
  public boolean setOnTapMapBubblesHiddenById(String paramString, boolean paramBoolean)
  {
    if (StringUtil.isEmpty(paramString)) {
      return false;
    }
    if (this.markers != null)
    {
      for (CarMarker localCarMarker : this.markers) {
        if ((localCarMarker != null) && (localCarMarker.getId().equals(paramString)))
        {
          if (localCarMarker.isInfoWindowEnable()) {
            localCarMarker.setOnTapMapBubblesHidden(paramBoolean);
          }
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Replaces the options of the first marker with this id. Returns false for an empty id, null
   * options or no match.
   */
  public boolean updateMarkerOptionById(String paramString, MarkerOptions paramMarkerOptions)
  {
    if (StringUtil.isEmpty(paramString)) {
      return false;
    }
    if (paramMarkerOptions == null) {
      return false;
    }
    if (this.markers != null)
    {
      for (CarMarker localCarMarker : this.markers) {
        if ((localCarMarker != null) && (localCarMarker.getId().equals(paramString)))
        {
          localCarMarker.setMarkerOptions(paramMarkerOptions);
          return true;
        }
      }
    }
    return false;
  }
}
