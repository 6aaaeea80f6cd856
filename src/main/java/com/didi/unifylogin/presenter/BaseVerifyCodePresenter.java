package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.view.ability.IVerifyCodeView;

/**
 * The presenter of a code page of the account actions, whose answer may be retried or end the flow.
 */
public abstract class BaseVerifyCodePresenter extends AbsCodePresenter<IVerifyCodeView> {

    /**
     * Takes IVerifyCodeView, the view type that CodeFragment implements.
     */
    public BaseVerifyCodePresenter(IVerifyCodeView view, Context context) {
        super(view, context);
    }
}
