/*
 * Shows the account's e-mail status on an input page whose field is hidden. refreshView asks the
 * presenter to load the status, and showEmailInfo or showInfoError writes the outcome into
 * infoText. Next moves to the e-mail reset page in the reset scene. The left link, offered only
 * for an unactivated address, asks for the activation mail again.
 */
package com.didi.unifylogin.view;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.presenter.EmailInfoPresenter;
import com.didi.unifylogin.presenter.ability.IEmailInfoPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IEmailInfoView;

/**
 * The account's e-mail and whether it is activated, with a new activation mail and the way to a
 * new e-mail.
 */
public class EmailInfoFragment extends InputPageFragment implements IEmailInfoView {

    @Override
    protected ILoginBasePresenter createPresenter() {
        return new EmailInfoPresenter(this, context);
    }

    @Override
    protected void initPage() {
        setTipText(getString(R.string.login_unify_title_email_info));
        setInput(R.string.login_unify_hint_email, InputType.TYPE_NULL);
        // No field is shown, so the next button is relabelled as the change action and enabled
        // from the start.
        inputEditText.setVisibility(View.GONE);
        nextButton.setText(R.string.login_unify_email_change);
        nextButton.setEnabled(true);
        setLinks(null, null);
    }

    @Override
    protected void refreshView() {
        super.refreshView();
        ((IEmailInfoPresenter) presenter).loadEmailInfo();
    }

    @Override
    protected boolean isInputComplete() {
        return true;
    }

    @Override
    protected void onNext() {
        // The scene goes into the messenger before the page change, so the next page is chosen for
        // the reset scene.
        messenger.setScene(LoginScene.SCENE_RESET_EMAIL);
        gotoPage(LoginState.STATE_EMAIL_RESET.getStateNum());
    }

    @Override
    protected void onLeftLink() {
        ((IEmailInfoPresenter) presenter).resendActivateEmail();
    }

    @Override
    public void showInfoError() {
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(R.string.login_unify_net_error);
    }

    @Override
    public void showEmailInfo(int emailStatus, String activationTime) {
        infoText.setVisibility(View.VISIBLE);
        String email = messenger.getCurrentEmail();
        // A STATUS_NONE answer or an empty stored address shows no e-mail. Activated shows the
        // address with its activation time. Any other status shows it as not activated and offers
        // the resend link.
        if (emailStatus == GetEmailInfoResponse.STATUS_NONE || TextUtils.isEmpty(email)) {
            infoText.setText(R.string.login_unify_email_none);
        } else if (emailStatus == GetEmailInfoResponse.STATUS_ACTIVATED) {
            infoText.setText(getString(R.string.login_unify_email_activated, email, activationTime));
        } else {
            infoText.setText(getString(R.string.login_unify_email_not_activated, email));
            setLinks(getString(R.string.login_unify_email_resend), null);
        }
    }

    @Override
    public void showSendSuccess() {
        showToast(R.string.login_unify_email_sent);
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_EMAIL_INFO;
    }
}
