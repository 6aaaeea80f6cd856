/*
 * Before each test the rider is signed in against a fresh RiderServer and a TestPushChannel is
 * opened; its constructor points push.server.url at itself. After each test, SingletonHolder.clear
 * drops the PushManager so the next test builds a new one. Then the channel is closed and the
 * server stopped. Notification 100 carries the connection state and 101 carries outside messages.
 * Waits go through RiderSession.await, and some tests redirect or clear push.server.url first.
 */
package com.didi.rider.service.push;

import static com.didi.rider.business.triplist.RiderSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.app.nova.foundation.push.PushService;
import com.didi.app.nova.foundation.service.ServiceManager;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.app.debug.DebugInfo;
import com.didi.rider.app.debug.DebugInfoStorage;
import com.didi.rider.net.NetConfig;
import com.didi.push.manager.MMessageReceiver;
import com.didi.rider.net.NetTestSupport;
import com.didi.rider.server.RiderServer;
import com.didi.sdk.protobuf.PushMessageType;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rider's push manager as the app's start makes it for a signed-in rider (the main screen's
 * location upload asks for it): the long connection, its notification, the message-centre push and
 * the kick-off rule.
 */
@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
    private RiderServer server;
    private TestPushChannel channel;
    private NotificationManager nm;

    @Before
    public void signedInRider() throws Exception {
        server = RiderServer.start();
        NetTestSupport.pointAt(server);
        channel = new TestPushChannel();
        nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void signOut() {
        SingletonHolder.clear();
        channel.close();
        server.stop();
    }

    /**
     * This gives null when no notification has that id, so waits can poll before anything is
     * posted.
     */
    private String text(int id) {
        Notification notification = shadowOf(nm).getNotification(id);
        return notification == null ? null : String.valueOf(shadowOf(notification).getContentText());
    }

    @Test
    public void theConnectionIsShownAndAMessagePushForOutsideBecomesANotification() throws Exception {
        // Getting the instance is enough to start connecting; the test only waits for the result.
        PushManager.getInstance();
        await(() -> PushManager.getInstance().isConnected());
        await(() -> "连接成功".equals(text(100)));

        // The outcontent field is a string holding a second JSON object. Its type 1 with a title
        // and content is what becomes notification 101.
        channel.push(PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue(),
                "{\"mid\":7,\"outcontent\":\"{\\\"type\\\":1,\\\"title\\\":\\\"Pay day\\\",\\\"content\\\":\\\"Income arrived\\\"}\"}");
        await(() -> text(101) != null);
        assertEquals("Pay day", String.valueOf(shadowOf(shadowOf(nm).getNotification(101)).getContentTitle()));
        assertEquals("Income arrived", text(101));

        // the server goes away: the connection drops and the notification says so
        channel.close();
        // With the channel closed, polls fail, so the manager must report itself disconnected
        // before the notification text changes.
        await(() -> !PushManager.getInstance().isConnected());
        await(() -> "长连接断开,重试中...".equals(text(100)));
    }

    @Test
    public void theLongConnectionGoesToThePushHostOfTheSettings() {
        // as on a phone: no push.server.url, the debug page's push host and port as NetConfig reads them
        URI channelUrl = URI.create(System.clearProperty("push.server.url"));
        DebugInfoStorage storage = new DebugInfoStorage(RuntimeEnvironment.getApplication());
        DebugInfo info = storage.getDebugInfo();
        info.pushIp = channelUrl.getHost();
        info.pushPort = String.valueOf(channelUrl.getPort());
        storage.setData(info);
        // This re-reads the settings just stored, so the new push host and port take effect.
        NetConfig.init(RuntimeEnvironment.getApplication());

        PushManager.getInstance();
        await(() -> PushManager.getInstance().isConnected());
    }

    @Test
    public void aXiaomiPassThroughReachesTheListenersOfTheThirdPartyChannels() {
        PushManager.getInstance();
        // the Xiaomi push service hands its pass-through message to the manifest's receiver
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent()
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MMessageReceiver.class))
                .putExtra(PushMessageReceiver.EXTRA_KIND, "pass_through")
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage(
                        "{\"type\":1,\"title\":\"Pay day\",\"content\":\"Income arrived\"}", null)));
        // The broadcast is delivered through the main looper, and draining it runs the receiver
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Income arrived", text(101));
    }

    @Test
    public void eachConnectionCodeShowsItsStateAndOnlyOutsideMessagesSkipTheFetch() {
        ConnectionNotificationListener connection = new ConnectionNotificationListener();
        // Codes -17, 2 and -16 each set their own text on notification 100, and the last one set
        // wins.
        connection.onConnection(-17, -17);
        assertEquals("被踢下线,重试中..", text(100));
        connection.onConnection(2, 2);
        assertEquals("连接暂时暂停", text(100));
        connection.onConnection(-16, -16);
        assertEquals("连接成功", text(100));

        int[] fetches = new int[1];
        // The callback only counts calls, so fetches shows how many messages triggered a message
        // fetch.
        MessagePushListener messages = new MessagePushListener(() -> fetches[0]++);
        int type = PushMessageType.kPushMessageTypeMsgCenterNotificationReq.getValue();
        // Of the four messages, type 2, unparsable outcontent and missing outcontent each fetch,
        // giving 3. Only the type 1 message skips the fetch.
        messages.onReceive(new PushMessage(type, "{\"mid\":1,\"outcontent\":\"{\\\"type\\\":2}\"}".getBytes(StandardCharsets.UTF_8)));
        messages.onReceive(new PushMessage(type, "{\"mid\":2,\"outcontent\":\"not json\"}".getBytes(StandardCharsets.UTF_8)));
        messages.onReceive(new PushMessage(type, "{\"mid\":3}".getBytes(StandardCharsets.UTF_8)));
        messages.onReceive(new PushMessage(type, "{\"mid\":4,\"outcontent\":\"{\\\"type\\\":1,\\\"title\\\":\\\"t\\\"}\"}".getBytes(StandardCharsets.UTF_8)));
        assertEquals(3, fetches[0]);
        // an outside message without content shows nothing
        assertEquals(null, text(101));
    }

    @Test
    public void aMessageOfTheServerReachesTheMessagePushListener() throws Exception {
        // The channel URL is switched to the RiderServer, so its own pushes reach the manager.
        System.setProperty("push.server.url", server.baseUrl());
        List<String> fetched = new CopyOnWriteArrayList<>();
        ServiceManager.getService(PushService.class).addPushListener(new MessagePushListener(() -> fetched.add("fetch")));
        PushManager.getInstance();
        // the welcome message's push, on the first poll of the connection
        await(() -> fetched.size() == 1);
        server.addMessage(1, "Rain tonight", "Ride carefully");
        // The message added on the server produces a second fetch, after the welcome one.
        await(() -> fetched.size() == 2);
    }

    @Test
    public void eachKickOffReRegistersThePushUntilFiveInARowAndAConnectionStartsTheCountAgain() throws Exception {
        // the rider signs in on another device, which takes the connection back at each registration
        System.setProperty("push.server.url", server.baseUrl());
        // Six takeovers are allowed, more than the five registrations expected, so what stops the
        // retries is the manager's limit rather than the server.
        server.takeOverPush(6);
        PushManager.getInstance();
        await(() -> "被踢下线,重试中..".equals(text(100)));
        await(() -> server.received("rider/user/addPush").size() >= 5);
        // One more second is given for any stray registration, then the count must still be
        // exactly five.
        Thread.sleep(1000);
        assertEquals(5, server.received("rider/user/addPush").size());
        assertFalse(PushManager.getInstance().isConnected());

        // the other device signs out: the connection is back and the count starts again
        server.takeOverPush(0);
        // Starting again is needed because the manager had stopped retrying after five kick-offs.
        PushManager.getInstance().start();
        await(() -> PushManager.getInstance().isConnected());
        server.takeOverPush(1);
        // A single takeover now adds exactly one registration, making six. This shows the count
        // restarted after the connection instead of staying at the limit.
        await(() -> server.received("rider/user/addPush").size() == 6);
        await(() -> PushManager.getInstance().isConnected());
    }
}
