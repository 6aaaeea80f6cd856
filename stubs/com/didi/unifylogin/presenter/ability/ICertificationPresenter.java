// Stand-in for the login SDK (com.didi.unifylogin): the ID card check.
package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ICertificationPresenter extends ILoginBasePresenter {
    void verifyIdentity();
}
