/*
 * Checks that a resource patch already on disk when the app starts takes effect. PatchedPhone
 * writes the patch file to the path ONEPatchFacade reports, before BaseApplication attaches. The
 * test then walks from the splash screen through sign-in to the main screen and looks for the
 * patched text. The patch is the app's own resource APK, found through a test config properties
 * resource, with each Online in resources.arsc replaced by ONLINE. Teardown stops trip polling and
 * clears singletons and login state shared across tests.
 */
package com.didi.sdk.onehotpatch;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.one.unifylogin.login.R;
import com.didi.rider.app.application.BaseApplication;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.main.SplashActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.trip.TripRepo;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Runs every test with PatchedPhone as the application, so the patch exists before any test code
 * runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ONEPatchFacadeTest.PatchedPhone.class)
public class ONEPatchFacadeTest {

    /** The manifest's Application on a phone where a patch was installed before this start. */
    public static class PatchedPhone extends BaseApplication {
        /**
         * The patch must be written before super.attachBaseContext runs. A write failure is
         * rethrown unchecked because this override cannot throw checked exceptions.
         */
        @Override
        protected void attachBaseContext(Context base) {
            try {
                File patch = ONEPatchFacade.getPatchFile(base);
                patch.getParentFile().mkdirs();
                writePatch(patch);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            super.attachBaseContext(base);
        }
    }

    @After
    public void tearDown() {
        TripRepo.getInstance().stopPolling();
        SingletonHolder.clear();
        LoginStore.getInstance().clear();
    }

    @Test
    public void aStartWithAPatchSignsInAndTheMainScreenShowsThePatchedText() {
        RiderSession session = new RiderSession();
        // the rider offline without a trip, whatever an earlier test left: the main screen offers "Online"
        session.finishTrip();
        // With no stored login, the flow has to pass through the sign-in screen.
        LoginServer.reset();
        LoginStore.getInstance().clear();
        Application app = session.app;
        // Granted up front so no permission prompt stops the splash and login screens.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // Resources already return the patched text before any activity starts.
        assertEquals("ONLINE", app.getString(com.didi.rider.R.string.rider_online));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 5 seconds so the splash screen's delayed work runs
        // and starts the next activity.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The login screen is built from the intent the splash screen started, not created on its
        // own.
        OneLoginActivity login = Robolectric.buildActivity(OneLoginActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_input)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_input2)).setText("Rider2024");
        // the button's loading dialog inflates its spinner through the patched resources
        login.findViewById(R.id.btn_next).performClick();
        // Sign-in completes asynchronously, so wait on the login state instead of asserting at
        // once.
        RiderSession.await(() -> LoginStore.getInstance().isLoggedIn());
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(RiderMainActivity.class.getName(), next.getComponent().getClassName());
        RiderMainActivity main = Robolectric.buildActivity(RiderMainActivity.class, next).setup().get();
        // The main screen's texts also fill in asynchronously, so wait until ONLINE shows in its
        // view tree.
        RiderSession.await(() -> RiderSession.texts(main.getWindow().getDecorView()).contains("ONLINE"));
    }

    /** The app's own resources (made with aapt) with its "Online" text changed to "ONLINE": a patch of one text. */
    private static void writePatch(File patch) throws Exception {
        Properties config = new Properties();
        InputStream in = ONEPatchFacadeTest.class.getResourceAsStream("/com/android/tools/test_config.properties");
        config.load(in);
        in.close();
        // Copies every entry of the resource APK into the patch file.
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(config.getProperty("android_resource_apk")));
             ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(patch))) {
            for (ZipEntry entry; (entry = zin.getNextEntry()) != null; ) {
                byte[] data = zin.readAllBytes();
                // A fresh entry without the original's size, CRC or method, so ZipOutputStream
                // compresses it again with its defaults.
                ZipEntry copy = new ZipEntry(entry.getName());
                if (entry.getName().equals("resources.arsc")) {
                    // ISO-8859-1 round-trips every byte, so only the ASCII text changes; both
                    // words have six characters, so no offsets inside the table move.
                    data = new String(data, StandardCharsets.ISO_8859_1).replace("Online", "ONLINE")
                            .getBytes(StandardCharsets.ISO_8859_1);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    // resources.arsc is written uncompressed; a STORED entry needs its size and
                    // CRC before putNextEntry, or ZipOutputStream throws.
                    copy.setMethod(ZipEntry.STORED);
                    copy.setSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                zout.putNextEntry(copy);
                zout.write(data);
                zout.closeEntry();
            }
        }
    }
}
