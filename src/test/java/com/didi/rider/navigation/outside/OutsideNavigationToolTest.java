/*
 * Each test installs fake packages with version names in Robolectric's shadow package manager. It
 * then asks the tool what it offers, or calls startThirdNavigation. The started Intent is read
 * back from the shadow application's queue of started activities. An empty queue shows that
 * nothing was launched.
 */
package com.didi.rider.navigation.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.didi.common.map.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rider's outside navigation: which installed map apps are offered, and the intent that hands
 * the destination to the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OutsideNavigationToolTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh tool and
     * the shared Robolectric application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final OutsideNavigationTool tool = new OutsideNavigationTool();

    /**
     * The shadow package manager keys packages by name. Installing the same name again replaces
     * its version, which the version test uses to upgrade two apps in place.
     */
    private void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Joining label and package as "name|package" lets one list equality check both, in the order
     * getAvailableApps returns them.
     */
    private List<String> offered() {
        List<String> names = new ArrayList<>();
        for (OutsideNavigationApp a : tool.getAvailableApps(app)) {
            names.add(a.getAppName() + "|" + a.getPackageName());
        }
        return names;
    }

    @Test
    public void handsTheDestinationToTheChosenApp() {
        install("com.baidu.navi", "1.0");
        List<OutsideNavigationApp> apps = tool.getAvailableApps(app);
        assertEquals(1, apps.size());

        tool.startThirdNavigation(app, apps.get(0), new LatLng(39.9, 116.3), null);

        Intent sent = shadowOf(app).getNextStartedActivity();
        // The destination is written latitude first with a trailing comma (dest=39.9,116.3,). The
        // riding mode and gcj02 coordinates are fixed parts of the URI.
        assertEquals("bdnavi://plan?coordType=gcj02&src=com.didi.rider&dest=39.9,116.3,&strategy=10&mode=riding",
                sent.getDataString());
        // Exact equality means any extra flag on the Intent fails the test, not just a missing
        // one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, sent.getFlags());
    }

    @Test
    public void appsBelowTheirMinimumVersionAreNotOffered() {
        // Each package has its own minimum. Here 4.2.9 and 9.0 are rejected while 4.1.3 is
        // accepted, and the re-installs below show 10.2 and 9.1 pass.
        install("com.baidu.BaiduMap", "4.2.9");
        install("com.autonavi.xmgd.navigator", "9.0");
        install("com.autonavi.minimap", "4.1.3");
        assertEquals(List.of(app.getString(com.didi.rider.R.string.rider_outside_map_gaode) + "|com.autonavi.minimap"),
                offered());

        // Re-installing replaces the earlier versions, so all three packages now meet their
        // minimums.
        install("com.baidu.BaiduMap", "10.2");
        install("com.autonavi.xmgd.navigator", "9.1");
        assertEquals(3, offered().size());
        assertEquals("com.baidu.BaiduMap", tool.getAvailableApps(app).get(0).getPackageName());
    }

    @Test
    public void eachAppGetsItsOwnUriAndANullDestinationSendsNothing() {
        LatLng dest = new LatLng(22.5, 113.9);

        // The apps are built directly rather than taken from getAvailableApps, so nothing needs
        // installing; the tool chooses the URI by package name alone.
        tool.startThirdNavigation(app, new OutsideNavigationApp("g", "com.autonavi.xmgd.navigator"), dest, "x");
        Intent gaodeNavi = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.xmgd.action.NAVIGATOR", gaodeNavi.getAction());
        // This Intent carries its own action and puts longitude first (NAVI:113.9,22.5), unlike
        // the latitude-first URIs of the other two apps.
        assertEquals("NAVI:113.9,22.5", gaodeNavi.getDataString());

        tool.startThirdNavigation(app, new OutsideNavigationApp("m", "com.autonavi.minimap"), dest, "x");
        Intent gaodeMap = shadowOf(app).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", gaodeMap.getPackage());
        assertEquals("amapuri://route/plan/?sourceApplication=com.didi.rider&dlat=22.5&dlon=113.9&dev=0&t=3",
                gaodeMap.getDataString());

        tool.startThirdNavigation(app, new OutsideNavigationApp("b", "com.baidu.BaiduMap"), dest, "x");
        assertEquals("baidumap://map/direction?destination=22.5,113.9&mode=riding&coord_type=gcj02",
                shadowOf(app).getNextStartedActivity().getDataString());

        // Neither a null destination nor an unknown package may start anything. One assertNull
        // covers both calls, since either launch would leave an Intent in the queue.
        tool.startThirdNavigation(app, new OutsideNavigationApp("b", "com.baidu.BaiduMap"), null, "x");
        tool.startThirdNavigation(app, new OutsideNavigationApp("?", "com.example.other"), dest, "x");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
