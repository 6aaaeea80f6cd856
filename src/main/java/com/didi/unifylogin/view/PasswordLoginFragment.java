/*
 * Phone-and-password sign-in page built on the two-field input page. It prefills the number from
 * the messenger, or else from the login store, and shows the terms line only in law mode 1 when a
 * text is set. Every way out (sign-in, code sign-in, forgotten password) first writes the
 * normalized typed number into the messenger, so the next step gets that number.
 */
package com.didi.unifylogin.view;

import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginConfig;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.PasswordLoginPresenter;
import com.didi.unifylogin.presenter.ability.IPasswordLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.WebUtils;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IPasswordLoginView;

/**
 * The sign-in page: phone number and password, with the ways to a code sign-in and to a forgotten
 * password, and the terms when the app shows them.
 */
public class PasswordLoginFragment extends InputPageFragment implements IPasswordLoginView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        return new PasswordLoginPresenter(this, context);
    }

    @Override
    protected void initPage() {
        setLeftVisible(false);
        setTipText(getString(R.string.login_unify_title_sign_in));
        setInput(R.string.login_unify_hint_cell, InputType.TYPE_CLASS_PHONE);
        setInput2(R.string.login_unify_hint_password);
        setLinks(getString(R.string.login_unify_switch_code_login), getString(R.string.login_unify_switch_forget_pwd));
        // The messenger's number, set earlier in this flow, wins over the one the store keeps.
        String cell = !TextUtils.isEmpty(messenger.getCell()) ? messenger.getCell() : LoginStore.getInstance().getCell();
        if (!TextUtils.isEmpty(cell)) {
            inputEditText.setText(cell);
        }
        // Terms show only when the law mode is 1 and a text exists; otherwise the info line keeps
        // the layout's own visibility.
        if (LoginConfig.getLawMode() == 1 && !TextUtils.isEmpty(LoginConfig.getLawText())) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(LoginConfig.getLawText());
            infoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebUtils.openWebPage(context, LoginConfig.getLawUrl());
                }
            });
        }
    }

    @Override
    protected void onNext() {
        // The number is stored before login, so the presenter can read it from the messenger; the
        // password goes as typed, untrimmed.
        messenger.setCell(PhoneUtils.normalize(getInput()));
        ((IPasswordLoginPresenter) presenter).login(getInput2());
    }

    /** A code sign-in with the typed number. */
    @Override
    protected void onLeftLink() {
        messenger.setCell(PhoneUtils.normalize(getInput()));
        messenger.setScene(LoginScene.SCENE_CODE_LOGIN);
        // Goes straight to the code page by its state number, without the presenter.
        gotoPage(LoginState.STATE_CODE.getStateNum());
    }

    @Override
    protected void onRightLink() {
        messenger.setCell(PhoneUtils.normalize(getInput()));
        ((IPasswordLoginPresenter) presenter).switchToForgetPassword();
    }

    @Override
    public FragmentActivity getBaseFragmentManager() {
        return getActivity();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PASSWORD;
    }
}
