// Stand-in for the login SDK (com.didi.unifylogin): what a code page shows.
package com.didi.unifylogin.view.contract;

import android.view.View;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface ICodeView extends LoginView {
    String getCode();

    void showError(String error);

    void showErrorRes(int errorId);

    void showCodeExceedLimit();

    void clearCode();

    void showInfoDialog(String title, String msg, String buttonText, View.OnClickListener onClick);

    void finishWithResult(int resultCode);
}
