/*
 * Change-password page: it takes the old and the new password, lets each be shown or masked, and
 * submits through an IResetPasswordPresenter, ChangePasswordPresenter by default. createView binds
 * the widgets and starts both fields masked. initViews wires the next button, the forgot-password
 * link, one text watcher and one mask toggle per field. The watchers enable the next button only
 * when both fields have text, and a click first checks the new password with PasswordUtil before
 * submitResetPassword runs. The forgot-password link switches the messenger to the forgot-password
 * scene and moves the flow to the code state.
 */
package com.didi.unifylogin.view;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginFragment;
import com.didi.unifylogin.presenter.ChangePasswordPresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.PasswordUtil;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.watcher.SimpleTextWatcher;
import com.didi.unifylogin.view.ability.IResetPwdView;

public class ResetPwdFragment extends AbsLoginFragment implements IResetPwdView {
    protected Button nextButton;

    protected TextView forgetPwdText;

    protected EditText oldPwdEditText;

    protected EditText newPwdEditText;

    protected TextView oldPwdHintView;

    protected TextView newPwdHintView;

    protected ImageView oldPwdModeIcon;

    protected ImageView newPwdModeIcon;

    /**
     * Whether each field currently shows plain text; each flag is read and flipped only by its own
     * mode listener.
     */
    protected boolean oldPwdVisible=false;

    protected boolean newPwdVisible=false;

