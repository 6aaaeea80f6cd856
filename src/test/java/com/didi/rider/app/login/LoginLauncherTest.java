/*
 * Tests what the app does once a rider signs in through the login SDK, and two ways the rider is
 * signed out. Before each test, the login server and store are reset and recorded activity starts
 * are dropped, so each check sees only the starts that test causes. signIn fills in the SDK's
 * login activity and clicks through it. It then waits for the store to report a login and for the
 * push service to be started. The tests check the hand-off to the main screen with its addPush
 * call, sign-out from the settings row and its confirm dialog, and sign-out after the server
 * expires the token.
 */
package com.didi.rider.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.Page;

import com.didi.one.unifylogin.login.R;
import com.didi.push.getui.GeTuiPushService;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.data.user.UserRepo;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.Map;

/** The rider's side of the login: what the app does once the login SDK hands a rider back, and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginLauncherTest {
    /**
     * A new session per test gives the application, the local server and the page helpers used
     * below.
     */
    private final RiderSession session = new RiderSession();

    @After
    public void tearDown() {
        // the singletons of this session go with this test's application
        SingletonHolder.clear();
    }

    @Before
    public void signedOut() {
        LoginServer.reset();
        LoginStore.getInstance().clear();
        // Dropping earlier starts makes getNextStartedActivity return only starts that this test
        // causes.
        Shadows.shadowOf(session.app).clearNextStartedActivities();
    }

    /** The rider signs in on the login page that the splash opens. */
    public static void signIn(Application app) {
        // With the queue empty, the next recorded start is the login activity that launchLoginPage
        // asks for on the following line.
        Shadows.shadowOf(app).clearNextStartedActivities();
        LoginLauncher.launchLoginPage(app);
        OneLoginActivity login = Robolectric.buildActivity(OneLoginActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_input)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_input2)).setText("Rider2024");
        // The click's sign-in completes asynchronously, so the following lines poll rather than
        // assert at once.
        login.findViewById(R.id.btn_next).performClick();
        RiderSession.await(() -> LoginStore.getInstance().isLoggedIn());
        // the app's answer to the sign-in (the push server told, the push service started) is done
        // before the test goes on
        RiderSession.await(() -> Shadows.shadowOf(app).getAllStartedServices().stream().anyMatch(
                service -> GeTuiPushService.class.getName().equals(service.getComponent().getClassName())));
    }

    @Test
    public void signInHandsTheRiderToTheMainScreen() {
        signIn(session.app);

        // signIn already took the login activity's intent, so the next recorded start is the
        // screen the app opens after sign-in.
        Intent next = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(RiderMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserRepo.getInstance().isAuthenticated());
        List<Map<String, String>> calls = session.server.received("rider/user/addPush");
        // The last addPush call is checked, which is the one sent for this sign-in.
        Map<String, String> call = calls.get(calls.size() - 1);
        assertEquals(LoginStore.getInstance().getToken(), call.get("token"));
        assertEquals(UserRepo.getInstance().getUid(), call.get("uid"));
    }

    @Test
    public void signOutFromTheSettingsClearsTheRiderAndOpensLogin() {
        signIn(session.app);
        // Dropping the sign-in's starts leaves only what sign-out opens.
        Shadows.shadowOf(session.app).clearNextStartedActivities();
        // User info is loaded first, so the null check later shows that sign-out cleared it.
        UserRepo.getInstance().refreshUserInfo();
        RiderSession.await(() -> UserRepo.getInstance().getUserInfo() != null);

        Page settings = session.open("/main/setting");
        RiderSession.clickRow(settings.getView(), "退出登录");
        // The main looper is idled so the confirm dialog is shown before its button is looked up
        // through the root view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = settings.getView().getRootView();
        root.findViewById(com.didi.rider.R.id.rider_dialog_common_positive).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(UserRepo.getInstance().isAuthenticated());
        assertNull(UserRepo.getInstance().getUserInfo());
        Intent next = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK means the login screen starts a fresh task instead of stacking over the main
        // screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void expiredLoginSignsTheRiderOut() {
        signIn(session.app);
        Shadows.shadowOf(session.app).clearNextStartedActivities();
        // After the server expires the current token, the refresh call below is rejected, and the
        // app must sign the rider out in response.
        session.server.expireSession(LoginStore.getInstance().getToken());
        UserRepo.getInstance().refreshUserInfo();
        RiderSession.await(() -> !UserRepo.getInstance().isAuthenticated());

        Intent next = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
