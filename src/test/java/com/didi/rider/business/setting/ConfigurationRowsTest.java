package com.didi.rider.business.setting;

import android.webkit.WebView;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.setting.RiderLocalConfigStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The work settings rows that open no routed page: the area row only shows the rider's area, the
 * power saving row switches the screen dimming that the energy saving reads, and the vehicle row
 * opens the server's vehicle page.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationRowsTest {
    private final RiderSession session = new RiderSession();

    @Test
    public void areaRowShowsTheAreaAndPowerSavingRowSwitchesDimming() {
        Page work = session.open("/main/configuration");
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains("Area"));
        RiderSession.clickRow(work.getView(), "Area");
        // The area row opens no page. Its tap only toasts the area.
        assertEquals("Area 11", ShadowToast.getTextOfLatestToast());

        // the row shows the current choice; a tap switches it, a second tap switches it back
        List<String> texts = RiderSession.texts(work.getView());
        // The stored dimming choice may differ between runs, so the test reads the current one and
        // expects its opposite.
        boolean neverDim = texts.contains("正常");
        assertTrue(texts.toString(), neverDim || texts.contains("自动调暗屏幕"));
        String before = neverDim ? "正常" : "自动调暗屏幕";
        String after = neverDim ? "自动调暗屏幕" : "正常";
        RiderSession.clickRow(work.getView(), "省电模式");
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains(after));
        // what the energy saving reads
        assertEquals(!neverDim, RiderLocalConfigStorage.getInstance().getConfig().mScreenNeverDim);

        RiderSession.clickRow(work.getView(), "省电模式");
        RiderSession.await(() -> RiderSession.texts(work.getView()).contains(before));
        assertEquals(neverDim, RiderLocalConfigStorage.getInstance().getConfig().mScreenNeverDim);
        // Switching dimming stays on the page. Neither tap closes it.
        assertFalse(work.getActivity().isFinishing());

        RiderSession.clickRow(work.getView(), "Vehicle");
        WebView vehicle = RiderSession.webView(session.next().getView());
        // The vehicle page is the server's base URL plus h5/vehicle. Loading completes
        // asynchronously, so the test waits for it.
        RiderSession.await(() -> (session.server.baseUrl() + "h5/vehicle").equals(Shadows.shadowOf(vehicle).getLastLoadedUrl()));
    }
}
