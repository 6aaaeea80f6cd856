/*
 * Adapts an OrderRouteHolder to the RouteData interface so generic navigation code can read a
 * route without knowing the Google map model. Every getter that reads the holder guards against
 * null and falls back to null or zero, while pass points are always null and line infos always an
 * empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter;
import com.didi.common.navigation.data.RouteData;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.hotpatch.Hack;
import com.didi.map.google.model.OrderRouteHolder;

import java.util.List;

public class GoogleRouteAdapter implements RouteData {
    
    private OrderRouteHolder routeModel;
    
    public GoogleRouteAdapter(OrderRouteHolder model) {
        routeModel = model;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {
            }
        }
    }
    
    @Override
    public String getName() {
        if (routeModel == null) {
            return null;
        }
        
        // The name slot carries the holder's distance string, returned unchanged.
        return routeModel.getDistance();
    }

    @Override
    public List<LatLng> getPoints() {
        if (routeModel == null) {
            return null;
        }
    
        // Route points are converted one by one from Google coordinates to the common LatLng type
        // by GoogleMapConverter.
        return GoogleMapConverter.toDidiLatLngList(routeModel.getRoutePoints());
    }

    @Override
    public int getCount() {
        if (routeModel == null) {
            return 0;
        } 
        
        // The count slot carries the holder's ETA value, or 0 when no holder was given.
        return routeModel.getEta();
    }

    @Override
    public List<RoutePoint> getPassPoints() {
        return null;
    }

    @Override
    public LineOptions.MultiColorLineInfo[] getLineInfos() {
        return new LineOptions.MultiColorLineInfo[0];
    }
}
