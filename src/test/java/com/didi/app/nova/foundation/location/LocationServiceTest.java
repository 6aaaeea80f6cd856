/*
 * Checks that LocationService reports the latest fix from the enabled providers, follows live
 * updates, and narrows its provider list in the power-saving locate mode. The platform
 * LocationManager is replaced by Robolectric's shadow, which is seeded with last-known fixes and
 * then fed a simulated one.
 */
package com.didi.app.nova.foundation.location;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.didi.app.nova.foundation.service.ServiceManager;
import com.didichuxing.bigdata.dp.locsdk.Config;
import com.didichuxing.bigdata.dp.locsdk.LocationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The location service gives the newest fix of the providers it listens to; saving GPS power
 * listens to the network alone.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class LocationServiceTest {
    @Test
    public void newestFixAndLocateModes() {
        Application app = RuntimeEnvironment.getApplication();
        // ServiceManager gets the application before the service is built; context null is passed
        // as the second argument.
        ServiceManager.getInstance().init(app, null);
        LocationManager manager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The network fix has time 1000 and the GPS fix has time 2000, so the GPS fix at latitude
        // 2.0 is the newer of the two.
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 1.0, 1000));
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 2.0, 2000));

        LocationService service = new LocationService();
        LocationData last = service.getLastLocation();
        assertEquals(LocationManager.GPS_PROVIDER, last.getProvider());
        assertEquals(2.0, last.getLatitude(), 0);

        // A later GPS fix at latitude 3.0; idling the main looper runs the queued listener
        // callback before getLocation is read.
        shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 3.0, 3000));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3.0, service.getLocation().getLatitude(), 0);

        service.setLocateMode(Config.LocateMode.SAVE_GPS_POWER);
        // Power saving leaves the network provider alone, with GPS dropped.
        assertArrayEquals(new String[]{LocationManager.NETWORK_PROVIDER}, service.providers());
    }

    /**
     * Only provider, latitude and time vary; longitude and accuracy are fixed, so they play no
     * part in which fix is chosen.
     */
    private static Location fix(String provider, double lat, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(116.0);
        l.setTime(time);
        l.setAccuracy(5f);
        return l;
    }
}
