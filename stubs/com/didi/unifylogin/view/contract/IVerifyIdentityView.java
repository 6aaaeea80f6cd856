// Stand-in for the login SDK (com.didi.unifylogin): what the page that checks the rider's name and ID card shows.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IVerifyIdentityView extends LoginView {
    String getFirstName();

    String getLastName();

    String getIdNumber();

    void showError(String error);
}
