// Stand-in for the speech synthesis server and its statistics endpoint (a vendor service that
// cannot be had here). It speaks no language: each character becomes a short tone, so the app's
// streaming, parsing and playback run on real audio. It listens on a loopback port only.
package com.didi.speechsynthesizer.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynthesisServer {
    public static final String BOUNDARY = "--stand-in-tts";
    static final int SAMPLE_RATE = 16000;
    static final int MAX_SEGMENT = 12;

    private final HttpServer server;
    private volatile int recordsReceived;

    public SynthesisServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tts", this::synthesize);
        server.createContext("/ttsrec", this::record);
        server.start();
    }

    /** Base address, e.g. http://127.0.0.1:PORT; synthesis is at /tts, statistics at /ttsrec. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int recordsReceived() {
        return recordsReceived;
    }

    public void stop() {
        server.stop(0);
    }

    /** Splits a text at punctuation and after MAX_SEGMENT characters. */
    static List<String> segments(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            current.append(c);
            if ("，。！？；,.!?;".indexOf(c) >= 0 || current.length() >= MAX_SEGMENT) {
                out.add(current.toString());
                current.setLength(0);
            }
        }
        if (current.length() > 0) {
            out.add(current.toString());
        }
        return out;
    }

    /** 16-bit mono PCM: a tone per character, pitch from the character, length from the speed. */
    static byte[] pcm(String segment, int speed, int volume) {
        int perChar = SAMPLE_RATE * 2 / (3 + Math.max(0, Math.min(speed, 15)));
        double amplitude = 3000 + 2000 * Math.max(0, Math.min(volume, 15));
        ByteBuffer b = ByteBuffer.allocate(segment.length() * perChar * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < segment.length(); i++) {
            double freq = 200 + (segment.charAt(i) % 400);
            for (int n = 0; n < perChar; n++) {
                b.putShort((short) (amplitude * Math.sin(2 * Math.PI * freq * n / SAMPLE_RATE)));
            }
        }
        return b.array();
    }

    private void synthesize(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String text = form.getOrDefault("tex", "");
        String sn = form.getOrDefault("sn", "");
        int idx;
        int speed;
        int volume;
        try {
            idx = Integer.parseInt(form.getOrDefault("idx", "1"));
            speed = Integer.parseInt(form.getOrDefault("spd", "5"));
            volume = Integer.parseInt(form.getOrDefault("vol", "5"));
        } catch (NumberFormatException e) {
            sendJsonError(exchange, 501, "bad parameter");
            return;
        }
        if (text.isEmpty()) {
            sendJsonError(exchange, 502, "empty text");
            return;
        }
        if (!"4".equals(form.getOrDefault("aue", "4"))) {
            sendJsonError(exchange, 503, "only aue=4 (pcm) is spoken here");
            return;
        }
        List<String> segments = segments(text);
        if (idx < 1 || idx > segments.size()) {
            sendJsonError(exchange, 504, "no chunk " + idx);
            return;
        }
        boolean last = idx == segments.size();
        String json = "{\"err_no\":0,\"sn\":\"" + sn.replace("\"", "") + "\",\"idx\":" + (last ? -idx : idx)
                + ",\"percent\":" + (idx * 100 / segments.size()) + "}";
        byte[] marker = ("--" + BOUNDARY).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(marker);
        body.write(json.getBytes(StandardCharsets.UTF_8));
        body.write(marker);
        body.write(pcm(segments.get(idx - 1), speed, volume));
        body.write(marker);
        body.write("--".getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray());
    }

    private void record(HttpExchange exchange) throws IOException {
        String record = readForm(exchange).get("record");
        if (record == null || !record.startsWith("[")) {
            send(exchange, 200, "application/json", "{\"err_no\":\"1\",\"err_msg\":\"no record\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        recordsReceived++;
        send(exchange, 200, "application/json", "{\"err_no\":\"0\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void sendJsonError(HttpExchange exchange, int code, String msg) throws IOException {
        send(exchange, 200, "application/json",
                ("{\"err_no\":" + code + ",\"err_msg\":\"" + msg + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
