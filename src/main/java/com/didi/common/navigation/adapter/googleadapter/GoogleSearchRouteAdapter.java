/*
 * Adapts a DriverOrderRoute search result to RouteData, the form GoogleSctxDriver wraps in a
 * RouteDataHolder after a route search. Getters that read the route guard against null, pass
 * points are always null, and line infos are always an empty array.
 */
package com.didi.common.navigation.adapter.googleadapter;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.googleadapter.converter.GoogleMapConverter;
import com.didi.common.navigation.data.RouteData;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.hotpatch.Hack;
import com.didi.map.google.model.DriverOrderRoute;

import java.util.List;

public class GoogleSearchRouteAdapter implements RouteData {
    
    private DriverOrderRoute routeModel;
    
    public GoogleSearchRouteAdapter(DriverOrderRoute model) {
        routeModel = model;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
    
    @Override
    public String getName() {
        if (routeModel == null) {
            // A null route yields "0" rather than null, so parsing the name as an integer still
            // succeeds and gives 0.
            return "0";
        }
        
        // The numeric distance becomes its decimal string: 1500 gives "1500".
        return String.valueOf(routeModel.getDistance());
    }

    @Override
    public List<LatLng> getPoints() {
        if (routeModel == null) {
            return null;
        }
    
        // Route points are converted from Google coordinates to the common LatLng type.
        return GoogleMapConverter.toDidiLatLngList(routeModel.getRoutePoints());
    }

    @Override
    public int getCount() {
        if (routeModel == null) {
            return 0;
        } 
        
        // Count is the route's ETA, or 0 when the route is missing.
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
