// Stand-in for the tracking gateway that the risk-tracking library uploads to. A plain HTTP server
// on a loopback port: each POST to /gateway?api=<name> carries one upload as JSON (the driver's key
// and service type, then the api's own fields). It keeps every upload by api, and the journeys:
// pf.dss.startJourney opens the journey under its journeyId, pf.dss.endJourney closes it. The answer
// is {"errno":0}, or errno 1 with a message for an upload without a key and for the end of a journey
// that is not open.
//
// Start it with TrackServer.start(); set "tracking.server.url" to url().
package com.didichuxing.tracklib.server;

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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TrackServer {
    private final HttpServer http;
    private final Map<String, List<JsonObject>> uploads = new HashMap<>();
    /** The journeyIds of the open journeys. */
    private final Set<String> openJourneys = new HashSet<>();

    private TrackServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/gateway", this::handle);
        http.start();
    }

    public static TrackServer start() throws IOException {
        return new TrackServer();
    }

    /** The gateway, ready for the api parameter. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/gateway?";
    }

    public void stop() {
        http.stop(0);
    }

    /** The uploads of the api, in the order they came. */
    public synchronized List<JsonObject> received(String api) {
        return new ArrayList<>(uploads.getOrDefault(api, new ArrayList<>()));
    }

    public synchronized boolean isJourneyOpen(String journeyId) {
        return openJourneys.contains(journeyId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String api = query != null && query.startsWith("api=") ? URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8) : "";
        JsonObject answer = new JsonObject();
        try (InputStream in = exchange.getRequestBody()) {
            String error = take(api, JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            answer.addProperty("errno", error == null ? 0 : 1);
            if (error != null) {
                answer.addProperty("errmsg", error);
            }
        } catch (RuntimeException e) {
            answer.addProperty("errno", 1);
            answer.addProperty("errmsg", "not a JSON upload: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keeps the upload; null when it is taken, else why not. */
    private synchronized String take(String api, JsonObject upload) {
        if (!upload.has("key") || upload.get("key").getAsString().isEmpty()) {
            return "no key";
        }
        if ("pf.dss.endJourney".equals(api)) {
            if (!openJourneys.remove(upload.get("journeyId").getAsString())) {
                return "journey not open";
            }
        } else if ("pf.dss.startJourney".equals(api)) {
            openJourneys.add(upload.get("journeyId").getAsString());
        }
        uploads.computeIfAbsent(api, a -> new ArrayList<>()).add(upload);
        return null;
    }
}
