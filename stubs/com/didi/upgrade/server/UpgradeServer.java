// Stand-in for the upgrade server that the upgrade SDK asks (the "rider.upgrade.url" setting,
// Upgrade.serverUrl). A plain HTTP server on a loopback port that holds the version published last:
// its code, name, what is new, whether the rider must take it, and its package's bytes. Its calls:
// - GET /upgrade/check?versionCode=N&...: that version as the SDK's DownloadEntity (JSON), its
//   package at packages/<code>.apk here, when it is newer than N; else an empty answer;
// - GET /packages/<code>.apk: the package of the version published last, whole (200), or with
//   "Range: bytes=a-b" that part (206); a range outside it 416, any other package 404.
// Publishing is the operator's part: publish(...). Start it with UpgradeServer.start() and set
// "rider.upgrade.url" to baseUrl(); checks() and parts() count the checks and ranges answered.
package com.didi.upgrade.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class UpgradeServer {
    private final HttpServer http;
    private int checks;
    private int parts;
    private int versionCode;
    private String versionName;
    private String description;
    private boolean force;
    private byte[] apk;

    private UpgradeServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static UpgradeServer start() throws IOException {
        return new UpgradeServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts out a new version with its package; it replaces the one published before. */
    public synchronized void publish(int versionCode, String versionName, String description, boolean force, byte[] apk) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.description = description;
        this.force = force;
        this.apk = apk.clone();
    }

    /** How many checks it has answered. */
    public synchronized int checks() {
        return checks;
    }

    /** How many parts of a package it has served for ranges asked. */
    public synchronized int parts() {
        return parts;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] answer = new byte[0];
        int code = 200;
        synchronized (this) {
            if (path.equals("/upgrade/check")) {
                checks++;
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                int asked = Integer.parseInt(query.replaceAll("(^|.*&)versionCode=(-?[0-9]+).*", "$2"));
                if (apk != null && versionCode > asked) {
                    JsonObject entity = new JsonObject();
                    entity.addProperty("mUrl", baseUrl() + "packages/" + versionCode + ".apk");
                    entity.addProperty("mAppVersion", versionName);
                    entity.addProperty("mVersioncode", versionCode);
                    entity.addProperty("mDescription", description);
                    entity.addProperty("isForce", force);
                    answer = entity.toString().getBytes(StandardCharsets.UTF_8);
                }
            } else if (apk == null || !path.equals("/packages/" + versionCode + ".apk")) {
                code = 404;
            } else {
                String range = exchange.getRequestHeaders().getFirst("Range");
                answer = apk;
                if (range != null) {
                    String[] bounds = range.substring("bytes=".length()).split("-");
                    int start = Integer.parseInt(bounds[0]);
                    int end = bounds.length < 2 ? apk.length - 1 : Math.min(Integer.parseInt(bounds[1]), apk.length - 1);
                    if (start > end) {
                        code = 416;
                        answer = new byte[0];
                    } else {
                        code = 206;
                        parts++;
                        answer = Arrays.copyOfRange(apk, start, end + 1);
                        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + apk.length);
                    }
                }
            }
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        } catch (IOException hungUp) {
            // the downloader reads only the length of its first answer
        } finally {
            exchange.close();
        }
    }
}
