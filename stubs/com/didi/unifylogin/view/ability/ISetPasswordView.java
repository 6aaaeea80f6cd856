// Stand-in for the login SDK (com.didi.unifylogin): the page that sets a password for the signed-in account.
package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface ISetPasswordView extends LoginView {
}
