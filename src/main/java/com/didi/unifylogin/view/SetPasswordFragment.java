/*
 * Builds the new-password input page and, on next, checks the typed password against
 * PasswordUtil's legality and complexity rules before handing it to the presenter. The login scene
 * picks the presenter: the forgotten-password scene gets a ResetPasswordPresenter, and every other
 * scene gets a SetPasswordPresenter. onNext calls whichever contract the presenter implements.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.ResetPasswordPresenter;
import com.didi.unifylogin.presenter.SetPasswordPresenter;
import com.didi.unifylogin.presenter.ability.ISetPasswordPresenter;
import com.didi.unifylogin.presenter.contract.IResetPasswordPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordUtil;
import com.didi.unifylogin.view.ability.ISetPasswordView;
import com.didi.unifylogin.view.contract.IResetPasswordView;

/**
 * The page of a new password: a forgotten one set anew, or the first one of a signed-in account.
 * The password must pass the password rules before it is sent.
 */
public class SetPasswordFragment extends InputPageFragment implements IResetPasswordView, ISetPasswordView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        // Any scene other than SCENE_FORGETPWD falls to the default branch.
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new ResetPasswordPresenter(this, context);
            default:
                return new SetPasswordPresenter(this, context);
        }
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_set_password));
        // Masked input: the text class combined with the password variation.
        setInput(R.string.login_unify_hint_new_password, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setLinks(null, null);
    }

    @Override
    protected void onNext() {
        // taken as typed, as the sign-in page sends it
        String password = inputEditText.getText().toString();
        // The legality check runs first. A password that fails it shows the first tip and never
        // reaches the complexity check.
        if (!PasswordUtil.isLegal(password, true)) {
            showError(R.string.login_unify_verify_old_password_err_tips_1);
            return;
        }
        // Only a legal password gets here; a non-complex one shows the second tip and is not sent.
        if (!PasswordUtil.isComplex(password)) {
            showError(R.string.login_unify_verify_old_password_err_tips_2);
            return;
        }
        // The reset contract is checked first; any other presenter is cast to
        // ISetPasswordPresenter.
        if (presenter instanceof IResetPasswordPresenter) {
            ((IResetPasswordPresenter) presenter).resetPassword(password);
        } else {
            ((ISetPasswordPresenter) presenter).submitSetPassword(password);
        }
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_SET_PWD;
    }
}
