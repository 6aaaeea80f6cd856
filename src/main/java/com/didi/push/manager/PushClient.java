package com.didi.push.manager;

import android.content.Context;
import android.util.Base64;

import com.didi.push.IPushManger;
import com.didi.push.IPushStatus;
import com.didi.push.logging.Logger;
import com.didi.push.tencent.Push;
import com.didi.push.tencent.handle.PushReceiverHandle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The long connection to the push server, carried over HTTP: a frame is sent as
 * POST push/send?type=N (the reply, 8 bytes, is the frame's sequence number, written into the
 * caller's sequence id), and while started the client polls GET push/poll?channel=tpush&after=SEQ
 * and hands each pushed frame (type, base64 payload) to the receive handler. The server is the
 * system property "push.server.url", else the builder's push host and port. The connection counts
 * as up while the server answers; the connection code listeners hear each change (0 up, -1 down),
 * and each poll that the server refuses with its code instead of frames (-17: the rider signed in
 * elsewhere and the connection was taken over).
 */
public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    private final CopyOnWriteArrayList<IPushStatus.ConnectionCodeListener> codeListeners =
            new CopyOnWriteArrayList<IPushStatus.ConnectionCodeListener>();
    /**
     * One handler for the process; every polled frame passes through it in sequence order.
     */
    private final PushReceiverHandle receiver = new PushReceiverHandle(new Push());
    private volatile IPushManger.Builder builder;
    /**
     * On by default; setEnabled(false) only blocks later start calls, a running poller keeps
     * going.
     */
    private volatile boolean enabled = true;
    /**
     * Set by the poller under the client's lock and cleared by stop; isConnected reads it without
     * a lock.
     */
    private volatile boolean connected;
    /**
     * A poller thread keeps running only while this field still points to it, so stop followed by
     * start can't leave two pollers working.
     */
    private volatile Thread poller;
    /** Held for each poll, so that one poller at a time reads and advances lastSeq. */
    private final Object pollLock = new Object();
    /**
     * Guarded by pollLock; 0 means nothing received yet from lastSeqServer.
     */
    private long lastSeq;
    /** The server whose sequence numbers lastSeq counts. */
    private String lastSeqServer;

    public static PushClient getInstance() {
        return INSTANCE;
    }

    public void setBuilder(IPushManger.Builder builder) {
        this.builder = builder;
    }

    public void init(Context context) {
        Logger.log("push client init, server " + serverUrl());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * True from start until stop, even while the server cannot be reached.
     */
    public boolean isStarted() {
        return poller != null;
    }

    public void addConnectionCodeListener(IPushStatus.ConnectionCodeListener listener) {
        if (listener != null) {
            // The same listener added twice is called twice.
            codeListeners.add(listener);
        }
    }

    public void removeConnectionCodeListener(IPushStatus.ConnectionCodeListener listener) {
        codeListeners.remove(listener);
    }

    public synchronized void start() {
        // Does nothing when disabled, already started or without a server; once a server is set,
        // start must be called again.
        if (!enabled || poller != null || serverUrl() == null) {
            return;
        }
        poller = new Thread("push-connection") {
            @Override
            public void run() {
                // stop clears poller, so the loop ends at its next check even if the interrupt did
                // not land in the sleep.
                while (poller == this) {
                    int code;
                    synchronized (pollLock) {
                        // Checked again after taking the lock: after a stop and restart during the
                        // wait, this old thread must not poll.
                        if (poller != this) {
                            return;
                        }
                        code = pollOnce();
                    }
                    // Under the client's lock, so a stop can't fall between the check and the
                    // listener calls and leave connected true after stop.
                    synchronized (PushClient.this) {
                        if (poller != this) {
                            return;
                        }
                        // Changes between up and down are heard once; a refusal code below -1 is
                        // heard on every poll. E.g. polls 0,0,-1,-1,-17,-17 notify 0, -1, -17,
                        // -17.
                        if ((code == 0) != connected || code < -1) {
                            connected = code == 0;
                            Logger.log(connected ? "push connected" : "push disconnected, code " + code);
                            for (IPushStatus.ConnectionCodeListener l : codeListeners) {
                                // Listeners run on the poll thread with the client's lock held; a
                                // slow listener delays start, stop and the next poll.
                                l.onPushReConnection(code);
                            }
                        }
                    }
                    try {
                        // Read each round from the system property push.poll.millis, default 2000
                        // ms; the pause starts after the poll, so a poll that waits out its
                        // timeouts adds them to it.
                        Thread.sleep(Long.getLong("push.poll.millis", 2000L));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // A daemon thread, so the poller alone does not keep the process's VM running.
        poller.setDaemon(true);
        poller.start();
    }

    public synchronized void stop() {
        Thread t = poller;
        // Clearing poller ends the old thread's loop; the interrupt only cuts its sleep short.
        poller = null;
        // Cleared without telling the connection code listeners.
        connected = false;
        if (t != null) {
            t.interrupt();
        }
    }

    /**
     * Sends one frame; its sequence number is written into seqId (8 bytes, least significant
     * first). Nothing is sent while the connection is down.
     */
    public void sendMessage(int msgType, byte[] data, int flag, byte[] seqId, boolean needResponse) {
        String base = serverUrl();
        // Uses the last polled state, so a frame sent before the first successful poll is dropped
        // and only logged.
        if (base == null || !connected) {
            Logger.log("push not connected, frame " + msgType + " dropped");
            return;
        }
        try {
            // Null data is sent as an empty body, because http sends a GET when the body is null.
            byte[] reply = http(base + "push/send?type=" + msgType, data == null ? new byte[0] : data);
            if (seqId != null) {
                // Copies as far as both arrays reach: an 8-byte reply into a 4-byte seqId keeps
                // its first 4 bytes; a shorter reply leaves the rest of seqId as it was.
                System.arraycopy(reply, 0, seqId, 0, Math.min(reply.length, seqId.length));
            }
        } catch (IOException e) {
            // Failures are only logged; seqId is left untouched.
            Logger.log("push send failed: " + e);
        }
    }

    /**
     * Only logs; nothing goes out and seqId stays as given.
     */
    public void sendAudio(long sid, int msgType, long reqId, String filePath, int flag, byte[] metaData, byte[] seqId) {
        Logger.log("audio frames are not carried by this connection: " + filePath);
    }

    public void receiveAudio(long sid, int msgType, String fileId, String filePath, int flag, byte[] seqId) {
        Logger.log("audio frames are not carried by this connection: " + fileId);
    }

    /**
     * One poll: new frames go to the receive handler in order; 0, or -1 when the server can't be
     * reached, or the code of the server's refusal. Sequence numbers are the server's own: another
     * server counts from the start.
     */
    int pollOnce() {
        String base = serverUrl();
        if (base == null) {
            return -1;
        }
        // A new server counts from the start, so asking it for frames after the old server's
        // number could skip its frames.
        if (!base.equals(lastSeqServer)) {
            lastSeqServer = base;
            lastSeq = 0;
        }
        try {
            // A JSON object reply is a refusal; an array reply holds the frames.
            String reply = new String(http(base + "push/poll?channel=tpush&after=" + lastSeq, null), "UTF-8");
            if (reply.startsWith("{")) {
                // The refusal code goes up as it is; a refusal without a code throws and counts as
                // -1.
                return new JSONObject(reply).getInt("code");
            }
            JSONArray frames = new JSONArray(reply);
            for (int i = 0; i < frames.length(); i++) {
                JSONObject frame = frames.getJSONObject(i);
                long seq = frame.getLong("seq");
                // Frames at or below the last number are repeats, so each frame is handled once
                // even when replies overlap.
                if (seq <= lastSeq) {
                    continue;
                }
                // Moved before dispatch, so a frame whose handling throws is not fetched again.
                lastSeq = seq;
                byte[] seqId = new byte[8];
                for (int b = 0; b < 8; b++) {
                    // Least significant byte first: seq 258 (0x0102) gives 02 01 00 00 00 00 00
                    // 00.
                    seqId[b] = (byte) (seq >>> (8 * b));
                }
                // type is required: a frame without one ends this poll with -1, after the frames
                // before it were already handed on.
                receiver.dispatch(frame.getInt("type"), seqId, Base64.decode(frame.optString("payload", ""), Base64.DEFAULT));
            }
            return 0;
        } catch (Exception e) {
            Logger.log("push poll failed: " + e);
            return -1;
        }
    }

    private String serverUrl() {
        // The property wins over the builder; paths are appended directly, so it must end with
        // "/".
        String url = System.getProperty("push.server.url");
        if (url != null) {
            return url;
        }
        IPushManger.Builder b = builder;
        if (b == null || b.pushIp == null || b.pushIp.length() == 0) {
            return null;
        }
        return "http://" + b.pushIp + (b.pushPort == null || b.pushPort.length() == 0 ? "" : ":" + b.pushPort) + "/";
    }

    private static byte[] http(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // A null body means GET; any body, an empty one too, makes a POST.
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status but 200 is an error, other 2xx codes included.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            // Runs on every path, the failing ones included.
            conn.disconnect();
        }
    }
}
