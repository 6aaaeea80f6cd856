/*
 * Converts the app's own map model objects into Google Maps SDK objects: positions, camera
 * updates, marker, polyline, polygon and circle options, bitmap descriptors and heatmap providers.
 * It also converts Google positions and camera positions back into the app's types. Most
 * converters return null for null input and otherwise copy fields one by one. Bitmap descriptors
 * go through one static LRU cache whose size is counted in kilobytes of bitmap memory. The camera
 * helpers work with DDGoogleMap directly: postBoundsAnimation stops the running animation and
 * re-issues a bounds animation 150 ms later, and animateToFitMarkers chains bounds animations that
 * grow the bounds to cover each marker's on-screen footprint.
 */
package com.didi.common.map.adapter.googlemapadapter.converter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.didi.common.map.Map;
import com.didi.common.map.adapter.googlemapadapter.DDGoogleMap;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams;
import com.didi.common.map.model.CameraUpdate.CameraUpdateParams.CameraUpdateType;
import com.didi.common.map.model.HeatOverlayOptions;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MapCameraUpdateFactory;
import com.didi.common.map.model.HeatDataNode;
import com.didi.common.map.model.Line;
import com.didi.common.map.element.MapElement;
import com.didi.sdk.log.Log2;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleMapConverter {

    private static final int[] scaleDistances = new int[] {50, 100, 200, 500, 1000, 2000, 5000,
            10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

    /**
     * The capacity is in kilobytes because sizeOf returns kilobytes, so 3 * 1024 means 3072 KB of
     * bitmaps in total.
     */
    private static final int MAX_BITMAP_CACHE_CAPACITY = 3 * 1024; // 3M
    private static final LruCache<BitmapDescriptor, com.google.android.gms.maps.model.BitmapDescriptor>
            bitmapCache = new LruCache<BitmapDescriptor, com.google.android.gms.maps.model.BitmapDescriptor>(MAX_BITMAP_CACHE_CAPACITY) {
        @Override
        protected int sizeOf(BitmapDescriptor key, com.google.android.gms.maps.model.BitmapDescriptor value) {
            // A 200x200 bitmap at 4 bytes per pixel is 160000 bytes, so it counts as 156 KB. Any
            // bitmap under 1024 bytes divides to 0 and is counted as 1, so every entry takes up
            // room in the cache.
            int sizeInKB = GoogleMapConverter.getBitmapByteCount(key.getBitmap()) / 1024;
            return sizeInKB == 0 ? 1 : sizeInKB;
        }
    };

    public static LatLng toDidiLatLng(com.google.android.gms.maps.model.LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.google.android.gms.maps.model.LatLng toGoogleLatLng(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * An empty input gives null, not an empty list. A null item inside the list becomes a null
     * entry, because toGoogleLatLng returns null for it.
     */
    public static List<com.google.android.gms.maps.model.LatLng> toGoogleLatLngs(List<LatLng> latLngs) {
        if (latLngs == null || latLngs.isEmpty()) {
            return null;
        }
        List<com.google.android.gms.maps.model.LatLng> googleLatLngs = new ArrayList<>(latLngs.size());
        for (LatLng item : latLngs) {
            googleLatLngs.add(toGoogleLatLng(item));
        }
        return googleLatLngs;
    }

    public static PointF toPointF(Point point) {
        if (point == null) {
            return null;
        }
        return new PointF(point.x, point.y);
    }

    public static Point toPoint(PointF pointF) {
        if (pointF == null) {
            return null;
        }
        // The int cast truncates toward zero, so (3.7, -2.5) becomes (3, -2).
        return new Point((int) pointF.x, (int) pointF.y);
    }

    /**
     * Picks a CameraUpdateFactory call by the update type. The result is null when the update or
     * its params are null, for ROTATE_TO, and for ELEMENTS_BOUNDS_RECT when no element gives a
     * point. Any type not listed falls through to a full CameraPosition built from latLng, level,
     * tilt and bearing.
     */
    public static CameraUpdate toGoogleCameraUpdate(DDGoogleMap googleMap,
                                                    com.didi.common.map.model.CameraUpdate update) {
        if (update == null || update.getParams() == null) {
            return null;
        }
        CameraUpdate googleCU = null;
        CameraUpdateParams updateParams = update.getParams();
        if (updateParams.type == CameraUpdateType.ZOOM_IN) {
            googleCU = CameraUpdateFactory.zoomIn();
        } else if (updateParams.type == CameraUpdateType.ZOOM_OUT) {
            googleCU = CameraUpdateFactory.zoomOut();
        } else if (updateParams.type == CameraUpdateType.ZOOM_TO) {
            googleCU = CameraUpdateFactory.zoomTo((float)updateParams.level);
        } else if (updateParams.type == CameraUpdateType.ZOOM_BY) {
            googleCU = CameraUpdateFactory.zoomBy((float)updateParams.level);
        } else if (updateParams.type == CameraUpdateType.CENTER) {
            googleCU =  CameraUpdateFactory.newLatLng(toGoogleLatLng(updateParams.latLng));
        } else if (updateParams.type == CameraUpdateType.CENTER_ZOOM) {
            // A level of 0 or below keeps the current zoom and only moves the center.
            if (updateParams.level > 0) {
                googleCU =  CameraUpdateFactory.newLatLngZoom(
                                toGoogleLatLng(updateParams.latLng),
                                (float) updateParams.level);
            } else {
                googleCU =  CameraUpdateFactory.newLatLng(toGoogleLatLng(updateParams.latLng));
            }
        } else if (updateParams.type == CameraUpdateType.BOUNDS) {
            // getPadding supplies a single pixel value that is applied to all four sides of the
            // bounds.
            googleCU =  CameraUpdateFactory.newLatLngBounds(
                            toGoogleLatLngBounds(updateParams.latlngbounds),
                            updateParams.getPadding());
        } else if (updateParams.type == CameraUpdateType.BOUNDS_RECT) {
            // BOUNDS_RECT builds the same update as BOUNDS, using the same single padding value.
            googleCU =  CameraUpdateFactory.newLatLngBounds(
                            toGoogleLatLngBounds(updateParams.latlngbounds),
                            updateParams.getPadding());
        } else if (updateParams.type == CameraUpdateType.SCROLL_BY) {
            googleCU =  CameraUpdateFactory.scrollBy(
                            updateParams.scrollbyX,
                        updateParams.scrollbyY);
        } else if (updateParams.type == CameraUpdateType.ROTATE_TO) {
            // no Google camera update is produced for ROTATE_TO
        } else if(updateParams.type == CameraUpdateType.ELEMENTS_BOUNDS_RECT) {
            // A null or empty element list skips the branch, so googleCU stays null.
            if (updateParams.elements != null && !updateParams.elements.isEmpty()) {
                ArrayList<LatLng> containedTemp = new ArrayList<>();

                for (MapElement item : updateParams.elements) {
                    if (item instanceof Line) {
                        Line line = (Line) item;
                        if (line.getPoints() != null) {
                            containedTemp.addAll(line.getPoints());
                        }
                    } else if (item instanceof Marker) {
                        Marker marker = (Marker) item;
                        if (marker.getPosition() != null) {
                            // A marker is only compared with the point added just before it. A
                            // marker sitting on the last point of the preceding line is therefore
                            // not added twice, but other duplicates are kept.
                            if (containedTemp.size() > 0) {
                                LatLng last = containedTemp.get(containedTemp.size() - 1);
                                if (last.latitude != marker.getPosition().latitude
                                        || last.longitude != marker.getPosition().longitude) {
                                    containedTemp.add(marker.getPosition());
                                }
                            } else {
                                containedTemp.add(marker.getPosition());
                            }
                        }
                    }
                }

                // If every element has null points or position, containedTemp is empty and no
                // camera update is made, because a bounds needs at least one included point.
                LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
                for (LatLng latLng : containedTemp) {
                    boundsBuilder.include(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
                }

                if (!containedTemp.isEmpty()) {
                    googleCU = CameraUpdateFactory.newLatLngBounds(
                            boundsBuilder.build(),
                            updateParams.getPadding());
                }
            }
        } else {
            // level is cast to float and used as the zoom, and tilt and bearing are passed through
            // unchanged.
            googleCU =  CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(toGoogleLatLng(updateParams.latLng),
                            (float) updateParams.level,
                            updateParams.tilt,
                            updateParams.bearing));
        }

        // The failure is only logged, and null is still returned to the caller.
        if (googleCU == null) {
            Log.e("map", "zl map Converter convertToGoogleCameraUpdate convert is error, googleCU = " + googleCU);
        }
        return googleCU;
    }

    /**
     * Each pass fits the camera to the line points, the marker positions and each marker's
     * on-screen box, then animates there. When that animation finishes, it calls itself again with
     * the zoom read at that moment and frequency + 1. Starting from frequency 1, the guard below
     * stops the chain before a tenth pass, and every path returns null.
     */
    private static CameraUpdate animateToFitMarkers(final DDGoogleMap ddGoogleMap,
                                                    final com.didi.common.map.model.CameraUpdate.CameraUpdateParams param,
                                                    final double currentZoom,
                                                    final int frequency) {

        if (frequency == 10) {
            return null;
        }
        // containedTemp collects every point the bounds must cover, and contained keeps the
        // markers whose screen boxes are added later.
        final ArrayList<LatLng> containedTemp = new ArrayList<>();
        final ArrayList<Marker> contained = new ArrayList<>();
        for (MapElement item : param.elements) {
            if (item instanceof Line) {
                Line line = (Line) item;
                if (line.getPoints() != null) {
                    containedTemp.addAll(line.getPoints());
                }
            } else if (item instanceof Marker) {
                Marker marker = (Marker) item;
                if (marker.getPosition() != null) {
                    contained.add(marker);
                    if (containedTemp.size() > 0) {
                        LatLng last = containedTemp.get(containedTemp.size() - 1);
                        if (last.latitude != marker.getPosition().latitude
                                || last.longitude != marker.getPosition().longitude) {
                            containedTemp.add(marker.getPosition());
                        }
                    } else {
                        containedTemp.add(marker.getPosition());
                    }
                }
            }
        }

        // The projection is taken at the current camera, so box sizes in pixels become map
        // distances at this zoom. Each later pass measures them again after the camera has moved.
        Projection projection = ddGoogleMap.getGoogleMap().getProjection();
        Point markerPoint = new Point();
        if (!contained.isEmpty()) {
            float anchorU, anchorV;
            float leftWidth, rightWidth, topHeight, bottomHeight;
            for (Marker marker : contained) {
                Point point = projection.toScreenLocation(toGoogleLatLng(marker.getPosition()));
                Marker.MarkerSize markerSize = marker.getMarkerSize();
                // With an info window shown, the box covered is the window above the marker.
                // Example: anchor pixel (500,800), marker 40x60 and window 200x80 give x from 400
                // to 600 and y from 660 to 740.
                if (marker.getInfoWindow() != null && marker.getInfoWindow().isInfoWindowShown()) {
                    Marker.MarkerSize infoWindowSize = marker.getInfoWindow().getInfoWindowMarker().getMarkerSize();
                    int halfInfoWindowWidth = infoWindowSize.width / 2;
                    markerPoint.x = point.x - halfInfoWindowWidth;
                    markerPoint.y = point.y - markerSize.height - infoWindowSize.height;
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = point.x + halfInfoWindowWidth;
                    markerPoint.y = point.y - markerSize.height - infoWindowSize.height;
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = point.x - halfInfoWindowWidth;
                    markerPoint.y = point.y - markerSize.height;
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = point.x + halfInfoWindowWidth;
                    markerPoint.y = point.y - markerSize.height;
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                } else {
                    // Without an info window, the anchor splits the marker's size. With anchorU
                    // 0.5 and width 40, 20 px go to each side. With anchorV 1.0 and height 60, all
                    // 60 px lie above the anchor and 0 below it.
                    anchorU = marker.getOptions().getAnchorU();
                    anchorV = marker.getOptions().getAnchorV();
                    leftWidth = markerSize.width * anchorU;
                    rightWidth = markerSize.width - leftWidth;
                    topHeight = markerSize.height * anchorV;
                    bottomHeight = markerSize.height - topHeight;

                    markerPoint.x = (int) (point.x - leftWidth);
                    markerPoint.y = (int) (point.y - topHeight);
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = (int) (point.x + rightWidth);
                    markerPoint.y = (int) (point.y - topHeight);
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = (int) (point.x - leftWidth);
                    markerPoint.y = (int) (point.y + bottomHeight);
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                    markerPoint.x = (int) (point.x + leftWidth);
                    markerPoint.y = (int) (point.y + bottomHeight);
                    containedTemp.add(toDidiLatLng(projection.fromScreenLocation(markerPoint)));
                }
            }
        }

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng latLng : containedTemp) {
            boundsBuilder.include(new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude));
        }

        LatLngBounds bounds = boundsBuilder.build();
        // Only on the first pass, DDGoogleMap is asked for the span zoom level of the bounds,
        // using the map's own padding and the bounds' northeast and southwest corners.
        if (frequency == 1) {

            DDGoogleMap.Padding padding = ddGoogleMap.getPadding();
            ddGoogleMap.calculateZoomToSpanLevel(
                    padding.left, padding.right,
                    padding.top, padding.bottom,
                    toDidiLatLng(bounds.northeast),
                    toDidiLatLng(bounds.southwest), null);
        }

        // The first pass always takes 400 ms. Later passes take 150 ms if the zoom passed in is
        // higher than the camera's zoom now, and 300 ms otherwise.
        int baseDurationMs;
        if (currentZoom > ddGoogleMap.getCameraPosition().zoom) {
            baseDurationMs = (frequency == 1) ? 400 : 150;
        } else {
            baseDurationMs = (frequency == 1) ? 400 : 300;
        }


        // run normal animation to fit markers
        final GoogleMap.CancelableCallback curCancelableCallback
                = new GoogleMap.CancelableCallback() {
            // Finishing starts the next pass. onCancel is empty, so a cancelled animation ends the
            // chain.
            @Override
            public void onFinish() {
                double zoom = ddGoogleMap.getCameraPosition().zoom;
                animateToFitMarkers(ddGoogleMap, param, zoom, frequency + 1);
            }

            @Override
            public void onCancel() {

            }
        };

        // Only marginLeft is used as the padding, and it is applied equally to all four sides.
        ddGoogleMap.getGoogleMap()
                .animateCamera(CameraUpdateFactory.newLatLngBounds(
                        bounds,
                        param.marginLeft), baseDurationMs, curCancelableCallback);


        return null;
    }

    /**
     * Called by BoundsCameraChangeListener and BoundsAnimationCallback. It stops the Google
     * animation at once, then posts to the main looper a bounds-rect update with separate left,
     * right, top and bottom padding, run through DDGoogleMap. Each call posts its own runnable and
     * nothing removes an earlier one, so callers rely on the shared done flag to post only once.
     */
    static void postBoundsAnimation(final DDGoogleMap ddGoogleMap,
                                    final com.didi.common.map.model.LatLngBounds latLngBounds,
                                    final int left, final int right, final int top, final int bottom) {
        ddGoogleMap.getGoogleMap().stopAnimation();
        // re-run the bounds animation shortly after stopping the current one
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ddGoogleMap.animateCamera(MapCameraUpdateFactory.newLatLngBoundsRect(latLngBounds, left, right, top, bottom));
            }
        }, 150L);
    }

    /**
     * The target is converted, and zoom, tilt and bearing are copied as they are.
     */
    public static com.didi.common.map.model.CameraPosition toDidiCameraPosition(CameraPosition cameraPosition) {
        if (cameraPosition == null) {
            return null;
        }

        return new com.didi.common.map.model.CameraPosition(toDidiLatLng(cameraPosition.target), cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    public static LatLngBounds toGoogleLatLngBounds(com.didi.common.map.model.LatLngBounds latLngBounds) {
        if (latLngBounds == null) {
            return null;
        }

        // The Google constructor takes southwest first and then northeast, and it requires that
        // the southwest latitude be no greater than the northeast latitude.
        LatLngBounds bounds = new LatLngBounds(toGoogleLatLng(latLngBounds.southwest), toGoogleLatLng(latLngBounds.northeast));
        Log2.log("map zl map bounds center = " + bounds.getCenter()
                + "，northeast = " + bounds.northeast
                + "，southwest = " + bounds.southwest);

        return bounds;
    }

    /**
     * Null gives null. Otherwise each Google callback is forwarded to the matching method of the
     * wrapped callback.
     */
    public static GoogleMap.CancelableCallback toGoogleCancelableCallback(final Map.CancelableCallback cancelableCallback) {
        return cancelableCallback == null ? null : new GoogleMap.CancelableCallback() {
            @Override
            public void onCancel() {
                cancelableCallback.onCancel();
            }

            @Override
            public void onFinish() {
                cancelableCallback.onFinish();
            }
        };
    }

    /**
     * Title, snippet, position and icon are only set when present, so Google's defaults stay in
     * place for missing values. Anchor, rotation, alpha, visibility, z-index, drag and flat are
     * always copied.
     */
    public static MarkerOptions toGoogleMarkerOptions(com.didi.common.map.model.MarkerOptions markerOptions) {
        if (markerOptions == null) {
            return null;
        }

        MarkerOptions options = new MarkerOptions();
        if (markerOptions.getTitle() != null) {
            options.title(markerOptions.getTitle());
        }

        if (markerOptions.getSnippet() != null) {
            options.snippet(markerOptions.getSnippet());
        }

        com.google.android.gms.maps.model.LatLng latLng = toGoogleLatLng(markerOptions.getPosition());
        if (latLng != null) {
            options.position(latLng);
        }

        com.google.android.gms.maps.model.BitmapDescriptor icon = toGoogleBitmapDescriptor(markerOptions.getIcon());
        if (icon != null) {
            options.icon(icon);
        }

        options.anchor(markerOptions.getAnchorU(), markerOptions.getAnchorV());
        options.rotation(markerOptions.getRotation());
        options.alpha(markerOptions.getAlpha());

        options.visible(markerOptions.isVisible());
        options.zIndex(markerOptions.getZIndex());
        options.draggable(markerOptions.isDraggable());
        options.flat(markerOptions.isFlat());
        return options;
    }

    /**
     * Points are added only when the list is non-empty, because toGoogleLatLngs returns null for
     * an empty list.
     */
    public static PolylineOptions toGooglePolylineOptions(LineOptions mapLine) {
        if (mapLine == null) {
            return null;
        }

        PolylineOptions options = new PolylineOptions();
        List<com.google.android.gms.maps.model.LatLng> latLngs = toGoogleLatLngs(mapLine.getPoints());
        if (latLngs != null) {
            options.addAll(latLngs);
        }
        options.color(mapLine.getColor());

        options.width((float) mapLine.getWidth());
        options.zIndex(mapLine.getZIndex());
        options.visible(mapLine.isVisible());
        options.clickable(mapLine.isClickable());
        int type = mapLine.getLineType();
        // type 2 is drawn as a dotted line
        if (type == 2){
            if(options.getColor() == Color.WHITE){
                // a white dotted line is drawn in a darker color instead
                options.color(Color.parseColor("#538bb8"));
            }
            // The pattern repeats a dot followed by a gap whose length comes from getDottedGap.
            List<PatternItem> patterns = Arrays.asList(
                    new Dot(), new Gap(mapLine.getDottedGap()));
            options.pattern(patterns);
        }

        LineOptions.MultiColorLineInfo[] colorInfos = mapLine.getMultiColorLineInfo();
        if (colorInfos != null){
            int[] colors = new int[colorInfos.length];
            int[] pointIndex = new int[colorInfos.length];
            for (int i = 0; i < colorInfos.length; i++){
                colors[i] = colorInfos[i].colorIndex;
                pointIndex[i] = colorInfos[i].pointIndex;
            }
        }

        mapLine.getMinZoom();
        return options;
    }

    public static PolygonOptions toGooglePolygonOptions(com.didi.common.map.model.PolygonOptions polyOptions) {
        if (polyOptions == null) {
            return null;
        }

        PolygonOptions options = new PolygonOptions();
        List<com.google.android.gms.maps.model.LatLng> latLngs = toGoogleLatLngs(polyOptions.getPoints());
        if (latLngs != null) {
            options.addAll(latLngs);
        }

        options.fillColor(polyOptions.getFillColor());
        options.strokeColor(polyOptions.getStrokeColor());
        // A stroke width of -1 becomes 0, so no outline is drawn, and any other width is passed on
        // as it is.
        if (polyOptions.getStrokeWidth() == -1) {
            options.strokeWidth(0);
        } else {
            options.strokeWidth(polyOptions.getStrokeWidth());
        }

        options.visible(polyOptions.isVisible());
        options.zIndex(polyOptions.getZIndex());
        options.clickable(polyOptions.isClickable());
        options.geodesic(polyOptions.isGeodesic());

        // Null holes are skipped. Empty holes are skipped too, because toGoogleLatLngs returns
        // null for them.
        List<List<LatLng>> holeList = polyOptions.getHoles();
        if (holeList != null && !holeList.isEmpty()) {
            for (List<LatLng> hole : holeList) {
                if (hole == null) {
                    continue;
                }

                List<com.google.android.gms.maps.model.LatLng> holePoints = toGoogleLatLngs(hole);
                if (holePoints != null) {
                    options.addHole(holePoints);
                }
            }
        }

        return options;
    }

    public static CircleOptions toGoogleCircleOptions(com.didi.common.map.model.CircleOptions circleOptions) {
        if (circleOptions == null) {
            return null;
        }

        CircleOptions options = new CircleOptions();
        // A missing center is set to latitude 0, longitude 0 rather than left unset.
        if (circleOptions.getCenter() == null) {
            options.center(new com.google.android.gms.maps.model.LatLng(0, 0));
        } else {
            options.center(toGoogleLatLng(circleOptions.getCenter()));
        }

        options.fillColor(circleOptions.getFillColor());
        options.radius(circleOptions.getRadius());
        options.strokeColor(circleOptions.getStrokeColor());
        if (circleOptions.getStrokeWidth() == -1) {
            options.strokeWidth(0);
        } else {
            options.strokeWidth(circleOptions.getStrokeWidth());
        }

        options.visible(circleOptions.isVisible());
        options.zIndex(circleOptions.getZIndex());

        return options;
    }

    /**
     * Chooses the byte count by API level. KitKat and later report the allocation size, which can
     * be larger than the pixels in use. Honeycomb MR1 and later report getByteCount. Older levels
     * compute rowBytes times height, for example 400 * 50 = 20000 for a 100x50 bitmap at 4 bytes
     * per pixel.
     */
    @TargetApi(19)
    public static int getBitmapByteCount(Bitmap bitmap) {
        if (com.didi.common.map.adapter.googlemapadapter.util.ApiLevelUtil.hasKitKat()) {
            return bitmap.getAllocationByteCount();
        } else if (com.didi.common.map.adapter.googlemapadapter.util.ApiLevelUtil.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * The cache is keyed by the app's descriptor. On a miss, a Google descriptor is created from
     * the bitmap and stored, and entries are evicted least recently used first once the total
     * passes 3072 KB.
     */
    public static com.google.android.gms.maps.model.BitmapDescriptor toGoogleBitmapDescriptor(BitmapDescriptor icon) {
        if (icon == null) {
            return null;
        }

        com.google.android.gms.maps.model.BitmapDescriptor descriptor = bitmapCache.get(icon);
        Log2.log("zl map lruCache.get(descriptor) = " + descriptor
                + " , descriptor = " + icon + "，Lrusize = " + bitmapCache.size());
        if (descriptor == null) {
            descriptor = BitmapDescriptorFactory.fromBitmap(icon.getBitmap());
            bitmapCache.put(icon, descriptor);
        }
        return descriptor;
    }

    public static HeatmapTileProvider toHeatmapTileProvider(HeatOverlayOptions options) {
        if (options == null) {
            return null;
        }

        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        if (options.getData() != null) {
            builder.data(toGoogleLatLngList(options.getData()));
        }

        // The radius is clamped to the range 10 to 50, so 5 becomes 10, 80 becomes 50 and 30 is
        // kept.
        int radius = options.getRadius();
        if (radius < 10) radius = 10;
        if (radius > 50) radius = 50;
        builder.radius(radius);

        // Create the gradient.
        int[] colors = {
                Color.argb(127, 253, 197, 63),
                Color.argb(255, 242, 38, 5) // red
        };

        // The half-transparent color starts at intensity 0.1 and the opaque color is reached at
        // intensity 1.
        float[] startPoints = {
                0.1f, 1f
        };

        Gradient gradient = new Gradient(colors, startPoints);
        builder.gradient(gradient);

        HeatmapTileProvider provider = builder.build();

        // The ready listener is called synchronously right after build, before the provider is
        // returned to the caller.
        HeatOverlayOptions.OnHeatMapReadyListener listener = options.getOnHeatMapReadyListener();
        if(listener != null){
            listener.onHeatMapReady();
        }

        return provider;
    }

    /**
     * Null nodes and nodes without a point are skipped, so the result can be an empty list. It is
     * null only when the input is null.
     */
    public static List<com.google.android.gms.maps.model.LatLng> toGoogleLatLngList(
            List<HeatDataNode> heatDataList) {
        if (heatDataList == null) {
            return null;
        }

        List<com.google.android.gms.maps.model.LatLng> latLngList =
                new ArrayList<>();
        for (HeatDataNode item : heatDataList) {
            if (item == null || item.getPoint() == null) {
                continue;
            }
            latLngList.add(toGoogleLatLng(item.getPoint()));
        }

        return latLngList;
    }
}
