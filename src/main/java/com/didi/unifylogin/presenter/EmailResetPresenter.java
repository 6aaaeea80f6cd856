/*
 * Starts an email change. submitEmailReset saves the typed address as the new email in mStore and
 * sends it, with the stored cell and the session token, to resetEmail. The response finishes
 * nothing. Only errno 41000 moves the flow to LoginState.STATE_CODE.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IEmailResetPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.utils.callback.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IEmailResetView;

/**
 * desc:  修改email
 */

public class EmailResetPresenter extends LoginBasePresenter<IEmailResetView>
        implements IEmailResetPresenter {

    public EmailResetPresenter(IEmailResetView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    @Override
    public void submitEmailReset() {
        mView.showLoading(null);

        mStore.saveNewEmail(mView.getEmail());
        // The request carries no code; the new email is read back from mStore after being saved
        // above.
        ResetEmailParam param = new ResetEmailParam(mContext, buildBaseParam())
                .setNewEmail(mStore.getNewEmail())
                .setCell(mStore.getCell())
                .setToken(LoginStore.getInstance().getToken());

        LoginModel.getNet(mContext).resetEmail(param, new LoginServiceCallback<SetEmailResponse>(mView) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(SetEmailResponse response) {
                // Errno 51002 only sends a tracking event and then falls through to the check
                // below, which returns false for it.
                if (response.errno == 51002) {
                    new LoginTracker("tone_p_x_email_reg").send();
                }
                // Any errno other than 41000 returns false to LoginServiceCallback.
                if (response.errno != 41000) {
                    return false;
                }
                changeState(LoginState.STATE_CODE);
                return true;
            }
        });
    }
}
