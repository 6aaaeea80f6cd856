/*
 * Tests for each refusal and branch of the login flows, run through LoginPages against LoginServer
 * and LoginStore, which are reset before every test. A listener records sign-in and cancel
 * callbacks in events, so a test can show that a refusal neither signed in nor cancelled. The
 * toasts, dialogs and current page are then read back to show which branch was taken.
 */
package com.didi.unifylogin;

import static com.didi.unifylogin.LoginPages.click;
import static com.didi.unifylogin.LoginPages.open;
import static com.didi.unifylogin.LoginPages.page;
import static com.didi.unifylogin.LoginPages.text;
import static com.didi.unifylogin.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.m;
import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CodeFragment;
import com.didi.unifylogin.view.PasswordLoginFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The refusals and branches that the login flows rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRulesTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and collects
     * only that test's callbacks.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // Resetting the server and clearing the store keeps a sign-in from an earlier test from
        // leaving isLoggedIn true.
        LoginServer.reset();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().clear();
        // the rider app's listener, set up by an earlier test, would tell the push server of each sign-in
        LoginFlowManager.clearLoginListeners();
        // Registered after the clear, so this recorder is the only login listener during the test.
        m.c().a(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String token) {
                events.add("signed in");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the password page with an empty messenger, fills the cell and password, and taps next.
     * It asserts nothing, so each caller checks the outcome for itself.
     */
    private OneLoginActivity passwordSignIn(String cell, String password) {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, cell);
        type(activity, R.id.et_input2, password);
        click(activity, R.id.btn_next);
        return activity;
    }

    @Test
    public void wrongPasswordIsRefusedWithTheWaysOut() {
        // The test expects this password to be refused, with a dialog offering other routes while
        // the password page stays and no callback fires.
        OneLoginActivity activity = passwordSignIn(LoginFlowTest.RIDER, "Rider2023");
        assertFalse(LoginStore.getInstance().isLoggedIn());
        assertTrue(LoginPages.dialogShown(activity));
        assertTrue(page(activity) instanceof PasswordLoginFragment);
        assertTrue(events.isEmpty());
    }

    @Test
    public void unknownNumberIsRefused() {
        OneLoginActivity activity = passwordSignIn("13500135000", "Rider2024");
        assertFalse(LoginStore.getInstance().isLoggedIn());
        // The toast carries the service's own message for a cell with no account, and the activity
        // stays open.
        assertEquals("No account uses this phone number", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongCodesAreRefusedAndTheFifthDropsTheCode() {
        OneLoginActivity activity = open(LoginState.STATE_CODE,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(LoginFlowTest.RIDER));
        String code = LoginServer.getInstance().lastCodeSentTo(LoginFlowTest.RIDER);
        // Picks a code sure to differ from the one sent: if the sent code is "000000", "111111" is
        // used, otherwise "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(activity, R.id.et_input, wrong);
        click(activity, R.id.btn_next);
        assertEquals("The code is wrong", ShadowToast.getTextOfLatestToast());
        // A refused code clears the input, so each retry types the wrong code again.
        assertEquals("", text(activity, R.id.et_input));
        // Four more wrong tries make five in all, and the fifth gets the exceed-limit toast
        // instead of the wrong-code message.
        for (int i = 0; i < 4; i++) {
            type(activity, R.id.et_input, wrong);
            click(activity, R.id.btn_next);
        }
        assertEquals(app().getString(R.string.login_unify_code_exceed_limit), ShadowToast.getTextOfLatestToast());
        // the right code no longer counts once it was dropped
        type(activity, R.id.et_input, code);
        click(activity, R.id.btn_next);
        assertFalse(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void resentCodeIsTheOneThatCounts() {
        OneLoginActivity activity = open(LoginState.STATE_CODE,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(LoginFlowTest.RIDER));
        // The left link on the code page sends a new code, and lastCodeSentTo then returns that
        // newer code.
        click(activity, R.id.tv_link_left);
        type(activity, R.id.et_input, LoginServer.getInstance().lastCodeSentTo(LoginFlowTest.RIDER));
        click(activity, R.id.btn_next);
        assertTrue(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void weakNewPasswordIsNotSent() {
        passwordSignIn(LoginFlowTest.RIDER, LoginFlowTest.RIDER_PASSWORD);
        // Starts the change-password flow for the signed-in rider, with a listener that records
        // whether the change succeeded or was cancelled.
        m.a().a(app(), new LoginListeners.ModifyPasswordListener() {
            @Override
            public void onSuccess(Activity activity) {
                events.add("changed");
            }

            @Override
            public void onCancel() {
                events.add("change cancelled");
            }
        });
        // getNextStartedActivity takes the intent that the call above started, and open(Intent)
        // builds the page from it.
        OneLoginActivity activity = open(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
        assertTrue(page(activity) instanceof ResetPwdFragment);
        type(activity, R.id.et_old_pwd, LoginFlowTest.RIDER_PASSWORD);
        // A password with only letters, then a short one ("abc1"), each gets its own local toast,
        // and "changed" is never recorded.
        type(activity, R.id.et_new_pwd, "onlyletters");
        click(activity, R.id.btn_next);
        assertEquals(app().getString(R.string.login_unify_verify_old_password_err_tips_2), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_new_pwd, "abc1");
        click(activity, R.id.btn_next);
        assertEquals(app().getString(R.string.login_unify_verify_old_password_err_tips_1), ShadowToast.getTextOfLatestToast());
        assertFalse(events.contains("changed"));

        // a wrong old password is refused by the service
        type(activity, R.id.et_old_pwd, "Rider2000");
        type(activity, R.id.et_new_pwd, "Better2026");
        click(activity, R.id.btn_next);
        assertEquals("The old password is wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(events.contains("changed"));

        // Backing out of the change page reports a cancel to the modify-password listener.
        activity.onBackPressed();
        assertTrue(events.contains("change cancelled"));
    }

    @Test
    public void newNumberMustDifferAndATakenOneAsksFirst() {
        passwordSignIn(LoginFlowTest.RIDER, LoginFlowTest.RIDER_PASSWORD);
        String token = LoginStore.getInstance().getToken();
        OneLoginActivity activity = open(LoginState.STATE_NEW_PHONE,
                new FragmentMessenger().setScene(LoginScene.SCENE_SET_CELL).setCell(LoginFlowTest.RIDER));
        // The test expects this formatted number to count as the rider's current cell, so the page
        // refuses it as unchanged.
        type(activity, R.id.et_input, "+86 138-0013-8000");
        click(activity, R.id.btn_next);
        assertEquals(app().getString(R.string.login_unify_old_new_cell_consistent), ShadowToast.getTextOfLatestToast());

        // A number that already has an account gets a dialog on the same page. The token stays the
        // same, so the session was not replaced.
        type(activity, R.id.et_input, LoginFlowTest.EMAIL_RIDER);
        click(activity, R.id.btn_next);
        assertTrue(LoginPages.dialogShown(activity));
        assertTrue(page(activity) instanceof SetCellFragment);
        assertEquals(token, LoginStore.getInstance().getToken());
    }

    @Test
    public void unknownNumberEndsTheIdentityCheckWithADialog() {
        // The identity check is opened with no cell, so the number typed decides the account, and
        // an unknown one ends in a dialog.
        OneLoginActivity activity = open(LoginState.STATE_CHECK_IDENTITY,
                new FragmentMessenger().setScene(LoginScene.SCENE_SET_CELL));
        type(activity, R.id.et_input, "13500135000");
        click(activity, R.id.btn_next);
        assertTrue(LoginPages.dialogShown(activity));
    }

    @Test
    public void emailWithoutAtIsNotSent() {
        OneLoginActivity activity = open(LoginState.STATE_VERIFY_EMAIL,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(LoginFlowTest.EMAIL_RIDER));
        // An address without '@' is refused on the page with a toast, and the store stays signed
        // out.
        type(activity, R.id.et_input, "li.na.rider.example");
        click(activity, R.id.btn_next);
        assertEquals(app().getString(R.string.login_unify_input_right_email), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void wrongEmailIsRefused() {
        OneLoginActivity activity = open(LoginState.STATE_CODE,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(LoginFlowTest.EMAIL_RIDER));
        // The code sent to the e-mail rider is entered first, which leads to the e-mail page,
        // where a different address is refused by the service.
        type(activity, R.id.et_input, LoginServer.getInstance().lastCodeSentTo(LoginFlowTest.EMAIL_RIDER));
        click(activity, R.id.btn_next);
        type(activity, R.id.et_input, "someone@rider.example");
        click(activity, R.id.btn_next);
        assertEquals("The e-mail does not match the account", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void leavingTheFirstPageCancels() {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, LoginFlowTest.RIDER);
        // The left link on the password page switches to code login, and that page goes onto the
        // back stack.
        click(activity, R.id.tv_link_left);
        assertTrue(page(activity) instanceof CodeFragment);
        activity.onBackPressed();
        // Drains the looper so the back navigation has settled before the current page is read.
        LoginPages.idle();
        assertTrue(page(activity) instanceof PasswordLoginFragment);
        assertTrue(events.isEmpty());
        activity.onBackPressed();
        // The string form shows exactly one callback, the cancel, from the second back press on
        // the first page.
        assertEquals("[cancel]", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takenEmailIsRefused() {
        passwordSignIn(LoginFlowTest.RIDER, LoginFlowTest.RIDER_PASSWORD);
        // The profile page needs a name, a last name and an e-mail. An address held by another
        // account keeps the page open with the service's toast.
        OneLoginActivity activity = open(LoginState.STATE_INFO_ACTION, new FragmentMessenger().setCell(LoginFlowTest.RIDER));
        type(activity, R.id.et_name, "Wei");
        type(activity, R.id.et_last_name, "Zhang");
        type(activity, R.id.et_email, LoginFlowTest.EMAIL);
        click(activity, R.id.btn_next);
        assertEquals("This e-mail is used by another account", ShadowToast.getTextOfLatestToast());
        assertNotNull(page(activity));
        assertFalse(activity.isFinishing());
    }
}
