/*
 * Opens the about page from the settings row and checks that it shows the version line. It then
 * taps the contact row and checks that the next started activity is a dial intent for the service
 * number.
 */
package com.didi.rider.business.setting.about;

import android.content.Intent;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.business.triplist.RiderSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The about page from the settings: the app's version, and a call to the rider service line. */
@RunWith(RobolectricTestRunner.class)
public class AboutRiderPageTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void aboutShowsTheVersionAndCallsTheServiceLine() {
        Page settings = session.open("/main/setting");
        RiderSession.clickRow(settings.getView(), "关于骑手");
        Page about = session.next();
        assertTrue(about instanceof AboutRiderPage);
        List<String> texts = RiderSession.texts(about.getView());
        assertTrue(texts.toString(), texts.contains("当前版本 2.5.4"));

        RiderSession.clickRow(about.getView(), "联系我们");
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the application's shadow.
        Intent dial = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getData().toString());
    }
}
