// Stand-in for the login SDK (com.didi.unifylogin): setting a password for the signed-in account.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ISetPasswordPresenter extends ILoginBasePresenter {
    void submitSetPassword(String password);
}
