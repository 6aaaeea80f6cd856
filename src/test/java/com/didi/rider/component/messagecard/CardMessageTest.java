package com.didi.rider.component.messagecard;

import static com.didi.rider.business.triplist.RiderSession.await;
import static org.junit.Assert.assertTrue;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.service.location.LocationUploader;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.service.push.TestPushChannel;
import com.didi.rider.widget.notification.NotificationManager;
import com.didi.rider.widget.notification.NotifyCategory;
import com.didi.sdk.protobuf.PushMessageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's message card: a route-change push is kept and shown when the screen comes back. */
@RunWith(RobolectricTestRunner.class)
public class CardMessageTest {
    private final RiderSession session = new RiderSession();
    private TestPushChannel channel;
    private ActivityController<RiderMainActivity> main;

    @Before
    public void pushChannel() throws Exception {
        channel = new TestPushChannel();
    }

    @After
    public void signOut() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        LocationUploader.getInstance().stop();
        SingletonHolder.clear();
        channel.close();
    }

    @Test
    public void aRouteChangePushShowsItsCardOnTheMainScreen() throws Exception {
        main = Robolectric.buildActivity(RiderMainActivity.class).setup();
        await(() -> PushManager.getInstance().isConnected());

        channel.push(PushMessageType.kPushMessageTypePassengerOrderStatusReq.getValue(),
                "{\"mid\":31,\"type\":101,\"title\":\"Route changed\",\"content\":\"The next stop moved\"}");
        await(() -> {
            main.pause().resume();
            return NotificationManager.getInstance().isShowing(NotifyCategory.CARD_MESSAGE);
        });
        assertTrue(RiderSession.texts(main.get().getWindow().getDecorView()).toString(),
                RiderSession.texts(main.get().getWindow().getDecorView()).contains("Route changedThe next stop moved"));
    }
}
