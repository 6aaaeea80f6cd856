/*
 * Runs the main screen over a trip started by RiderSession and checks the intent that the trip
 * card's navigation icon sends to a map app. setUp clears singletons and repositories and opens a
 * new session. tearDown destroys the activity and stops the location upload and the trip polling
 * it started. install adds fake packages to the shadow package manager, the tests wait for the
 * icon and click it, and sentToAmap reads back the started intent. With one map app the click
 * alone sends it; with two, the rider first picks a row from a menu.
 */
package com.didi.rider.navigation.outside;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.R;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.service.location.LocationUploader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The trip card's navigation icon: the outside navigation page hands the current station to the
 * map app that is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideNavigationPageTest {
    private RiderSession session;
    /**
     * Null until a test builds the activity, which tearDown checks before destroying it.
     */
    private ActivityController<RiderMainActivity> main;

    @Before
    public void setUp() {
        // a rider who has just signed in
        SingletonHolder.clear();
        RepoFactory.reset();
        session = new RiderSession();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        // the main screen started the location upload, which outlives it
        LocationUploader.getInstance().stop();
        TripRepo.getInstance().stopPolling();
        // what the sign-out resets
        RepoFactory.reset();
        SingletonHolder.clear();
    }

    @Test
    public void theTripCardsNavigationHandsTheStationToTheMapApp() {
        // Started before the activity is built, so the trip already exists when the main screen
        // loads.
        session.startTrip();
        install("com.autonavi.minimap");

        main = Robolectric.buildActivity(RiderMainActivity.class).setup();
        // The icon can be missing or hidden until the trip card shows, hence both checks.
        RiderSession.await(() -> navigationIcon() != null && navigationIcon().isShown());
        navigationIcon().performClick();

        // the server's first station: the shop at 19.43, -99.13
        assertEquals("amapuri://route/plan/?sourceApplication=com.didi.rider&dlat=19.43&dlon=-99.13&dev=0&t=3",
                sentToAmap().getDataString());
    }

    @Test
    public void withTwoMapAppsTheRiderPicksOneFromTheMenu() {
        session.startTrip();
        install("com.baidu.BaiduMap");
        install("com.autonavi.minimap");

        main = Robolectric.buildActivity(RiderMainActivity.class).setup();
        RiderSession.await(() -> navigationIcon() != null && navigationIcon().isShown());
        navigationIcon().performClick();
        View root = main.get().getWindow().getDecorView();
        // Waits until the menu's text appears, which means the menu is on screen.
        RiderSession.await(() -> RiderSession.texts(root).contains("取消"));
        // the menu's rows, laid out as on the screen (Robolectric lays out nothing here by itself)
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 470);
        // Picks the row with this label; the expected intent is the same as with one installed
        // app.
        RiderSession.clickRow(root, "高德地图");

        assertEquals("amapuri://route/plan/?sourceApplication=com.didi.rider&dlat=19.43&dlon=-99.13&dev=0&t=3",
                sentToAmap().getDataString());
    }

    /** The intent that the page started for the map app. */
    private Intent sentToAmap() {
        // A one-element array so the lambda can store the match.
        Intent[] sent = new Intent[1];
        RiderSession.await(() -> {
            // Drains all started activities each round and keeps the last one for the map package,
            // skipping intents to other packages.
            for (Intent next; (next = shadowOf(session.app).getNextStartedActivity()) != null; ) {
                if ("com.autonavi.minimap".equals(next.getPackage())) {
                    sent[0] = next;
                }
            }
            return sent[0] != null;
        });
        return sent[0];
    }

    private void install(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        // Both package name and version name are set before the shadow package manager installs
        // the package.
        app.versionName = "5.0";
        shadowOf(session.app.getPackageManager()).installPackage(app);
    }

    private View navigationIcon() {
        // Null while the trip card is not in the layout.
        return main.get().findViewById(R.id.rider_layout_trip_card_icon_navigation);
    }
}
