/*
 * Turns a route response into a RouteResult holding one RouteData per route.
 * parseCarNavRouteProtoBuf first tries to read an order-route envelope. If that succeeds, it takes
 * the error code and trace id from the envelope and decodes the embedded engine pack through
 * RouteResponseDecoder; otherwise it reads the input bytes directly as RouteGuidanceInfos. Each
 * route then receives its points, road names, traffic lights and traffic segments, and its pass
 * points are matched to coordinate indexes. When several routes arrive, the result is also handed
 * to NavigationWrapper_V2 and the global dynamic-routing flag is set, and parseCarNavRoute wraps
 * the result with its error code as status.
 */
package com.didi.hawiinav.outer.json;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.NavConfig;
import com.didi.hawiinav.common.utils.NavEventTracker;
import com.didi.hawiinav.guidance.NavDebugLog;
import com.didi.hawiinav.guidance.RouteNameFormatter;
import com.didi.hawiinav.guidance.RouteResult;
import com.didi.hawiinav.guidance.RouteSearchResponse;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.route.data.RouteData;
import com.didi.hawiinav.route.data.RouteWayPoint;
import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.common.utils.CoordinateUtils;
import com.didi.map.common.utils.TextUtils;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.route.RouteSegment;
import com.didi.navi.outer.json.ResponseData;
import com.didi.navi.outer.navigation.NavigationGlobal;
import com.didi.util.NavLog;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import navi_guide_apply_service.NaviGuideServiceApply.DIDestination;
import navi_guide_apply_service.NaviGuideServiceApply.DIInfo;
import navi_guide_apply_service.NaviGuideServiceApply.DIKindEnum;
import navi_guide_apply_service.NaviGuideServiceApply.Event;
import navi_guide_apply_service.NaviGuideServiceApply.EventKindEnum;
import navi_guide_apply_service.NaviGuideServiceApply.MapRoutePoint;
import navi_guide_apply_service.NaviGuideServiceApply.RouteGuidanceInfo;
import navi_guide_apply_service.NaviGuideServiceApply.RouteGuidanceInfos;
import navi_guide_apply_service.NaviGuideServiceApply.RoutePOI;
import navi_guide_apply_service.NaviGuideServiceApply.RouteRoadName;
import navi_guide_apply_service.NaviGuideServiceApply.RouteTrafficInfo;
import navi_guide_apply_service.NaviGuideServiceApply.TrafficStatusLine;

import order_route_api_proto.OrderRouteApi;

public class NavigationRouteParserJson {

