// Stand-in for the login SDK (com.didi.unifylogin): the sign-in with a code and the account's e-mail.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IEmailCodeLoginPresenter extends ILoginBasePresenter {
    void loginByEmail();
}
