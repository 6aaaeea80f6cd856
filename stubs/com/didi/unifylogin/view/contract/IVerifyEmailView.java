// Stand-in for the login SDK (com.didi.unifylogin): what the page that confirms the account's e-mail shows.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IVerifyEmailView extends LoginView {
    String getEmail();

    void showError(String error);
}
