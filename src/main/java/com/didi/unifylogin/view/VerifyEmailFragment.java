/*
 * Asks for the account's e-mail on the one-field input page. It sends the e-mail to one of two
 * presenters, chosen from the messenger's scene when the presenter is made: the forgotten-password
 * scene gets that flow's e-mail check, and any other scene gets the e-mail code sign-in. The page
 * implements both presenters' view interfaces, and onNext picks the call by the presenter's type.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.EmailCodeLoginPresenter;
import com.didi.unifylogin.presenter.ForgetPasswordEmailPresenter;
import com.didi.unifylogin.presenter.ability.IEmailCodeLoginPresenter;
import com.didi.unifylogin.presenter.contract.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IEmailCodeLoginView;
import com.didi.unifylogin.view.contract.IVerifyEmailView;

/**
 * The page that asks for the account's e-mail after its code: to sign in, or to set a forgotten
 * password anew.
 */
public class VerifyEmailFragment extends InputPageFragment implements IVerifyEmailView, IEmailCodeLoginView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        // The scene is read once, at creation, so it has to be in the messenger before this page
        // opens.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetPasswordEmailPresenter(this, context);
            default:
                return new EmailCodeLoginPresenter(this, context);
        }
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_verify_email));
        setInput(R.string.login_unify_hint_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setLinks(null, null);
    }

    @Override
    protected void onNext() {
        // Tests the presenter's type rather than the scene, so the call matches the presenter that
        // was made.
        if (presenter instanceof IVerifyEmailPresenter) {
            ((IVerifyEmailPresenter) presenter).verifyEmail();
        } else {
            ((IEmailCodeLoginPresenter) presenter).loginByEmail();
        }
    }

    @Override
    public String getEmail() {
        return getInput();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_EMAIL;
    }
}
