// Stand-in for the login SDK (com.didi.unifylogin): the page that changes the password, given the old one.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IResetPasswordView extends LoginView {
    String getOldPassword();

    String getNewPassword();

    void setResult(int resultCode);
}
