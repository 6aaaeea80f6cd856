/*
 * Checks the email typed by the user and sends it as a forgot-password request, along with the
 * cell, code and code type already on the messenger. Errno 41004 moves to the set-password state.
 * Every other reply is handed back to LoginServiceCallback by returning false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.presenter.contract.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.net.LoginServiceCallback;
import com.didi.unifylogin.view.contract.IVerifyEmailView;

public class ForgetPasswordEmailPresenter extends LoginStatePresenter<IVerifyEmailView> implements IVerifyEmailPresenter {
    public ForgetPasswordEmailPresenter(IVerifyEmailView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyEmail() {
        // Only a non-empty value containing '@' passes. For example, "a@b" is accepted, while "ab"
        // shows the input error and sends no request.
        if (TextUtil.isEmpty(this.mView.getEmail()) || !this.mView.getEmail().contains("@")) {
            this.mView.showError(this.mContext.getString(R.string.login_unify_input_right_email));
            return;
        }
        this.mView.showLoading(null);
        // The email is stored on the messenger before the param is built, because the param reads
        // it from there.
        mMessenger.setEmail(this.mView.getEmail());
        ForgetPasswordParam param = new ForgetPasswordParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCode(mMessenger.getCode()).setCodeType(mMessenger.getCodeType()).setEmail(mMessenger.getEmail());
        LoginModel.getInstance(this.mContext).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(this.mView) {
            @Override
            protected boolean handleResponse(BaseLoginSuccessResponse response) {
                // Returning false passes the response back to LoginServiceCallback. This handler
                // never calls hideLoading itself.
                if (response.errno != 41004) {
                    return false;
                }
                ForgetPasswordEmailPresenter.this.goToState(LoginState.STATE_SET_PWD);
                return true;
            }
        });
    }
}
