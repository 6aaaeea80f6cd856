// Stand-in for the login SDK (com.didi.unifylogin): the page that changes the password, given the old one.
package com.didi.unifylogin.view.ability;

public interface IResetPwdView extends IResetPasswordView {
}
