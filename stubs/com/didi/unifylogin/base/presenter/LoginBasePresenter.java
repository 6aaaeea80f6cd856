// Stand-in for the login SDK (com.didi.unifylogin): the presenters' common base. The page's
// messenger is both mMessenger and mStore (one thing, two names), and moving to a page or ending
// the flow goes through the page's host activity.
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.ui.LoginView;
import com.didi.unifylogin.utils.LoginState;

public abstract class LoginBasePresenter<V extends LoginView> implements ILoginBasePresenter {

    protected V mView;
    protected Context mContext;
    protected FragmentMessenger mMessenger;
    protected FragmentMessenger mStore;

    public LoginBasePresenter(V view, Context context) {
        mView = view;
        mContext = context;
        mMessenger = view.getMessenger();
        mStore = mMessenger;
    }

    @Override
    public void init() {
    }

    @Override
    public void onResume() {
    }

    public FragmentMessenger getMessenger() {
        return mMessenger;
    }

    public FragmentMessenger getStore() {
        return mStore;
    }

    /** The scene's number that a request carries. */
    protected int getScene() {
        return mMessenger.getSceneNum();
    }

    protected int buildBaseParam() {
        return getScene();
    }

    protected void changeScene(LoginScene scene) {
        mMessenger.setScene(scene);
    }

    protected void changeState(LoginState state) {
        transform(state);
    }

    protected void goToState(LoginState state) {
        transform(state);
    }

    @Override
    public void transform(LoginState state) {
        mView.gotoPage(state.getStateNum());
    }

    /** The rider is signed in: the flow ends and its listeners hear of it. */
    protected void finishLogin() {
        AbsLoginBaseActivity activity = mView.getLoginActivity();
        if (activity != null) {
            activity.finishFlow(true);
        }
    }

    protected void complete() {
        finishLogin();
    }
}
