/*
 * onCreate loads or makes the client id and the last seen sequence from the getui_standin
 * preferences and reports the pid and client id. Then, only if the server property is set and no
 * poller runs, it starts one daemon poll thread. onDestroy clears poller, which ends the loop, and
 * interrupts the thread's sleep.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the Getui SDK's service core, run inside the app's push service. While the service
 * lives it polls the push server ("getui.server.url" system property) with
 * GET push/poll?channel=getui&after=SEQ and hands each pushed payload, in order, to the app's
 * {@link GTIntentService} (the one its manifest declares) as a pass-through message. The client id
 * is made once per install.
 */
public class GTServiceManager {

    private static final String TAG = "GTServiceManager";
    private static final GTServiceManager INSTANCE = new GTServiceManager();

    private Context context;
    private Class<?> intentService;
    private String clientId;
    private volatile Thread poller;
    private long lastSeq;

    public static GTServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Service service) {
        context = service.getApplicationContext();
        intentService = findIntentService(context);
        SharedPreferences prefs = context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        lastSeq = prefs.getLong("seq", 0);
        deliver(GTIntentService.KIND_PID, Process.myPid());
        deliver(GTIntentService.KIND_CLIENT_ID, clientId);
        final String base = System.getProperty("getui.server.url");
        if (base == null || poller != null) {
            return;
        }
        poller = new Thread("getui-poll") {
            @Override
            public void run() {
                boolean online = false;
                while (poller == this) {
                    boolean ok = pollOnce(base);
                    // The online callback fires only on a change, so nothing is reported while the
                    // first polls fail, and the first success reports true.
                    if (ok != online) {
                        online = ok;
                        deliver(GTIntentService.KIND_ONLINE, online);
                    }
                    try {
                        // The wait comes from the push.poll.millis system property, 2000 ms by
                        // default; an interrupt from onDestroy ends the thread.
                        Thread.sleep(Long.getLong("push.poll.millis", 2000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public synchronized void onDestroy() {
        Thread t = poller;
        poller = null;
        if (t != null) {
            t.interrupt();
        }
    }

    public void onLowMemory() {
    }

    synchronized String getClientId() {
        return clientId;
    }

    /**
     * One poll: every new push is delivered and remembered; false when the server can't be reached.
     */
    boolean pollOnce(String base) {
        try {
            long after;
            synchronized (this) {
                after = lastSeq;
            }
            JSONArray pushes = new JSONArray(http(base + "push/poll?channel=getui&after=" + after, null));
            for (int i = 0; i < pushes.length(); i++) {
                JSONObject push = pushes.getJSONObject(i);
                long seq = push.getLong("seq");
                synchronized (this) {
                    // A sequence at or below the stored one is skipped. The new one is saved
                    // before delivery, so a process that dies right after saving loses that push
                    // rather than repeating it.
                    if (seq <= lastSeq) {
                        continue;
                    }
                    lastSeq = seq;
                    context.getSharedPreferences("getui_standin", Context.MODE_PRIVATE).edit().putLong("seq", seq).apply();
                }
                String id = String.valueOf(seq);
                deliver(GTIntentService.KIND_TRANSMIT, new GTTransmitMessage("", id, id, context.getPackageName(), clientId,
                        push.optString("payload", "").getBytes(StandardCharsets.UTF_8)));
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "poll failed: " + e);
            return false;
        }
    }

    void deliverCommand(GTCmdMessage message) {
        deliver(GTIntentService.KIND_COMMAND, message);
    }

    private void deliver(String kind, Object value) {
        Context ctx = context;
        if (ctx == null || intentService == null) {
            return;
        }
        Intent intent = new Intent(ctx, intentService).putExtra(GTIntentService.EXTRA_KIND, kind);
        if (value instanceof Integer) {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (Integer) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (Boolean) value);
        } else if (value instanceof String) {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (String) value);
        } else {
            intent.putExtra(GTIntentService.EXTRA_VALUE, (Serializable) value);
        }
        ctx.startService(intent);
    }

    private static Class<?> findIntentService(Context context) {
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            services = null;
        }
        if (services != null) {
            for (ServiceInfo info : services) {
                try {
                    Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                    if (GTIntentService.class.isAssignableFrom(c)) {
                        return c;
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // another declared service that is not in this build
                }
            }
        }
        Log.w(TAG, "no GTIntentService declared");
        return null;
    }

    /**
     * GET (body null) or POST; the reply body as text, or an IOException for a status other than 200.
     */
    static String http(String url, byte[] body) throws java.io.IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
