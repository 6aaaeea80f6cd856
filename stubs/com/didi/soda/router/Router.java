// Stand-in for the maker's page router SDK (not served). Pages are found by path in the route table
// META-INF/soda-router/routes (path=page class, one a line), the table that the SDK's annotation
// processor would make; a request goes to the RouteHandler registered for its URL's host or its
// first path segment, and web URLs go to the page of the "diRouter#webview" route.
package com.didi.soda.router;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Router {
    static final String TABLE = "META-INF/soda-router/routes";
    static final String WEB_ROUTE = "diRouter#webview";
    private static final String TAG = "SodaRouter";

    private static final Map<String, String> table = new HashMap<>();
    private static final Map<String, Class<?>> registered = new HashMap<>();
    private static final Map<String, RouteHandler> hosts = new HashMap<>();
    private static final Map<String, RouteHandler> paths = new HashMap<>();
    private static boolean tableLoaded;

    /** Records the page that registers itself under a path; the route table comes first. */
    public static synchronized void register(String path, Object page) {
        if (path != null && page != null) {
            registered.put(normalize(path), page.getClass());
        }
    }

    public static synchronized void registerHost(String host, RouteHandler handler) {
        hosts.put(host, handler);
    }

    public static synchronized void registerPath(String firstSegment, RouteHandler handler) {
        paths.put(normalize(firstSegment), handler);
    }

    public static Request.Builder getInstance() {
        return new Request.Builder();
    }

    public static Request.Builder request() {
        return new Request.Builder();
    }

    public static Request.Builder build() {
        return new Request.Builder();
    }

    public static Request.Builder postcard() {
        return new Request.Builder();
    }

    static synchronized Request resolve(String url, Bundle extras) {
        String path = url == null ? "" : url;
        boolean web = path.startsWith("http://") || path.startsWith("https://");
        for (String host : hosts.keySet()) {
            if (path.startsWith(host)) {
                path = path.substring(host.length());
                web = false;
                break;
            }
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        path = web ? WEB_ROUTE : normalize(path);
        return new Request(url, path, findTarget(path), extras);
    }

    static void dispatch(Request request) {
        RouteHandler handler = findHandler(request);
        if (handler == null) {
            Log.w(TAG, "no handler for " + request);
            return;
        }
        handler.route(request, new RouteCallback() {
        });
    }

    private static synchronized RouteHandler findHandler(Request request) {
        String url = request.getUrl() == null ? "" : request.getUrl();
        for (Map.Entry<String, RouteHandler> host : hosts.entrySet()) {
            if (url.startsWith(host.getKey())) {
                return host.getValue();
            }
        }
        String path = request.getPath();
        int slash = path.indexOf('/');
        RouteHandler handler = paths.get(slash < 0 ? path : path.substring(0, slash));
        if (handler == null && !paths.isEmpty()) {
            // web pages and unknown paths go to the app's main handler
            handler = paths.values().iterator().next();
        }
        return handler;
    }

    private static Class<?> findTarget(String path) {
        // the table first: a page's constructor also runs for its subclasses, which would rebind
        // the path (CheckEquipmentWebPage constructs as a RiderWebPage)
        loadTable();
        String className = table.get(path);
        if (className == null) {
            return registered.get(path);
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "page class not found: " + className);
            return null;
        }
    }

    private static void loadTable() {
        if (tableLoaded) {
            return;
        }
        tableLoaded = true;
        try (InputStream in = Router.class.getClassLoader().getResourceAsStream(TABLE)) {
            if (in == null) {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (!line.isEmpty() && !line.startsWith("#") && eq > 0) {
                    table.put(normalize(line.substring(0, eq).trim()), line.substring(eq + 1).trim());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "route table not read", e);
        }
    }

    private static String normalize(String path) {
        String p = path.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
