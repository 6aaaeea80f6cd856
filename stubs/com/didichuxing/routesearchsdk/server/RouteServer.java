// Stand-in for the route server that the route search SDK asks. A plain HTTP server on a loopback
// port: it takes a search (start, end) and answers a RoutePlanRes computed from it. With no road
// network here the route is the straight line from start to end, with a point every 100 m, its
// length in metres and the eta at a rider's 5 m/s. A start equal to the end, or coordinates out of
// range, are answered with HTTP 400.
//
// Start it with RouteServer.start() and set "route.server.url" to url().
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteServer {
    static final double STEP_METRES = 100;
    static final double SPEED_METRES_PER_SECOND = 5;
    private static final double EARTH_RADIUS = 6378137.0;

    private final HttpServer http;
    private int searches;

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
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            answer = plan(body.get("fromLat").getAsDouble(), body.get("fromLng").getAsDouble(),
                    body.get("toLat").getAsDouble(), body.get("toLng").getAsDouble()).toByteArray();
        } catch (RuntimeException e) {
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

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
