// Stand-in for the login SDK (com.didi.unifylogin): setting the e-mail and name.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ISetEmailPresenter extends ILoginBasePresenter {
    void submitEmail();
}
