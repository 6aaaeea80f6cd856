/*
 * Changes the password of a logged-in user. submitResetPassword takes the old and new passwords
 * from the view, adds the stored phone number and the session token, and calls resetPassword. On
 * errno 0 the view's result is set to RESULT_OK and a success tracking event is sent. On a nonzero
 * errno the server message is toasted and a failure event carrying the errno is sent. A null
 * response or a network failure only produces the generic network error toast.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.view.ability.IResetPasswordView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * desc:  重置密码
 */

public class ChangePasswordPresenter extends LoginBasePresenter<IResetPasswordView>
        implements IResetPasswordPresenter {

    public ChangePasswordPresenter(IResetPasswordView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    @Override
    public void submitResetPassword() {
        // The scene is set before the request is built because ResetPasswordParam takes
        // mStore.getSceneNum(), which is read after this call.
        mStore.setScene(LoginScene.SCENE_SET_PWD);
        mView.showLoading(null);

        ResetPasswordParam param = new ResetPasswordParam(mContext, mStore.getSceneNum())
                .setCell(mStore.getCell())
                .setOldPassword(mView.getOldPassword())
                .setNewPassword(mView.getNewPassword())
                .setToken(LoginStore.getInstance().getToken());

        LoginModel.getNet(mContext).resetPassword(param, new RpcService.Callback<BaseResponse>() {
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
                    // Example: errno 1 with an empty error string toasts the generic network
                    // message and tracks errno 1.
                    if (response.errno != 0) {
                        mView.showToast(!TextUtils.isEmpty(response.error) ? response.error : mContext.getResources().getString(R.string.login_unify_net_error));
                        new LoginTracker("tone_p_x_pswdchge_old_error_sw").add("errno", (Integer) response.errno).send();
                    } else {
                        // Only the result is set here; this code does not finish the view.
                        mView.setResult(Activity.RESULT_OK);
                        new LoginTracker("tone_p_x_pswdchge_success_sw").send();
                    }
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Unlike a nonzero errno, a network failure sends no tracking event.
                mView.hideLoading();
                mView.showToast(mContext.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }
}
