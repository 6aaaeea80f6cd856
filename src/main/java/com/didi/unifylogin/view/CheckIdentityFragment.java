/*
 * Asks the rider for the account's current phone number on an input page with a phone keypad and
 * no links; next hands the check to the CheckIdentityPresenter made for this page.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.CheckIdentityPresenter;
import com.didi.unifylogin.presenter.contract.ICheckIdentityPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.contract.ICheckIdentityView;

/**
 * The first page of a phone number change: the rider types the account's present number.
 */
public class CheckIdentityFragment extends InputPageFragment implements ICheckIdentityView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        return new CheckIdentityPresenter(this, context);
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_check_identity));
        setInput(R.string.login_unify_hint_cell, InputType.TYPE_CLASS_PHONE);
        setLinks(null, null);
    }

    @Override
    protected void onNext() {
        ((ICheckIdentityPresenter) presenter).checkIdentity();
    }

    @Override
    public String getCell() {
        // The cell given out here is the typed text after PhoneUtils.normalize, not the raw input.
        return PhoneUtils.normalize(getInput());
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CHECK_IDENTITY;
    }
}
