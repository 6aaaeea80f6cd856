/*
 * Sets a new password as one step of a login flow. submitSetPassword sends three values to
 * setPassword: the ticket from the LoginStore singleton, the cell from this presenter's store, and
 * the given password. On errno 0, goNext advances to the next step. A nonzero errno toasts the
 * server message or the generic one, and sends a failure tracking event only while no user is
 * logged in. A null response or a network failure only toasts the generic network error.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.UserStateApi;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseStepPresenter;
import com.didi.unifylogin.presenter.ability.ISetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.ability.ISetPasswordView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * desc:  设置密码
 */

public class SetPasswordPresenter extends LoginBaseStepPresenter<ISetPasswordView>
        implements ISetPasswordPresenter {


    public SetPasswordPresenter(ISetPasswordView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void submitSetPassword(String newPwd) {
        mView.showLoading(null);

        // The ticket comes from the LoginStore singleton, while the cell comes from getStore(), so
        // the two values come from different stores.
        SetPasswordParam param = new SetPasswordParam(mContext, buildBaseParam())
                .setTicket(LoginStore.getInstance().getTicket())
                .setCell(getStore().getCell())
                .setPassword(newPwd);

        LoginModel.getNet(mContext).setPassword(param, new RpcService.Callback<BaseResponse>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(BaseResponse response) {
                mView.hideLoading();
                if (response == null) {
                    mView.showToast(mContext.getResources().getString(R.string.login_unify_net_error));
                } else {
                    if (response.errno != 0) {
                        mView.showToast(!TextUtils.isEmpty(response.error) ? response.error : mContext.getResources().getString(R.string.login_unify_net_error));
                        // Example: if isLoginNow() returns true, an errno of 1 is still toasted
                        // but no tracking event is sent.
                        if (!UserStateApi.getInstance().isLoginNow()) {
                            new LoginTracker("tone_p_x_login_fail_sw").add("errno", (Integer) response.errno).send();
                        }
                    } else {
                        // goNext is reached only when the response is non-null and errno is 0.
                        goNext();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                mView.hideLoading();
                mView.showToast(mContext.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
