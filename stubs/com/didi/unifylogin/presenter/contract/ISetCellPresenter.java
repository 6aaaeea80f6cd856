// Stand-in for the login SDK (com.didi.unifylogin): the new phone number.
package com.didi.unifylogin.presenter.contract;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

public interface ISetCellPresenter extends ILoginBasePresenter {
    void updateCellNumber();
}
