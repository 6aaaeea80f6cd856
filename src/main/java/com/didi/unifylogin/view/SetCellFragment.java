/*
 * Asks for the new phone number on the one-field input page, with no links. The next button hands
 * off to the set-cell presenter, which reads the number back through getCell.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.SetCellPresenter;
import com.didi.unifylogin.presenter.contract.ISetCellPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.contract.ISetCellView;

/**
 * The page of the new phone number.
 */
public class SetCellFragment extends InputPageFragment implements ISetCellView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        return new SetCellPresenter(this, context);
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_new_cell));
        setInput(R.string.login_unify_hint_new_cell, InputType.TYPE_CLASS_PHONE);
        setLinks(null, null);
    }

    @Override
    protected void onNext() {
        ((ISetCellPresenter) presenter).updateCellNumber();
    }

    @Override
    public String getCell() {
        // The trimmed field text, not normalized the way the sign-in page normalizes its number.
        return getInput();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_NEW_PHONE;
    }
}
