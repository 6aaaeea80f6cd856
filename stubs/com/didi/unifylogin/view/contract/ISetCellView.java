// Stand-in for the login SDK (com.didi.unifylogin): what the page of the new phone number shows.
package com.didi.unifylogin.view.contract;

import android.view.View;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface ISetCellView extends LoginView {
    String getCell();

    void showChoiceDialog(String title, String msg, String positiveText, String negativeText,
                          View.OnClickListener onPositive, View.OnClickListener onNegative);
}
