/*
 * Changes the phone number: it compares the typed number with the current cell on the messenger,
 * and stores the normalized new number on the messenger. It then sends a set-cell request with
 * check enabled and the stored token. Errno 41019 goes straight to the new-code state, while 41018
 * asks the user first through a dialog. Any other reply is returned to LoginServiceCallback.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.presenter.contract.ISetCellPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.net.LoginServiceCallback;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.contract.ISetCellView;

public class SetCellPresenter extends LoginStatePresenter<ISetCellView> implements ISetCellPresenter {
    public SetCellPresenter(ISetCellView view, Context context) {
        super(view, context);
    }

    @Override
    public void updateCellNumber() {
        // Stops with a toast, sending no request, when the current cell is empty or equals the
        // normalized input. For example, a current cell "123" and an input that normalizes to
        // "123" are treated as the same number.
        if (TextUtils.isEmpty(mMessenger.getCell()) || mMessenger.getCell().equals(PhoneUtils.normalize(this.mView.getCell()))) {
            this.mView.showToast(R.string.login_unify_old_new_cell_consistent);
            return;
        }
        this.mView.showLoading(null);
        // The normalized form is stored, so the value sent matches the one compared above.
        getMessenger().setNewCell(PhoneUtils.normalize(this.mView.getCell()));
        SetCellParam param = new SetCellParam(this.mContext, getScene()).setCheck(true).setCell(mMessenger.getCell()).setNewCell(mMessenger.getNewCell()).setToken(LoginStore.getInstance().getToken());
        LoginModel.getInstance(this.mContext).setCell(param, new LoginServiceCallback<BaseResponse>(this.mView) {
            @Override
            protected boolean handleResponse(BaseResponse response) {
                // Loading is hidden here for every response that reaches this handler, before the
                // errno is checked.
                SetCellPresenter.this.mView.hideLoading();
                switch (response.errno) {
                    case 41018:
                        SetCellPresenter.this.showConflictDialog(response.error);
                        return true;
                    case 41019:
                        SetCellPresenter.this.goToState(LoginState.STATE_NEW_CODE);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Shows the server's warning text with a confirm button that moves to the new-code state. The
     * cancel button gets a null listener, so it triggers no state change from here.
     */
    private void showConflictDialog(String warnMsg) {
        this.mView.showChoiceDialog(null, warnMsg, this.mContext.getString(R.string.login_unify_dialog_snatch_btn), this.mContext.getString(R.string.login_unify_str_cancel_btn), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetCellPresenter.this.goToState(LoginState.STATE_NEW_CODE);
            }
        }, null);
    }
}
