/*
 * Submits the typed verification code for the forgot-password flow and routes on the reply's
 * errno. The outcomes are the set-password state, a code-limit notice, a status-exception dialog,
 * the email-verification state, or an error with the code field cleared. The code is written to
 * the shared messenger before the request, so later steps reuse cell, code and code type from one
 * place. It also extends the base choice menu with a retrieve entry under a login and config
 * check.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginConfig;
import com.didi.unifylogin.api.LoginSession;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.contract.ICodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;

public class ForgetPasswordPresenter extends BaseCodePresenter {
    public ForgetPasswordPresenter(ICodeView view, Context context) {
        super(view, context);
    }

    @Override
    public void submitCode() {
        this.mView.showLoading(null);
        // The code must be on the messenger before the param is built, since every setter below
        // reads from the messenger.
        mMessenger.setCode(this.mView.getCode());
        ForgetPasswordParam param = new ForgetPasswordParam(this.mContext, getScene()).setCell(mMessenger.getCell()).setCode(mMessenger.getCode()).setCodeType(mMessenger.getCodeType());
        LoginModel.getInstance(this.mContext).forgetPassword(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse baseLoginSuccessResponse) {
                ForgetPasswordPresenter.this.mView.hideLoading();
                // A null reply is shown as the generic network error, the same as a transport
                // failure.
                if (baseLoginSuccessResponse == null) {
                    ForgetPasswordPresenter.this.mView.showErrorRes(R.string.login_unify_net_error);
                    return;
                }
                switch (baseLoginSuccessResponse.errno) {
                    // In this flow, errno 41004 is the value that advances to setting the
                    // password.
                    case 41004:
                        ForgetPasswordPresenter.this.goToState(LoginState.STATE_SET_PWD);
                        return;
                    case 41015:
                        ForgetPasswordPresenter.this.mView.showCodeExceedLimit();
                        return;
                    case 41006:
                        ForgetPasswordPresenter.this.showStatusExceptionDialog();
                        return;
                    case 41012:
                        ForgetPasswordPresenter.this.goToState(LoginState.STATE_VERIFY_EMAIL);
                        return;
                    default:
                        // An unlisted errno shows the server message, or the network error if that
                        // message is empty. It then clears the code field so the user types a
                        // fresh one.
                        ForgetPasswordPresenter.this.mView.showError(TextUtil.isEmpty(baseLoginSuccessResponse.error) ? ForgetPasswordPresenter.this.mContext.getString(R.string.login_unify_net_error) : baseLoginSuccessResponse.error);
                        ForgetPasswordPresenter.this.mView.clearCode();
                        return;
                }
            }

            @Override
            public void onFailure(IOException e) {
                ForgetPasswordPresenter.this.mView.hideLoading();
                ForgetPasswordPresenter.this.mView.showErrorRes(R.string.login_unify_net_error);
            }
        });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // The list is built once and cached in choiceItems. Later calls return the same list even
        // if the login state or config changes afterwards.
        if (this.choiceItems == null) {
            this.choiceItems = super.getChoiceItems();
            // The retrieve item (id 2) is appended after the base items only when no one is logged
            // in and LoginConfig does not hide retrieval.
            if (!LoginSession.getInstance().isLoggedIn() && !LoginConfig.isHideRetrieve()) {
                this.choiceItems.add(new LoginChoicePopUtil.ChoiceItem(2, this.mContext.getString(R.string.login_unify_choice_retrieve)));
            }
        }
        return this.choiceItems;
    }

    /**
     * Builds the errno 41006 dialog; its button listener finishes the screen with result 0.
     */
    private void showStatusExceptionDialog() {
        this.mView.showInfoDialog(this.mContext.getString(R.string.login_unify_verify_dialog_status_exception_title), this.mContext.getString(R.string.login_unify_verify_dialog_status_exception_message), this.mContext.getString(R.string.login_unify_verify_dialog_know_button), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForgetPasswordPresenter.this.mView.finishWithResult(0);
            }
        });
    }
}
