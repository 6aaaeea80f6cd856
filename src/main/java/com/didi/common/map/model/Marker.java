/*
 * Keeps a MarkerOptions record of how the marker should look next to the GroupMarkerOptions
 * delegate that draws it. Most setters first write to the record, when there is one, then forward
 * to the delegate, passing MapNotExistApiException to ExceptionHandler. getPosition, isVisible and
 * getMarkerSize read only the record, so they report the last requested state. Info-window state
 * is kept here: the enabled flag gates showInfoWindow, and hiding or disabling clears the shown
 * flag.
 */
package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.common.map.Map;
import com.didi.common.map.internal.ExceptionHandler;
import com.didi.common.map.internal.GroupMarkerOptions;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/** A marker on the common map; the vendor's marker does the drawing. */
public class Marker extends DelegatedElement<GroupMarkerOptions> {
    /**
     * Null until setOptions is called; while null, setters skip the record but still call the
     * delegate.
     */
    private MarkerOptions options;
    private InfoWindow infoWindow;
    private boolean infoWindowEnabled;
    private Map.InfoWindowAdapter infoWindowAdapter;
    private Object tag;

    public Marker(GroupMarkerOptions delegate) {
        super(delegate);
    }

    public GroupMarkerOptions getDelegate() {
        return delegate;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /**
     * Keeps the reference rather than a copy, so later edits to that MarkerOptions change what the
     * getters report.
     */
    public void setOptions(MarkerOptions options) {
        this.options = options;
        try {
            delegate.setOptions(options);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public LatLng getPosition() {
        return options == null ? null : options.getPosition();
    }

    public void setPosition(LatLng position) {
        // A null position is dropped before the record or the delegate sees it.
        if (position == null) {
            return;
        }
        if (options != null) {
            options.position(position);
        }
        try {
            delegate.setPosition(position);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public boolean isVisible() {
        // Reports visible when no options were set.
        return options == null || options.isVisible();
    }

    @Override
    public void setVisible(boolean visible) {
        if (options != null) {
            options.visible(visible);
        }
        super.setVisible(visible);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        // Clears the info window's shown flag along with hiding the marker.
        hideInfoWindow();
        setVisible(false);
    }

    /**
     * Unlike the other setters, this does nothing while options are null; otherwise it sends the
     * whole updated options to the delegate through setOptions.
     */
    public void setAlpha(float alpha) {
        if (options != null) {
            setOptions(options.alpha(alpha));
        }
    }

    public void setRotation(float rotation) {
        if (options != null) {
            options.rotation(rotation);
        }
        try {
            delegate.setRotation(rotation);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setIcon(Context context, BitmapDescriptor icon) {
        if (options != null) {
            options.icon(icon);
        }
        try {
            delegate.setIcon(context, icon);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public void setInfoWindowEnabled(boolean enabled) {
        infoWindowEnabled = enabled;
        // Disabling also hides the window, but enabling does not show one.
        if (!enabled) {
            hideInfoWindow();
        }
    }

    public boolean isInfoWindowEnabled() {
        return infoWindowEnabled;
    }

    public void setInfoWindowAdapter(Map.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        try {
            // Passes this Marker with the adapter so the delegate gets both.
            delegate.setInfoWindowAdapter(adapter, this);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    public Map.InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Shows the window only when it was enabled; the vendor may hand back a window it draws itself. */
    public InfoWindow showInfoWindow() {
        // When disabled, returns null without asking the delegate, even if a window from earlier
        // is still held.
        if (!infoWindowEnabled) {
            return null;
        }
        try {
            // Replaces the held window with the delegate's result, including null.
            infoWindow = delegate.showInfoWindow();
            if (infoWindow != null) {
                infoWindow.setInfoWindowShown(true);
            }
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
        // After an exception the previously held window, possibly null, is returned.
        return infoWindow;
    }

    public void hideInfoWindow() {
        // The delegate is asked even when no window was shown.
        try {
            delegate.hideInfoWindow();
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
        if (infoWindow != null) {
            infoWindow.setInfoWindowShown(false);
        }
    }

    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnClickListener(Map.OnMarkerClickListener listener) {
        try {
            // The listener isn't kept here, so the marker has no getter for it.
            delegate.setOnMarkerClickListener(listener, this);
        } catch (MapNotExistApiException e) {
            ExceptionHandler.handle(e);
        }
    }

    /** The icon's size in pixels; zero when the marker has no icon bitmap. */
    public MarkerSize getMarkerSize() {
        MarkerSize size = new MarkerSize();
        // Measures the recorded icon's bitmap, not what the vendor draws; with no options, no icon
        // or a null bitmap both sides stay 0.
        Bitmap bitmap = options == null || options.getIcon() == null ? null : options.getIcon().getBitmap();
        if (bitmap != null) {
            size.width = bitmap.getWidth();
            size.height = bitmap.getHeight();
        }
        return size;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Kept only on this object; the delegate isn't told.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public static class MarkerSize {
        public int width;
        public int height;
    }
}
