/*
 * Opens the account settings page from the settings and follows its rows into the login SDK's
 * OneLoginActivity, which Robolectric only records as an intent and the test then builds by hand.
 * Before each test the login fake server is reset, the rider state is set to 1 and pending started
 * activities are cleared; after each test the singletons are dropped. The tests check which SDK
 * fragment each row opens and that a finished phone change signs the rider out and starts login
 * again. They also check that the rows are refused with a toast when the rider state is 2.
 */
package com.didi.rider.business.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.app.nova.skeleton.Page;
import com.didi.rider.R;
import com.didi.rider.app.login.LoginLauncherTest;
import com.didi.rider.business.triplist.RiderSession;
import com.didi.rider.statemachine.RiderState;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.CheckIdentityFragment;
import com.didi.unifylogin.view.CodeFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The account settings page from the settings: its rows start the login SDK's password and phone changes. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingPageTest {
    private final RiderSession session = new RiderSession();

    @Before
    public void offline() {
        LoginServer.reset();
        // Rider state 1, sent as an event to the machine, is the state in which the rows open the
        // SDK; noChangeWhileOnline replaces it with 2.
        RiderStateMachine.getInstance().handleEvent(riderState(1));
        // Clearing the queue makes getNextStartedActivity return the activity a row starts, not
        // one left over from setup.
        Shadows.shadowOf(session.app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        // the singletons of this session go with this test's application
        SingletonHolder.clear();
    }

    /**
     * Wraps a raw rider state value in the event that handleEvent takes.
     */
    private static RiderState riderState(int rider) {
        RiderState state = new RiderState();
        state.setRiderState(rider);
        return state;
    }

    private Page accountPage() {
        Page settings = session.open("/main/setting");
        RiderSession.clickRow(settings.getView(), "账号与安全");
        Page page = session.next();
        assertTrue(page instanceof AccountSettingPage);
        return page;
    }

    /**
     * Taps the row, takes the intent it started and builds the login activity from it. It then
     * idles the main looper so the SDK's first fragment is attached before the caller inspects it.
     */
    private OneLoginActivity openRow(Page account, int id) {
        RiderSession.click(account.getView().findViewById(id));
        Intent next = Shadows.shadowOf(session.app).getNextStartedActivity();
        OneLoginActivity activity = Robolectric.buildActivity(OneLoginActivity.class, next).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The SDK's current step is whichever fragment sits in the content container.
     */
    private static Object page(OneLoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void type(OneLoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the SDK's next button and idles the looper so the following fragment, or the final
     * result, is in place.
     */
    private static void next(OneLoginActivity activity) {
        activity.findViewById(com.didi.one.unifylogin.login.R.id.btn_next).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsOpenThePasswordAndPhoneChanges() {
        Page account = accountPage();
        OneLoginActivity password = openRow(account, R.id.rider_page_account_configuration_tv_password_change_title);
        assertTrue(page(password) instanceof ResetPwdFragment);
        // the rider goes back: nothing changes, the account stays signed in
        password.onBackPressed();
        assertTrue(LoginStore.getInstance().isLoggedIn());
        OneLoginActivity phone = openRow(account, R.id.rider_page_account_configuration_tv_phone_change_arrow);
        assertTrue(page(phone) instanceof CheckIdentityFragment);
        phone.onBackPressed();
        assertTrue(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void aNewPhoneNumberSignsTheRiderOut() {
        // Signs the rider in through the login fake so there is a session for the change to end;
        // the sign-in can start activities, hence the clear that follows.
        LoginLauncherTest.signIn(session.app);
        Shadows.shadowOf(session.app).clearNextStartedActivities();
        OneLoginActivity change = openRow(accountPage(), R.id.rider_page_account_configuration_tv_phone_change_title);
        // The first step takes the current number, the second the new one, and the third the code
        // the fake server sent to the current number.
        type(change, com.didi.one.unifylogin.login.R.id.et_input, "13800138000");
        next(change);
        assertTrue(page(change) instanceof SetCellFragment);
        type(change, com.didi.one.unifylogin.login.R.id.et_input, "13700137000");
        next(change);
        assertTrue(page(change) instanceof CodeFragment);
        type(change, com.didi.one.unifylogin.login.R.id.et_input, LoginServer.getInstance().lastCodeSentTo("13800138000"));
        next(change);

        assertEquals(session.app.getString(R.string.rider_account_setting_change_success_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginStore.getInstance().isLoggedIn());
        Intent login = Shadows.shadowOf(session.app).getNextStartedActivity();
        assertEquals(OneLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void noChangeWhileOnline() {
        Page account = accountPage();
        // State 2 is set after the page is open, so the refusal comes from a check made at click
        // time.
        RiderStateMachine.getInstance().handleEvent(riderState(2));
        RiderSession.click(account.getView().findViewById(R.id.rider_page_account_configuration_tv_password_change_arrow));
        // the click's debouncer opens again (it is shared by every click of the run)
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(session.app.getString(R.string.rider_account_setting_password_change_check_tip), ShadowToast.getTextOfLatestToast());
        // No activity was started, so the SDK never opened.
        assertNull(Shadows.shadowOf(session.app).getNextStartedActivity());
    }
}
