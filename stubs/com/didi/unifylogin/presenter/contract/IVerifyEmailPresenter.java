// Stand-in for the login SDK (com.didi.unifylogin): confirming the account's e-mail.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IVerifyEmailPresenter extends ILoginBasePresenter {
    void verifyEmail();
}
