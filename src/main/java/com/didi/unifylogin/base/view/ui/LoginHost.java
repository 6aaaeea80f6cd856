/*
 * Contract for a login host screen: it exposes the current scene and login state, moves to another
 * page with a messenger, and sets up its presenter.
 */
package com.didi.unifylogin.base.view.ui;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface LoginHost extends BaseView {

    LoginScene getLoginScene();

    /**
     * 跳转下一步
     */
    void gotoPage(int to, FragmentMessenger messenger);

    LoginState getLoginState();

    void initPresenter();

}
