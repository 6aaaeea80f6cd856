/*
 * Converts between common-model coordinates and screen pixels using the Google map's projection.
 * Each method converts its input through GoogleMapConverter, queries the map's current Projection,
 * and converts the result back. The map must be non-null, since it is dereferenced without a
 * check.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import com.didi.common.map.adapter.googlemapadapter.converter.GoogleMapConverter;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;
import com.google.android.gms.maps.GoogleMap;

public class ProjectionDelegate implements IProjectionDelegate {
    private GoogleMap map;
    private Context context;

    public ProjectionDelegate(GoogleMap map, Context context) {
        this.map = map;
        this.context = context;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
        com.google.android.gms.maps.model.LatLng googleLatLng =
                GoogleMapConverter.toGoogleLatLng(latLng);
        // getProjection returns a snapshot of the camera at call time, so fetching it on every
        // call keeps results in step with later camera moves.
        com.google.android.gms.maps.Projection projection = map.getProjection();
        Point point = projection.toScreenLocation(googleLatLng);
        return GoogleMapConverter.toPointF(point);
    }

    @Override
    public LatLng fromScreenLocation(PointF pointF) throws MapNotExistApiException {
        // The float screen point is first turned into an integer Point, because the Google
        // projection works in whole pixels.
        Point point = GoogleMapConverter.toPoint(pointF);
        com.google.android.gms.maps.Projection projection = map.getProjection();
        com.google.android.gms.maps.model.LatLng googleLatLng = projection.fromScreenLocation(point);
        return GoogleMapConverter.toDidiLatLng(googleLatLng);
    }
}
