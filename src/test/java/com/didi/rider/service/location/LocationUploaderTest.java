package com.didi.rider.service.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.NetTestSupport;
import com.didi.rider.server.RiderServer;
import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.service.push.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/**
 * The rider's position goes to the rider server on the push channel every five seconds once the
 * rider is signed in and known. Runs the app's own Application (the manifest's), as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploaderTest {
    private RiderServer server;

    @Before
    public void signedInRiderWithAFix() throws Exception {
        // the loop that an earlier main screen started ends first, so start() makes a new one
        LocationUploader.getInstance().stop();
        server = RiderServer.start();
        // The push URL must be set before PushManager.start reads it.
        System.setProperty("push.server.url", server.baseUrl());
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the app's start has set the login up already: signed in through the login store
        NetTestSupport.pointAt(server);
        // Loads the rider's profile so the uploader knows who is signed in.
        UserRepo.getInstance().refreshUserInfo();
        PushManager.getInstance().start();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(19.4326);
        fix.setLongitude(-99.1332);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // The fix's latitude and longitude are the values the server is expected to receive.
        Shadows.shadowOf(manager).simulateLocation(fix);
        // Waits up to 100 times 50 ms, about 5 s, for both the user info and the push connection,
        // idling the main looper so their callbacks run.
        for (int i = 0; i < 100 && (UserRepo.getInstance().getUserInfo() == null || !PushManager.getInstance().isConnected()); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void stop() {
        LocationUploader.getInstance().stop();
        // Clears the singletons so the next test builds its own uploader, push channel and repos.
        SingletonHolder.clear();
        System.clearProperty("push.server.url");
        server.stop();
    }

    @Test
    public void theLastFixReachesTheServerOnThePushChannel() throws Exception {
        LocationUploader.getInstance().start();
        List<Map<String, Object>> received = server.locations();
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            // the upload loop runs every five seconds of the (shadowed) clock
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(50);
            received = server.locations();
        }
        assertTrue("no position reached the server", !received.isEmpty());
        assertEquals(19.4326, (Double) received.get(0).get("lat"), 1e-6);
        assertEquals(-99.1332, (Double) received.get(0).get("lng"), 1e-6);
        // The phone is the cell that NetTestSupport saved at sign-in.
        assertEquals("5550100", received.get(0).get("phone"));
    }
}
