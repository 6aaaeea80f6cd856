/*
 * Completes a code-based sign-in by attaching an email address. loginByEmail checks the address,
 * saves it to mStore and sends signInByCode with the cell, code and code type already in mStore.
 * For a successful response, the login data is saved to the LoginStore singleton and finishLogin
 * then ends the flow. The callback overrides both onSuccess and handleResponse, and on errno 0
 * both reach the same save-then-finish steps.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IEmailCodeLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.callback.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IEmailCodeLoginView;

/**
 * desc:  email 登录
 */

public class EmailCodeLoginPresenter extends LoginBasePresenter<IEmailCodeLoginView>
        implements IEmailCodeLoginPresenter {

    public EmailCodeLoginPresenter(IEmailCodeLoginView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    @Override
    public void loginByEmail() {
        // The only checks are that the address is non-empty and contains an at sign. For example,
        // an address without an at sign is rejected with a toast before any loading is shown,
        // while one like x@y passes.
        if (TextUtil.isEmpty(mView.getEmail())
                || !mView.getEmail().contains("@")) {
            mView.showToast(mContext.getString(R.string.login_unify_input_right_email));
            return;
        }
        mView.showLoading(null);
        // The email goes into mStore first because the request reads it back from there.
        mStore.saveEmail(mView.getEmail());

        SignInByCodeParam param = new SignInByCodeParam(mContext, buildBaseParam())
                .setCell(mStore.getCell())
                .setCode(mStore.getCode())
                .setCodeType(mStore.getCodeType())
                .setEmail(mStore.getEmail());

        LoginModel.getNet(mContext).signInByCode(param, new LoginServiceCallback<BaseLoginSuccessResponse>(mView) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(BaseLoginSuccessResponse response) {
                mView.hideLoading();
                // A null response and a nonzero errno both toast the server's error text when
                // present, and otherwise the generic network message.
                if (response == null || response.errno != 0) {
                    mView.showToast(response != null && !TextUtils.isEmpty(response.error)
                            ? response.error : mContext.getResources().getString(R.string.login_unify_net_error));
                } else {
                    LoginStore.getInstance().saveLoginInfo(response, getStore());
                    finishLogin();
                }
            }

            @Override
            protected boolean handleResponse(BaseLoginSuccessResponse response) {
                // Here a nonzero errno only hides loading and returns false; this method shows no
                // toast.
                mView.hideLoading();
                if (response.errno != 0) {
                    return false;
                }
                LoginStore.getInstance().saveLoginInfo(response, getStore());
                finishLogin();
                return true;
            }
        });
    }
}
