/*
 * Signs in using the cell, the code type and the code just typed, through the sign-in-by-code
 * endpoint. Errno 0 saves login info and finishes login, 41015 shows the code-limit notice, and
 * 41012 routes to email verification. Anything else shows an error, clears the code and sends a
 * failure tracking event that includes the errno. Code entry comes from BaseCodePresenter, and the
 * cell and code type come from the shared messenger.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.contract.ICodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SignInByCodeForgetPresenter extends BaseCodePresenter {
    public SignInByCodeForgetPresenter(ICodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitCode() {
        this.mView.showLoading(null);
        // The typed code is kept on the messenger, so later states reached from here can read it
        // without going back to the view.
        mMessenger.setCode(this.mView.getCode());
        SignInByCodeParam param = new SignInByCodeParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCodeType(mMessenger.getCodeType()).setCode(mMessenger.getCode());
        LoginModel.getInstance(this.mContext).signInByCode(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
                SignInByCodeForgetPresenter.this.mView.hideLoading();
                if (baseLoginSuccessResponse == null) {
                    SignInByCodeForgetPresenter.this.mView.showError(SignInByCodeForgetPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch (baseLoginSuccessResponse.errno) {
                    case 0:
                        // Login info is stored before finishLogin() is called.
                        LoginStore.getInstance().saveLoginInfo(baseLoginSuccessResponse, SignInByCodeForgetPresenter.this.getMessenger());
                        SignInByCodeForgetPresenter.this.finishLogin();
                        return;
                    case 41015:
                        SignInByCodeForgetPresenter.this.mView.showCodeExceedLimit();
                        return;
                    case 41012:
                        SignInByCodeForgetPresenter.this.goToState(LoginState.STATE_VERIFY_EMAIL);
                        return;
                    default:
                        // The server message is preferred, with the network error string as a
                        // fallback. The code field is then cleared for a new attempt.
                        SignInByCodeForgetPresenter.this.mView.showError(!TextUtils.isEmpty(baseLoginSuccessResponse.error) ? baseLoginSuccessResponse.error : SignInByCodeForgetPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                        SignInByCodeForgetPresenter.this.mView.clearCode();
                        // This failure event is sent with the errno regardless of login state.
                        new LoginTracker("tone_p_x_login_fail_sw").add("errno", baseLoginSuccessResponse.errno).send();
                        return;
                }
            }

            @Override
            public void onFailure(IOException e) {
                SignInByCodeForgetPresenter.this.mView.hideLoading();
                // Shows the same network error string as the null-reply branch, passed as a
                // resource id instead of a resolved string.
                SignInByCodeForgetPresenter.this.mView.showErrorRes(R.string.login_unify_net_error);
            }
        });
    }
}