    static {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ex) {}
        }
    }

    /**
     * Every path returns a non-null RouteResult. Input that fits neither format yields an empty
     * route list rather than an exception, but a non-numeric ETA tag value throws
     * NumberFormatException out of the method.
     */
    public static RouteResult parseCarNavRouteProtoBuf(byte[] content,
                                                                    NavigationPlanParamWrapperJson planParamWrapper, int routeType, NavigationWrapper_V2 navigationWrapper) {
        OrderRouteApi.DriverOrderRouteRes res = null;
        try {
            // A parse failure is swallowed and leaves res null. In that case content is read later
            // as RouteGuidanceInfos without any decoding.
            res = OrderRouteApi.DriverOrderRouteRes.parseFrom(content);
        } catch (Exception e) {}
        RouteResult vroute = new RouteResult();
        vroute.errorCode = 0;
        byte[] content1 = content;
        if (res != null) {
            // A non-zero ret replaces the result with one carrying that code. The code is copied
            // into each route later and becomes the status in parseCarNavRoute.
            if (res.getRet() != 0) {
                vroute = new RouteResult();
                vroute.errorCode = res.getRet();
            }
            NavigationGlobal.setBackTraceId(res.getTraceId());
            // Returns early with no routes when the envelope has no engine pack, or when a route
            // type other than 20001 or 20002 comes with no route ids. For example, routeType 0
            // with zero route ids returns here, while 20002 with zero ids continues.
            if (res.getRouteEngineResPack() == null
                        || (routeType != 20002 && routeType != 20001 && res.getRouteIdsCount() < 1)) {
                NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf："
                        + "res.hasRouteEngineResPack()=" + res.hasRouteEngineResPack()
                        + "res.getRouteEngineResPack()=" + (res.getRouteEngineResPack() != null ? res.getRouteEngineResPack().toString() : "null")
                        + "res.getRouteEngineResPack().size()=" + res.getRouteEngineResPack().size());
                return vroute;
            }

            ResponseData resp = new ResponseData();
            resp.rawData = res.getRouteEngineResPack().toByteArray();
            // If decoding does not go through, rawData keeps the packed bytes, and those bytes are
            // what gets parsed next.
            RouteResponseDecoder.inflateResponse(resp);
            content1 = resp.rawData;
        }

        RouteGuidanceInfos routeGuidance = null;
        try {
            // On an invalid protocol buffer, the failure is logged with the request URL rebuilt
            // from planParamWrapper, and routeGuidance stays null, so the route list ends up
            // empty. Other exceptions are dropped without logging.
            routeGuidance = RouteGuidanceInfos.parseFrom(content1);
        } catch (InvalidProtocolBufferException e) {
            if (routeType == 1) {
                HWLog.info(0, "navsdk", "localtime=" + new Date().toString() + ";request_url=" + (planParamWrapper != null ? planParamWrapper.getUrl(true, routeType) : "null") + ";msg=" + e.getMessage());
            } else {
                HWLog.info(0, "navsdk", "localtime=" + new Date().toString() + ";request_url=" + (planParamWrapper != null ? planParamWrapper.getUrl(false, routeType) : "null") + ";msg=" + e.getMessage());
            }
            NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf：InvalidProtocolBufferException="
                        + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
        }

        List<RouteData> list = new ArrayList<RouteData>();
        if (routeGuidance != null) {
            List<RouteWayPoint> passpoints = new LinkedList<RouteWayPoint>();
            // Pass points are numbered in the order the response lists them. Every route below
            // receives its own copies of this same list.
            for (int i = 0; i < routeGuidance.getPassingPointCount(); i++) {
                RouteWayPoint tempPoi = convertRoutePoi(routeGuidance.getPassingPoint(i));
                tempPoi.order = i;
                passpoints.add(tempPoi);
                HWLog.info(1, "passNodeBug", "add pass Node in " + "NavigationJson");
            }
            for (int i = 0; i < routeGuidance.getRginfoCount(); i++) {
                RouteGuidanceInfo rginfo = routeGuidance.getRginfo(i);
                // Collects the arrival number and coordinate index of each Display event whose
                // info kind is Destination.
                List<DestinationIndex> destIndexes = new ArrayList<>();
                for (int j = 0; j < rginfo.getEventCount(); j++) {
                    Event e = rginfo.getEvent(j);
                    if (e.getEventKind() == EventKindEnum.EventKind_Display) {
                        DIInfo diinfo = e.getDiInfo();
                        DIKindEnum dikind = diinfo.getInfoKind();
                        if (dikind == DIKindEnum.DIKind_Destination) {
                            DIDestination did = diinfo.getInfoDIDest();
                            //该经停点对应的坐标点在整条路线上的坐标索引
                            int coorIdx = did.getTargetPos().getCoorIdx();
                            //该经停点到达顺序（在pass_nodes中的顺序）
                            int destNo = did.getDestNo();
                            DestinationIndex dstIndex = new DestinationIndex();
                            dstIndex.index = destNo;
                            dstIndex.coorIndex = coorIdx;
                            destIndexes.add(dstIndex);
                        }
                    }
                }
                //按经停点到达顺序从小到大排序
                sortDestinationIndexes(destIndexes);
                if (!destIndexes.isEmpty()) {
                    // After sorting, the entry with the highest arrival number is dropped. With
                    // two pass points and three Destination events numbered 0, 1 and 2, two
                    // entries remain, so the counts match and pass point j takes the coordinate
                    // index of the j-th entry.
                    destIndexes.remove(destIndexes.size() - 1);
                }
                // Integer division truncates, so a traffictime of 125 gives 2.
                RouteData rt = new RouteData(rginfo.getTraffictime() / 60, rginfo.getDistance());
                rt.extraInfo = null;
                rt.rawData = content1;
                rt.setRouteType(routeType);
                // Endpoints are copied only when request parameters were supplied.
                if (planParamWrapper != null) {
                    rt.setStartPoint(planParamWrapper.startRoute);
                    rt.setEndPoint(planParamWrapper.endRoute);
                }
                // 经停点添加
                if (passpoints.size() != destIndexes.size()) {//经停点与getDestNo数量不一致时
                    HWLog.warn(1, "passNodeBug", "Data inconsistence " + "of passPoint " + "and passPointIndex");
                    for (int j = 0; j < passpoints.size(); j++) {
                        RouteWayPoint wayPoint = new RouteWayPoint(passpoints.get(j)); // 保留原始经停点
                        wayPoint.order = j; // 经停点到达顺序
                        wayPoint.coorIndex = -1; // 默认为-1
                        rt.addWayPoint(wayPoint);
                    }
                } else {
                    for (int j = 0; j < passpoints.size(); j++) {
                        RouteWayPoint wayPoint = new RouteWayPoint(passpoints.get(j));
                        wayPoint.order = j;
                        // destIndexes is sorted by arrival number, so the j-th pass point pairs
                        // with the j-th smallest destNo.
                        wayPoint.coorIndex = destIndexes.get(j).coorIndex;
                        rt.addWayPoint(wayPoint);
                    }
                }

                NavLog.log("route parse time:" + rt.parseTime);
                rt.displayName = RouteNameFormatter.format(rt.rawName);

                NavLog.log("\n\n\n");
                NavLog.log("print all point in route start");
                String str = "Route_" + Long.toString(rginfo.getRouteid()) + "_points:";
                StringBuilder routePoint = new StringBuilder(str);
                for (int j = 0; j < rginfo.getCoorCount(); j++) {
                    // Coordinates are passed longitude first, then latitude. Every point is also
                    // added to the debug log string.
                    GeoPoint geoPoint = CoordinateUtils.toGeoPoint(rginfo.getCoor(j).getLng(), rginfo.getCoor(j).getLat());
                    rt.points.add(geoPoint);
                    LatLng latLng = MapUtil.getLatLngFromGeoPoint(geoPoint);
                    routePoint.append(latLng.longitude + "," + latLng.latitude + ";");
                }
                NavLog.log(routePoint.toString());
                NavLog.log("print all point in route end");
                NavLog.log("\n\n\n");
                String strMarkerSectionCount =
                        "Route_" + Long.toString(rginfo.getRouteid()) + "_MarkerSectionCount:"
                                + rginfo.getMarkerSectionCount();
                HWLog.info(1, "mul", strMarkerSectionCount);

                // Each road name records the range of coordinate indexes it covers, taken from its
                // begin and end positions.
                rt.roadNames.clear();
                for (int j = 0; j < rginfo.getRoadNameCount(); j++) {
                    RouteSectionWithName roadName = new RouteSectionWithName();
                    RouteRoadName name = rginfo.getRoadName(j);
                    roadName.roadName = TextUtils.toText(name.getName());
                    roadName.startNum = name.getBeginPos().getCoorIdx();
                    roadName.endNum = name.getEndPos().getCoorIdx();
                    rt.roadNames.add(roadName);
                }
                for (int j = 0; j < rginfo.getTrafficLightCount(); j++) {
                    MapRoutePoint trafficLightMapRouteInfo = rginfo.getTrafficLight(j);
                    rt.trafficLights.add(toGeoPoint(trafficLightMapRouteInfo));
                }
                rt.setRouteId(Long.toString(rginfo.getRouteid()));
                rt.args = rginfo.getArgs();

                RouteTrafficInfo trafficbar = rginfo.getTrafficInfo();
                for (int j = 0; j < trafficbar.getLineStatusCount(); j++) {
                    TrafficStatusLine lineStatus = trafficbar.getLineStatus(j);
                    // trafficStatus is a flat list holding one triple per traffic line: status,
                    // then begin index, then end index. Two lines give six entries, such as 1, 0,
                    // 40, 3, 40, 95.
                    rt.trafficStatus.add(lineStatus.getStatus().getNumber());
                    rt.trafficStatus.add(lineStatus.getBeginPos().getCoorIdx());
                    rt.trafficStatus.add(lineStatus.getEndPos().getCoorIdx());
                    // The same line is also stored as a RouteSegment of type 1, together with its
                    // begin and end coordinates.
                    RouteSegment routeSegment = new RouteSegment();
                    routeSegment.segmentType = 1;
                    routeSegment.trafficStatus = lineStatus.getStatus().getNumber(); // 拥堵状态
                    routeSegment.startIndex = lineStatus.getBeginPos().getCoorIdx(); // 拥堵开始下标
                    routeSegment.endIndex = lineStatus.getEndPos().getCoorIdx(); // 拥堵结束下标
                    routeSegment.startPoint =
                            CoordinateUtils.toGeoPoint(lineStatus.getBeginPos().getGeoPoint().getLng(),
                                    lineStatus.getBeginPos().getGeoPoint().getLat());
                    routeSegment.endPoint =
                            CoordinateUtils.toGeoPoint(lineStatus.getEndPos().getGeoPoint().getLng(),
                                    lineStatus.getEndPos().getGeoPoint().getLat());
                    rt.trafficSegments.add(routeSegment);
                }
                rt.errorCode = 0;
                // When the envelope was parsed, each route takes its ret code; otherwise the code
                // stays 0.
                if (res != null) {
                    rt.errorCode = vroute.errorCode;
                }
                rt.timestamp = System.currentTimeMillis();//时间戳为收到响应的时刻
                //双路数据解析
                //多个路线中获取动态路线ETA和原始路线ETA 相减得到 动态诱导大区增加的时间
                if(i==0 && Math.abs(routeType) == 5 ) {

                    long originETA = 0;
                    long dynamicETA = 0;
                    boolean legalResponse = (routeGuidance.getRginfoList().size() > 1 && rginfo.getTagList() != null && rginfo.getTagCount() > 0);
                    if (legalResponse) {
                        for (int index = 0; index < rginfo.getTagCount(); index++) {
                            if (rginfo.getTag(index) != null) {
                                if (rginfo.getTag(index).getKey() != null) {
                                    if (rginfo.getTag(index).getKey().equals("originRouteETA")) {
                                        originETA = Long.valueOf(rginfo.getTag(index).getValue());
                                        NavLog.log("originRouteETA = " + originETA);
                                    } else if (rginfo.getTag(index).getKey().equals("dynamicRouteETA")) {
                                        dynamicETA = Long.valueOf(rginfo.getTag(index).getValue());
                                        NavLog.log("dynamicRouteETA = " + dynamicETA);
                                    }
                                }
                            }
                        }
                        // The difference is stored as the added time; for example, originRouteETA
                        // 600 and dynamicRouteETA 540 give 60. A missing tag leaves its value at
                        // 0.
                        rt.dynamicETA = originETA - dynamicETA;
                        NavLog.log("navdev", "originETA=" + originETA + " - dynamicETA=" + dynamicETA + "---rt.dynamicETA=" +  rt.dynamicETA);
                    }
                }
                list.add(rt);
            }
        }

        // Status 2 is set on every path past the envelope check, whether or not any route was
        // parsed.
        vroute.status = 2;
        vroute.routes = list;

        // The global dynamic-routing flag is cleared first. It is set again below only when more
        // than one route arrived and a navigation wrapper was supplied, so it never keeps a value
        // from an earlier response.
        NavigationGlobal.setDynamicRouting(false);

        // Route type 5 never reaches the success report. When there is more than one route, the
        // result and the decoded bytes are handed to the wrapper.
        if(routeType == 5) {
            if (routeGuidance == null || routeGuidance.getRginfoList().size() <= 1) {
                NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf："
                            + "routeGuidance.getRginfoList().size()<=1");
                return vroute;
            }
            NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf：" +
                        "routeGuidance.getRginfoList().size()>1");
            if (navigationWrapper != null) {
                NavigationGlobal.setDynamicRouting(true);
                navigationWrapper.setDynamicNavData(vroute, content1);
            }
            return vroute;
        } else if (NavConfig.isMultiRouteEnabled() && (( routeType == -5)
                || routeType == 0 || routeType == 1)) {
            // With multi-route enabled, route types -5, 0 and 1 hand multi-route results to the
            // wrapper the same way as type 5, but type 1 still continues to the check below.
            if (routeGuidance != null && routeGuidance.getRginfoList().size() > 1) {
                NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi："
                            + "routeGuidance.getRginfoList().size()>1");
                if (navigationWrapper != null) {
                    NavigationGlobal.setDynamicRouting(true);
                    navigationWrapper.setDynamicNavData(vroute, content1);
                }
            } else {
                NavDebugLog.log("NavigationRouteParserJson---parseCarNavRouteProtoBuf--multi："
                            + "routeGuidance.getRginfoList().size()<=1");
            }
            // Only route type 1 with a non-null first route goes on to the success report; every
            // other case returns here.
            if (routeType != 1 || list == null || list.size() <= 0
                        || list.get(0) == null) {
                return vroute;
            }
        } else {
            if (routeType != 1 || list == null || list.size() <= 0
                        || list.get(0) == null) {
                return vroute;
            }
        }
        // Only the first route's report data is sent.
        NavEventTracker.reportOutwaySuccess(list.get(0).getReportData());
        return vroute;
    }

    public static RouteSearchResponse parseCarNavRoute(int route_engien_type,
                                               NavigationPlanParamWrapperJson param, ResponseData res, int routeType, NavigationWrapper_V2 navigationWrapper) throws Exception {
        // status is the result's error code: 0, or the envelope's non-zero ret.
        RouteResult vroute = parseCarNavRouteProtoBuf(res.rawData, param, routeType, navigationWrapper);
        int status = 0;
        if (vroute != null) {
            status = vroute.errorCode;
        }
        return new RouteSearchResponse(status, vroute);
    }

    /**
     * 将经纬度信息转化为坐标点信息
     */
    private static RouteWayPoint convertRoutePoi(RoutePOI p) {
        // Copies the address, name and position of a response POI. The caller sets order and
        // coorIndex.
        RouteWayPoint poi = new RouteWayPoint();
        poi.address = p.getAddr();
        poi.name = p.getName();
        poi.point = new GeoPoint();
        poi.point = CoordinateUtils.toGeoPoint(p.getGeoPoint().getLng(), p.getGeoPoint().getLat());
        return poi;
    }

    private static GeoPoint toGeoPoint(MapRoutePoint p) {
        // Converts a traffic-light route point to a GeoPoint, passing longitude first.
        GeoPoint result = CoordinateUtils.toGeoPoint(p.getGeoPoint().getLng(), p.getGeoPoint().getLat());
        return result;
    }

    /**
     * Pairs a Destination event's arrival number with its coordinate index so that the two can be
     * sorted together.
     */
    static class DestinationIndex {
        int index; //经停点顺序
        int coorIndex; //经停点位置在所有坐标点中的索引

        DestinationIndex() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ex) {}
            }
        }
    }

    private static final Comparator<DestinationIndex> destIndexComparator = new Comparator<DestinationIndex>() {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable ex) {}
            }
        }

        int compareByIndex(DestinationIndex o1, DestinationIndex o2) {
            // Sorts ascending by arrival number; for example, indexes 3 and 1 compare to 2, which
            // places 1 first. Collections.sort is stable, so equal numbers keep their event order.
            return o1.index - o2.index;
        }

        @Override
        public int compare(DestinationIndex o1, DestinationIndex o2) {
            return compareByIndex(o1, o2);
        }
    };

    /**
     * 按经停点到达顺序从小到大排序
     * @param destIndexes 待排序的变量
     */
    static void sortDestinationIndexes(List<DestinationIndex> destIndexes) {
        // A null list is ignored, and an empty one sorts to nothing.
        if (destIndexes != null) {
            Collections.sort(destIndexes, destIndexComparator);
        }
    }
}
