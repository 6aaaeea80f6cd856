// Stand-in for the login SDK (com.didi.unifylogin): what the page of the e-mail and name shows; a hidden field gives null.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface ISetEmailView extends LoginView {
    String getEmail2();

    String getFirstName2();

    String getLastName2();

    void showError(String error);
}
