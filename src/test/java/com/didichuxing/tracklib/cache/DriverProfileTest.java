/*
 * Checks that DriverProfile builds its trip key from the last update and compares its country and
 * coordinate with the values it saved in the Robolectric application. Every trip comes from one
 * helper with driver "d1" and trip "t42". save must run before isCountrySame or isCoordinateSame
 * can return true.
 */
package com.didichuxing.tracklib.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didichuxing.tracklib.AppSource;
import com.didichuxing.tracklib.GPSCoordinate;
import com.didichuxing.tracklib.Region;
import com.didichuxing.tracklib.TrackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How a trip is keyed, and when the driver's country and coordinate system count as changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverProfileTest {

    /**
     * A null country or coordinate leaves the region or coordinate null; the tests use this for an
     * update that carries no such value.
     */
    private static TrackInfo info(AppSource source, int serviceType, String country, String coordinate) {
        TrackInfo info = new TrackInfo("d1", "t42", serviceType, source);
        info.setRegion(country == null ? null : new Region(country));
        info.setCoordinate(coordinate == null ? null : new GPSCoordinate(coordinate));
        return info;
    }

    @Test
    public void hitchhikingTripsOfType259ArePrefixedForGood() {
        DriverProfile profile = new DriverProfile();
        profile.update(info(AppSource.DIDI_DRIVER, 259, null, null));
        assertEquals("t42", profile.getKey());
        profile.update(info(AppSource.DIDI_HITCHHIKING, 260, null, null));
        assertEquals("t42", profile.getKey());
        // The key changes only when the hitchhiking source and service type 259 come together; the
        // two calls above each have just one of them, and the key stays the bare trip id.
        profile.update(info(AppSource.DIDI_HITCHHIKING, 259, null, null));
        assertEquals("Ct42", profile.getKey());
        // Once the key has the prefix it keeps it, even after a plain driver trip of another type.
        profile.update(info(AppSource.DIDI_DRIVER, 1, null, null));
        assertEquals("Ct42", profile.getKey());
    }

    @Test
    public void countryAndCoordinateAreComparedWithTheSavedOnes() {
        Application app = RuntimeEnvironment.getApplication();
        DriverProfile profile = new DriverProfile();
        profile.update(info(AppSource.DIDI_DRIVER, 1, "CN", " GCJ02 "));
        // The update trims and lower-cases the coordinate, so " GCJ02 " is stored as "gcj02".
        assertEquals("gcj02", profile.getCoordinate());
        // Nothing has been saved yet, so the current country has no saved value to match.
        assertFalse(profile.isCountrySame(app));

        profile.save(app);
        assertTrue(profile.isCountrySame(app));
        assertTrue(profile.isCoordinateSame(app));

        // An update without a region keeps the old country.
        profile.update(info(AppSource.DIDI_DRIVER, 1, null, "wgs84"));
        assertEquals("CN", profile.getCountry());
        assertTrue(profile.isCountrySame(app));
        // The saved coordinate is still "gcj02", so the new "wgs84" counts as changed while the
        // country does not.
        assertFalse(profile.isCoordinateSame(app));
    }
}
