/*
 * Sends the same identity form as SignInByCodePresenter, but as a forgot-password request. Names
 * and the ID number are stored on the messenger and sent along with the cell, code and code type.
 * Errno 41004 moves to the set-password state and tracks success. Errno 41010 shows the error and
 * tracks failure, and all other replies return false to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.presenter.contract.IVerifyIdentityPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.utils.net.LoginServiceCallback;
import com.didi.unifylogin.view.contract.IVerifyIdentityView;

public class VerifyIdCardPresenter extends LoginStatePresenter<IVerifyIdentityView> implements IVerifyIdentityPresenter {
    public VerifyIdCardPresenter(IVerifyIdentityView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyIdentity() {
        this.mView.showLoading(null);
        // Keeping these on the messenger means later requests built from it, such as the
        // reset-password request, carry the same ID number and names.
        mMessenger.setFirstName(this.mView.getFirstName()).setLastName(this.mView.getLastName()).setIdNumber(this.mView.getIdNumber());
        ForgetPasswordParam param = new ForgetPasswordParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCode(mMessenger.getCode()).setCodeType(mMessenger.getCodeType()).setFirstName(mMessenger.getFirstName()).setLastName(mMessenger.getLastName()).setIdNumber(mMessenger.getIdNumber());
        LoginModel.getInstance(this.mContext).forgetPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(this.mView) {
            @Override
            protected boolean handleResponse(BaseLoginSuccessResponse response) {
                switch (response.errno) {
                    // Here 41004, not 0, is the success code, as in the other forgot-password
                    // handlers shown.
                    case 41004:
                        VerifyIdCardPresenter.this.goToState(LoginState.STATE_SET_PWD);
                        new LoginTracker("tone_p_x_idcheck_success_sw").send();
                        return true;
                    case 41010:
                        // The server text is shown, or the network error string if it is empty.
                        // The success and failure tracking events match the ones sent by
                        // SignInByCodePresenter.
                        VerifyIdCardPresenter.this.mView.showError(!TextUtils.isEmpty(response.error) ? response.error : VerifyIdCardPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                        new LoginTracker("tone_p_x_idcheck_fail_sw").send();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}
