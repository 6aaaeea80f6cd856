/*
 * Drives the settings page on to the work settings and then to the box settings, checking the rows
 * that each page shows. The first test adds one bag to the single box the server reports and
 * submits. It then checks the sent configuration, that the box page closes, and the server's
 * refreshed text. The second test removes every box and bag and checks that the submit is refused
 * with a toast and sends no request. Both wait on the session's fake server through
 * RiderSession.await, since the pages load their rows asynchronously.
 */
package com.didi.rider.business.setting;

import android.view.View;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.rider.business.setting.configuration.ConfigurationBoxPage;
import com.didi.rider.business.setting.configuration.ConfigurationPage;
import com.didi.rider.business.triplist.RiderSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Settings, then work settings read from the server, then the boxes set and sent back to it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationBoxTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void boxesAreReadAndSubmitted() {
        Page settings = session.open("/main/setting");
        assertTrue(settings instanceof SettingPageEntry);
        List<String> rows = RiderSession.texts(settings.getView());
        assertTrue(rows.toString(), rows.contains("工作设置") && rows.contains("关于骑手"));

        RiderSession.clickRow(settings.getView(), "工作设置");
        Page work = session.next();
        assertTrue(work instanceof ConfigurationPage);
        // The work page fills its rows from the server, so the test waits for "Box x1" before
        // checking the vehicle text.
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains("Box x1"));
        assertTrue(RiderSession.texts(work.getView()).contains("Bicycle"));

        RiderSession.clickRow(work.getView(), "Boxes");
        Page boxes = session.next();
        assertTrue(boxes instanceof ConfigurationBoxPage);
        // one more bag, then submit
        View bagRow = RiderSession.row(boxes.getView(), "Bag");
        RiderSession.click(bagRow.findViewById(R.id.rider_page_configuration_box_rv_item_ib2));
        RiderSession.click(boxes.getView().findViewById(R.id.rider_page_configuration_setting_option_tn));
        // The update counts as sent once the fake server has recorded the request.
        RiderSession.await(() -> !session.server.received("rider/cabinet/update").isEmpty());
        // After one tap on the bag row's ib2 button, the cfg JSON holds a count of 1 under each of
        // its two keys.
        assertEquals("{\"1\":1,\"2\":1}", session.server.received("rider/cabinet/update").get(0).get("cfg"));

        // the box page closes and hands its choice to the work settings row
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains("1Box+1Bag"));
        assertTrue(boxes.getActivity().isFinishing());
        // The server's stored cabinets text reflects the submit, so the choice outlives the page.
        assertEquals("Box x1, Bag x1", session.post("rider/user/settings", "").getAsJsonObject("data")
                .getAsJsonObject("cabinets").get("text").getAsString());
    }

    @Test
    public void noBoxAtAllIsRefusedWithoutAsking() {
        Page work = session.open("/main/configuration");
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains("Boxes"));
        RiderSession.clickRow(work.getView(), "Boxes");
        Page boxes = session.next();
        // The request count is saved before the taps so the later check proves that no new update
        // went out.
        int sent = session.server.received("rider/cabinet/update").size();
        // Two taps on each row's ib1 button bring the page to no box and no bag, the case the
        // toast below refuses.
        for (String type : new String[]{"Box", "Bag"}) {
            for (int i = 0; i < 2; i++) {
                RiderSession.click(RiderSession.row(boxes.getView(), type)
                        .findViewById(R.id.rider_page_configuration_box_rv_item_ib1));
            }
        }
        RiderSession.click(boxes.getView().findViewById(R.id.rider_page_configuration_setting_option_tn));
        // The toast says that at least one box is needed.
        assertEquals("餐箱至少1个", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, session.server.received("rider/cabinet/update").size());
        // Unlike after a successful submit, the box page stays open.
        assertTrue(boxes.isActive());
    }
}
