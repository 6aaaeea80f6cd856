/*
 * Sends the new password as a single forgot-password request. The request also carries every
 * detail gathered on the messenger (cell, code, code type, email, ID number, first and last name)
 * and the stored token. On errno 0 it saves the returned login info and finishes the screen with
 * result -1. Other replies show the server message or a generic network error. It extends
 * LoginBasePresenter and does not switch to another state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginSession;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.contract.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.contract.IResetPasswordView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResetPasswordPresenter extends LoginBasePresenter<IResetPasswordView> implements IResetPasswordPresenter {
    public ResetPasswordPresenter(IResetPasswordView view, Context context) {
        super(view, context);
    }

    @Override
    public void resetPassword(String newPassword) {
        this.mView.showLoading(null);
        // All messenger fields are read at call time, so earlier steps must have filled them
        // before resetPassword is called; the token comes from LoginStore, not the messenger.
        ForgetPasswordParam resetPwdParam = new ForgetPasswordParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCode(mMessenger.getCode()).setCodeType(mMessenger.getCodeType()).setEmail(mMessenger.getEmail()).setIdNumber(mMessenger.getIdNumber()).setFirstName(mMessenger.getFirstName()).setLastName(mMessenger.getLastName()).setNewPassword(newPassword).setToken(LoginStore.getInstance().getToken());
        LoginModel.getInstance(this.mContext).forgetPassword(resetPwdParam, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
                ResetPasswordPresenter.this.mView.hideLoading();
                if (baseLoginSuccessResponse == null) {
                    // A null reply shows the generic network error, with the string resolved
                    // through getResources().
                    ResetPasswordPresenter.this.mView.showError(ResetPasswordPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                } else if (baseLoginSuccessResponse.errno == 0) {
                    // Login info is saved before finishWithResult(-1), so it is already stored
                    // when the screen result is delivered.
                    LoginStore.getInstance().saveLoginInfo(baseLoginSuccessResponse, ResetPasswordPresenter.this.getMessenger());
                    ResetPasswordPresenter.this.mView.finishWithResult(-1);
                } else {
                    // The server's error text is preferred, and the network error string is used
                    // only when that text is empty.
                    ResetPasswordPresenter.this.mView.showError(!TextUtils.isEmpty(baseLoginSuccessResponse.error) ? baseLoginSuccessResponse.error : ResetPasswordPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                    // The failure tracking event carries the errno and is sent only while no user
                    // is logged in.
                    if (!LoginSession.getInstance().isLoggedIn()) {
                        new LoginTracker("tone_p_x_login_fail_sw").add("errno", baseLoginSuccessResponse.errno).send();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                ResetPasswordPresenter.this.mView.hideLoading();
                ResetPasswordPresenter.this.mView.showError(ResetPasswordPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
