/*
 * Sends tracking calls one at a time on a single background executor. Each request becomes JSON,
 * is posted to the gateway URL with the api name as a query value, and the answer is read into a
 * ResponseBean of the caller's type. Results and errors reach the callback through a main-thread
 * handler. Every answer's Date header updates a shared clock offset that getCurrentTime applies.
 * cancelAll swaps in a fresh executor, so calls submitted after it still run.
 */
package com.didichuxing.tracklib.component.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.tracklib.cache.UrlConfig;
import com.didichuxing.tracklib.component.http.callback.ResponseCallback;
import com.didichuxing.tracklib.util.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the tracking server: a request is posted as JSON to the gateway with the api's name, on a
 * background thread, and the answer reaches the callback on the main thread.
 */
public final class HttpClient {
    private static final int TIMEOUT_MS = 15000;
    private static final Gson GSON = new Gson();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Not final because cancelAll replaces it. cancelAll and submit are both synchronized on the
     * class, so a task never goes to an executor that is being swapped out.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static Context appContext;
    /** Server time minus local time, from the last answer's Date header. */
    private static volatile long clockOffset;

    private HttpClient() {
    }

    /**
     * Keeps the application context rather than the one given, so an activity is not held. Null is
     * ignored and leaves any earlier value in place.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /** The time now by the server's clock, as far as the last answer told it. */
    public static long getCurrentTime() {
        // Until an answer carries a Date header the offset is 0, so this is plain local time.
        return System.currentTimeMillis() + clockOffset;
    }

    public static void send(Context context, Object request, String api) {
        // No callback and no type, so the answer is not parsed and errors are only logged.
        request(context, request, api, null, null);
    }

    /** With a null type the answer's data is not read, and success hands on null. */
    public static <T> void request(Context context, final Object request, final String api,
                                   final ResponseCallback<T> callback, final Type type) {
        // The gateway string is used as is with api= appended directly, so it must end where a
        // query parameter can follow. For example, api risk/report is added as api=risk%2Freport.
        final String url = UrlConfig.getGatewayUrl() + "api=" + encode(api);
        // The JSON is built on the caller's thread, so changes made to the request object after
        // this call do not change what is sent.
        final String body = GSON.toJson(request);
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] answer = call(url, body.getBytes("UTF-8"));
                    // type must describe ResponseBean<T> itself, not T, because Gson cannot
                    // recover T from the generic call alone. An empty body parses to null.
                    ResponseBean<T> bean = type == null ? null : GSON.<ResponseBean<T>>fromJson(new String(answer, "UTF-8"), type);
                    // A nonzero errno fails with the server's number and message. A null bean,
                    // from no type or an empty body, counts as success with null data.
                    if (bean != null && !bean.isSuccess()) {
                        fail(callback, bean.errno, bean.errmsg);
                    } else {
                        succeed(callback, bean == null ? null : bean.data);
                    }
                } catch (IOException | RuntimeException e) {
                    // HTTP error codes, timeouts and JSON errors all end here as code -1 with the
                    // exception's message, which may be null.
                    Logger.error("HttpClient", api + " failed", e);
                    fail(callback, -1, e.getMessage());
                }
            }
        });
    }

    public static void download(final String url, final ResponseCallback<byte[]> callback) {
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no body this is a GET, and the whole answer is held in memory before it
                    // is handed on.
                    succeed(callback, call(url, null));
                } catch (IOException | RuntimeException e) {
                    fail(callback, -1, e.getMessage());
                }
            }
        });
    }

    /** Drops every call not yet sent. */
    public static synchronized void cancelAll(Context context) {
        // shutdownNow drops queued tasks and interrupts the running one. A connection already
        // under way may still finish, and its callback can still fire.
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
    }

    private static synchronized void submit(Runnable task) {
        executor.execute(task);
    }

    private static byte[] call(String url, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading are each limited to 15 s, so a stalled call fails with an
            // IOException.
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            // Only a body switches the call to a JSON POST; without one the connection keeps its
            // default GET.
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = c.getResponseCode();
            // Read before the status check, so an error answer also updates the offset. getDate
            // returns 0 when the header is absent, which keeps the previous offset. A server clock
            // 1000 ms ahead of the phone gives an offset of +1000.
            long date = c.getDate();
            if (date > 0) {
                clockOffset = date - System.currentTimeMillis();
            }
            // Codes of 400 and above become an IOException carrying the code, which request and
            // download report as failure -1.
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toByteArray();
            }
        } finally {
            // Runs on success and failure alike, releasing the connection.
            c.disconnect();
        }
    }

    private static String encode(String s) {
        try {
            // String.valueOf turns a null api into the text null instead of throwing.
            return URLEncoder.encode(String.valueOf(s), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            return s;
        }
    }

    private static <T> void succeed(final ResponseCallback<T> callback, final T data) {
        // A null callback drops the outcome. Otherwise delivery is posted, so the callback runs
        // later on the main thread, not on the worker.
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
    }

    private static void fail(final ResponseCallback<?> callback, final int code, final String message) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(code, message);
                }
            });
        }
    }
}
