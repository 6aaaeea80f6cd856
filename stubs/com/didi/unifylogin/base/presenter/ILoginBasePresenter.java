// Stand-in for the login SDK (com.didi.unifylogin): what a login page asks of its presenter.
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.utils.LoginState;

public interface ILoginBasePresenter {
    void init();

    void onResume();

    /** Moves the flow to the given page. */
    void transform(LoginState state);
}
