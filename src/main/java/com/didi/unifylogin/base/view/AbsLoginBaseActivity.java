/*
 * Hosts a login flow as a stack of fragment pages in android.R.id.content, one page per
 * LoginState, built by the subclass's createPage for the messenger's scene. onCreate opens the
 * first page from the intent's state number and messenger. gotoPage replaces the page and records
 * its state and scene, and back steps through earlier pages. The flow ends through finishFlow or
 * onSkip, which report the outcome to LoginFlowManager, and the flowEnded flag blocks a second
 * report.
 */
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.ui.LoginHost;
import com.didi.unifylogin.base.view.ui.LoginView;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoadingUtils;
import com.didi.unifylogin.utils.LogUtils;
import com.didi.unifylogin.utils.LoginState;

/**
 * Hosts the pages of a login flow, one fragment a state; the first page comes from the intent.
 * Leaving the first page ends the flow as cancelled.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity implements LoginHost {

    public static final String KEY_STATE = "key_login_state";
    public static final String KEY_MESSENGER = "key_fragment_messenger";

    private LoginState loginState;
    private LoginScene loginScene = LoginScene.SCENE_UNDEFINED;
    private boolean resumeState;
    /**
     * Set by the first finishFlow or onSkip call, so LoginFlowManager hears about the flow's end
     * at most once.
     */
    private boolean flowEnded;

    /** The page of a state in the given scene; null when this host has none. */
    protected abstract Fragment createPage(LoginState state, LoginScene scene);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginStore.getInstance().init(this);
        // Only on a fresh start; after a recreation the fragment manager restores the pages
        // itself, and opening the first page again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentMessenger messenger = (FragmentMessenger) getIntent().getSerializableExtra(KEY_MESSENGER);
            if (messenger == null) {
                messenger = new FragmentMessenger();
            }
            // The password page is the first page when the intent carries no state.
            int state = getIntent().getIntExtra(KEY_STATE, LoginState.STATE_PASSWORD.getStateNum());
            gotoPage(state, messenger);
        }
    }

    @Override
    public void gotoPage(int to, FragmentMessenger messenger) {
        LoginState state = LoginState.fromNum(to);
        Fragment page = state == null ? null : createPage(state, messenger.getScene());
        // An unknown state number, or a state this host has no page for, is only logged; the
        // current page, state and scene stay as they were.
        if (page == null) {
            LogUtils.log("no login page for state " + to);
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable(KEY_MESSENGER, messenger);
        page.setArguments(args);
        FragmentManager manager = getSupportFragmentManager();
        // The first page is not put on the back stack, so back on it finds an empty stack and ends
        // the flow as cancelled.
        boolean first = manager.findFragmentById(android.R.id.content) == null;
        android.support.v4.app.FragmentTransaction transaction = manager.beginTransaction()
                .replace(android.R.id.content, page, state.name());
        if (!first) {
            transaction.addToBackStack(state.name());
        }
        transaction.commitAllowingStateLoss();
        loginState = state;
        loginScene = messenger.getScene();
        LogUtils.log("login page " + state + " scene " + loginScene);
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            // Popped immediately so that the lookup below sees the page now shown and loginState
            // follows it.
            manager.popBackStackImmediate();
            Fragment page = manager.findFragmentById(android.R.id.content);
            if (page instanceof LoginView) {
                loginState = ((LoginView) page).getLoginState();
            }
            return;
        }
        finishFlow(false);
    }

    /** Ends the flow: its listeners hear whether it succeeded, and the host closes. */
    public void finishFlow(boolean success) {
        if (flowEnded) {
            return;
        }
        flowEnded = true;
        LoadingUtils.dismiss();
        // The result is set before finish so the calling activity receives it.
        setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        LoginFlowManager.onFlowEnd(this, success);
        finish();
    }

    public void setLoading(boolean loading) {
        if (loading) {
            LoadingUtils.show(this, null, false);
        } else {
            LoadingUtils.dismiss();
        }
    }

    public void setResumeState(boolean resumeState) {
        this.resumeState = resumeState;
    }

    public boolean isResumeState() {
        return resumeState;
    }

    public boolean canSkip() {
        return false;
    }

    /** A skipped step still leaves a signed-in rider signed in. */
    public void onSkip() {
        // Unlike finishFlow, this reports success as whether LoginStore holds a signed-in user,
        // and it neither dismisses the loading dialog nor closes the host.
        if (!flowEnded) {
            flowEnded = true;
            LoginFlowManager.onFlowEnd(this, LoginStore.getInstance().isLoggedIn());
        }
    }

    public boolean isKeyboardBlocked() {
        return false;
    }

    @Override
    public LoginScene getLoginScene() {
        return loginScene;
    }

    @Override
    public LoginState getLoginState() {
        return loginState;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public boolean isAttached() {
        return !isFinishing();
    }
}
