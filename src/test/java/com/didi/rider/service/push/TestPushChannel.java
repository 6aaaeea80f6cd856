package com.didi.rider.service.push;

import android.util.Base64;

import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okio.ByteString;

/**
 * The push channel of a test, on a loopback port that the "push.server.url" setting points at: a
 * frame pushed here reaches the app's long connection on its next poll (push/poll), and frames
 * that the app sends (push/send) are answered with their sequence number.
 */
public final class TestPushChannel {
    private final HttpServer server;
    private final Queue<String> frames = new ConcurrentLinkedQueue<String>();
    private long sent;

    public TestPushChannel() throws IOException {
        // Port 0 takes any free loopback port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing query into "null", so contains() does not throw.
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            byte[] reply;
            if (exchange.getRequestURI().getPath().endsWith("push/poll")) {
                StringBuilder json = new StringBuilder("[");
                // Only a tpush poll drains the queue; any other poll gets "[]".
                if (query.contains("channel=tpush")) {
                    // A tpush poll must carry after=, otherwise parseLong throws. Frames are
                    // numbered from after+1: after=5 with two frames gives seq 6 and 7.
                    long seq = Long.parseLong(query.replaceAll(".*after=([0-9]+).*", "$1"));
                    for (String frame; (frame = frames.poll()) != null; ) {
                        // Each frame holds the rest of an object without its opening brace. This
                        // adds the brace and the seq, and the frame closes it.
                        json.append(json.length() > 1 ? "," : "").append("{\"seq\":").append(++seq).append(',').append(frame);
                    }
                }
                reply = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            } else {
                // The body is read in full before the reply is sent.
                exchange.getRequestBody().readAllBytes();
                // The first byte carries the send count and the other seven are 0. The third send
                // replies 3,0,0,0,0,0,0,0.
                reply = new byte[]{(byte) ++sent, 0, 0, 0, 0, 0, 0, 0};
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Set once the server has started, because only then is the chosen port known.
        System.setProperty("push.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("push.poll.millis", "100");
    }

    /** An app push (a PushMsg of the given push type) with the JSON as its payload. */
    public void push(int pushType, String json) {
        byte[] frame = new PushMsg.Builder().type(pushType).product(381).payload(ByteString.encodeUtf8(json)).build().toByteArray();
        // The frame text supplies the object's closing brace that the poll handler leaves open.
        frames.add("\"type\":" + MsgType.kMsgTypeAppPushMessageReq.getValue()
                + ",\"payload\":\"" + Base64.encodeToString(frame, Base64.NO_WRAP) + "\"}");
    }

    public void close() {
        server.stop(0);
        // Cleared, so no later test points at a stopped port.
        System.clearProperty("push.server.url");
        System.clearProperty("push.poll.millis");
    }
}
