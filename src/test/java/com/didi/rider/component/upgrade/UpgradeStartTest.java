package com.didi.rider.component.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.setting.about.AboutRiderPage;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.trip.TripRepo;
import com.didi.upgrade.sdk.Upgrade;
import com.didi.upgrade.server.UpgradeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * Where the app looks for a new version: the main screen on resume, and the settings, which hand
 * what they found to the about page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeStartTest {
    private final RiderSession session = new RiderSession();
    private UpgradeServer upgradeServer;

    @Before
    public void setUp() throws IOException {
        upgradeServer = UpgradeServer.start();
        upgradeServer.publish(20600, "2.6.0", "Faster maps", false, new byte[1024]);
        Upgrade.serverUrl = upgradeServer.baseUrl();
    }

    @After
    public void tearDown() {
        // Cleared before the server stops so that a later test does not reach a stopped server
        // through the SDK.
        Upgrade.serverUrl = null;
        upgradeServer.stop();
    }

    @Test
    public void mainScreenShowsTheNewVersionWithoutATripAndBackClosesIt() {
        // With no orders, finishTrip leaves the rider with no trip. The finally block restores
        // orders even if it throws, since the server is shared by the run.
        session.server.setNoOrders(true);
        try {
            session.finishTrip();
        } finally {
            session.server.setNoOrders(false);
        }
        // Built only as far as create, so the trip state can settle before start and resume
        // trigger the check.
        ActivityController<RiderMainActivity> controller = Robolectric.buildActivity(RiderMainActivity.class).create();
        // the check runs on resume; during a trip the app does not offer the new version
        RiderSession.await(() -> !TripRepo.getInstance().hasTrip());
        RiderMainActivity main = controller.start().postCreate(null).resume().visible().get();
        View decor = main.getWindow().getDecorView();
        RiderSession.await(() -> RiderSession.texts(decor).contains("发现新版本 2.6.0"));
        assertTrue(RiderSession.texts(decor).contains("Faster maps"));
        main.onBackPressed();
        RiderSession.await(() -> !RiderSession.texts(decor).contains("发现新版本 2.6.0"));
        // Back must close the dialog and leave the main screen running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void settingsHandTheNewVersionToTheAboutPage() {
        Page settings = session.open("/main/setting");
        String newVersion = settings.getView().getContext().getString(R.string.rider_upgrade_new_version);
        // Waits for the settings page's own check, since the about page is given what settings
        // found rather than checking itself.
        RiderSession.await(() -> upgradeServer.checks() > 0);
        RiderSession.clickRow(settings.getView(), "关于骑手");
        // next builds the screen started by the row click and returns its top page.
        Page about = session.next();
        assertTrue(about instanceof AboutRiderPage);
        RiderSession.await(() -> RiderSession.texts(about.getView()).contains(newVersion));

        RiderSession.clickRow(about.getView(), newVersion);
        View decor = about.getActivity().getWindow().getDecorView();
        RiderSession.await(() -> RiderSession.texts(decor).contains("发现新版本 2.6.0"));
    }
}
