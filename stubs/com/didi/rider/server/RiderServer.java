// Stand-in for the rider server (the service that dispatches orders to riders). A plain HTTP server
// on a loopback port that answers every endpoint of com.didi.rider.net.api from its own state and
// from the request, so what a call returns follows from the calls before it.
//
// Start it with RiderServer.start() and point the app's API host setting at baseUrl().
package com.didi.rider.server;

import com.didi.unifylogin.base.net.LoginServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class RiderServer {
    /** errno of a call without a live login; the app's TOKEN_INVALID list holds it. */
    public static final int ERRNO_LOGIN_EXPIRED = 301;
    public static final int ERRNO_BAD_REQUEST = 1001;
    /** errno of a blocked rider's calls; the reply's h5Url is the block page. */
    public static final int ERRNO_BLOCKED = 312;

    private static final int SHOP = 0;
    private static final int CUSTOMER = 1;

    private final HttpServer http;
    private final Gson gson = new Gson();

    // rider
    private int workStatus;
    private final String riderId = "100001";
    private final Set<String> expiredTokens = new HashSet<>();
    private boolean down;
    private boolean noOrders;
    // what an operator asks of the rider (the public calls below), until the rider has done it
    private boolean blocked;
    private boolean faceCheckDue;
    private boolean equipmentCheckDue;
    private boolean insuranceUnconfirmed;
    private int checkTask;
    // pauses of order receiving: the day and how many of its pauses the rider used
    private static final int PAUSES_A_DAY = 3;
    private String pauseDay = "";
    private int pausesUsed;
    // another device signed in as the rider holds the push channel, and signs in again at this many
    // more registrations of the app
    private boolean pushTakenOver;
    private int takeoversLeft;
    // settings
    private final Map<Long, Integer> cabinetNums = new LinkedHashMap<>();
    private long vehicleType = 1;
    private String areaId = "11";
    // trip in progress: nodes still to visit, the first is the current one
    private String tripId = "";
    private final List<JsonObject> nodes = new ArrayList<>();
    private long tripStart;
    private int nextId = 1;
    // the orders of the trip in progress with what became of each: late or left at a stop, cancelled
    private final List<JsonObject> tripOrders = new ArrayList<>();
    // finished trips, newest first
    private final List<JsonObject> history = new ArrayList<>();
    private final Set<String> arrivedPackages = new HashSet<>();
    private int incomeCents;
    // messages
    private final List<JsonObject> messages = new ArrayList<>();
    // everything that arrived, by path
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private final List<byte[]> uploads = new ArrayList<>();
    private final List<Map<String, String>> pushFrames = new ArrayList<>();
    // the frames pushed to the app, by channel: seq, type, payload
    private final Map<String, JsonArray> pushed = new LinkedHashMap<>();
    private long pushSeq;
    private final List<Map<String, Object>> locations = new ArrayList<>();

    private RiderServer(int port) throws IOException {
        cabinetNums.put(1L, 1);
        cabinetNums.put(2L, 0);
        addMessage(1, "Welcome", "Go online to receive orders.");
        // the images in the upload store: files/0 the splash, files/1 the home banner, files/2 the
        // insurance dialogue's backdrop
        uploads.add(solidPng(90, 160, 0xFF7A45));
        uploads.add(solidPng(320, 100, 0x2E7D32));
        uploads.add(solidPng(320, 120, 0x1565C0));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "rider-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on a free loopback port. */
    public static RiderServer start() {
        return start(0);
    }

    public static RiderServer start(int port) {
        try {
            return new RiderServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("rider server could not start", e);
        }
    }

    /** Runs the server in the foreground: {@code RiderServer [port]}. */
    public static void main(String[] args) throws InterruptedException {
        RiderServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("rider server at " + server.baseUrl());
        Thread.currentThread().join();
    }

    /** The base URL for the app's API host setting, ending in a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** While down, every endpoint answers HTTP 503, as during maintenance. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** While true, no order waits for a rider: one who goes online stays idle, without a trip. */
    public synchronized void setNoOrders(boolean noOrders) {
        this.noOrders = noOrders;
    }

    /** An operator blocks the rider (or lifts the block): each call is answered with ERRNO_BLOCKED and its page. */
    public synchronized void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /** A face check is due: going online and the identity check ask for it until its result comes. */
    public synchronized void requireFaceCheck() {
        faceCheckDue = true;
        checkTask++;
    }

    /** An equipment check is due: going online and the identity check ask for it until its page is sent. */
    public synchronized void requireEquipmentCheck() {
        equipmentCheckDue = true;
        checkTask++;
    }

    /** The rider insurance changed: going online asks the rider to confirm it first. */
    public synchronized void requireInsuranceConfirmation() {
        insuranceUnconfirmed = true;
    }

    /**
     * Another device signs in as the rider, times times in a row: it takes the push channel over, and
     * the app's connection is told so (-17) until the app's registration (rider/user/addPush) comes
     * after the last of them.
     */
    public synchronized void takeOverPush(int times) {
        pushTakenOver = times > 0;
        takeoversLeft = times - 1;
    }

    /** Ends the login of this token: its next call is answered with ERRNO_LOGIN_EXPIRED. */
    public synchronized void expireSession(String token) {
        expiredTokens.add(token);
    }

    /** The parameters of each call of this path (no leading slash), oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        List<Map<String, String>> calls = received.get(path);
        return calls == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<>(calls);
    }

    /** The positions that the app reported on the push channel: phone, lat, lng, time; oldest first. */
    public synchronized List<Map<String, Object>> locations() {
        return new ArrayList<>(locations);
    }

    /** The frames sent on the push channel (type and the payload in hex), oldest first. */
    public synchronized List<Map<String, String>> pushFrames() {
        return new ArrayList<>(pushFrames);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        byte[] reply;
        String type = "application/json; charset=utf-8";
        try {
            synchronized (this) {
                if (down) {
                    status = 503;
                    reply = "{\"error\":\"server under maintenance\"}".getBytes(StandardCharsets.UTF_8);
                } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("files/")) {
                    int index = Integer.parseInt(path.substring("files/".length()));
                    if (index < uploads.size()) {
                        reply = uploads.get(index);
                        type = "application/octet-stream";
                    } else {
                        status = 404;
                        reply = new byte[0];
                    }
                } else if (path.startsWith("h5/")) {
                    String page = webPage(path.substring("h5/".length()), query(exchange.getRequestURI().getRawQuery()),
                            query(new String(body, StandardCharsets.UTF_8)));
                    status = page == null ? 404 : 200;
                    reply = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (path.equals("push/poll")) {
                    Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
                    String channel = q.getOrDefault("channel", "");
                    // a connection that another sign-in took over is told so (the push client's -17)
                    String frames = pushTakenOver && channel.equals("tpush")
                            ? obj("code", -17, "msg", "the rider signed in on another device").toString()
                            : poll(channel, Long.parseLong(q.getOrDefault("after", "0")));
                    reply = frames.getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("push/send")) {
                    reply = pushFrame(query(exchange.getRequestURI().getRawQuery()), body);
                    type = "application/octet-stream";
                } else {
                    Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("multipart/form-data")) {
                        params.putAll(multipart(contentType, body));
                    } else {
                        params.putAll(query(new String(body, StandardCharsets.UTF_8)));
                    }
                    String signature = exchange.getRequestHeaders().getFirst("wsgsig");
                    if (signature != null) {
                        params.put("@signature", signature);
                    }
                    received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                    reply = envelope(path, params).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String envelope(String path, Map<String, String> params) {
        JsonObject reply = new JsonObject();
        reply.addProperty("time", System.currentTimeMillis() / 1000);
        String token = params.get("token");
        // uploads carry no form fields but the file and its type
        boolean open = path.equals("app/config") || path.equals("ad/screen") || path.equals("app/fence")
                || path.equals("common/file/upload");
        if (!open && (token == null || token.isEmpty() || expiredTokens.contains(token))) {
            reply.addProperty("errno", ERRNO_LOGIN_EXPIRED);
            reply.addProperty("errmsg", "login expired, please log in again");
            return reply.toString();
        }
        JsonElement data;
        try {
            if (blocked && !open) {
                throw new Refusal(ERRNO_BLOCKED, "your account is blocked, see the page", null, baseUrl() + "h5/block");
            }
            data = answer(path, params);
        } catch (Refusal e) {
            reply.addProperty("errno", e.errno);
            reply.addProperty("errmsg", e.getMessage());
            if (e.data != null) {
                reply.add("data", e.data);
            }
            if (e.h5Url != null) {
                reply.addProperty("h5Url", e.h5Url);
            }
            return reply.toString();
        }
        reply.addProperty("errno", 0);
        reply.addProperty("errmsg", "ok");
        reply.add("data", data);
        return reply.toString();
    }

    /** A call that the server refuses: its errno and message, with the data and the page that go with it. */
    private static class Refusal extends RuntimeException {
        final int errno;
        final JsonElement data;
        final String h5Url;

        Refusal(int errno, String message, JsonElement data, String h5Url) {
            super(message);
            this.errno = errno;
            this.data = data;
            this.h5Url = h5Url;
        }
    }

    private static final class BadRequest extends Refusal {
        BadRequest(String message) {
            super(ERRNO_BAD_REQUEST, message, null, null);
        }
    }

    private JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            // trip
            case "trip/control/status":
                return setWorkStatus(intParam(p, "status"));
            case "trip/delivery/list":
                JsonObject trip = currentTrip();
                // an order comes in for the rider who is online without a trip: the next poll brings it
                if (workStatus == 1 && tripId.isEmpty() && !noOrders) {
                    dispatchTrip();
                }
                return trip;
            case "trip/delivery/status":
                updateDeliveries(p.get("tripId"), p.get("deliveryId"), intParam(p, "status"));
                return currentTrip();
            case "trip/delivery/mealDelay":
                reportTimeout(p.get("tripId"), p.get("data"));
                return currentTrip();
            case "trip/control/agreeBuy":
                // 2: the rider agrees to the insurance
                insuranceUnconfirmed &= intParam(p, "flag") != 2;
                return obj("flag", intParam(p, "flag"));
            case "trip/delivery/problemCheck":
                return obj("needPhoto", needsPhoto(p.get("data")));
            case "trip/delivery/fullList":
                return fullList();
            case "trip/delivery/info":
                return billDetail(p.get("deliveryId"));
            case "trip/delivery/packageItems":
                return packages();
            case "trip/delivery/packageArrive":
                arrivedPackages.add(required(p, "packageId"));
                return new JsonObject();
            case "trip/control/checkIdentity":
                checkIdentity();
                return new JsonObject();
            case "trip/control/checkIdentityCallback":
                // the face check of the task that the server asked for was passed
                faceCheckDue &= !("face-" + checkTask).equals(p.get("taskID"));
                return new JsonObject();
            case "trip/poi/question":
                return poiQuestion();
            case "trip/poi/report":
                return new JsonObject();
            case "trip/virtualnumber/preCall":
                return virtualNumber(p.get("deliveryID"));
            // trip list and income
            case "trip/mine/list":
                return tripPage(intParam(p, "page"));
            case "trip/mine/detail":
                return tripDetail(p.get("tripId"));
            case "common/flow":
                return obj("amount", money(incomeCents), "deliveryCount", deliveredCount(), "onlineTimeStr",
                        (workStatus == 0 ? 0 : (System.currentTimeMillis() / 1000 - tripStartOr()) / 60) + " min");
            case "common/account":
                return obj("withdraw", money(incomeCents));
            case "common/level":
                return obj("url", baseUrl() + "h5/level", "status", "1", "duration", deliveryDays(),
                        "card", obj("level", deliveredCount() >= 10 ? "Gold" : "Bronze", "duration", deliveryDays(),
                                "ranking", 1, "deliveryCnt", deliveredCount(), "category", "rider"));
            case "common/file/upload":
                uploads.add(p.getOrDefault("@file", "").getBytes(StandardCharsets.ISO_8859_1));
                return obj("resourceKey", "res-" + (uploads.size() - 1),
                        "downloadUrl", baseUrl() + "files/" + (uploads.size() - 1));
            // user
            case "rider/user/get":
            case "rider/user/appList":
                return userInfo(p);
            case "rider/user/multicard":
                return verifyCards();
            case "rider/user/addPush":
                // the app takes the push channel back, unless the other device signs in again
                pushTakenOver &= takeoversLeft-- > 0;
                return new JsonObject();
            case "rider/user/settings":
                return settings();
            case "rider/cabinet/update":
                updateCabinets(p.get("cfg"));
                return settings();
            case "rider/vehicle/update":
                vehicleType = longParam(p, "type");
                return settings();
            case "rider/area/update":
                areaId = required(p, "areaId");
                return settings();
            // messages
            case "message/lists/app":
                return messagesSince(longParam(p, "stopTime"));
            case "message/lists/type":
                return obj("types", arr(obj("type", 1, "name", "System"), obj("type", 2, "name", "Orders")));
            case "message/push/read":
                return markRead(p.get("ids"));
            // app
            case "app/menu":
                return arr(obj("id", 1, "title", "My trips", "url", "/main/order"),
                        obj("id", 2, "title", "Wallet", "subTitle", money(incomeCents), "url", baseUrl() + "h5/wallet"),
                        obj("id", 3, "title", "Settings", "url", "/main/setting"));
            case "app/config":
                return obj("tripLooperInterval", workStatus == 0 ? 30 : 5, "checkIdentifyInterval", 3600,
                        "configVersion", "1", "earlyArriveMsg", obj("shop", "You are early at the shop.",
                                "customer", "You are early at the customer."),
                        "problemList", obj("take", arr(problem(1), problem(3)), "toB", arr(problem(2), problem(3)),
                                "send", arr(problem(1), problem(4)), "toC", arr(problem(2), problem(4)),
                                "package", arr(problem(1), problem(2))));
            case "app/fence":
                return obj("areaList", arr(obj("clusterPoi", arr(arr(obj("lat", 19.40, "lng", -99.20),
                        obj("lat", 19.40, "lng", -99.10), obj("lat", 19.50, "lng", -99.10))))));
            case "ad/screen":
                // shown until a day from now, in milliseconds as the splash compares it
                return obj("list", arr(obj("imageUrl", baseUrl() + "files/0", "redirectUrl", "",
                        "effectiveTimeTo", System.currentTimeMillis() + 86_400_000L)));
            case "ad/banners/app":
                return obj("text", arr(obj("name", "notice", "textDescription",
                        workStatus == 0 ? "Go online to get orders" : "Ride safely", "redirectUrl", "")),
                        "image", arr(obj("name", "safety", "imageUrl", baseUrl() + "files/1",
                                "redirectUrl", baseUrl() + "h5/safety")));
            default:
                throw new BadRequest("no such endpoint: " + path);
        }
    }

    // ---- the rider and the trip ----

    private JsonObject setWorkStatus(int status) {
        if (status < 0 || status > 2) {
            throw new BadRequest("unknown work status " + status);
        }
        if (status == 1 && workStatus == 0) {
            if (insuranceUnconfirmed) {
                // the dialogue shows the title as its backdrop image
                throw new Refusal(1014, "confirm the rider insurance first", obj("insuranceTitle",
                        baseUrl() + "files/2", "insuranceText", "I agree to the <u>rider insurance</u> for my trips",
                        "insuranceUrl", baseUrl() + "h5/insurance"), null);
            }
            checkIdentity();
        }
        if (status == 2 && workStatus != 2) {
            if (pausesLeft() == 0) {
                throw new BadRequest("no pauses left today");
            }
            pausesUsed++;
        }
        workStatus = status;
        return obj("havePauseWorkLimit", pausesLeft(), "taskID", "", "sessionID", "");
    }

    /** Refuses the call while a face check (2052) or an equipment check (2061) is due, with its task. */
    private void checkIdentity() {
        if (faceCheckDue) {
            throw new Refusal(2052, "a face check is due", obj("taskID", "face-" + checkTask,
                    "sessionID", "session-" + checkTask), null);
        }
        if (equipmentCheckDue) {
            throw new Refusal(2061, "an equipment check is due", obj("taskID", "equipment-" + checkTask,
                    "checkEquipmentUrl", baseUrl() + "h5/check"), null);
        }
    }

    /** The pauses of order receiving that are left to the rider today. */
    private int pausesLeft() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (!today.equals(pauseDay)) {
            pauseDay = today;
            pausesUsed = 0;
        }
        return PAUSES_A_DAY - pausesUsed;
    }

    /** Gives the rider a new trip: one shop with two orders, then their customer. */
    private void dispatchTrip() {
        tripId = String.valueOf(700000 + nextId++);
        tripStart = System.currentTimeMillis() / 1000;
        JsonArray deliveries = new JsonArray();
        tripOrders.clear();
        for (int i = 0; i < 2; i++) {
            String id = String.valueOf(800000 + nextId++);
            // each order's dishes and its fee (cents)
            JsonObject d = obj("id", id, "number", "#" + (nextId % 100), "status", 120,
                    "customerName", "Customer " + id, "customerPhone", "5550" + id, "customerAddress",
                    "Calle " + id, "shopName", "Shop " + tripId, "shopPhone", "5551" + tripId, "isDelay", 0,
                    "orderItems", arr(obj("name", DISHES[nextId % DISHES.length], "count", 1 + nextId % 2)),
                    "fee", 450);
            deliveries.add(d);
            JsonObject record = d.deepCopy();
            record.addProperty("leftAt", -1);
            record.add("lateAt", new JsonArray());
            record.addProperty("cancelled", false);
            tripOrders.add(record);
        }
        nodes.clear();
        nodes.add(station(SHOP, "Shop " + tripId, 19.43, -99.13, deliveries.deepCopy(), 300));
        nodes.add(station(CUSTOMER, "Customer of " + tripId, 19.45, -99.15, deliveries.deepCopy(), 900));
        addMessage(2, "New trip " + tripId, "You have a new trip with " + deliveries.size() + " orders.");
        pushTripNotice();
    }

    private static final String[] DISHES = {"Tacos al pastor", "Rice bowl", "Noodle soup", "Burrito"};

    /**
     * Frame type of an app push on the long connection, and the push types of a trip's notice (the
     * notice of a trip given, or of a change of the trip in progress) and of the message centre.
     */
    private static final int APP_PUSH = 0x0201;
    private static final int TRIP_NOTICE = 0x0100;
    private static final int MESSAGE_NOTICE = 0x0200;

    private void pushTripNotice() {
        pushApp(TRIP_NOTICE, obj("mid", 600000 + pushSeq + 1, "type", 2, "title", "Trip " + tripId));
    }

    /** Tells the rider's long connection: a PushMsg (1 type, 4 payload) with the notice's JSON. */
    private void pushApp(int pushType, JsonObject notice) {
        byte[] msg = com.google.protobuf.UnknownFieldSet.newBuilder()
                .addField(1, com.google.protobuf.UnknownFieldSet.Field.newBuilder().addVarint(pushType).build())
                .addField(4, com.google.protobuf.UnknownFieldSet.Field.newBuilder()
                        .addLengthDelimited(com.google.protobuf.ByteString.copyFromUtf8(notice.toString())).build())
                .build().toByteArray();
        push("tpush", APP_PUSH, java.util.Base64.getEncoder().encodeToString(msg));
    }

    private JsonObject station(int type, String name, double lat, double lng, JsonArray deliveries, long eta) {
        long now = System.currentTimeMillis() / 1000;
        return obj("type", type, "addressName", name, "poiId", "poi-" + name.hashCode(), "addressDesc", name,
                "lat", lat, "lng", lng, "arrivalTime", now + eta, "waitTime", now + eta + 300,
                "deliveryList", deliveries, "status", 1);
    }

    private JsonObject currentTrip() {
        JsonArray nodeList = new JsonArray();
        JsonArray after = new JsonArray();
        for (int i = 0; i < nodes.size(); i++) {
            (i == 0 ? nodeList : after).add(nodes.get(i));
        }
        int todo = nodes.size();
        return obj("tripId", tripId, "nodeList", nodeList, "afterPoiList", after,
                "rider", obj("workStatus", workStatus, "havePauseWorkLimit", pausesLeft(), "id", riderId),
                "trip", obj("totalNode", tripId.isEmpty() ? 0 : 2, "todoNode", todo, "showFullTrip", 1,
                        "todoDist", String.format(Locale.US, "%.1fkm", todoKm()), "deliveryType", 1,
                        "remainedFood", todo == 0 ? 0 : nodes.get(0).getAsJsonArray("deliveryList").size(),
                        "expiredFood", 0));
    }

    /**
     * Codes of the app: 130 arrived at the shop, 140 picked up, 150 arrived at the customer, 160
     * delivered. Arriving marks the station arrived (2); picking up or delivering finishes it.
     */
    private void updateDeliveries(String trip, String deliveryIds, int status) {
        if (tripId.isEmpty() || !tripId.equals(trip)) {
            throw new BadRequest("no trip " + trip + " in progress");
        }
        JsonObject current = nodes.get(0);
        boolean shop = current.get("type").getAsInt() == SHOP;
        if ((shop && status != 130 && status != 140) || (!shop && status != 150 && status != 160)) {
            throw new BadRequest("status " + status + " does not fit the current station");
        }
        Set<String> ids = new HashSet<>();
        for (String id : (deliveryIds == null ? "" : deliveryIds).split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        for (JsonElement delivery : current.getAsJsonArray("deliveryList")) {
            if (ids.isEmpty() || ids.contains(delivery.getAsJsonObject().get("id").getAsString())) {
                delivery.getAsJsonObject().addProperty("status", status);
            }
        }
        if (status == 130 || status == 150) {
            current.addProperty("status", 2);
            current.addProperty("waitTime", System.currentTimeMillis() / 1000 + 300);
        } else {
            finishStation(ids.isEmpty() ? null : ids);
        }
    }

    /** Deliveries done at the station (null: all) go on to the next; the others are left there and leave the trip. */
    private void finishStation(Set<String> done) {
        JsonObject finished = nodes.remove(0);
        for (JsonElement delivery : finished.getAsJsonArray("deliveryList")) {
            String id = delivery.getAsJsonObject().get("id").getAsString();
            if (done != null && !done.contains(id)) {
                order(id).add("leftAt", finished.get("type"));
            }
        }
        if (!nodes.isEmpty() && done != null) {
            JsonArray kept = new JsonArray();
            for (JsonElement delivery : nodes.get(0).getAsJsonArray("deliveryList")) {
                if (done.contains(delivery.getAsJsonObject().get("id").getAsString())) {
                    kept.add(delivery);
                }
            }
            nodes.get(0).add("deliveryList", kept);
        }
        nodes.removeIf(node -> node.getAsJsonArray("deliveryList").size() == 0);
        if (nodes.isEmpty()) {
            finishTrip();
        }
    }

    /**
     * Keeps the trip in the rider's history: each order with what became of it (left by the rider,
     * cancelled by the customer), and each stop with its late and cancel marks; the orders that
     * were delivered are paid.
     */
    private void finishTrip() {
        int fee = 0;
        int delivered = 0;
        boolean[] late = new boolean[2];
        boolean[] left = new boolean[2];
        JsonArray orders = new JsonArray();
        for (JsonObject d : tripOrders) {
            int leftAt = d.get("leftAt").getAsInt();
            boolean cancelled = d.get("cancelled").getAsBoolean();
            if (leftAt < 0 && !cancelled) {
                delivered++;
                fee += d.get("fee").getAsInt();
            } else if (leftAt >= 0) {
                left[leftAt] = true;
            }
            for (JsonElement at : d.getAsJsonArray("lateAt")) {
                late[at.getAsInt()] = true;
            }
            orders.add(obj("orderIndex", d.get("number").getAsString(), "deliveryID", d.get("id").getAsString(),
                    "shopName", d.get("shopName").getAsString(), "customerAddress",
                    d.get("customerAddress").getAsString(), "hideCustomerAddress", 0,
                    "isCustomerCancel", cancelled ? 1 : 0, "isRiderCancel", leftAt >= 0 ? 1 : 0));
        }
        incomeCents += fee;
        JsonArray stops = arr(obj("statusDesc", "Picked up", "address", "Shop " + tripId, "action", 0,
                "isTimeout", late[SHOP] ? 1 : 0, "isCancel", left[SHOP] ? 1 : 0));
        if (delivered > 0 || left[CUSTOMER]) {
            stops.add(obj("statusDesc", "Delivered", "address", "Customer of " + tripId, "action", 1,
                    "isTimeout", late[CUSTOMER] ? 1 : 0, "isCancel", left[CUSTOMER] ? 1 : 0));
        }
        history.add(0, obj("tripId", tripId, "status", 1, "startTime", tripStart,
                "endTime", System.currentTimeMillis() / 1000, "startAddress", "Shop " + tripId,
                "endAddress", stops.get(stops.size() - 1).getAsJsonObject().get("address").getAsString(),
                "amount", fee, "deliveryType", 1, "deliveryNumber", delivered, "orderList", orders, "stops", stops));
        addMessage(2, "Trip " + tripId + " done", delivered + " orders delivered, income " + money(fee));
        tripId = "";
    }

    /** An order of the trip in progress, with what became of it. */
    private JsonObject order(String deliveryId) {
        for (JsonObject d : tripOrders) {
            if (d.get("id").getAsString().equals(deliveryId)) {
                return d;
            }
        }
        throw new BadRequest("no order " + deliveryId + " in the trip");
    }

    /**
     * The customer cancels an order of the trip in progress: it leaves the trip, and the rider's
     * long connection hears of the changed route (a trip notice of type 102).
     */
    public synchronized void cancelOrder(String deliveryId) {
        JsonObject cancelled = order(deliveryId);
        cancelled.addProperty("cancelled", true);
        for (JsonObject node : nodes) {
            JsonArray list = node.getAsJsonArray("deliveryList");
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("id").getAsString().equals(deliveryId)) {
                    list.remove(i);
                }
            }
        }
        String number = cancelled.get("number").getAsString();
        pushApp(TRIP_NOTICE, obj("mid", 600000 + pushSeq + 1, "type", 102, "title", "Order " + number + " cancelled",
                "content", "The customer cancelled order " + number + ", your route changed"));
        nodes.removeIf(node -> node.getAsJsonArray("deliveryList").size() == 0);
        if (nodes.isEmpty()) {
            finishTrip();
        }
    }

    /** data is {"deliveryId": state}: -2 picked up late, -5 delivered late; other orders leave the trip. */
    private void reportTimeout(String trip, String data) {
        if (tripId.isEmpty() || !tripId.equals(trip)) {
            throw new BadRequest("no trip " + trip + " in progress");
        }
        JsonObject states = JsonParser.parseString(data == null || data.isEmpty() ? "{}" : data).getAsJsonObject();
        Set<String> done = new HashSet<>();
        for (Map.Entry<String, JsonElement> state : states.entrySet()) {
            int value = state.getValue().getAsInt();
            if (value == -2 || value == -5) {
                done.add(state.getKey());
            }
        }
        for (JsonElement delivery : nodes.get(0).getAsJsonArray("deliveryList")) {
            JsonObject d = delivery.getAsJsonObject();
            d.addProperty("isDelay", 1);
            order(d.get("id").getAsString()).getAsJsonArray("lateAt").add(nodes.get(0).get("type"));
            if (done.contains(d.get("id").getAsString())) {
                d.addProperty("status", nodes.get(0).get("type").getAsInt() == SHOP ? 140 : 160);
            }
        }
        // an order late at one station stays late at the next
        for (JsonObject node : nodes.subList(1, nodes.size())) {
            for (JsonElement delivery : node.getAsJsonArray("deliveryList")) {
                if (done.contains(delivery.getAsJsonObject().get("id").getAsString())) {
                    delivery.getAsJsonObject().addProperty("isDelay", 1);
                }
            }
        }
        finishStation(done);
    }

    /**
     * A late pickup's report {"deliveryId": reason}: a reason in minutes (5, 10, 15) says the shop
     * kept the rider past the pickup time, which the rider proves with a photo; -1 (meal still not
     * out, on an order already late) and -2 (taken) need none.
     */
    private static boolean needsPhoto(String data) {
        for (Map.Entry<String, JsonElement> reason : JsonParser.parseString(
                data == null || data.isEmpty() ? "{}" : data).getAsJsonObject().entrySet()) {
            if (reason.getValue().getAsInt() > 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject fullList() {
        JsonArray todo = new JsonArray();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < nodes.size(); i++) {
            JsonObject node = nodes.get(i);
            // the stop's delivery code: 120 on the way to the shop, 130 there; 140 and 150 at the customer
            int type = node.get("type").getAsInt();
            int code = (type == SHOP ? 120 : 140) + (node.get("status").getAsInt() == 2 ? 10 : 0);
            todo.add(obj("type", type, "status", code,
                    "lat", node.get("lat").getAsDouble(), "lng", node.get("lng").getAsDouble(),
                    "name", node.get("addressName").getAsString(), "address", node.get("addressDesc").getAsString(),
                    "arrivalTime", node.get("arrivalTime").getAsLong(), "waitTime", node.get("waitTime").getAsLong(),
                    "deliveryList", node.getAsJsonArray("deliveryList"),
                    // no way to the first stop while the rider's position is unknown
                    "eta", i == 0 && locations.isEmpty() ? JsonNull.INSTANCE : obj("dist",
                            String.format(Locale.US, "%.1fkm", legKm(i)),
                            "time", (Math.max(0, node.get("arrivalTime").getAsLong() - now) + 59) / 60 + "min")));
        }
        return obj("tripId", tripId, "todoDist", (float) todoKm(), "todoNode", nodes.size(), "deliveryType", 1,
                "remainedFood", nodes.isEmpty() ? 0 : nodes.get(0).getAsJsonArray("deliveryList").size(),
                "finishNodeList", new JsonArray(), "todoNodeList", todo);
    }

    private JsonObject findDelivery(String deliveryId) {
        for (JsonObject node : nodes) {
            for (JsonElement delivery : node.getAsJsonArray("deliveryList")) {
                if (delivery.getAsJsonObject().get("id").getAsString().equals(deliveryId)) {
                    return delivery.getAsJsonObject();
                }
            }
        }
        throw new BadRequest("no delivery " + deliveryId + " in the trip");
    }

    private JsonObject billDetail(String deliveryId) {
        JsonObject d = findDelivery(deliveryId);
        return obj("deliveryType", 1,
                "takeInfo", obj("shopName", d.get("shopName").getAsString(), "shopAddress", "Shop street",
                        "orderIndex", d.get("number").getAsString(), "shopPhone", d.get("shopPhone").getAsString()),
                "sendInfo", obj("customerName", d.get("customerName").getAsString(),
                        "customerPhone", d.get("customerPhone").getAsString(),
                        "customerAddress", d.get("customerAddress").getAsString()),
                "orderItems", d.get("orderItems"),
                "feeList", arr(obj("name", "Delivery fee", "fee", d.get("fee"))));
    }

    /** Kilometres to stop i: from the stop before it, or for the first from the rider's last reported position. */
    private double legKm(int i) {
        JsonObject stop = nodes.get(i);
        if (i == 0 && locations.isEmpty()) {
            return 0;
        }
        Map<String, Object> rider = i == 0 ? locations.get(locations.size() - 1) : null;
        double lat = rider != null ? (Double) rider.get("lat") : nodes.get(i - 1).get("lat").getAsDouble();
        double lng = rider != null ? (Double) rider.get("lng") : nodes.get(i - 1).get("lng").getAsDouble();
        double dLat = Math.toRadians(stop.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(stop.get("lng").getAsDouble() - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(stop.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Kilometres left on the trip: to each stop in turn. */
    private double todoKm() {
        double km = 0;
        for (int i = 0; i < nodes.size(); i++) {
            km += legKm(i);
        }
        return km;
    }

    private JsonObject packages() {
        JsonArray list = new JsonArray();
        if (!nodes.isEmpty()) {
            for (JsonElement delivery : nodes.get(0).getAsJsonArray("deliveryList")) {
                JsonObject d = delivery.getAsJsonObject();
                if (arrivedPackages.contains("pkg-" + d.get("id").getAsString())) {
                    continue;
                }
                // package states of the app: 3 locked at the shop, 4 on the way, 6 outdated (late)
                int state = d.get("isDelay").getAsInt() == 1 ? 6 : nodes.get(0).get("type").getAsInt() == SHOP ? 3 : 4;
                list.add(obj("packageId", "pkg-" + d.get("id").getAsString(), "number", d.get("number").getAsString(),
                        "itemName", "Meal", "shopName", d.get("shopName").getAsString(),
                        "status", state, "expireTime", System.currentTimeMillis() / 1000 + 1800));
            }
        }
        return obj("expireNum", "0", "packages", list);
    }

    private JsonObject poiQuestion() {
        if (nodes.isEmpty()) {
            return obj("is_show", 0);
        }
        String poiId = nodes.get(0).get("poiId").getAsString();
        for (Map<String, String> report : received("trip/poi/report")) {
            if (poiId.equals(report.get("poiID"))) {
                return obj("is_show", 0);
            }
        }
        return obj("is_show", 1, "result", obj("poiID", poiId, "poiName", nodes.get(0).get("addressName").getAsString(),
                "questionID", "q1", "question", "Is the address right?",
                "options", arr(obj("type", 1, "content", "Yes"), obj("type", 2, "content", "No"))));
    }

    private JsonObject virtualNumber(String deliveryId) {
        JsonObject d = findDelivery(deliveryId);
        return obj("phone", "5559" + deliveryId.substring(Math.max(0, deliveryId.length() - 4)),
                "subId", "sub-" + deliveryId, "cc", "52", "status", d.get("status").getAsInt() < 160 ? 1 : 0);
    }

    /** Page 1 is the newest ten finished trips, grouped by the day that each ended. */
    private JsonObject tripPage(int page) {
        int size = 10;
        int first = (Math.max(page, 1) - 1) * size;
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (int i = first; i < Math.min(history.size(), first + size); i++) {
            JsonObject trip = history.get(i);
            long end = trip.get("endTime").getAsLong();
            JsonObject group = days.computeIfAbsent(endDay(trip), k -> obj("list", new JsonArray(),
                    "tripCount", 0, "date", end, "deliveryCount", 0));
            group.getAsJsonArray("list").add(trip);
            group.addProperty("tripCount", group.get("tripCount").getAsInt() + 1);
            group.addProperty("deliveryCount", group.get("deliveryCount").getAsInt()
                    + trip.get("deliveryNumber").getAsInt());
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        return obj("tripList", list, "isLastPage", first + size >= history.size() ? 1 : 0);
    }

    private JsonObject tripDetail(String id) {
        for (JsonObject trip : history) {
            if (trip.get("tripId").getAsString().equals(id)) {
                int fee = trip.get("amount").getAsInt();
                // the stops with the marks that the trip's reports left, and every order of the trip
                return obj("id", id, "deliveryCount", trip.getAsJsonArray("orderList").size(), "totalFee", fee,
                        "startTime", trip.get("startTime").getAsLong(), "endTime", trip.get("endTime").getAsLong(),
                        "deliveryType", 1, "feeList", arr(obj("name", "Delivery fee", "fee", fee)),
                        "deliveryList", trip.get("stops"), "orderList", trip.get("orderList"));
            }
        }
        throw new BadRequest("no finished trip " + id);
    }

    private int deliveredCount() {
        int count = 0;
        for (JsonObject trip : history) {
            count += trip.get("deliveryNumber").getAsInt();
        }
        return count;
    }

    /** The days on which the rider finished a trip. */
    private String deliveryDays() {
        Set<String> days = new HashSet<>();
        for (JsonObject trip : history) {
            days.add(endDay(trip));
        }
        return String.valueOf(days.size());
    }

    /** The day (yyyy-MM-dd) on which a finished trip ended. */
    private static String endDay(JsonObject trip) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(trip.get("endTime").getAsLong() * 1000));
    }

    private long tripStartOr() {
        return tripStart == 0 ? System.currentTimeMillis() / 1000 : tripStart;
    }

    /**
     * The profile of the login service's account that the token belongs to; for a session that the
     * login service does not hold, of the uid and phone that the call carries.
     */
    private JsonObject userInfo(Map<String, String> p) {
        Map<String, Object> account = LoginServer.getInstance().accountOf(p.get("token"));
        String uid = account != null ? String.valueOf(account.get("uid")) : p.getOrDefault("uid", "");
        String id = String.valueOf(100000 + (uid.isEmpty() ? 0 : Long.parseLong(uid)));
        String name = account != null && account.get("firstName") != null
                ? account.get("firstName") + " " + account.get("lastName") : "Rider " + id;
        return obj("ID", id, "phone", account != null ? account.get("cell") : p.getOrDefault("phone", ""),
                "realname", name, "cityID", "1", "areaID", areaId, "status", 0, "workType", 1, "riderWorkMode", 1,
                "levelType", level(), "levelCategory", "rider", "levelUrl", baseUrl() + "h5/level");
    }

    private String level() {
        return deliveredCount() >= 10 ? "Gold" : "Bronze";
    }

    /** The rider's verification cards: a motor vehicle needs a driving licence, whose page takes it. */
    private JsonObject verifyCards() {
        JsonArray list = arr(obj("title", "Health certificate", "status", 1, "statusText", "verified",
                "message", "Checked by the station"));
        if (vehicleType != 1) {
            list.add(obj("title", "Driving licence", "status", 0, "statusText", "missing",
                    "url", baseUrl() + "h5/licence",
                    "message", "Riders of a " + vehicleName(vehicleType) + " show their licence"));
        }
        return obj("list", list);
    }

    private static String vehicleName(long type) {
        return type == 1 ? "Bicycle" : type == 2 ? "Scooter" : "Motorbike";
    }

    private JsonObject problem(int type) {
        return obj("type", type, "title", PROBLEMS[type - 1], "url", baseUrl() + "h5/problem?type=" + type);
    }

    /** The rows of the help panel, by the app's problem types 1 to 4. */
    private static final String[] PROBLEMS = {"Accident", "Meal damaged", "Shop address is wrong",
            "Customer address is wrong"};

    /**
     * The pages that the server's links open, made from its state; a form on a page posts back to
     * it: the vehicle page changes the vehicle, the equipment check page sends the check.
     */
    private String webPage(String name, Map<String, String> query, Map<String, String> form) {
        String body;
        switch (name) {
            case "wallet":
                body = "Income: " + money(incomeCents);
                break;
            case "level":
                body = "Level " + level() + ", " + deliveredCount() + " deliveries";
                break;
            case "safety":
                body = "Wear a helmet and keep to the speed limits.";
                break;
            case "vehicle":
                if (form.containsKey("type")) {
                    vehicleType = longParam(form, "type");
                }
                StringBuilder choices = new StringBuilder();
                for (long type = 1; type <= 3; type++) {
                    choices.append("<button name=\"type\" value=\"").append(type).append("\">")
                            .append(vehicleName(type)).append("</button>");
                }
                body = "Your vehicle: " + vehicleName(vehicleType) + "<form method=\"post\">" + choices + "</form>";
                break;
            case "licence":
                body = "Bring your driving licence to the station to have it checked.";
                break;
            case "check":
                equipmentCheckDue &= !form.containsKey("checked");
                body = equipmentCheckDue ? "<form method=\"post\">Box, helmet and uniform<button name=\"checked\""
                        + " value=\"1\">Checked</button></form>" : "No equipment check is due.";
                break;
            case "block":
                body = blocked ? "Your account is blocked. Call the station." : "Your account is not blocked.";
                break;
            case "insurance":
                body = "The rider insurance covers accidents on your trips.";
                break;
            case "problem":
                body = PROBLEMS[intParam(query, "type") - 1] + ": the station calls you back.";
                break;
            default:
                return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---- settings ----

    private JsonObject settings() {
        JsonArray cabinets = new JsonArray();
        StringBuilder carried = new StringBuilder();
        for (Map.Entry<Long, Integer> cabinet : cabinetNums.entrySet()) {
            String name = cabinet.getKey() == 1 ? "Box" : "Bag";
            cabinets.add(obj("typeID", cabinet.getKey(), "typeName", name,
                    "typeCapacity", 10, "typeMaxNum", 2, "typeMinNum", 0, "typeNum", cabinet.getValue()));
            if (cabinet.getValue() > 0) {
                carried.append(carried.length() == 0 ? "" : ", ").append(name).append(" x").append(cabinet.getValue());
            }
        }
        JsonArray vehicles = new JsonArray();
        String vehicle = "";
        for (long type = 1; type <= 3; type++) {
            String name = vehicleName(type);
            vehicles.add(obj("type", type, "name", name, "checked", type == vehicleType ? 1 : 0));
            vehicle = type == vehicleType ? name : vehicle;
        }
        JsonArray areas = new JsonArray();
        for (String id : new String[]{"11", "12"}) {
            areas.add(obj("id", id, "name", "Area " + id, "checked", id.equals(areaId) ? 1 : 0));
        }
        // text: the rider's current choice, shown on the settings row
        return obj("cabinets", obj("title", "Boxes", "text", carried.toString(), "totalMaxNum", 2, "totalMinNum", 1,
                        "lists", cabinets),
                "vehicles", obj("title", "Vehicle", "text", vehicle, "url", baseUrl() + "h5/vehicle",
                        "lists", vehicles),
                "areas", obj("title", "Area", "text", "Area " + areaId, "lists", areas));
    }

    /** cfg: [{"typeID":1,"typeNum":2},...] or {"1":2,...}. */
    private void updateCabinets(String cfg) {
        JsonElement parsed = JsonParser.parseString(required(Collections.singletonMap("cfg", cfg), "cfg"));
        if (parsed.isJsonArray()) {
            for (JsonElement item : parsed.getAsJsonArray()) {
                JsonObject o = item.getAsJsonObject();
                cabinetNums.put(o.get("typeID").getAsLong(), o.get("typeNum").getAsInt());
            }
        } else {
            for (Map.Entry<String, JsonElement> item : parsed.getAsJsonObject().entrySet()) {
                cabinetNums.put(Long.parseLong(item.getKey()), item.getValue().getAsInt());
            }
        }
    }

    // ---- messages ----

    /**
     * A message for the rider (the server's own, or an operator's): the message centre's push tells
     * the long connection, and a notification goes out on the notification channel.
     */
    public synchronized void addMessage(int type, String title, String content) {
        long mid = 900000 + messages.size() + 1;
        messages.add(obj("mid", mid, "type", type, "title", title, "content", content, "status", 1,
                "createTime", System.currentTimeMillis() / 1000, "stopTime", System.currentTimeMillis()));
        pushApp(MESSAGE_NOTICE, obj("mid", mid, "type", type, "title", title, "content", content));
        push("getui", 0, obj("mid", String.valueOf(mid), "title", title, "content", content, "type", type).toString());
    }

    /** Messages made after stopTime (milliseconds); the page's stopTime is that of the newest. */
    private JsonObject messagesSince(long stopTime) {
        JsonArray list = new JsonArray();
        long newest = stopTime;
        for (JsonObject message : messages) {
            long t = message.get("stopTime").getAsLong();
            if (t > stopTime) {
                list.add(message);
                newest = Math.max(newest, t);
            }
        }
        return obj("data", list, "stopTime", newest);
    }

    private JsonObject markRead(String ids) {
        Set<String> read = new HashSet<>(java.util.Arrays.asList(required(Collections.singletonMap("ids", ids), "ids").split(",")));
        for (JsonObject message : messages) {
            if (read.contains(message.get("mid").getAsString())) {
                message.addProperty("status", 2);
            }
        }
        return new JsonObject();
    }

    // ---- the push channel ----

    /** A frame of the push channel; the reply is its sequence number, 8 bytes little-endian. */
    private byte[] pushFrame(Map<String, String> query, byte[] payload) {
        Map<String, String> frame = new LinkedHashMap<>();
        frame.put("type", query.getOrDefault("type", ""));
        StringBuilder hex = new StringBuilder();
        for (byte b : payload) {
            hex.append(String.format("%02x", b));
        }
        frame.put("payload", hex.toString());
        pushFrames.add(frame);
        if (String.valueOf(COLLECT_COORDINATE).equals(frame.get("type"))) {
            collectLocation(payload);
        }
        long seq = pushFrames.size();
        byte[] reply = new byte[8];
        for (int i = 0; i < 8; i++) {
            reply[i] = (byte) (seq >>> (8 * i));
        }
        return reply;
    }

    /** Frame type of a position report (the collector's "no response" request). */
    private static final int COLLECT_COORDINATE = 0x0501;

    /**
     * A report is a BinaryMsg (1 type, 4 payload) around a CollectSvrCoordinateReq (1 phone, 2 lat,
     * 3 lng, 6 locate time); a frame that does not parse is kept only as a frame.
     */
    private void collectLocation(byte[] frame) {
        try {
            com.google.protobuf.UnknownFieldSet msg = com.google.protobuf.UnknownFieldSet.parseFrom(frame);
            com.google.protobuf.UnknownFieldSet req = com.google.protobuf.UnknownFieldSet.parseFrom(
                    msg.getField(4).getLengthDelimitedList().get(0));
            Map<String, Object> location = new LinkedHashMap<>();
            location.put("phone", req.hasField(1) ? req.getField(1).getLengthDelimitedList().get(0).toStringUtf8() : "");
            location.put("lat", Double.longBitsToDouble(req.getField(2).getFixed64List().get(0)));
            location.put("lng", Double.longBitsToDouble(req.getField(3).getFixed64List().get(0)));
            location.put("time", req.hasField(6) ? req.getField(6).getVarintList().get(0) : 0L);
            locations.add(location);
        } catch (Exception e) {
            // not a position report
        }
    }

    /** Queues a frame for the app on a channel ("getui": a notification's JSON, "tpush": binary). */
    private void push(String channel, int type, String payload) {
        JsonObject frame = obj("seq", ++pushSeq, "type", type, "payload", payload);
        pushed.computeIfAbsent(channel, k -> new JsonArray()).add(frame);
    }

    private String poll(String channel, long after) {
        JsonArray frames = new JsonArray();
        for (JsonElement frame : pushed.getOrDefault(channel, new JsonArray())) {
            if (frame.getAsJsonObject().get("seq").getAsLong() > after) {
                frames.add(frame);
            }
        }
        return frames.toString();
    }

    // ---- helpers ----

    private static String money(int cents) {
        return String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new BadRequest("missing " + name);
        }
        return value;
    }

    private static int intParam(Map<String, String> p, String name) {
        return (int) longParam(p, name);
    }

    private static long longParam(Map<String, String> p, String name) {
        try {
            return Long.parseLong(required(p, name));
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " is not a number: " + p.get(name));
        }
    }

    private JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            o.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }

    private static Map<String, String> query(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.merge(key, value, (a, b) -> a + "," + b);
            } catch (Exception e) {
                throw new BadRequest("bad form field " + pair);
            }
        }
        return params;
    }

    /** Text parts by name; the first file part's bytes under "@file" (ISO-8859-1 text). */
    private static Map<String, String> multipart(String contentType, byte[] body) {
        Map<String, String> params = new LinkedHashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            throw new BadRequest("multipart without boundary");
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Iterator<String> parts = java.util.Arrays.asList(text.split(java.util.regex.Pattern.quote(boundary))).iterator();
        while (parts.hasNext()) {
            String part = parts.next();
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (head.contains("filename=")) {
                params.putIfAbsent("@file", value);
                params.put(name.group(1), "(file)");
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    /** A PNG of one colour: the placeholder art of the ads (and of the face service's examples). */
    public static byte[] solidPng(int width, int height, int rgb) {
        java.awt.image.BufferedImage image =
                new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
