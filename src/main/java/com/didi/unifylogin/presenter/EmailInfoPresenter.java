/*
 * Backs a screen that shows the account's email status and can resend the activation email. Both
 * actions send a SimpleParam carrying only the base parameters and the session token.
 * loadEmailInfo stores the returned address in mStore as the current email and passes the status
 * and activation time to the view. It calls showInfoError on a nonzero errno or a network failure.
 * resendActivateEmail calls showSendSuccess only when errno is 0.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IEmailInfoPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.callback.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IEmailInfoView;

import java.io.IOException;

public class EmailInfoPresenter extends LoginBasePresenter<IEmailInfoView>
        implements IEmailInfoPresenter {

    public EmailInfoPresenter(IEmailInfoView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void loadEmailInfo() {
        mView.showLoading(null);
        SimpleParam param = new SimpleParam(mContext, buildBaseParam())
                .setToken(LoginStore.getInstance().getToken());
        LoginModel.getNet(mContext).getEmailInfo(param, new LoginServiceCallback<GetEmailInfoResponse>(mView) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(GetEmailInfoResponse response) {
                // On a nonzero errno the current email in mStore is left unchanged and false is
                // returned to LoginServiceCallback.
                if (response.errno != 0) {
                    mView.showInfoError();
                    return false;
                }
                mStore.setCurrentEmail(response.email);
                mView.showEmailInfo(response.emailStatus, response.activationTime);
                return true;
            }

            @Override
            public void onFailure(IOException e) {
                mView.hideLoading();
                mView.showInfoError();
            }
        });
    }

    @Override
    public void resendActivateEmail() {
        mView.showLoading(null);
        SimpleParam param = new SimpleParam(mContext, buildBaseParam())
                .setToken(LoginStore.getInstance().getToken());
        // Unlike loadEmailInfo, this callback keeps the inherited onFailure.
        LoginModel.getNet(mContext).sendActivateEmail(param, new LoginServiceCallback<BaseResponse>(mView) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(BaseResponse response) {
                // Nothing is shown here on failure; the false return is left to
                // LoginServiceCallback.
                if (response.errno != 0) {
                    return false;
                }
                mView.showSendSuccess();
                return true;
            }
        });
    }

}
