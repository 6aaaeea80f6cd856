/*
 * Raw push bodies are fed to the listener and the shadow notification manager is checked under
 * notification id 101. The notification's tap Intent is then round-tripped through a Parcel and
 * handed to NotificationBroadcastReceiver, and the started activity is inspected. The Application
 * is registered with SwarmLauncher before the listener runs.
 */
package com.didi.rider.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.didi.app.nova.foundation.push.PushMessage;
import com.didi.rider.business.main.SplashActivity;
import com.didichuxing.swarm.launcher.SwarmLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeTuiPushListenerTest {

    /**
     * The push type is 0 and the body is the UTF-8 bytes of the given text.
     */
    private static PushMessage push(String body) {
        return new PushMessage(0, body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void aPushedMessageBecomesANotificationWhoseTapOpensTheAppWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        SwarmLauncher.getInstance().registerService(Application.class, app);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GeTuiPushListener listener = new GeTuiPushListener();

        // A message whose title and content are both empty, and a body that is not JSON, must each
        // leave notification 101 unposted.
        listener.onReceive(push("{\"mid\":\"9\",\"title\":\"\",\"content\":\"\"}"));
        listener.onReceive(push("not json"));
        assertNull(shadowOf(nm).getNotification(101));

        listener.onReceive(push("{\"mid\":\"9\",\"title\":\"\",\"content\":\"3 orders\",\"androidPushLink\":\"main/message\"}"));

        Notification notification = shadowOf(nm).getNotification(101);
        // The title was empty in the message, and the notification shows "Rider" in its place.
        assertEquals("Rider", shadowOf(notification).getContentTitle().toString());
        assertEquals("3 orders", shadowOf(notification).getContentText().toString());

        // the tap's intent crosses to the system and back, as on a phone
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Parcel parcel = Parcel.obtain();
        tap.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // After the Parcel round trip the extras are rebuilt from bytes, so the test's class
        // loader is set to let the Serializable OutsideMessage class resolve.
        delivered.setExtrasClassLoader(getClass().getClassLoader());
        new NotificationBroadcastReceiver().onReceive(app, delivered);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The message travels as a Serializable extra under the key "OutsideMessage", and its push
        // link must survive the trip intact.
        GeTuiPushListener.OutsideMessage message = (GeTuiPushListener.OutsideMessage) started.getSerializableExtra("OutsideMessage");
        assertEquals("main/message", message.mAndroidPushLink);
    }
}
