// Stand-in for the login SDK (com.didi.unifylogin): what the page that sets a forgotten password anew shows.
package com.didi.unifylogin.view.contract;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IResetPasswordView extends LoginView {
    void showError(String error);

    void finishWithResult(int resultCode);
}
