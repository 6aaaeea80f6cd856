// Stand-in for the login SDK (com.didi.unifylogin): setting a forgotten password anew.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface IResetPasswordPresenter extends ILoginBasePresenter {
    void resetPassword(String newPassword);
}
