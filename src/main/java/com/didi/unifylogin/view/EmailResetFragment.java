/*
 * Asks for a new e-mail address on the one-field input page and hands it to the e-mail reset
 * presenter. The next button first marks the messenger's scene as an e-mail reset and then calls
 * the presenter's submit. The presenter reads the address back through getEmail, which returns the
 * trimmed field text.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.EmailResetPresenter;
import com.didi.unifylogin.presenter.ability.IEmailResetPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IEmailResetView;

/**
 * The page of a new e-mail; a code to the phone confirms it on the next page.
 */
public class EmailResetFragment extends InputPageFragment implements IEmailResetView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        return new EmailResetPresenter(this, context);
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_email_reset));
        setInput(R.string.login_unify_hint_email, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setLinks(null, null);
    }

    @Override
    protected void onNext() {
        // The scene is set before the submit, so whatever the presenter sends or opens next runs
        // under the e-mail reset scene.
        messenger.setScene(LoginScene.SCENE_RESET_EMAIL);
        ((IEmailResetPresenter) presenter).submitEmailReset();
    }

    @Override
    public String getEmail() {
        return getInput();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_EMAIL_RESET;
    }
}
