// Stand-in for the login SDK (com.didi.unifylogin): the page of the account's e-mail and its activation.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IEmailInfoView extends LoginView {
    void showInfoError();

    void showEmailInfo(int emailStatus, String activationTime);

    void showSendSuccess();
}
