// Stand-in for the login SDK (com.didi.unifylogin): an answer's common handling. The page first
// hides its loading; handleResponse takes the answers it knows, and any other is shown as the
// service's message.
package com.didi.unifylogin.utils.callback;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ui.LoginView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {

    protected final LoginView view;

    public LoginServiceCallback(LoginView view) {
        this.view = view;
    }

    /** True when the answer was handled; false leaves it to the common handling. */
    protected abstract boolean handleResponse(T response);

    @Override
    public void onSuccess(T response) {
        view.hideLoading();
        if (response == null) {
            view.showErrorToast(R.string.login_unify_net_error);
            return;
        }
        if (!handleResponse(response)) {
            if (TextUtils.isEmpty(response.error)) {
                view.showErrorToast(R.string.login_unify_net_error);
            } else {
                view.showToast(response.error);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        view.hideLoading();
        view.showErrorToast(R.string.login_unify_net_error);
    }
}
