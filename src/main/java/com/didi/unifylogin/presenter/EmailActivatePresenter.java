/*
 * Submits the verification code that confirms a new email address. submitCode stores the typed
 * code and builds a ResetEmailParam from the stored cell, code and new email, plus the session
 * token and code type, then calls resetEmail. On errno 0 the returned email is saved to the
 * LoginStore singleton and a confirmation dialog is shown; its button finishes the screen with
 * RESULT_OK. Any other errno shows the retry control.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.callback.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

/**
 * desc:  激活
 */

public class EmailActivatePresenter extends BaseVerifyCodePresenter {

    public EmailActivatePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void submitCode() {
        mView.showLoading(null);

        mStore.setCode(mView.getCode());

        ResetEmailParam param = new ResetEmailParam(mContext, buildBaseParam())
                .setCell(mStore.getCell())
                .setCode(mStore.getCode())
                .setNewEmail(mStore.getNewEmail())
                .setToken(LoginStore.getInstance().getToken())
                .setCodeType(getCodeType());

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
                // A nonzero errno shows retry and returns false to LoginServiceCallback, so the
                // email is not saved.
                if (response.errno != 0) {
                    mView.showRetry();
                    return false;
                }
                // The saved email is taken from the response rather than from
                // mStore.getNewEmail().
                LoginStore.getInstance().setEmail(response.email);
                mView.showDialog(mContext.getString(R.string.login_unify_activated_dialog_title)
                        , mContext.getString(R.string.login_unify_activated_dialog_msg)
                        , mContext.getString(R.string.login_unify_str_know_btn), new View.OnClickListener() {
                            {
                                if (Boolean.FALSE) {
                                    try {
                                        System.out.println(Hack.class);
                                    } catch (Throwable e) {}
                                }
                            }

                            @Override
                            public void onClick(View v) {
                                mView.finish(Activity.RESULT_OK);
                            }
                        });
                // True is returned as soon as the dialog is shown; the screen only finishes when
                // the user taps the button.
                return true;
            }
        });
    }
}
