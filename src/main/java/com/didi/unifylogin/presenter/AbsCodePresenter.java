/*
 * Presents a code page. init sends a code to the messenger's cell at once, and sendCode can be
 * called again for a new one, reporting the server's answer on the view. The page's extra links
 * come from getChoiceItems and are handled by onChoice, while checking the typed code is left to
 * subclasses through submitCode.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginStatePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.WebUtils;
import com.didi.unifylogin.view.contract.ICodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A code page's presenter: the code goes to the messenger's phone number when the page opens and
 * again on request; subclasses send the typed code on.
 */
public abstract class AbsCodePresenter<V extends ICodeView> extends LoginStatePresenter<V> {

    /** The service's page for riders who can no longer use their number. */
    static final String RETRIEVE_URL = "https://static.example/login/retrieve.html";

    protected List<LoginChoicePopUtil.ChoiceItem> choiceItems;

    public AbsCodePresenter(V view, Context context) {
        super(view, context);
    }

    @Override
    public void init() {
        super.init();
        // Opening the page sends the first code without waiting for the rider.
        sendCode();
    }

    public abstract void submitCode();

    public void sendCode() {
        // The request carries the context, the presenter's scene and the messenger's cell.
        GetCodeParam param = new GetCodeParam(mContext, getScene()).setCell(mMessenger.getCell());
        LoginModel.getNet(mContext).sendCode(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A null body or a nonzero errno is an error: the server's error text is shown
                // when present, else the generic network error. An errno of 0 toasts that the code
                // went to the cell.
                if (response == null) {
                    mView.showErrorRes(R.string.login_unify_net_error);
                } else if (response.errno != 0) {
                    mView.showError(TextUtils.isEmpty(response.error)
                            ? mContext.getString(R.string.login_unify_net_error) : response.error);
                } else {
                    mView.showToast(mContext.getString(R.string.login_unify_code_sent, mMessenger.getCell()));
                }
            }

            @Override
            public void onFailure(IOException e) {
                // A transport failure shows the same network error as a null response.
                mView.showErrorRes(R.string.login_unify_net_error);
            }
        });
    }

    /** The page's other choices: a new code, in some flows more. */
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        // A new list on each call, holding only the resend choice here.
        List<LoginChoicePopUtil.ChoiceItem> items = new ArrayList<>();
        items.add(new LoginChoicePopUtil.ChoiceItem(LoginChoicePopUtil.CHOICE_RESEND,
                mContext.getString(R.string.login_unify_choice_resend)));
        return items;
    }

    /**
     * Any other choice id is ignored.
     */
    public void onChoice(int choiceId) {
        if (choiceId == LoginChoicePopUtil.CHOICE_RESEND) {
            sendCode();
        } else if (choiceId == LoginChoicePopUtil.CHOICE_RETRIEVE) {
            WebUtils.openWebPage(mContext, RETRIEVE_URL);
        }
    }

    protected int getCodeType() {
        return mMessenger.getCodeType();
    }
}
