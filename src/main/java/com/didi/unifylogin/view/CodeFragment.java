/*
 * Shows the code page for the messenger's cell and picks its presenter by scene: forgotten
 * password, phone change, e-mail reset, or a code sign-in for any other scene. The presenter's
 * choice list gives the texts of the left and right links. Taps on them and on next go back to
 * that presenter, which can clear the typed code on a limit or a retry.
 */
package com.didi.unifylogin.view;

import android.text.InputType;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.AbsCodePresenter;
import com.didi.unifylogin.presenter.ChangeCellPresenter;
import com.didi.unifylogin.presenter.EmailActivatePresenter;
import com.didi.unifylogin.presenter.ForgetPasswordPresenter;
import com.didi.unifylogin.presenter.SignInByCodeForgetPresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

import java.util.List;

/**
 * The page of the code sent to the phone. What the code does follows the scene: a sign-in, a
 * forgotten password, a phone number change or an e-mail change.
 */
public class CodeFragment extends InputPageFragment implements IVerifyCodeView {

    private List<LoginChoicePopUtil.ChoiceItem> choices;

    @Override
    protected ILoginBasePresenter createPresenter() {
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new ForgetPasswordPresenter(this, context);
            case SCENE_SET_CELL:
                return new ChangeCellPresenter(this, context);
            case SCENE_RESET_EMAIL:
                return new EmailActivatePresenter(this, context);
            default:
                // Any other scene, an undefined one included, is rewritten to the code sign-in
                // scene, so later readers of the messenger see the scene this presenter serves.
                messenger.setScene(LoginScene.SCENE_CODE_LOGIN);
                return new SignInByCodeForgetPresenter(this, context);
        }
    }

    private AbsCodePresenter codePresenter() {
        return (AbsCodePresenter) presenter;
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_code, messenger.getCell()));
        setInput(R.string.login_unify_hint_code, InputType.TYPE_CLASS_NUMBER);
        choices = codePresenter().getChoiceItems();
        // The first two choices fill the left and right links, and a missing one gives null text.
        // With the base list of a single resend choice, only the left link gets text.
        setLinks(choices.size() > 0 ? choices.get(0).text : null, choices.size() > 1 ? choices.get(1).text : null);
    }

    @Override
    protected void onNext() {
        codePresenter().submitCode();
    }

    @Override
    protected void onLeftLink() {
        codePresenter().onChoice(choices.get(0).id);
    }

    @Override
    protected void onRightLink() {
        // Reads the second choice, so it relies on the right link having text only when the list
        // holds one.
        codePresenter().onChoice(choices.get(1).id);
    }

    @Override
    public String getCode() {
        return getInput();
    }

    @Override
    public void showCodeExceedLimit() {
        clearCode();
        showErrorToast(R.string.login_unify_code_exceed_limit);
    }

    @Override
    public void clearCode() {
        if (inputEditText != null) {
            inputEditText.setText("");
        }
    }

    @Override
    public void showRetry() {
        clearCode();
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CODE;
    }
}
