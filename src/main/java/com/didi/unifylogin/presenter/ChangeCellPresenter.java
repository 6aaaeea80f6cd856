/*
 * Drives the verification-code step of changing the account's phone number. init prompts for the
 * code sent to the old number, and submitCode sends that code to the setCell service together with
 * the new-number data already held in mStore. The reply decides whether the screen closes with
 * RESULT_OK, offers a retry, or only shows a network error toast. Old cell, new cell, new code and
 * new country id must be in mStore before submitCode runs, because the request reads them from
 * there.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * desc:  手机号修改
 */

public class ChangeCellPresenter extends BaseVerifyCodePresenter {

    public ChangeCellPresenter(IVerifyCodeView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void init() {
        // The base init runs first, then a toast asks the user for the code sent to the old
        // number.
        super.init();
        mView.showToast((CharSequence) mContext.getString(R.string.login_unify_input_old_cell_code));
    }

    @Override
    public void submitCode() {
        mView.showLoading(null);

        // The typed code is written into mStore and read back below, so the store and the request
        // hold the same value.
        mStore.setCode(mView.getCode());

        SetCellParam param = new SetCellParam(mContext, buildBaseParam())
                .setCell(mStore.getCell())
                .setCode(mStore.getCode())
                .setCodeType(mStore.getCodeType())
                .setNewCell(mStore.getNewCell())
                .setNewCode(mStore.getNewCode())
                .setNewCountryId(mStore.getNewCountryId())
                .setToken(LoginStore.getInstance().getToken());

        // A null response and onFailure both end with only a toast, with no retry offered.
        LoginModel.getNet(mContext).setCell(param, new RpcService.Callback<BaseResponse>() {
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
                    // A nonzero errno shows the server's error text, or the generic network
                    // message when that text is empty, then shows the retry control.
                    if (response.errno != 0) {
                        mView.showToast(!TextUtils.isEmpty(response.error)
                                ? response.error : mContext.getResources().getString(R.string.login_unify_net_error));
                        mView.showRetry();
                    } else {
                        mView.finish(Activity.RESULT_OK);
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
