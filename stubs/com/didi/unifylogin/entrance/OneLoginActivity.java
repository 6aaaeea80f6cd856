// Stand-in for the login SDK (com.didi.unifylogin): the activity that a login flow runs in; each
// state of the flow has its page.
package com.didi.unifylogin.entrance;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CertificationFragment;
import com.didi.unifylogin.view.CheckIdentityFragment;
import com.didi.unifylogin.view.CodeFragment;
import com.didi.unifylogin.view.EmailInfoFragment;
import com.didi.unifylogin.view.EmailResetFragment;
import com.didi.unifylogin.view.InfoActionFragment;
import com.didi.unifylogin.view.PasswordLoginFragment;
import com.didi.unifylogin.view.ResetPwdFragment;
import com.didi.unifylogin.view.SetCellFragment;
import com.didi.unifylogin.view.SetPasswordFragment;
import com.didi.unifylogin.view.VerifyEmailFragment;

public class OneLoginActivity extends AbsLoginBaseActivity {

    public static Intent createIntent(Context context, LoginState state, FragmentMessenger messenger) {
        Intent intent = new Intent(context, OneLoginActivity.class);
        intent.putExtra(KEY_STATE, state.getStateNum());
        intent.putExtra(KEY_MESSENGER, messenger);
        return intent;
    }

    @Override
    protected Fragment createPage(LoginState state, LoginScene scene) {
        switch (state) {
            case STATE_PASSWORD:
                return new PasswordLoginFragment();
            case STATE_CODE:
            case STATE_NEW_CODE:
                return new CodeFragment();
            case STATE_VERIFY_EMAIL:
                return new VerifyEmailFragment();
            case STATE_SET_PWD:
            case STATE_PRE_SET_PWD:
                return new SetPasswordFragment();
            case STATE_CHECK_IDENTITY:
                return new CheckIdentityFragment();
            case STATE_NEW_PHONE:
                return new SetCellFragment();
            case STATE_CERTIFICATION:
                return new CertificationFragment();
            case STATE_INFO_ACTION:
                return new InfoActionFragment();
            case STATE_VERIFY_OLD_PWD:
                return new ResetPwdFragment();
            case STATE_EMAIL_INFO:
                return new EmailInfoFragment();
            case STATE_EMAIL_RESET:
                return new EmailResetFragment();
            default:
                return null;
        }
    }
}
