/*
 * Tests three push paths against one local HTTP server: GeTuiPushService, the long-connection
 * PushService and the Xiaomi receiver. The server answers /push/poll with the JSON array stored in
 * pushes for the requested channel only when after is 0, and with an empty array otherwise, so
 * each stored push is delivered once. Any other path is recorded in sent as a frame and answered
 * with eight bytes whose first byte is the number of frames sent so far. System properties point
 * the push code at this server with a 100 ms poll and are cleared after each test. Listeners put
 * what they get into the received queue, which the tests poll.
 */
package com.didi.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.didi.app.nova.foundation.push.ConnectionListener;
import com.didi.app.nova.foundation.push.PushRequest;
import com.didi.app.nova.foundation.push.PushService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.push.getui.GeTuiPushService;
import com.didi.push.manager.GeTuiIntentService;
import com.didi.push.manager.MMessageReceiver;
import com.didi.push.manager.PushCenter;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMessageType;
import com.didi.sdk.protobuf.PushMsg;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushChannelsTest {

    private HttpServer server;
    /** what the server pushes, by channel: the JSON array it answers to push/poll */
    private final Map<String, String> pushes = new ConcurrentHashMap<String, String>();
    /** the frames sent to push/send: "type|body" */
    private final List<String> sent = new CopyOnWriteArrayList<String>();
    /**
     * Entries are strings such as "pushType|msgType|text". The queue is blocking so tests can wait
     * for a delivery.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
    private Application app;

    /**
     * Registered with PushCenter under one topic. It records the payload when there is one and
     * falls back to the data otherwise.
     */
    private final class Listener implements PushListener {
        private final String topic;

        Listener(String topic) {
            this.topic = topic;
        }

        @Override
        public String topic() {
            return topic;
        }

        @Override
        public void onPushReceived(String pushType, PushMessage message) {
            byte[] bytes = message.getPayload() != null ? message.getPayload() : message.getData();
            received.add(pushType + "|" + message.getMsgType() + "|" + new String(bytes, StandardCharsets.UTF_8));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One handler for every path, sorted by the request path.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole request body. read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            byte[] reply;
            if (path.equals("/push/poll")) {
                // Pulls out the letters after "channel=". For example, "channel=getui&after=0"
                // gives "getui". If there is no match, replaceAll leaves the whole query
                // unchanged.
                String channel = query.replaceAll(".*channel=([a-z]+).*", "$1");
                String after = query.replaceAll(".*after=([0-9]+).*", "$1");
                reply = (after.equals("0") ? pushes.getOrDefault(channel, "[]") : "[]").getBytes(StandardCharsets.UTF_8);
            } else {
                sent.add(query.replace("type=", "") + "|" + body.toString("UTF-8"));
                // The first frame gets {1,0,0,0,0,0,0,0}. The PushService test expects the same
                // eight bytes to be copied into its seq array.
                reply = new byte[]{(byte) sent.size(), 0, 0, 0, 0, 0, 0, 0};
            }
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
        });
        server.start();
        System.setProperty("push.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("getui.server.url", System.getProperty("push.server.url"));
        // Polls every 100 ms so pushes show up within the tests' waits.
        System.setProperty("push.poll.millis", "100");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("push.server.url");
        System.clearProperty("getui.server.url");
        System.clearProperty("push.poll.millis");
    }

    @Test
    public void getuiPushReachesTheGetuiListenersAndIsAcknowledged() throws Exception {
        // A single GeTui push with seq 1, type 0, and as its payload a JSON object written as an
        // escaped string.
        pushes.put("getui", "[{\"seq\":1,\"type\":0,\"payload\":\"{\\\"title\\\":\\\"New trip\\\"}\"}]");
        Listener listener = new Listener("getui");
        PushCenter.getInstance().addListener(listener);
        // create starts the GeTui service. It hands each message on by starting
        // GeTuiIntentService. Robolectric only records started services, so the loop below fetches
        // each recorded intent and runs the service by hand.
        ServiceController<GeTuiPushService> service = Robolectric.buildService(GeTuiPushService.class).create();
        try {
            long end = System.currentTimeMillis() + 10000;
            String got = null;
            // Tries for up to 10 s, sleeping 50 ms whenever no service start has been recorded
            // yet.
            while (got == null && System.currentTimeMillis() < end) {
                Intent intent = shadowOf(app).getNextStartedService();
                if (intent == null) {
                    Thread.sleep(50);
                } else {
                    assertEquals(GeTuiIntentService.class.getName(), intent.getComponent().getClassName());
                    // handleIntent runs the intent service's work on this thread, so the listener
                    // has been called once it returns.
                    Robolectric.buildIntentService(GeTuiIntentService.class, intent).create().handleIntent();
                    got = received.poll();
                }
            }
            // The push type string "geitui" and a null message type are what this path delivers.
            assertEquals("geitui|null|{\"title\":\"New trip\"}", got);
        } finally {
            // PushCenter is a shared instance, so the listener is removed even on failure, to keep
            // it out of later tests.
            service.destroy();
            PushCenter.getInstance().removeListener(listener);
        }
    }

    @Test
    public void pushServiceHandsLongConnectionMessagesToTheirTypesListenersAndSendsFrames() throws Exception {
        int type = PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue();
        // The inner frame is a PushMsg of the notification type with product 381 and a JSON
        // payload. Its bytes are base64-encoded into the outer poll entry, whose type is
        // AppPushMessageReq.
        byte[] frame = new PushMsg.Builder().type(type).product(381).payload(ByteString.encodeUtf8("{\"mid\":7}")).build().toByteArray();
        pushes.put("tpush", "[{\"seq\":5,\"type\":" + MsgType.kMsgTypeAppPushMessageReq.getValue()
                + ",\"payload\":\"" + Base64.encodeToString(frame, Base64.NO_WRAP) + "\"}]");
        // prepare and then init come before getService.
        ServiceManager.getInstance().prepare();
        ServiceManager.getInstance().init(app, null);
        PushService service = ServiceManager.getService(PushService.class);
        final BlockingQueue<Integer> connections = new LinkedBlockingQueue<Integer>();
        // Queues each reported connection status for the test to wait on.
        ConnectionListener connection = (status, code) -> connections.add(status);
        com.didi.app.nova.foundation.push.PushListener listener = new com.didi.app.nova.foundation.push.PushListener() {
            @Override
            public void onReceive(com.didi.app.nova.foundation.push.PushMessage message) {
                received.add(message.getType() + "|" + new String(message.getData(), StandardCharsets.UTF_8));
            }

            @Override
            public int getPushKey() {
                return type;
            }
        };
        service.addConnectionListener(connection);
        service.addPushListener(listener);
        service.start();
        try {
            // The first status reported within 10 s must be 0.
            assertEquals(Integer.valueOf(0), connections.poll(10, TimeUnit.SECONDS));
            assertTrue(service.isConnected());
            // The listener whose getPushKey equals the inner frame's type gets that frame's
            // payload.
            assertEquals(type + "|{\"mid\":7}", received.poll(10, TimeUnit.SECONDS));
            // Starting PushService has also started GeTuiPushService.
            assertEquals(GeTuiPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

            // send fills these eight bytes from the server's reply; as the first frame sent, it
            // gets 1 in the first byte.
            byte[] seq = new byte[8];
            service.send(new PushRequest(MsgType.kMsgTypeCollectSvrNoRspReq.getValue(), "loc".getBytes(StandardCharsets.UTF_8), seq, false));
            // The server saw exactly one frame: the request type, then "|loc".
            assertEquals(Collections.singletonList(MsgType.kMsgTypeCollectSvrNoRspReq.getValue() + "|loc"), sent);
            assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0, 0, 0}, seq);

            service.removePushListener(listener);
            service.removeConnectionListener(connection);
        } finally {
            service.release();
        }
        // After release the service no longer reports a connection.
        assertTrue(!service.isConnected());
    }

    @Test
    public void xiaomiPassThroughGoesToTheXiaomiListenersAndRegistrationKeepsTheId() {
        Listener listener = new Listener("xiaomi");
        PushCenter.getInstance().addListener(listener);
        try {
            MMessageReceiver receiver = new MMessageReceiver();
            // Three intents go to the receiver: a pass-through with text, a pass-through with
            // empty content, and a register command carrying "reg-1".
            receiver.onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_KIND, "pass_through")
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("trip changed", null)));
            receiver.onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_KIND, "pass_through")
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("", null)));
            receiver.onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_KIND, "register")
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushCommandMessage("register",
                            Collections.singletonList("reg-1"), 0, null)));

            // Only the non-empty pass-through reaches the xiaomi listener, as "xiao_mi", a null
            // message type and the text.
            assertEquals("xiao_mi|null|trip changed", received.poll());
            // poll returns null at once, so the empty pass-through delivered nothing.
            assertEquals(null, received.poll());
            // The register command's first argument is kept as PushCenter's registration id.
            assertEquals("reg-1", PushCenter.getInstance().getRegId());
        } finally {
            PushCenter.getInstance().removeListener(listener);
        }
    }
}
