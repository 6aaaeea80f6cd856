// Stand-in for the login SDK (com.didi.unifylogin): a presenter of one step of a flow, which goes on
// to the step that LoginFlowManager names, or ends the flow.
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.view.ui.LoginView;
import com.didi.unifylogin.utils.LoginState;

public abstract class LoginBaseStepPresenter<V extends LoginView> extends LoginBasePresenter<V> {

    public LoginBaseStepPresenter(V view, Context context) {
        super(view, context);
    }

    protected void goNext() {
        LoginState next = LoginFlowManager.getNextState(mView.getLoginState());
        if (next != null) {
            changeState(next);
        } else {
            finishLogin();
        }
    }
}
