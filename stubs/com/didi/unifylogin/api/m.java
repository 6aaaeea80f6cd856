// Stand-in for the login SDK (com.didi.unifylogin): the facade that the app calls (names kept as called):
// a(Context, j) sets the login up, a() holds the account actions, c() the listeners, d() the settings.
package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LogUtils;
import com.didi.unifylogin.utils.LoginState;

public class m {

    private static j param;
    private static final Action ACTION = new Action();
    private static final Listeners LISTENERS = new Listeners();
    private static final Config CONFIG = new Config();

    public static void a(Context context, j initParam) {
        param = initParam;
        // a new set-up (the app started again) replaces the listeners of the one before
        LoginFlowManager.clearLoginListeners();
        LoginStore.getInstance().init(context);
        CountryManager.getInstance().setCurrentCountryId(initParam.b);
        LogUtils.log("login set up, environment " + getEnvironment());
    }

    public static Action a() {
        return ACTION;
    }

    public static Listeners c() {
        return LISTENERS;
    }

    public static Config d() {
        return CONFIG;
    }

    public static int getAppId() {
        return param == null ? 0 : param.a;
    }

    public static String getLanguage() {
        return param == null || param.f == null ? null : param.f.getLanguage();
    }

    public static LoginEnvironment getEnvironment() {
        return param == null || param.i == null ? LoginEnvironment.RELEASE : param.i.a();
    }

    public static LoginListeners.WebViewListener getWebViewListener() {
        return param == null ? null : param.g;
    }

    public static com.didi.unifylogin.base.log.a getLogger() {
        return param == null ? null : param.h;
    }

    /** The account actions. */
    public static class Action {

        /** Signs out. */
        public void a(Context context) {
            LoginStore.getInstance().init(context);
            LoginStore.getInstance().clear();
        }

        /** Changes the password: the old one first, or the forgotten-password path. */
        public void a(Context context, LoginListeners.ModifyPasswordListener listener) {
            LoginFlowManager.setActionListener(listener);
            start(context, LoginState.STATE_VERIFY_OLD_PWD, LoginScene.SCENE_SET_PWD);
        }

        /** Moves the account to a new phone number: the old one is checked first. */
        public void a(Context context, LoginListeners.SetCellListener listener) {
            LoginFlowManager.setActionListener(listener);
            start(context, LoginState.STATE_CHECK_IDENTITY, LoginScene.SCENE_SET_CELL);
        }

        private void start(Context context, LoginState state, LoginScene scene) {
            LoginStore.getInstance().init(context);
            FragmentMessenger messenger = new FragmentMessenger()
                    .setScene(scene)
                    .setCell(LoginStore.getInstance().getCell());
            Intent intent = OneLoginActivity.createIntent(context, state, messenger);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** The listeners of the sign-in's end. */
    public static class Listeners {
        public void a(LoginListeners.LoginListener listener) {
            LoginFlowManager.addLoginListener(listener);
        }
    }

    /** The settings of the sign-in page. */
    public static class Config {
        /** 1 shows the terms on the sign-in page, 0 leaves them out. */
        public void a(int lawMode) {
            LoginConfig.setLawMode(lawMode);
        }

        /** The terms' address. */
        public void a(String lawUrl) {
            LoginConfig.setLawUrl(lawUrl);
        }

        /** The terms' text. */
        public void b(String lawText) {
            LoginConfig.setLawText(lawText);
        }
    }
}
