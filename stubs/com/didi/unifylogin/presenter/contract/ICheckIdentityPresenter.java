// Stand-in for the login SDK (com.didi.unifylogin): the check of the account's phone number.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICheckIdentityPresenter extends ILoginBasePresenter {
    void checkIdentity();
}
