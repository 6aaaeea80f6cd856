package com.didichuxing.routesearchsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.mapprotolib.routeplan.RoutePlanRes;
import com.google.gson.JsonObject;
import com.squareup.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the route search SDK: posts the search to the route server named by the setting
 * "route.server.url" (com.didichuxing.routesearchsdk.server.RouteServer on this machine) and
 * hands its RoutePlanRes answer to the listener on the main thread.
 */
public class RouteSearchManager {
    public static final String URL_SETTING = "route.server.url";
    private static final String DEFAULT_URL = "https://apimap.routing.example/navi/v1/routeplan/";

    private static RouteSearchManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "route-search");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private RouteSearchManager() {
    }

    public static synchronized RouteSearchManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouteSearchManager();
        }
        return instance;
    }

    public void searchRoute(final RouteSearchParam param, final RouteSearchListener listener) {
        if (listener != null) {
            listener.onBeginToSearch();
        }
        executor.execute(() -> {
            RoutePlanRes res = null;
            String message;
            try {
                res = new Wire().parseFrom(post(param), RoutePlanRes.class);
                message = res.ret == null || res.ret == 0 ? "ok" : "ret " + res.ret;
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
            final RoutePlanRes result = res;
            final String msg = message;
            if (listener != null) {
                mainHandler.post(() -> listener.onFinishToSearch(result, msg));
            }
        });
    }

    private static byte[] post(RouteSearchParam param) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("biz", param.bizType.name());
        body.addProperty("fromLat", param.startLat);
        body.addProperty("fromLng", param.startLng);
        body.addProperty("toLat", param.destLat);
        body.addProperty("toLng", param.destLng);
        body.addProperty("token", param.token == null ? "" : param.token);

        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(URL_SETTING, DEFAULT_URL)).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IllegalStateException("route server answered " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
