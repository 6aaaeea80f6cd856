/*
 * Sends the phone number typed in the view to the identity check endpoint and turns the reply into
 * a next step. Errno 0 moves to the new-phone state, errno 41009 opens an info dialog that closes
 * the screen, and any other reply shows an error message. The cell is copied into the shared
 * messenger before the request, so later states read the same number. The loading indicator is
 * hidden on both the success and the failure callback before anything else happens.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.presenter.contract.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.contract.ICheckIdentityView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class CheckIdentityPresenter extends LoginStatePresenter<ICheckIdentityView> implements ICheckIdentityPresenter {
    public CheckIdentityPresenter(ICheckIdentityView view, Context context) {
        super(view, context);
    }

    @Override
    public void checkIdentity() {
        this.mView.showLoading(null);
        // Store the cell on the messenger first, because the request param below reads it back
        // from the messenger rather than from the view.
        mMessenger.setCell(this.mView.getCell());
        GetIdentityParam param = new GetIdentityParam(this.mContext, mMessenger.getSceneNum()).setCell(mMessenger.getCell());
        LoginModel.getInstance(this.mContext).getIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                CheckIdentityPresenter.this.mView.hideLoading();
                // A null body is handled like a network failure and shows the generic network
                // error string.
                if (baseResponse == null) {
                    CheckIdentityPresenter.this.mView.showError(CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_net_error));
                    return;
                }
                switch (baseResponse.errno) {
                    case 0:
                        // Errno 0 only changes state; nothing from the response body is saved
                        // here.
                        CheckIdentityPresenter.this.goToState(LoginState.STATE_NEW_PHONE);
                        return;
                    case 41009:
                        // Errno 41009 shows a dialog whose button listener finishes the screen
                        // with result 0. A tracking event is also sent right after the dialog is
                        // requested.
                        CheckIdentityPresenter.this.mView.showInfoDialog(CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_verify_dialog_not_find_account_title), CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_verify_dialog_not_find_account_message), CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_verify_dialog_know_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CheckIdentityPresenter.this.mView.finishWithResult(0);
                            }
                        });
                        new LoginTracker("tone_p_x_phoecheck_noid_sw").send();
                        return;
                    default:
                        // Any other errno shows the server's own message, or falls back to the
                        // generic network error when that message is empty.
                        CheckIdentityPresenter.this.mView.showError(TextUtil.isEmpty(baseResponse.error) ? CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_net_error) : baseResponse.error);
                        return;
                }
            }

            @Override
            public void onFailure(IOException e) {
                CheckIdentityPresenter.this.mView.hideLoading();
                CheckIdentityPresenter.this.mView.showError(CheckIdentityPresenter.this.mContext.getString(R.string.login_unify_net_error));
            }
        });
    }
}
