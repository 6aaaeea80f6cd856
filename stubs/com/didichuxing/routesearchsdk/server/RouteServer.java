// Stand-in for the route server that the route search SDK and the navigation engine's route
// requester ask. A plain HTTP server on a loopback port: it takes a search (start, end, and any
// points to pass) and answers a route computed from it. With no road network here the route is the
// straight line through the points, with a point every 100 m, its length in metres and its time at
// a rider's 5 m/s. Its calls:
// - POST .../routeplan/ (JSON start and end): a RoutePlanRes (Wire), for the route search SDK;
// - POST .../v1/orderroute (an order_route_api_proto DriverOrderRouteReq), and GET .../v1/route or
//   .../v1/research?start=...&dest=...&pass=... (points as the route requester's query writes them):
//   a DriverOrderRouteRes whose engine pack is a navi_guide_apply_service RouteGuidanceInfos;
// - POST .../v1/trafficstatus (a TrafficStatusReq for a route it gave): a TrafficStatusRes. It
//   has no traffic data, so every stretch is of unknown traffic.
// A start equal to the end, or coordinates out of range, are answered with HTTP 400 (JSON) or a
// non-zero ret (protobuf); a traffic request for a route it never gave with a non-zero ret.
//
// Start it with RouteServer.start(); set "route.server.url" to url() for the route search SDK, and
// "rider.map.server" to baseUrl() for the navigation engine's requests.
package com.didichuxing.routesearchsdk.server;

import com.didichuxing.mapprotolib.point.DiffGeoPoints;
import com.didichuxing.mapprotolib.point.DoublePoint;
import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navi_guide_apply_service.NaviGuideServiceApply;
import order_route_api_proto.Basic;
import order_route_api_proto.OrderRouteApi;

public final class RouteServer {
    static final double STEP_METRES = 100;
    static final double SPEED_METRES_PER_SECOND = 5;
    private static final double EARTH_RADIUS = 6378137.0;

    /** The world of the route requester's query points: Web Mercator, 2^28 units around. */
    private static final double WORLD = 268435456.0;
    static final int RET_NO_ROUTE = 31001;
    static final int RET_UNKNOWN_ROUTE = 31002;

    private final HttpServer http;
    private int searches;
    private long lastRouteId;
    /** The points (lat, lng in degrees) of each route given, by its id. */
    private final Map<Long, List<double[]>> routes = new HashMap<>();

