/*
 * Reacts to login results: cancelling does nothing, while success notifies the push server,
 * broadcasts Business.signInAction, starts IM with the login activity, opens RiderMainActivity and
 * records the login for security tracking.
 */
package com.didi.rider.app.login;

import android.app.Activity;
import android.content.Intent;

import com.didi.app.nova.foundation.Business;
import com.didi.rider.app.im.ImManager;
import com.didi.rider.business.main.RiderMainActivity;
import com.didi.rider.service.push.PushManager;
import com.didi.rider.util.SecurityTracker;
import com.didi.unifylogin.listener.LoginListeners;

class LoginResultListener implements LoginListeners.LoginListener {

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(Activity context, String token) {
        PushManager.getInstance().notifyRiderPushServer();
        context.sendBroadcast(new Intent(Business.signInAction));
        ImManager.initIM(context);
        // The login activity itself is not finished here.
        context.startActivity(new Intent(context, RiderMainActivity.class));

        SecurityTracker.trackLogin();
    }
}
