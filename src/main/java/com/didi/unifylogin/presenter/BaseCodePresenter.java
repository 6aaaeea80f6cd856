package com.didi.unifylogin.presenter;

import android.content.Context;

import com.didi.unifylogin.view.contract.ICodeView;

/**
 * The presenter of a code page of the sign-in flows.
 */
public abstract class BaseCodePresenter extends AbsCodePresenter<ICodeView> {

    /**
     * Takes ICodeView, the view type of the sign-in code pages.
     */
    public BaseCodePresenter(ICodeView view, Context context) {
        super(view, context);
    }
}
