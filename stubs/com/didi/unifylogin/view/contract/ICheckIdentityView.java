// Stand-in for the login SDK (com.didi.unifylogin): what the page that checks the account's phone number shows.
package com.didi.unifylogin.view.contract;

import android.view.View;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface ICheckIdentityView extends LoginView {
    String getCell();

    void showError(String error);

    void showInfoDialog(String title, String msg, String buttonText, View.OnClickListener onClick);

    void finishWithResult(int resultCode);
}