    public ResetPwdFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected ILoginBasePresenter createPresenter() {
        // Delegates to createResetPresenter so subclasses can change the presenter; the handlers
        // cast it to IResetPasswordPresenter.
        return createResetPresenter();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_verify_old_pwd,container,false);
        tipText = (TextView) view.findViewById(R.id.tv_title);
        nextButton = (Button) view.findViewById(R.id.btn_next);
        forgetPwdText = (TextView) view.findViewById(R.id.tv_forget_password);
        oldPwdEditText = (EditText) view.findViewById(R.id.et_old_pwd);
        newPwdEditText = (EditText) view.findViewById(R.id.et_new_pwd);
        // Both inputs get the default typeface before the masking below is applied.
        oldPwdEditText.setTypeface(Typeface.DEFAULT);
        newPwdEditText.setTypeface(Typeface.DEFAULT);
        oldPwdHintView = (TextView) view.findViewById(R.id.tv_verify_old_password_hint);
        newPwdHintView = (TextView) view.findViewById(R.id.tv_verify_new_password_hint);
        oldPwdModeIcon = (ImageView) view.findViewById(R.id.iv_old_pwd_mode);
        newPwdModeIcon = (ImageView) view.findViewById(R.id.iv_new_pwd_mode);
        // The fields start masked, matching the visible flags that start false, so the first tap
        // on an icon shows the text and the second tap masks it.
        oldPwdEditText.setTransformationMethod(new PasswordTransformationMethod());
        newPwdEditText.setTransformationMethod(new PasswordTransformationMethod());
        return view;
    }

    @Override
    public void initViews() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Only the new password is validated here; the watchers require the old one only
                // to be non-empty. Example: if PasswordUtil.isLegal rejects the new text, an error
                // shows and the mismatch event is sent instead of submitting.
                if (checkPassword(getNewPassword())) {
                    ((IResetPasswordPresenter) presenter).submitResetPassword();
                    new TrackEvent("tone_p_x_login_confm_ck").send();
                }else {
                    new TrackEvent("tone_p_x_pswdchge_new_mismatch_sw").send();
                }
            }
        });
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View view) {
                LoginLog.write(className + " forgetPwdTv click");
                onForgetPassword();
            }
        });

        oldPwdEditText.addTextChangedListener(new OldPasswordTextWatcher());
        oldPwdModeIcon.setOnClickListener(new OldPasswordModeListener());
        newPwdModeIcon.setOnClickListener(new NewPasswordModeListener());
        newPwdEditText.addTextChangedListener(new NewPasswordTextWatcher());
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_VERIFY_OLD_PWD;
    }



    private void onForgetPassword() {
        // The scene is set before transform, so pages reached afterwards that switch on
        // messenger.getScene() see the forgot-password scene; CertificationFragment, for one, then
        // builds VerifyIdCardPresenter. Clearing both fields afterwards fires the watchers, which
        // hide the icons and hints and disable the next button.
        messenger.setScene(LoginScene.SCENE_FORGETPWD);
        ((IResetPasswordPresenter) presenter).transform(LoginState.STATE_CODE);
        oldPwdEditText.setText("");
        newPwdEditText.setText("");
        new TrackEvent("tone_p_x_pswdchge_forget_ck").send();
    }

    private boolean checkPassword(String pwd) {
        // The checks run in order and stop at the first failure, so only one error message shows:
        // legality first, then complexity. Example: a string that passes isLegal but fails
        // isComplex shows tips_2.
        if (!PasswordUtil.isLegal(pwd, true)) {
            showError(R.string.login_unify_verify_old_password_err_tips_1);
            return false;
        }

        if (!PasswordUtil.isComplex(pwd)) {
            showError(R.string.login_unify_verify_old_password_err_tips_2);
            return false;
        }
        return true;
    }

    @Override
    public String getOldPassword() {
        // Returns null before createView binds the field, otherwise the current text, including an
        // empty string.
        if (oldPwdEditText != null) {
            return oldPwdEditText.getText().toString();
        }
        return null;
    }

    @Override
    public String getNewPassword() {
        if (newPwdEditText != null) {
            return newPwdEditText.getText().toString();
        }
        return null;
    }

    /**
     * Default presenter; a subclass can override this to reuse the page with another
     * IResetPasswordPresenter.
     */
    protected IResetPasswordPresenter createResetPresenter() {
        return new ChangePasswordPresenter(this, context);
    }

    /**
     * The watchers and mode listeners are inner classes that read the outer fields, so they must
     * be created after createView has bound those fields, as initViews does.
     */
    class OldPasswordTextWatcher extends SimpleTextWatcher {
        OldPasswordTextWatcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides the mode icon with GONE but the hint with INVISIBLE, so the hint
            // still takes up its space.
            if (TextUtil.isEmpty(s.toString())) {
                oldPwdModeIcon.setVisibility(View.GONE);
                oldPwdHintView.setVisibility(View.INVISIBLE);
            } else {
                oldPwdModeIcon.setVisibility(View.VISIBLE);
                oldPwdHintView.setVisibility(View.VISIBLE);
            }

            // Both watchers compute the same condition from both fields, so an edit in either one
            // updates the button, and both fields must be non-empty.
            nextButton.setEnabled(!TextUtil.isEmpty(getOldPassword())
                    && !TextUtil.isEmpty(getNewPassword()));
        }
    }

    class NewPasswordTextWatcher extends SimpleTextWatcher {
        NewPasswordTextWatcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtil.isEmpty(s.toString())) {
                newPwdModeIcon.setVisibility(View.GONE);
                newPwdHintView.setVisibility(View.INVISIBLE);
            } else {
                newPwdModeIcon.setVisibility(View.VISIBLE);
                newPwdHintView.setVisibility(View.VISIBLE);
            }

            nextButton.setEnabled(!TextUtil.isEmpty(getOldPassword())
                    && !TextUtil.isEmpty(getNewPassword()));
        }
    }

    class OldPasswordModeListener implements View.OnClickListener {
        OldPasswordModeListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Toggles between masked and plain text. The selection end is read before the
            // transformation changes and set back afterwards so the cursor stays where it was, and
            // then the icon and the flag are updated to the new state.
            if (oldPwdVisible){
                int pos=oldPwdEditText.getSelectionEnd();
                oldPwdEditText.setTransformationMethod(new PasswordTransformationMethod());
                oldPwdEditText.setSelection(pos);
                oldPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                oldPwdVisible=false;
            }else{
                int pos=oldPwdEditText.getSelectionEnd();
                oldPwdEditText.setTransformationMethod(null);
                oldPwdEditText.setSelection(pos);
                oldPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                oldPwdVisible=true;
            }

            // The flag has already flipped, so Actionid is "sw" when the text just became visible
            // and "hide" when it was just masked.
            new TrackEvent("tone_p_x_pswdchge_old_display_ck").put("Actionid",oldPwdVisible ? "sw" : "hide").send();
        }
    }

    class NewPasswordModeListener implements View.OnClickListener {
        NewPasswordModeListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Same toggle as for the old password, applied to the new-password field with its own
            // flag and icon.
            if (newPwdVisible){
                int pos=newPwdEditText.getSelectionEnd();
                newPwdEditText.setTransformationMethod(new PasswordTransformationMethod());
                newPwdEditText.setSelection(pos);
                newPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_hide);
                newPwdVisible=false;
            }else{
                int pos=newPwdEditText.getSelectionEnd();
                newPwdEditText.setTransformationMethod(null);
                newPwdEditText.setSelection(pos);
                newPwdModeIcon.setBackgroundResource(R.drawable.login_unify_img_pwd_show);
                newPwdVisible=true;
            }

            // Reports the new state as for the old field, under its own event name.
            new TrackEvent("tone_p_x_pswdchge_new_display_ck").put("Actionid",newPwdVisible ? "sw" : "hide").send();
        }
    }

}
