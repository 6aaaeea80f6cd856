/*
 * Translates coordinates, coordinate lists, icons, marker options and overlays between the common
 * map's model classes and the engine map's, for the Didi adapters. Each conversion builds a new
 * object field by field. The alternative names such as toDidiLatLng, toMapLatLng, toLatLng and
 * convertBitmapDescriptor pass straight through to one implementation each, so a change to that
 * method changes all of them.
 */
package com.didi.common.map.adapter.didiadapter.converter;

import android.content.Context;

import com.didi.common.map.internal.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.map.outer.model.BitmapDescriptor2;
import com.didi.map.outer.model.MarkerOptions;
import com.didi.map.outer.model.RouteOverlayOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between the common map's models and the engine map's ({@code com.didi.map.outer})
 * models for the Didi adapters. A null input gives a null result.
 */
public class MapConverter {

    public static com.didi.map.outer.model.LatLng toOuterLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Only latitude and longitude are copied, with no range check or wrapping.
        return new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.didi.map.outer.model.LatLng toDidiLatLng(LatLng latLng) {
        return toOuterLatLng(latLng);
    }

    public static com.didi.map.outer.model.LatLng toMapLatLng(LatLng latLng) {
        return toOuterLatLng(latLng);
    }

    /**
     * The reverse of toOuterLatLng: a new common LatLng with the same latitude and longitude, and
     * null for null.
     */
    public static LatLng toCommonLatLng(com.didi.map.outer.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng toLatLng(com.didi.map.outer.model.LatLng latLng) {
        return toCommonLatLng(latLng);
    }

    /** Null points are left out. */
    public static List<com.didi.map.outer.model.LatLng> toOuterLatLngList(List<LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        // Sized for the input, but null entries are skipped, so the result can be shorter and
        // indexes can shift: [A, null, B] gives two points, not three.
        List<com.didi.map.outer.model.LatLng> result = new ArrayList<>(latLngs.size());
        for (LatLng latLng : latLngs) {
            if (latLng != null) {
                result.add(toOuterLatLng(latLng));
            }
        }
        return result;
    }

    /** Null points are left out. */
    public static List<LatLng> toLatLngList(List<com.didi.map.outer.model.LatLng> latLngs) {
        if (latLngs == null) {
            return null;
        }
        List<LatLng> result = new ArrayList<>(latLngs.size());
        for (com.didi.map.outer.model.LatLng latLng : latLngs) {
            if (latLng != null) {
                result.add(toCommonLatLng(latLng));
            }
        }
        return result;
    }

    public static BitmapDescriptor2 toOuterBitmapDescriptor(BitmapDescriptor descriptor) {
        // A descriptor whose bitmap is null also yields null, which callers must treat as no icon.
        if (descriptor == null || descriptor.getBitmap() == null) {
            return null;
        }
        // The engine descriptor is built from the same Bitmap object; no copy is made here.
        return new BitmapDescriptor2(descriptor.getBitmap());
    }

    public static BitmapDescriptor2 toDidiBitmapDescriptor(BitmapDescriptor descriptor) {
        return toOuterBitmapDescriptor(descriptor);
    }

    public static BitmapDescriptor2 convertBitmapDescriptor(BitmapDescriptor descriptor) {
        return toOuterBitmapDescriptor(descriptor);
    }

    /**
     * The engine overlays behind the common elements, for fitting the camera around them; elements
     * whose overlay is not an engine overlay are left out.
     */
    public static List<RouteOverlayOption> toDidiMapElements(List<MapElement> elements) {
        // A null list gives null rather than an empty list, so callers must check.
        if (elements == null) {
            return null;
        }
        List<RouteOverlayOption> result = new ArrayList<>(elements.size());
        for (MapElement element : elements) {
            // Null elements are tolerated; only elements whose vendor object is a
            // RouteOverlayOption are kept, in input order.
            Object overlay = element == null ? null : element.getElement();
            if (overlay instanceof RouteOverlayOption) {
                result.add((RouteOverlayOption) overlay);
            }
        }
        return result;
    }

    public static List<RouteOverlayOption> convertMapElements(List<MapElement> elements) {
        return toDidiMapElements(elements);
    }

    public static com.didi.common.map.model.MarkerOptions toCommonMarkerOptions(MarkerOptions options, Context context) {
        if (options == null) {
            return null;
        }
        // A null engine position becomes a null common position, and the z-index is cast to int,
        // so a fractional value such as 2.7 becomes 2.
        com.didi.common.map.model.MarkerOptions result = new com.didi.common.map.model.MarkerOptions()
                .position(toCommonLatLng(options.getPosition()))
                .title(options.getTitle())
                .snippet(options.getSnippet())
                .anchor(options.getAnchorU(), options.getAnchorV())
                .rotation(options.getRotation())
                .alpha(options.getAlpha())
                .visible(options.isVisible())
                .zIndex((int) options.getZIndex())
                .draggable(options.isDraggable())
                .flat(options.isFlat())
                .clickable(options.isClickable());
        // The icon carries over only when the engine icon has a bitmap; otherwise the common
        // options keep no icon.
        if (options.getIcon() != null && options.getIcon().getBitmap() != null) {
            result.icon(new BitmapDescriptor(options.getIcon().getBitmap()));
        }
        return result;
    }

    public static com.didi.common.map.model.MarkerOptions toMarkerOptions(MarkerOptions options, Context context) {
        return toCommonMarkerOptions(options, context);
    }
}
