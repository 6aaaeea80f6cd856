// Stand-in for the login SDK (com.didi.unifylogin): the password sign-in.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IPasswordLoginPresenter extends ILoginBasePresenter {
    void login(String password);

    void switchToForgetPassword();
}
