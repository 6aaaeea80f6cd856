// Stand-in for the login SDK (com.didi.unifylogin): the account's e-mail and its activation.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IEmailInfoPresenter extends ILoginBasePresenter {
    void loadEmailInfo();

    void resendActivateEmail();
}
