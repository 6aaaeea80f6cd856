/*
 * Drives SplashActivity under Robolectric through its three outcomes. With every permission
 * granted and a saved login, it starts the main screen only once the main looper has run past its
 * delay. Without a login it starts login instead. When the permission request comes back with one
 * denial, it finishes without starting anything. LoginStore is cleared before and after each test,
 * so a login saved by one test never reaches another.
 */
package com.didi.rider.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.sofa.permission.PermissionHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

/** The splash: permissions asked, then after its delay on to the main screen or to login. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The seven permissions the splash asks for; the denial test answers with this same array, so
     * its order decides which permission is denied.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The store is bound to this test's application before it is cleared.
        LoginStore.getInstance().init(app);
        LoginStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        LoginStore.getInstance().clear();
    }

    @Test
    public void signedInRiderGoesToTheMainScreenAfterTheDelay() {
        // All granted up front, so no permission request screen is started and only the delay
        // stands before the next screen.
        Shadows.shadowOf(app).grantPermissions(PERMISSIONS);
        BaseLoginSuccessResponse login = new BaseLoginSuccessResponse();
        login.ticket = "ticket-1";
        login.uid = 7;
        login.cell = "5550100";
        // This saved login is what sends the rider to the main screen; the second test leaves it
        // out and lands on login.
        LoginStore.getInstance().saveLoginInfo(login, null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is started yet: the move waits for the delay.
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(RiderMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void riderWithoutLoginGoesToLogin() {
        Shadows.shadowOf(app).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void deniedPermissionClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                Shadows.shadowOf(splash).getNextStartedActivity().getAction());
        int[] results = new int[PERMISSIONS.length];
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the last entry, CAMERA,
        // comes back as denied.
        results[PERMISSIONS.length - 1] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(PermissionHelper.REQUEST_CODE, PERMISSIONS, results);
        // Two seconds outlasts the 1.1 s that leads to the next screen in the other tests, so the
        // null check below holds even after the delay.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
    }
}
