// Stand-in for the login SDK (com.didi.unifylogin): what comes after a page, and who hears how a flow ends.
package com.didi.unifylogin.base.manager;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;

import java.util.ArrayList;
import java.util.List;

public class LoginFlowManager {

    private static final List<LoginListeners.LoginListener> loginListeners = new ArrayList<>();
    private static Object actionListener;

    /**
     * The page after the given one; null asks about the moment after a sign-in: an account without
     * a password sets one first. Null when the flow is done.
     */
    public static LoginState getNextState(LoginState current) {
        if (current == null && LoginStore.getInstance().needSetPassword()) {
            return LoginState.STATE_SET_PWD;
        }
        return null;
    }

    public static synchronized void addLoginListener(LoginListeners.LoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    /** Forgets the listeners of an earlier set-up, the account action's too. */
    public static synchronized void clearLoginListeners() {
        loginListeners.clear();
        actionListener = null;
    }

    /** The listener of the account action (password or phone change) that runs now. */
    public static synchronized void setActionListener(Object listener) {
        actionListener = listener;
    }

    /** Tells the listeners how the flow in the activity ended. */
    public static void onFlowEnd(Activity activity, boolean success) {
        Object action;
        List<LoginListeners.LoginListener> listeners;
        synchronized (LoginFlowManager.class) {
            action = actionListener;
            actionListener = null;
            listeners = new ArrayList<>(loginListeners);
        }
        if (action instanceof LoginListeners.ModifyPasswordListener) {
            if (success) {
                ((LoginListeners.ModifyPasswordListener) action).onSuccess(activity);
            } else {
                ((LoginListeners.ModifyPasswordListener) action).onCancel();
            }
            return;
        }
        if (action instanceof LoginListeners.SetCellListener) {
            if (success) {
                ((LoginListeners.SetCellListener) action).onSuccess(activity);
            } else {
                ((LoginListeners.SetCellListener) action).onCancel();
            }
            return;
        }
        for (LoginListeners.LoginListener listener : listeners) {
            if (success) {
                listener.onSuccess(activity, LoginStore.getInstance().getToken());
            } else {
                listener.onCancel();
            }
        }
    }
}
