/*
 * Wraps one IMarkerGroupDelegate and hands every marker-group call to it with the arguments
 * unchanged, returning whatever the delegate returns. The class keeps no state of its own beyond
 * that delegate, so results, lookups and any checks on the String keys and markers all happen in
 * the delegate. The only logic here is in destroy, which releases the delegate only when it is a
 * MarkerGroupManager.
 */
package com.didi.map.alpha.maps.internal;

import com.didi.map.outer.model.CarMarker;
import com.didi.map.outer.model.MarkerGroupHandle;
import com.didi.map.outer.model.MarkerOptions;
import java.util.List;

/** Forwards the engine map's calls for one kind of overlay to its IMarkerGroupDelegate. */
public class MarkerGroupControl {
    /**
     * Set once by the constructor and never null-checked, so a null delegate makes every
     * forwarding method throw NullPointerException.
     */
    final IMarkerGroupDelegate delegate;

    public MarkerGroupControl(IMarkerGroupDelegate delegate) {
        this.delegate = delegate;
    }

    public void addMarker(String paramString, CarMarker paramCarMarker) {
        delegate.addMarker(paramString, paramCarMarker);
    }

    public void addMarkerById(String paramString1, String paramString2) {
        delegate.addMarkerById(paramString1, paramString2);
    }

    /**
     * The control passed in goes to the delegate as given, not replaced by this instance, and the
     * returned handle comes straight from the delegate.
     */
    public MarkerGroupHandle addMarkerGroup(MarkerGroupControl paramMarkerGroupControl) {
        return delegate.addMarkerGroup(paramMarkerGroupControl);
    }

    public void addMarkerList(String paramString, List<CarMarker> paramList) {
        delegate.addMarkerList(paramString, paramList);
    }

    public void clear(String paramString) {
        delegate.clear(paramString);
    }

    public boolean containMarker(String paramString, CarMarker paramCarMarker) {
        return delegate.containMarker(paramString, paramCarMarker);
    }

    public boolean containMarkerById(String paramString1, String paramString2) {
        return delegate.containMarkerById(paramString1, paramString2);
    }

    public CarMarker findMarkerById(String paramString1, String paramString2) {
        return delegate.findMarkerById(paramString1, paramString2);
    }

    public List<String> getMarkerIdList(String paramString) {
        return delegate.getMarkerIdList(paramString);
    }

    public List<CarMarker> getMarkerList(String paramString) {
        return delegate.getMarkerList(paramString);
    }

    public void remove(String paramString) {
        delegate.remove(paramString);
    }

    /**
     * True or false is decided by the delegate alone; this method adds no check of its own, so an
     * absent marker reports whatever the delegate reports.
     */
    public boolean removeMarker(String paramString, CarMarker paramCarMarker) {
        return delegate.removeMarker(paramString, paramCarMarker);
    }

    public boolean removeMarkerById(String paramString1, String paramString2) {
        return delegate.removeMarkerById(paramString1, paramString2);
    }

    public void setMarkerGroupOnTapMapBubblesHidden(String paramString, boolean paramBoolean) {
        delegate.setMarkerGroupOnTapMapBubblesHidden(paramString, paramBoolean);
    }

    public void setMarkerGroupOnTapMapInfoWindowHidden(String paramString, boolean paramBoolean) {
        delegate.setMarkerGroupOnTapMapInfoWindowHidden(paramString, paramBoolean);
    }

    public boolean setMarkerOnTapMapBubblesHidden(String paramString, CarMarker paramCarMarker, boolean paramBoolean) {
        return delegate.setMarkerOnTapMapBubblesHidden(paramString, paramCarMarker, paramBoolean);
    }

    public boolean setOnTapMapBubblesHiddenById(String paramString1, String paramString2, boolean paramBoolean) {
        return delegate.setOnTapMapBubblesHiddenById(paramString1, paramString2, paramBoolean);
    }

    public boolean updateMarkerOptionById(String paramString1, String paramString2, MarkerOptions paramMarkerOptions) {
        return delegate.updateMarkerOptionById(paramString1, paramString2, paramMarkerOptions);
    }

    /** The map is going away: the group manager lets go of the map view. */
    public void destroy() {
        // For any other delegate type destroy does nothing, so a delegate that is not a
        // MarkerGroupManager has to be released by whoever owns it.
        if (delegate instanceof MarkerGroupManager) {
            ((MarkerGroupManager) delegate).release();
        }
    }
}
