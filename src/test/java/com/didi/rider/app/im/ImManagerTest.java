/*
 * Starts IM as sign-in would and checks that an IM command push reaches the app as a local
 * broadcast. Before each test, a local RiderServer is started, networking is pointed at it, a test
 * push channel is opened, and a receiver collects "bamai_upload_log" broadcasts. The test starts
 * IM and waits until PushManager reports a connection. It then pushes a type-4096 message whose
 * action names that broadcast and checks the extra that arrives with it. Teardown undoes the setup
 * in reverse.
 */
package com.didi.rider.app.im;

import static com.didi.rider.business.triplist.RiderSession.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.net.NetTestSupport;
import com.didi.rider.server.RiderServer;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.service.push.TestPushChannel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** IM as the sign-in starts it: its pushes come over the rider's long connection. */
@RunWith(RobolectricTestRunner.class)
public class ImManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list lets the await condition read it while the receiver appends.
     */
    private final List<Intent> commands = new CopyOnWriteArrayList<Intent>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            commands.add(intent);
        }
    };
    private RiderServer server;
    private TestPushChannel channel;

    @Before
    public void signedInRider() throws Exception {
        server = RiderServer.start();
        NetTestSupport.pointAt(server);
        channel = new TestPushChannel();
        // The filter's action equals the pushed message's action field, so only that command is
        // captured.
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter("bamai_upload_log"));
    }

    @After
    public void signOut() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        // IM is destroyed and the singletons are cleared before the channel and server close, so
        // the next test builds fresh managers.
        ImManager.destroyIM();
        SingletonHolder.clear();
        channel.close();
        server.stop();
    }

    @Test
    public void anImCommandPushReachesTheAppAsItsBroadcast() throws Exception {
        ImManager.initIM(app);
        // The push is sent only after the long connection reports connected, so it goes over an
        // open connection.
        await(() -> PushManager.getInstance().isConnected());

        // The extra is a JSON string escaped inside the JSON, so one decode leaves {"days":2},
        // which is exactly what the assertion expects.
        channel.push(4096, "{\"action\":\"bamai_upload_log\",\"extra\":\"{\\\"days\\\":2}\"}");
        await(() -> !commands.isEmpty());
        assertEquals("{\"days\":2}", commands.get(0).getStringExtra("im_message_extra"));
    }
}
