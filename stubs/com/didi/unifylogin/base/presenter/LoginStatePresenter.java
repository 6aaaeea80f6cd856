// Stand-in for the login SDK (com.didi.unifylogin): the presenter base under its other name.
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.view.ui.LoginView;

public abstract class LoginStatePresenter<V extends LoginView> extends LoginBasePresenter<V> {

    public LoginStatePresenter(V view, Context context) {
        super(view, context);
    }
}
