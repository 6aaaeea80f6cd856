// Stand-in for the login SDK (com.didi.unifylogin): the same common answer handling under its other name.
package com.didi.unifylogin.utils.net;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ui.LoginView;

public abstract class LoginServiceCallback<T extends BaseResponse>
        extends com.didi.unifylogin.utils.callback.LoginServiceCallback<T> {

    public LoginServiceCallback(LoginView view) {
        super(view);
    }
}
