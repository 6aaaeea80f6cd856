/*
 * Static entry points around the login library. startLogin configures the library and starts
 * DeliveryService, and logout clears the session and restarts into the login screen. The remaining
 * methods open login-library flows or the login activity. startLoginFlow wires in the environment,
 * web view, globalization, logger and result listeners defined in this package.
 */
package com.didi.rider.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.app.nova.foundation.utils.SingletonHolder;
import com.didi.rider.R;
import com.didi.rider.app.im.ImManager;
import com.didi.rider.data.RepoFactory;
import com.didi.rider.data.trip.DeliveryService;
import com.didi.rider.data.user.UserRepo;
import com.didi.rider.net.RpcServiceFactory;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.util.TraceUtil;
import com.didi.unifylogin.api.LoginCountryEnum;
import com.didi.unifylogin.api.j;
import com.didi.unifylogin.api.m;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.listener.LoginListeners;

public class LoginLauncher {

    /** App id registered with the login service. */
    private static final int ONE_LOGIN_APP_ID = 0;

    /**
     * isCallBackEnabled becomes the release flag of LoginEnvironmentProvider, so true selects the
     * RELEASE environment.
     */
    public static void startLogin(Context remmberCallBack, boolean isCallBackEnabled) {
        startLoginFlow(remmberCallBack, isCallBackEnabled);
        // an expired login (RpcErrorRepo) signs the rider out from now on
        DeliveryService.getInstance().start();
    }

    /**
     * Monitor data is reported first, then user and IM state is cleared, and only then are
     * singletons reset and the task replaced by the login activity.
     */
    public static void logout(Context context) {
        TraceUtil.reportMonitorData();
        clearSession(context);
        restartApp(context);
    }

    public static void clearSession(Context context) {
        m.a().a(context);
        UserRepo.getInstance().clearUserData();
        ImManager.destroyIM();
    }

    public static void modifyPassword(final Context context, final LoginListeners.ModifyPasswordListener
            modifyPasswordListener) {
        m.d().a(0);
        m.a().a(context, modifyPasswordListener);
    }

    public static void setCell(final Context context, LoginListeners.SetCellListener listener) {
        m.d().a(0);
        m.a().a(context, listener);
    }

    /**
     * An Activity can start the login screen in its own task; any other context needs
     * FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK then removes activities already in that task.
     */
    public static void launchLoginPage(Context context) {
        Intent intent = createLoginIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    private static void restartApp(Context context) {
        // Shared state is reset before the login activity starts. Unlike launchLoginPage, the
        // new-task and clear-task flags are always added here, so every existing activity in the
        // task is removed.
        resetSingletons();

        Intent intent = createLoginIntent(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    private static void resetSingletons() {
        SingletonHolder.clear();
        RepoFactory.reset();
        RpcServiceFactory.resetClient();
        PushManager.getInstance().stop();
    }

    private static Intent createLoginIntent(Context context) {
        return new Intent(context, OneLoginActivity.class);
    }

    private static void startLoginFlow(Context remmberCallBack, boolean isCallBackEnabled) {
        j param = new j(ONE_LOGIN_APP_ID);
        param.i = new LoginEnvironmentProvider(isCallBackEnabled);
        param.g = new LoginWebViewListener();
        param.f = new LoginGlobalizationListener();
        param.h = new LoginLogger();
        param.b = LoginCountryEnum.CHAIN.a();
        param.c = false;
        // The parameters are handed over through m.a before the m.d() and m.c() calls below, and
        // the same context supplies the terms string resource.
        m.a(remmberCallBack, param);
        // lawyer item
        m.d().b(remmberCallBack.getString(R.string.rider_login_law_item));
        m.d().a("https://static.example/login/terms.html");
        m.d().a(1);
        m.c().a(new LoginResultListener());
    }

}
