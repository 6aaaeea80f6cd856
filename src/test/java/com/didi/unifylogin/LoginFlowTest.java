/*
 * Walks each login flow of OneLoginActivity by typing and clicking. It checks which page comes
 * next and what the LoginServer singleton and LoginStore hold afterwards. setUp resets the server,
 * clears the stored session and the listeners, then registers one listener that logs each sign-in
 * token and cancel into events. The LoginPages helpers open the activity at a LoginState with a
 * FragmentMessenger, and type into and click views by id. Codes are read back from the server for
 * the cell they were sent to, and serverTakesPassword checks password changes on the server side,
 * not only through the screens.
 */
package com.didi.unifylogin;

import static com.didi.unifylogin.LoginPages.click;
import static com.didi.unifylogin.LoginPages.open;
import static com.didi.unifylogin.LoginPages.page;
import static com.didi.unifylogin.LoginPages.text;
import static com.didi.unifylogin.LoginPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.m;
import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.LoginServer;
import com.didi.unifylogin.base.net.pojo.request.GetCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CodeFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellFragment;
import com.didi.unifylogin.view.SetPasswordFragment;
import com.didi.unifylogin.view.VerifyEmailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Each login flow through its pages and presenters, against the stand-in login service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginFlowTest {

    /**
     * RIDER signs in with RIDER_PASSWORD. EMAIL_RIDER is the account tied to EMAIL, and its flows
     * add a VerifyEmailFragment step where that email must be typed.
     */
    static final String RIDER = "13800138000";
    static final String RIDER_PASSWORD = "Rider2024";
    static final String EMAIL_RIDER = "13900139000";
    static final String EMAIL = "li.na@rider.example";

    /**
     * Filled by the listener registered in setUp; assertSignedIn reads its last entry.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The server and store are singletons, so both are reset before every case to undo earlier
        // sign-ins and password or cell changes.
        LoginServer.reset();
        LoginStore.getInstance().init(RuntimeEnvironment.getApplication());
        LoginStore.getInstance().clear();
        // the rider app's listener, set up by an earlier test, would tell the push server of each sign-in
        LoginFlowManager.clearLoginListeners();
        // This listener records each sign-in as "signed in " plus its token, so assertSignedIn can
        // match the last entry against the stored token.
        m.c().a(new LoginListeners.LoginListener() {
            @Override
            public void onSuccess(Activity activity, String token) {
                events.add("signed in " + token);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
    }

    private String code(String cell) {
        // Reads the code the server last sent to this cell so the flow can type it in. It must be
        // called after the step that sent the code.
        return LoginServer.getInstance().lastCodeSentTo(cell);
    }

    /**
     * A completed sign-in means three things: the store is logged in, the listener's last event
     * carries the token the store holds, and the activity is finishing.
     */
    private void assertSignedIn(OneLoginActivity activity) {
        assertTrue(LoginStore.getInstance().isLoggedIn());
        assertEquals("signed in " + LoginStore.getInstance().getToken(), events.get(events.size() - 1));
        assertTrue(activity.isFinishing());
    }

    private boolean serverTakesPassword(String cell, String password) {
        // Sends a password sign-in straight to the server, without any screen; errno 0 means it
        // was accepted.
        SignInByPasswordParam param = new SignInByPasswordParam(null, 0).setCell(cell).setPassword(password);
        return LoginServer.getInstance().signInByPassword(param).errno == 0;
    }

    /**
     * Signs in through the password page, the starting state for the cases that change account
     * settings.
     */
    private void signIn(String cell, String password) {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, cell);
        type(activity, R.id.et_input2, password);
        click(activity, R.id.btn_next);
        assertTrue(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void passwordSignIn() {
        // A plain intent opens the page that takes the cell in et_input and the password in
        // et_input2.
        OneLoginActivity activity = LoginPages.open(new Intent(RuntimeEnvironment.getApplication(), OneLoginActivity.class));
        type(activity, R.id.et_input, RIDER);
        type(activity, R.id.et_input2, RIDER_PASSWORD);
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
        assertEquals(RIDER, LoginStore.getInstance().getCell());
    }

    @Test
    public void codeSignInFromThePasswordPage() {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, RIDER);
        // The left link moves the typed cell to code sign-in; the code sent then is read back from
        // the server.
        click(activity, R.id.tv_link_left);
        assertTrue(page(activity) instanceof CodeFragment);
        type(activity, R.id.et_input, code(RIDER));
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
    }

    @Test
    public void certifiedCodeSignIn() {
        // The code is sent first, because the messenger carries it straight into the certification
        // page.
        LoginServer.getInstance().sendCode(new GetCodeParam(null, 0).setCell(RIDER));
        FragmentMessenger messenger = new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN)
                .setCell(RIDER).setCode(code(RIDER));
        OneLoginActivity activity = open(LoginState.STATE_CERTIFICATION, messenger);
        type(activity, R.id.et_last_name, "Zhang");
        type(activity, R.id.et_name, "Wei");
        type(activity, R.id.et_id_num, "110101199001011234");
        // With the name and ID fields filled, next completes the code sign-in.
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
    }

    @Test
    public void forgottenPasswordSetAnew() {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, RIDER);
        // The right link starts the forgotten-password flow and sends a code to the typed cell.
        click(activity, R.id.tv_link_right);
        type(activity, R.id.et_input, code(RIDER));
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof SetPasswordFragment);
        type(activity, R.id.et_input, "Anew2026");
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
        // The new password now works on the server and the old one no longer does.
        assertTrue(serverTakesPassword(RIDER, "Anew2026"));
        assertFalse(serverTakesPassword(RIDER, RIDER_PASSWORD));
    }

    @Test
    public void aNewPasswordEndingInASpaceIsRefusedAsTyped() {
        LoginServer.getInstance().sendCode(new GetCodeParam(null, 0).setCell(RIDER));
        // Opens the set-password page directly, with a code already sent, as if the code page had
        // been passed.
        OneLoginActivity activity = open(LoginState.STATE_SET_PWD, new FragmentMessenger()
                .setScene(LoginScene.SCENE_FORGETPWD).setCell(RIDER).setCode(code(RIDER)));
        // The trailing space is kept as typed, so the page stays on SetPasswordFragment and the
        // server keeps the old password.
        type(activity, R.id.et_input, "Anew2026 ");
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof SetPasswordFragment);
        assertTrue(serverTakesPassword(RIDER, RIDER_PASSWORD));
    }

    @Test
    public void verifiedIdCardLeadsToTheNewPassword() {
        LoginServer.getInstance().sendCode(new GetCodeParam(null, 0).setCell(RIDER));
        FragmentMessenger messenger = new FragmentMessenger().setScene(LoginScene.SCENE_FORGETPWD)
                .setCell(RIDER).setCode(code(RIDER));
        OneLoginActivity activity = open(LoginState.STATE_CERTIFICATION, messenger);
        type(activity, R.id.et_last_name, "Zhang");
        type(activity, R.id.et_name, "Wei");
        type(activity, R.id.et_id_num, "110101199001011234");
        // Under the forgotten-password scene, the same certification page leads to a new password
        // instead of a sign-in.
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof SetPasswordFragment);
        assertFalse(LoginStore.getInstance().isLoggedIn());
    }

    @Test
    public void emailCodeSignIn() {
        // Opened at the code page for the email account, so a correct code leads to email
        // verification before sign-in.
        OneLoginActivity activity = open(LoginState.STATE_CODE,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(EMAIL_RIDER));
        type(activity, R.id.et_input, code(EMAIL_RIDER));
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof VerifyEmailFragment);
        type(activity, R.id.et_input, EMAIL);
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
    }

    @Test
    public void forgottenPasswordOfAnAccountWithEmail() {
        OneLoginActivity activity = open(LoginState.STATE_PASSWORD, new FragmentMessenger());
        type(activity, R.id.et_input, EMAIL_RIDER);
        click(activity, R.id.tv_link_right);
        type(activity, R.id.et_input, code(EMAIL_RIDER));
        click(activity, R.id.btn_next);
        // The email step appears in the forgotten-password flow too, and passing it leads to the
        // new password page.
        assertTrue(page(activity) instanceof VerifyEmailFragment);
        type(activity, R.id.et_input, EMAIL);
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof SetPasswordFragment);
    }

    @Test
    public void passwordChange() {
        // Changing the password needs a signed-in account.
        signIn(RIDER, RIDER_PASSWORD);
        final List<String> results = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // The listener collects "changed" or "cancel"; the case expects exactly one "changed".
        m.a().a(app, new LoginListeners.ModifyPasswordListener() {
            @Override
            public void onSuccess(Activity activity) {
                results.add("changed");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // The next activity started on the application is opened as a login page and must show
        // ResetPwdFragment.
        OneLoginActivity activity = open(shadowOf(app).getNextStartedActivity());
        assertTrue(page(activity) instanceof ResetPwdFragment);
        // the passwords are masked until the rider taps to show them
        assertTrue(((TextView) activity.findViewById(R.id.et_old_pwd)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(activity, R.id.et_old_pwd, RIDER_PASSWORD);
        type(activity, R.id.et_new_pwd, "Better2026");
        // After next, the server must accept the new password.
        click(activity, R.id.btn_next);
        assertEquals("[changed]", results.toString());
        assertTrue(serverTakesPassword(RIDER, "Better2026"));
    }

    @Test
    public void phoneNumberChange() {
        signIn(RIDER, RIDER_PASSWORD);
        final List<String> results = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        m.a().a(app, new LoginListeners.SetCellListener() {
            @Override
            public void onSuccess(Activity activity) {
                results.add("changed");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        OneLoginActivity activity = open(shadowOf(app).getNextStartedActivity());
        type(activity, R.id.et_input, RIDER);
        click(activity, R.id.btn_next);
        // The flow asks for the current cell first, then for the new one on SetCellFragment.
        assertTrue(page(activity) instanceof SetCellFragment);
        type(activity, R.id.et_input, "13700137000");
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof CodeFragment);
        // The code is read for RIDER, the old cell, so it was sent there and not to the new
        // number.
        type(activity, R.id.et_input, code(RIDER));
        click(activity, R.id.btn_next);
        assertEquals("[changed]", results.toString());
        // The account now signs in with the same password under the new cell and no longer under
        // the old one.
        assertTrue(serverTakesPassword("13700137000", RIDER_PASSWORD));
        assertFalse(serverTakesPassword(RIDER, RIDER_PASSWORD));
    }

    @Test
    public void firstPasswordOfANewAccount() {
        String cell = "13600136000";
        OneLoginActivity activity = open(LoginState.STATE_CODE,
                new FragmentMessenger().setScene(LoginScene.SCENE_CODE_LOGIN).setCell(cell));
        type(activity, R.id.et_input, code(cell));
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
        // The code sign-in leaves needSetPassword true, which is why the pre-set-password page
        // follows.
        assertTrue(LoginStore.getInstance().needSetPassword());

        // A second activity; setting the first password signs in again, so the last event is this
        // second sign-in.
        activity = open(LoginState.STATE_PRE_SET_PWD, new FragmentMessenger().setCell(cell));
        type(activity, R.id.et_input, "First2026");
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
        assertTrue(serverTakesPassword(cell, "First2026"));
    }

    @Test
    public void emailAndNameSet() {
        signIn(RIDER, RIDER_PASSWORD);
        // The info page takes first name, last name and email, and finishing it counts as a
        // sign-in that stores the email.
        OneLoginActivity activity = open(LoginState.STATE_INFO_ACTION, new FragmentMessenger().setCell(RIDER));
        type(activity, R.id.et_name, "Wei");
        type(activity, R.id.et_last_name, "Zhang");
        type(activity, R.id.et_email, "wei.zhang@rider.example");
        click(activity, R.id.btn_next);
        assertSignedIn(activity);
        assertEquals("wei.zhang@rider.example", LoginStore.getInstance().getEmail());
    }

    @Test
    public void emailInfoShown() {
        // This account signs in with its own password, not RIDER_PASSWORD.
        signIn(EMAIL_RIDER, "Rider2025");
        OneLoginActivity activity = open(LoginState.STATE_EMAIL_INFO, new FragmentMessenger().setCell(EMAIL_RIDER));
        // The info line joins the account's email with its activation date.
        assertEquals(EMAIL + ", activated on 2024-03-01", text(activity, R.id.tv_info));
    }

    @Test
    public void emailChangeConfirmedByCode() {
        signIn(EMAIL_RIDER, "Rider2025");
        OneLoginActivity activity = open(LoginState.STATE_EMAIL_INFO, new FragmentMessenger().setCell(EMAIL_RIDER));
        // Next on the info page leads to typing the new email; the second next moves on to the
        // code page.
        click(activity, R.id.btn_next);
        type(activity, R.id.et_input, "na.li@rider.example");
        click(activity, R.id.btn_next);
        assertTrue(page(activity) instanceof CodeFragment);
        type(activity, R.id.et_input, code(EMAIL_RIDER));
        click(activity, R.id.btn_next);
        // Success is shown in a dialog, and the store already holds the new email.
        assertTrue(LoginPages.dialogShown(activity));
        assertEquals("na.li@rider.example", LoginStore.getInstance().getEmail());
    }
}
