// Stand-in for the login SDK (com.didi.unifylogin): the password change, given the old one.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IResetPasswordPresenter extends ILoginBasePresenter {
    void submitResetPassword();
}
