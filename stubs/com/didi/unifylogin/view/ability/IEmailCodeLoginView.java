// Stand-in for the login SDK (com.didi.unifylogin): the page that signs in with the code and the account's e-mail.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IEmailCodeLoginView extends LoginView {
    String getEmail();
}
