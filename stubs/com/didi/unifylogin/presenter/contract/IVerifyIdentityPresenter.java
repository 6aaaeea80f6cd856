// Stand-in for the login SDK (com.didi.unifylogin): the check of the rider's name and ID card.
package com.didi.unifylogin.presenter.contract;

public interface IVerifyIdentityPresenter extends com.didi.unifylogin.presenter.ability.ICertificationPresenter {
    void verifyIdentity();
}
