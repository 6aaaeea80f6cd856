// Stand-in for the catch-log upload server (the "logging.server.url" setting, LoggerSettings). A
// plain HTTP server on a loopback port that keeps what the app's catch-log sends, by task. Its calls
// are multipart form posts, answered {"ret":0}, or a non-zero ret with a "msg":
// - POST /catch/log/slice_upload (header taskid; fields phone, filelength, sliceid, sliceAt; the
//   slice as the file part): the slice is added to the task's log zip where it continues it; a slice
//   that it holds already is answered ret -2, one that would leave a gap ret 1;
// - POST /catch/upload_tree (fields taskid, phone, ts, content; header token, the MD5 of
//   "omg" + ts + "api"): the task's log-folder tree is kept; a wrong token is answered ret 1.
// Start it with CatchLogServer.start() and set "logging.server.url" to baseUrl(); log(taskId) and
// tree(taskId) give what it holds.
package com.didi.sdk.logging.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class CatchLogServer {
    private final HttpServer http;
    private final Map<String, ByteArrayOutputStream> logs = new HashMap<>();
    private final Map<String, String> trees = new HashMap<>();

    private CatchLogServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static CatchLogServer start() throws IOException {
        return new CatchLogServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The bytes of the task's log zip received so far, or null. */
    public synchronized byte[] log(String taskId) {
        return logs.containsKey(taskId) ? logs.get(taskId).toByteArray() : null;
    }

    /** The log-folder tree (JSON) reported for the task, or null. */
    public synchronized String tree(String taskId) {
        return trees.get(taskId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parts(exchange.getRequestBody().readAllBytes());
        String answer;
        synchronized (this) {
            if (path.equals("/catch/log/slice_upload")) {
                answer = slice(exchange.getRequestHeaders().getFirst("taskid"), form);
            } else if (path.equals("/catch/upload_tree")) {
                boolean signed = md5("omg" + form.get("ts") + "api").equals(exchange.getRequestHeaders().getFirst("token"));
                if (signed && form.get("taskid") != null) {
                    trees.put(form.get("taskid"), new String(bytes(form.get("content")), StandardCharsets.UTF_8));
                }
                answer = signed ? "{\"ret\":0}" : "{\"ret\":1,\"msg\":\"bad token\"}";
            } else {
                answer = "{\"ret\":1,\"msg\":\"no such call\"}";
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private String slice(String taskId, Map<String, String> form) {
        if (taskId == null || form.get("file") == null || form.get("sliceAt") == null) {
            return "{\"ret\":1,\"msg\":\"no task or slice\"}";
        }
        ByteArrayOutputStream log = logs.get(taskId);
        if (log == null) {
            logs.put(taskId, log = new ByteArrayOutputStream());
        }
        long at = Long.parseLong(form.get("sliceAt"));
        byte[] data = bytes(form.get("file"));
        if (at + data.length <= log.size()) {
            return "{\"ret\":-2,\"msg\":\"slice held already\"}";
        }
        if (at > log.size()) {
            return "{\"ret\":1,\"msg\":\"slice leaves a gap at " + log.size() + "\"}";
        }
        log.write(data, (int) (log.size() - at), (int) (at + data.length - log.size()));
        return "{\"ret\":0}";
    }

    /**
     * The parts of a multipart body by name, each as its bytes in ISO-8859-1 (one char a byte). The
     * boundary is the body's first line (the tree upload names no content type).
     */
    private static Map<String, String> parts(byte[] body) {
        Map<String, String> parts = new HashMap<>();
        String text = "\r\n" + new String(body, StandardCharsets.ISO_8859_1);
        int firstLine = text.indexOf("\r\n", 2);
        if (firstLine < 0) {
            return parts;
        }
        for (String part : text.split(java.util.regex.Pattern.quote(text.substring(0, firstLine)))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4));
            }
        }
        return parts;
    }

    private static byte[] bytes(String part) {
        return part.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String md5(String plain) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
