/*
 * Keeps one process-wide Android context in a static field and offers a blocking HTTP POST helper
 * for protobuf bodies.
 */
package com.didi.map.hawaii;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The application context that the route passengers work in, and their calls to the route server. */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static void init(Context ctx) {
        if (ctx != null) {
            // Prefers the application context, which lives as long as the process, so the static
            // reference does not keep an Activity alive; a null ctx is ignored.
            setContext(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
        }
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /** Posts a protobuf body and returns the answer's body; null when the server does not answer 200. */
    public static byte[] post(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each time out after 10 seconds, and the timeout reaches the
            // caller as an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-protobuf");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // Any status other than 200, including other 2xx codes, yields null rather than an
            // exception, so callers must check for null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buf.write(chunk, 0, n);
                }
                return buf.toByteArray();
            }
        } finally {
            // Runs on every exit, including the null return and exceptions.
            conn.disconnect();
        }
    }
}
