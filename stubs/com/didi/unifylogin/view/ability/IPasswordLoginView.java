// Stand-in for the login SDK (com.didi.unifylogin): the password sign-in page.
package com.didi.unifylogin.view.ability;

import android.support.v4.app.FragmentActivity;

import com.didi.unifylogin.base.view.ui.LoginView;

public interface IPasswordLoginView extends LoginView {
    void showError(String error);

    /** The activity whose fragment manager shows the page's dialogs. */
    FragmentActivity getBaseFragmentManager();
}
