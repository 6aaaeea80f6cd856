/*
 * Submits the email and the first and last names read from the view, together with the ticket from
 * LoginStore, as a set-email request. On errno 0 the email returned by the server is saved and the
 * flow completes. Other errno values show the server message or a generic network error, and 51002
 * also sends a tracking event. Nothing is written to the messenger here.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.contract.ISetEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.contract.ISetEmailView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SetEmailPresenter extends LoginBasePresenter<ISetEmailView> implements ISetEmailPresenter {
    public SetEmailPresenter(ISetEmailView v, Context context) {
        super(v, context);
    }

    public void submitEmail() {
        this.mView.showLoading(null);
        // This request uses the ticket from LoginStore, whereas the reset-password and set-cell
        // requests in these presenters send the token.
        SetEmailParam setEmailParam = new SetEmailParam(this.mContext, getScene()).setTicket(LoginStore.getInstance().getTicket()).setEmail(this.mView.getEmail2()).setFirstName(this.mView.getFirstName2()).setLastName(this.mView.getLastName2());
        LoginModel.getInstance(this.mContext).setEmail(setEmailParam, new RpcService.Callback<SetEmailResponse>() {
            @Override
            public void onSuccess(SetEmailResponse setEmailResponse) {
                SetEmailPresenter.this.mView.hideLoading();
                if (setEmailResponse == null) {
                    SetEmailPresenter.this.mView.showError(SetEmailPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                if (setEmailResponse.errno != 0) {
                    // Errno 51002 still shows the error below; the tracking event is simply sent
                    // first.
                    if (setEmailResponse.errno == 51002) {
                        new LoginTracker("tone_p_x_email_reg").send();
                    }
                    SetEmailPresenter.this.mView.showError(!TextUtils.isEmpty(setEmailResponse.error) ? setEmailResponse.error : SetEmailPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                // The saved email is the one the server returned in the response, not the text
                // typed in the view. complete() runs only after it is stored.
                LoginStore.getInstance().saveEmail(setEmailResponse.email);
                SetEmailPresenter.this.complete();
            }

            @Override
            public void onFailure(IOException e) {
                SetEmailPresenter.this.mView.hideLoading();
                SetEmailPresenter.this.mView.showError(SetEmailPresenter.this.mContext.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