    private RouteServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static RouteServer start() throws IOException {
        return new RouteServer();
    }

    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/navi/v1/routeplan/";
    }

    /** The server's root, which the navigation engine's route calls go under (as /navi/v1/...). */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public synchronized int searches() {
        return searches;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            searches++;
        }
        byte[] answer;
        int code = 200;
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] request = in.readAllBytes();
            if (path.endsWith("/v1/orderroute")) {
                answer = orderRoute(OrderRouteApi.DriverOrderRouteReq.parseFrom(request)).toByteArray();
            } else if (path.endsWith("/v1/route") || path.endsWith("/v1/research")) {
                answer = queryRoute(exchange.getRequestURI().getRawQuery()).toByteArray();
            } else if (path.endsWith("/v1/trafficstatus")) {
                answer = trafficStatus(OrderRouteApi.TrafficStatusReq.parseFrom(request)).toByteArray();
            } else {
                JsonObject body = JsonParser.parseString(new String(request, StandardCharsets.UTF_8)).getAsJsonObject();
                answer = plan(body.get("fromLat").getAsDouble(), body.get("fromLng").getAsDouble(),
                        body.get("toLat").getAsDouble(), body.get("toLng").getAsDouble()).toByteArray();
            }
        } catch (RuntimeException | com.google.protobuf.InvalidProtocolBufferException e) {
            code = 400;
            answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    static RoutePlanRes plan(double fromLat, double fromLng, double toLat, double toLng) {
        if (Math.abs(fromLat) > 90 || Math.abs(toLat) > 90 || Math.abs(fromLng) > 180 || Math.abs(toLng) > 180) {
            throw new IllegalArgumentException("coordinates out of range");
        }
        double length = distance(fromLat, fromLng, toLat, toLng);
        if (length < 1) {
            throw new IllegalArgumentException("start and end are the same place");
        }
        int steps = (int) Math.ceil(length / STEP_METRES);
        // points in 1e-7 degree; the base in 1e-5 degree and the differences in hundredths of it
        long baseLat = Math.round(fromLat * 1e5);
        long baseLng = Math.round(fromLng * 1e5);
        long prevLat = baseLat * 100;
        long prevLng = baseLng * 100;
        List<Integer> dlats = new ArrayList<>();
        List<Integer> dlngs = new ArrayList<>();
        for (int i = 1; i <= steps; i++) {
            long lat = Math.round((fromLat + (toLat - fromLat) * i / steps) * 1e7);
            long lng = Math.round((fromLng + (toLng - fromLng) * i / steps) * 1e7);
            dlats.add((int) (lat - prevLat));
            dlngs.add((int) (lng - prevLng));
            prevLat = lat;
            prevLng = lng;
        }
        DiffGeoPoints shape = new DiffGeoPoints.Builder()
                .base(new DoublePoint.Builder().lat((float) baseLat).lng((float) baseLng).build())
                .dlats(dlats)
                .dlngs(dlngs)
                .build();
        int metres = (int) Math.round(length);
        int minutes = (int) Math.ceil(length / SPEED_METRES_PER_SECOND / 60);
        return new RoutePlanRes.Builder()
                .ret(0)
                .routeGeos(Collections.singletonList(shape))
                .routePoints(shape)
                .distance(metres)
                .eta(minutes)
                .build();
    }

    /** A driver's order route: from the start point through the order's stops to the end point. */
    OrderRouteApi.DriverOrderRouteRes orderRoute(OrderRouteApi.DriverOrderRouteReq req) {
        List<double[]> stops = new ArrayList<>();
        stops.add(new double[]{req.getStartPoint().getLat(), req.getStartPoint().getLng()});
        for (Basic.OdPoint stop : req.getOdPointsList()) {
            stops.add(new double[]{stop.getPoint().getLat(), stop.getPoint().getLng()});
        }
        stops.add(new double[]{req.getEndPoint().getLat(), req.getEndPoint().getLng()});
        return routeAnswer(stops);
    }

    /**
     * A route asked for by query: start and dest (or src and dst) and the stops in pass, each
     * "x,y" in the query's world units, after "1;;uid;;" when a stop has an id. A stop given by name
     * alone cannot be placed here: no route.
     */
    OrderRouteApi.DriverOrderRouteRes queryRoute(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String start = query.containsKey("start") ? query.get("start") : query.get("src");
        String end = query.containsKey("dest") ? query.get("dest") : query.get("dst");
        List<double[]> stops = new ArrayList<>();
        try {
            stops.add(queryPoint(start));
            String pass = query.get("pass");
            if (pass != null && !pass.isEmpty()) {
                for (String stop : pass.split("\\|\\|")) {
                    stops.add(queryPoint(stop));
                }
            }
            stops.add(queryPoint(end));
        } catch (IllegalArgumentException e) {
            return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(RET_NO_ROUTE).build();
        }
        return routeAnswer(stops);
    }

    /** The point (lat, lng) of one stop of a query, from its "x,y" in the query's world units. */
    static double[] queryPoint(String stop) {
        if (stop == null) {
            throw new IllegalArgumentException("no point");
        }
        String[] fields = stop.split(";;", -1);
        String xy = fields.length >= 3 && "1".equals(fields[0]) ? fields[2] : fields.length == 1 ? fields[0] : "";
        String[] parts = xy.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("no coordinates in " + stop);
        }
        double x = Double.parseDouble(parts[0]);
        double y = Double.parseDouble(parts[1]);
        double lng = x / WORLD * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2.0 * Math.PI * y / WORLD)));
        return new double[]{lat, lng};
    }

    /** The route through the stops, kept under a new id, as a DriverOrderRouteRes. */
    private OrderRouteApi.DriverOrderRouteRes routeAnswer(List<double[]> stops) {
        List<double[]> points;
        try {
            points = line(stops);
        } catch (IllegalArgumentException e) {
            return OrderRouteApi.DriverOrderRouteRes.newBuilder().setRet(RET_NO_ROUTE).build();
        }
        long routeId;
        synchronized (this) {
            routeId = ++lastRouteId;
            routes.put(routeId, points);
        }
        NaviGuideServiceApply.RouteGuidanceInfos guidance = guidance(routeId, stops, points);
        return OrderRouteApi.DriverOrderRouteRes.newBuilder()
                .setRet(0)
                .setTraceId("route-" + routeId)
                .setRouteEngineResPack(guidance.toByteString())
                .addRouteIds(routeId)
                .setMandatory(false)
                .build();
    }

    /**
     * The straight line through the stops, a point every 100 m of each leg; each stop is one of the
     * points. Coordinates out of range, or two stops in one place, give no line.
     */
    static List<double[]> line(List<double[]> stops) {
        List<double[]> points = new ArrayList<>();
        points.add(stops.get(0));
        for (int i = 1; i < stops.size(); i++) {
            double[] from = stops.get(i - 1);
            double[] to = stops.get(i);
            if (Math.abs(from[0]) > 90 || Math.abs(to[0]) > 90 || Math.abs(from[1]) > 180 || Math.abs(to[1]) > 180) {
                throw new IllegalArgumentException("coordinates out of range");
            }
            double length = distance(from[0], from[1], to[0], to[1]);
            if (length < 1) {
                throw new IllegalArgumentException("two stops in the same place");
            }
            int steps = (int) Math.ceil(length / STEP_METRES);
            for (int s = 1; s <= steps; s++) {
                points.add(s == steps ? to : new double[]{from[0] + (to[0] - from[0]) * s / steps, from[1] + (to[1] - from[1]) * s / steps});
            }
        }
        return points;
    }

    /**
     * The route's guidance: its points, length and time, the stops between start and end as
     * passing points, and a display event for each stop after the start (its place in the arrival
     * order and the index of its route point), the last being the end.
     */
    static NaviGuideServiceApply.RouteGuidanceInfos guidance(long routeId, List<double[]> stops, List<double[]> points) {
        NaviGuideServiceApply.RouteGuidanceInfo.Builder route = NaviGuideServiceApply.RouteGuidanceInfo.newBuilder().setRouteid(routeId);
        double length = 0;
        List<Integer> stopIndexes = new ArrayList<>();
        int stop = 1;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            route.addCoor(geoPoint(p));
            if (i > 0) {
                double[] q = points.get(i - 1);
                length += distance(q[0], q[1], p[0], p[1]);
            }
            if (stop < stops.size() && p == stops.get(stop)) {
                stopIndexes.add(i);
                stop++;
            }
        }
        route.setDistance((int) Math.round(length)).setTraffictime((int) Math.ceil(length / SPEED_METRES_PER_SECOND));
        for (int n = 0; n < stopIndexes.size(); n++) {
            int index = stopIndexes.get(n);
            route.addEvent(NaviGuideServiceApply.Event.newBuilder()
                    .setEventKind(NaviGuideServiceApply.EventKindEnum.EventKind_Display)
                    .setDiInfo(NaviGuideServiceApply.DIInfo.newBuilder()
                            .setInfoKind(NaviGuideServiceApply.DIKindEnum.DIKind_Destination)
                            .setInfoDIDest(NaviGuideServiceApply.DIDestination.newBuilder()
                                    .setDestNo(n)
                                    .setTargetPos(routePoint(index, points.get(index))))));
        }
        route.setTrafficInfo(NaviGuideServiceApply.RouteTrafficInfo.newBuilder()
                .addLineStatus(NaviGuideServiceApply.TrafficStatusLine.newBuilder()
                        .setStatus(NaviGuideServiceApply.TrafficStatusEnum.TrafficStatus_Unknown)
                        .setBeginPos(routePoint(0, points.get(0)))
                        .setEndPos(routePoint(points.size() - 1, points.get(points.size() - 1)))));
        NaviGuideServiceApply.RouteGuidanceInfos.Builder answer = NaviGuideServiceApply.RouteGuidanceInfos.newBuilder();
        for (int i = 1; i < stops.size() - 1; i++) {
            answer.addPassingPoint(NaviGuideServiceApply.RoutePOI.newBuilder().setGeoPoint(geoPoint(stops.get(i))));
        }
        return answer.addRginfo(route).build();
    }

    /**
     * The traffic of a route given before: one stretch of unknown traffic over the whole route, and
     * each of its 100 m segments with the second the car reaches it.
     */
    OrderRouteApi.TrafficStatusRes trafficStatus(OrderRouteApi.TrafficStatusReq req) {
        List<double[]> points;
        synchronized (this) {
            points = routes.get(req.getRouteId());
        }
        if (points == null) {
            return OrderRouteApi.TrafficStatusRes.newBuilder().setRet(RET_UNKNOWN_ROUTE).build();
        }
        double[] first = points.get(0);
        double[] last = points.get(points.size() - 1);
        OrderRouteApi.TrafficStatusRes.Builder answer = OrderRouteApi.TrafficStatusRes.newBuilder().setRet(0)
                .addTraffic(Basic.TrafficItem.newBuilder().setStatus(0).setStartIndex(0).setEndIndex(points.size() - 1)
                        .setStartPoint(Basic.DoublePoint.newBuilder().setLat((float) first[0]).setLng((float) first[1]))
                        .setEndPoint(Basic.DoublePoint.newBuilder().setLat((float) last[0]).setLng((float) last[1])));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            answer.addTrafficSegments(Basic.NaviTrafficSegment.newBuilder().setSegidx(i - 1)
                    .setTimeS((int) Math.round(length / SPEED_METRES_PER_SECOND)));
            length += distance(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        return answer.build();
    }

    private static NaviGuideServiceApply.GeoPoint geoPoint(double[] p) {
        return NaviGuideServiceApply.GeoPoint.newBuilder().setLat(p[0]).setLng(p[1]).build();
    }

    private static NaviGuideServiceApply.MapRoutePoint routePoint(int index, double[] p) {
        return NaviGuideServiceApply.MapRoutePoint.newBuilder().setCoorIdx(index).setGeoPoint(geoPoint(p)).build();
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
