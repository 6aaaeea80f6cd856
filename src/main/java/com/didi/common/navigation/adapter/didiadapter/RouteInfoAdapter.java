/*
 * Presents a TrafficInfo as RouteData. Each getter returns null, or 0 for getCount, when the
 * TrafficInfo is null, and otherwise converts the TrafficInfo's data. getLineInfos reads
 * getTrafficIndexes as consecutive triples: the first value of each is a traffic status remapped
 * to a line color index, the second becomes the point index, and the third is not read.
 */
package com.didi.common.navigation.adapter.didiadapter;

import com.didi.common.map.adapter.didiadapter.converter.MapConverter;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LineOptions;
import com.didi.common.navigation.adapter.didiadapter.converter.NavigationConverter;
import com.didi.common.navigation.data.RoutePoint;
import com.didi.common.navigation.data.RouteData;
import com.didi.hotpatch.Hack;
import com.didi.navi.outer.navigation.TrafficInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 将导航路线适配为RouteData接口
 *
 */
public class RouteInfoAdapter implements RouteData {

    /**
     * May be null; every getter checks it before use.
     */
    private TrafficInfo naviRoute;

    public RouteInfoAdapter(TrafficInfo naviRoute) {
        this.naviRoute = naviRoute;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public TrafficInfo getNaviRoute() {
        return this.naviRoute;
    }

    @Override
    public List<LatLng> getPoints() {
        if (naviRoute == null)
            return null;
        return MapConverter.toLatLngList(naviRoute.getTrafficPoints());
    }

    @Override
    public String getName() {
        return naviRoute == null ? null : naviRoute.getRoadName();
    }

    /**
     * The count is the TrafficInfo's traffic level.
     */
    @Override
    public int getCount() {
        return naviRoute == null ? 0 : naviRoute.getTrafficLevel();
    }

    @Override
    public List<RoutePoint> getPassPoints() {
        if (naviRoute == null)
            return null;
        naviRoute.getTrafficWayPoints();

        return NavigationConverter.toRoutePoints(naviRoute.getTrafficWayPoints());
    }

    /**
     * Returns null for a null route or a null or empty index list. For example, [2, 0, x, 0, 15,
     * y] yields two entries: (colorIndex 3, pointIndex 0) and (colorIndex 6, pointIndex 15).
     */
    @Override
    public LineOptions.MultiColorLineInfo[] getLineInfos() {
        if (naviRoute == null)
            return null;

        ArrayList<Integer> lineInfo = naviRoute.getTrafficIndexes();
        if (lineInfo != null && lineInfo.size() > 0) {
            // Integer division drops a trailing incomplete triple; seven entries give two infos.
            int count = lineInfo.size() / 3;
            LineOptions.MultiColorLineInfo[] infos = new LineOptions.MultiColorLineInfo[count];

            for (int i = 0; i < count; i++) {
                int colorIndex = lineInfo.get(i * 3);
                // map traffic status to line color index; unknown status uses 6
                switch (colorIndex) {
                    case 1:
                        colorIndex = 4;
                        break;
                    case 2:
                        colorIndex = 3;
                        break;
                    case 3:
                        colorIndex = 2;
                        break;
                    case 4:
                        colorIndex = 9;
                        break;
                    case 0:
                    default:
                        colorIndex = 6;
                        break;
                }
                LineOptions.MultiColorLineInfo info = new LineOptions.MultiColorLineInfo();
                info.colorIndex = colorIndex;
                info.pointIndex = lineInfo.get(i * 3 + 1);
                infos[i] = info;
            }
            return infos;
        }
        return null;
    }
}
