/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the status code and the whole
 * body in a NetResponse. doGet and doPost both go through request, which uses POST only when a
 * body array is present, so doPost turns a null body into an empty one to keep the call a POST.
 * Any I/O or runtime failure is logged through reportError and comes back as null, so callers must
 * check for null before reading the status.
 */
package com.didi.map.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP for the map and route servers; a failed call returns null. */
public final class NetUtil {
    /**
     * Applied to both the connect and the read timeout, so each phase may wait up to 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;
    private static Context appContext;

    private NetUtil() {
    }

    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context, not the given one; a null context leaves the earlier
            // value in place.
            appContext = context.getApplicationContext();
        }
    }

    public static NetResponse doGet(String url) {
        return request(url, null);
    }

    public static NetResponse doPost(String url, byte[] body) {
        return request(url, body == null ? new byte[0] : body);
    }

    private static NetResponse request(String url, byte[] body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A null body means GET, HttpURLConnection's default method; an empty array still
            // sends a POST with no content.
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            NetResponse response = new NetResponse();
            response.statusCode = connection.getResponseCode();
            // Status 400 and above carry their body in the error stream, where getInputStream
            // would throw; that stream may be null, which leaves bytResponse null.
            InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    response.bytResponse = bytes.toByteArray();
                }
            }
            return response;
        } catch (IOException | RuntimeException e) {
            reportError("NAV_NET_FAILED", "NetUtil", e.getMessage(), url, 1);
            return null;
        } finally {
            // Disconnect runs on every path, after the body is already read into memory.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Logs a failed call with where it happened and the url. */
    public static void reportError(String type, String where, String message, String url, int level) {
        Log.w("NetUtil", type + " " + where + ": " + message + " (" + url + ", level " + level + ")");
    }

    /**
     * statusCode is the HTTP status; bytResponse stays null when no stream was available.
     */
    public static class NetResponse {
        public int statusCode;
        public byte[] bytResponse;
    }
}
