// Stand-in for the login SDK (com.didi.unifylogin): the page that takes a new e-mail.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IEmailResetView extends LoginView {
    String getEmail();
}
