// Stand-in for the face service's server side (the risk gateway's face calls). A plain HTTP server
// on a loopback port that keeps its riders, their failed checks and appeals, and answers from them:
// a rider whose checks failed three times is sent to the appeal; the appeal's bank card check
// compares the card and phone with the rider's own; the appeal's material needs the appeal's id and
// at least one file. It knows a rider by the session token of a check (enrolled with addRider), or
// by the phone of the rider's session at the login service (the riders it holds when it starts).
// It keeps the appeal's examples, placeholder images: the photo, and a still in place of the
// teaching video. The face compare and the face engine's licence are not services that can be had
// here: the compare answers that no engine is there, and the licence is always refused.
//
// Start it with FaceServer.start(); it sets the "diface.host" setting to itself.
package com.didichuxing.diface.server;

import com.didi.rider.server.RiderServer;
import com.didi.unifylogin.base.net.LoginServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public final class FaceServer {

    public static final int OK = 100000;
    public static final int UNKNOWN_RIDER = 100001;
    public static final int CARD_MISMATCH = 100002;
    public static final int NO_LICENCE = 100003;
    public static final int NO_ENGINE = 100005;
    public static final int APPEAL = 100006;
    public static final int BAD_MATERIAL = 100007;
    /** Failed checks after which the rider appeals instead. */
    public static final int FAILURES_BEFORE_APPEAL = 3;

    static final String GATEWAY_PATH = "/sec/risk-gateway/common/";

    private static FaceServer running;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Rider> riders = new HashMap<>();
    private final Map<String, Rider> sessions = new HashMap<>();
    /** The riders that the service holds when it starts, by their phone. */
    private final Map<String, Rider> ridersByPhone = new HashMap<>();
    /** The appeal's examples, by their path. */
    private final Map<String, byte[]> examples = new HashMap<>();

    /** What the service knows of a rider, under the rider's session token. */
    public static final class Rider {
        final String name;
        final String idCard;
        final String bankNo;
        final String phone;
        int failures;
        String appealId;
        boolean appealSent;
        int files;

        Rider(String name, String idCard, String bankNo, String phone) {
            this.name = name;
            this.idCard = idCard;
            this.bankNo = bankNo;
            this.phone = phone;
        }

        public int getFailures() {
            return failures;
        }

        public boolean isAppealSent() {
            return appealSent;
        }

        public int getFiles() {
            return files;
        }
    }

    private FaceServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "face-server");
            thread.setDaemon(true);
            return thread;
        }));
        Rider rider = new Rider("Zhang Wei", "110101199001011234", "6222020200112233445", "13800138000");
        ridersByPhone.put(rider.phone, rider);
        examples.put("/demo/photo.png", RiderServer.solidPng(300, 400, 0x78909C));
        examples.put("/demo/video.png", RiderServer.solidPng(400, 300, 0x37474F));
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized FaceServer start() throws IOException {
        if (running == null) {
            running = new FaceServer();
        }
        System.setProperty("diface.host", running.baseUrl() + GATEWAY_PATH);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
            System.clearProperty("diface.host");
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Enrols a rider of the given session with the details that the appeal is checked against. */
    public synchronized Rider addRider(String token, String name, String idCard, String bankNo, String phone) {
        Rider rider = new Rider(name, idCard, bankNo, phone);
        riders.put(token, rider);
        return rider;
    }

    public synchronized Rider rider(String token) {
        return riders.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        if (examples.containsKey(path)) {
            send(exchange, "image/png", examples.get(path));
            return;
        }
        String api = path.startsWith(GATEWAY_PATH) ? path.substring(GATEWAY_PATH.length()) : path;
        if (api.isEmpty() && query.containsKey("api")) {
            api = query.get("api");
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> fields = contentType != null && contentType.startsWith("multipart/form-data")
                ? Multipart.parse(contentType, body)
                : json(body);
        JsonObject answer;
        synchronized (this) {
            answer = answer(api, fields);
        }
        send(exchange, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String contentType, byte[] out) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String api, Map<String, Object> fields) {
        String token = text(fields.get("token"));
        Rider rider = token == null ? null : riders.get(token);
        Map<String, Object> account = rider == null ? LoginServer.getInstance().accountOf(token) : null;
        if (account != null) {
            rider = ridersByPhone.get(account.get("cell"));
        }
        switch (api) {
            case "dd_face_guide2":
                return guide(rider);
            case "dd_face_report_living_fail":
                if (rider == null) {
                    return envelope(UNKNOWN_RIDER, "The rider is not known", null);
                }
                rider.failures++;
                return envelope(OK, null, null);
            case "risk.face.appeal.fourfactor.check":
                return bankCardCheck(rider, text(fields.get("bankNo")), text(fields.get("phone")));
            case "risk.face.appeal.material.submit":
                return submit(rider, text(fields.get("appealId")), fields);
            case "dd_face_faceplus_sdk_auth":
                return envelope(NO_LICENCE, "No licence of the face engine for this app", null);
            case "dd_face_check_algorithm_model_update": {
                JsonObject result = new JsonObject();
                result.addProperty("update", false);
                return envelope(OK, null, result);
            }
            case "dd_face_compare":
                return envelope(NO_ENGINE, "No face compare engine", null);
            case "dd_face_appeal_demo": {
                JsonObject result = new JsonObject();
                result.addProperty("teachVideoUrl", baseUrl() + "/demo/video.png");
                result.addProperty("demoPhotoUrl", baseUrl() + "/demo/photo.png");
                return envelope(OK, null, result);
            }
            case "risk_face_data_burial_capture_push":
            case "dd_face_data_burial_capture_push": {
                // captures belong to a check's session
                Rider owner = sessions.get(text(fields.get("sessionId")));
                return owner == null ? envelope(UNKNOWN_RIDER, "No such check", null) : envelope(OK, null, null);
            }
            default:
                JsonObject unknown = new JsonObject();
                unknown.addProperty("apiCode", 404);
                unknown.addProperty("apiMsg", "no such call: " + api);
                return unknown;
        }
    }

    private JsonObject guide(Rider rider) {
        if (rider == null) {
            return envelope(UNKNOWN_RIDER, "The rider is not known", null);
        }
        JsonObject result = new JsonObject();
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, rider);
        result.addProperty("sessionId", sessionId);
        result.addProperty("user_name", rider.name);
        if (rider.failures >= FAILURES_BEFORE_APPEAL) {
            JsonObject appeal = new JsonObject();
            appeal.addProperty("name", rider.name);
            appeal.addProperty("idCard", mask(rider.idCard));
            result.add("appealInfo", appeal);
            return envelope(APPEAL, "Too many failed checks: appeal with your bank card", result);
        }
        return envelope(OK, null, result);
    }

    private JsonObject bankCardCheck(Rider rider, String bankNo, String phone) {
        if (rider == null) {
            return envelope(UNKNOWN_RIDER, "The rider is not known", null);
        }
        if (!rider.bankNo.equals(bankNo) || !rider.phone.equals(phone)) {
            return envelope(CARD_MISMATCH, "The bank card or phone is not the rider's", null);
        }
        rider.appealId = UUID.randomUUID().toString();
        JsonObject result = new JsonObject();
        result.addProperty("appealId", rider.appealId);
        return envelope(OK, null, result);
    }

    private JsonObject submit(Rider rider, String appealId, Map<String, Object> fields) {
        if (rider == null || rider.appealId == null || !rider.appealId.equals(appealId)) {
            return envelope(BAD_MATERIAL, "No such appeal", null);
        }
        int files = 0;
        for (Object value : fields.values()) {
            if (value instanceof byte[]) {
                files++;
            }
        }
        if (files == 0) {
            return envelope(BAD_MATERIAL, "Add the video and the photo", null);
        }
        rider.files = files;
        rider.appealSent = true;
        rider.failures = 0;
        return envelope(OK, null, null);
    }

    private static String mask(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        return idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4);
    }

    private static JsonObject envelope(int code, String message, JsonObject result) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", message);
        if (result != null) {
            data.add("result", result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("apiCode", 200);
        answer.addProperty("apiMsg", "ok");
        answer.add("data", data);
        return answer;
    }

    private Map<String, Object> json(byte[] body) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (body.length == 0) {
            return fields;
        }
        try {
            JsonObject object = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            if (object != null) {
                for (Map.Entry<String, com.google.gson.JsonElement> entry : object.entrySet()) {
                    fields.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                            ? entry.getValue().getAsString() : entry.getValue().toString());
                }
            }
        } catch (RuntimeException e) {
            // not JSON: no fields
        }
        return fields;
    }

    private static String text(Object value) {
        return value instanceof String ? (String) value : null;
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a multipart/form-data body: text parts as strings, file parts as bytes. */
    static final class Multipart {
        static Map<String, Object> parse(String contentType, byte[] body) {
            Map<String, Object> fields = new LinkedHashMap<>();
            int b = contentType.indexOf("boundary=");
            if (b < 0) {
                return fields;
            }
            String boundary = contentType.substring(b + 9).replace("\"", "").trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int start = text.indexOf(delimiter);
            while (start >= 0) {
                int headStart = start + delimiter.length();
                if (text.startsWith("--", headStart)) {
                    break;
                }
                int headEnd = text.indexOf("\r\n\r\n", headStart);
                int next = text.indexOf("\r\n" + delimiter, headEnd < 0 ? headStart : headEnd);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = text.substring(headStart, headEnd);
                String content = text.substring(headEnd + 4, next);
                String name = attribute(head, "name");
                if (name != null) {
                    byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                    fields.put(name, attribute(head, "filename") != null
                            ? bytes : new String(bytes, StandardCharsets.UTF_8));
                }
                start = next + 2;
            }
            return fields;
        }

        private static String attribute(String head, String key) {
            String marker = key + "=\"";
            int at = head.indexOf("; " + marker);
            if (at < 0) {
                return null;
            }
            int from = at + 2 + marker.length();
            int to = head.indexOf('"', from);
            return to < 0 ? null : head.substring(from, to);
        }
    }
}
