// Stand-in for the login SDK (com.didi.unifylogin): the change of the account's e-mail.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IEmailResetPresenter extends ILoginBasePresenter {
    void submitEmailReset();
}
