/*
 * Finishes a code sign-in that needs identity details. Names and the ID number from the view are
 * stored on the messenger and sent together with the cell, code and code type already held there.
 * Errno 0 saves login info, finishes login and tracks success. Errno 41010 shows the server error
 * and tracks failure without leaving the screen, and every other reply returns false to
 * LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.presenter.contract.IVerifyIdentityPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.utils.net.LoginServiceCallback;
import com.didi.unifylogin.view.contract.IVerifyIdentityView;

public class SignInByCodePresenter extends LoginStatePresenter<IVerifyIdentityView> implements IVerifyIdentityPresenter {
    public SignInByCodePresenter(IVerifyIdentityView view, Context context) {
        super(view, context);
    }

    @Override
    public void verifyIdentity() {
        this.mView.showLoading(null);
        // The identity fields go onto the messenger first, because the param below reads every
        // value from the messenger.
        mMessenger.setFirstName(this.mView.getFirstName()).setLastName(this.mView.getLastName()).setIdNumber(this.mView.getIdNumber());
        SignInByCodeParam param = new SignInByCodeParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCode(mMessenger.getCode()).setCodeType(mMessenger.getCodeType()).setFirstName(mMessenger.getFirstName()).setLastName(mMessenger.getLastName()).setIdNumber(mMessenger.getIdNumber());
        LoginModel.getInstance(this.mContext).signInByCode(param, new LoginServiceCallback<BaseLoginSuccessResponse>(this.mView) {
            @Override
            protected boolean handleResponse(BaseLoginSuccessResponse response) {
                // Unlike the SetCellPresenter handler, this handler does not call hideLoading
                // itself.
                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().saveLoginInfo(response, SignInByCodePresenter.this.getMessenger());
                        SignInByCodePresenter.this.finishLogin();
                        new LoginTracker("tone_p_x_idcheck_success_sw").send();
                        return true;
                    case 41010:
                        // The server message is shown, or the network error string if that message
                        // is empty. Returning true keeps LoginServiceCallback from handling the
                        // response again.
                        SignInByCodePresenter.this.mView.showError(!TextUtils.isEmpty(response.error) ? response.error : SignInByCodePresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                        new LoginTracker("tone_p_x_idcheck_fail_sw").send();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}
