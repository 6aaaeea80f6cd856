/*
 * Profile-completion page of the login flow: it collects a name, a last name and an email and
 * submits them through a SetEmailPresenter. createView binds the widgets. refreshView first swaps
 * the two name fields when LoginConfig puts the last name first, then prefills values from the
 * messenger's user info. initViews wires one shared watcher and the next button. The button is
 * enabled only when all three fields have text, and a click checks the email for an @ before
 * submitEmail runs.
 */
package com.didi.unifylogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginConfig;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginFragment;
import com.didi.unifylogin.presenter.SetEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.watcher.SimpleTextWatcher;
import com.didi.unifylogin.view.ability.IInfoActionView;

public class InfoActionFragment extends AbsLoginFragment implements IInfoActionView {

    protected TextView nameHintView;

    protected TextView lastNameHintView;

    protected TextView emailHintView;

    //用户输入的名字\lastname\email

    protected EditText nameEditText;

    protected EditText lastNameEditText;

    protected EditText emailEditText;

    protected LoginNextButton nextButton;

    public InfoActionFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected ILoginBasePresenter createPresenter() {
        return createInfoPresenter();
    }

    /**
     * Overridable hook for the presenter; the return type keeps the cast to SetEmailPresenter in
     * the click handler valid.
     */
    protected SetEmailPresenter createInfoPresenter() {
        return new SetEmailPresenter(this, context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_unify_fragment_input_info, container, false);

        nameHintView = (TextView) view.findViewById(R.id.tv_name_hint);

        lastNameHintView = (TextView) view.findViewById(R.id.tv_last_name_hint);

        emailHintView = (TextView) view.findViewById(R.id.tv_email_hint);

        nameEditText = (EditText) view.findViewById(R.id.et_name);

        lastNameEditText = (EditText) view.findViewById(R.id.et_last_name);

        emailEditText = (EditText) view.findViewById(R.id.et_email);

        subTipText = (TextView) view.findViewById(R.id.tv_sub_title);

        nextButton = (LoginNextButton) view.findViewById(R.id.btn_next);

        return view;
    }

    @Override
    protected void refreshView() {
        // The swap must come before the prefill, so the first name is written into whichever box
        // nameEditText refers to after the swap.
        super.refreshView();

        /**
         * 交换字段
         */
        swapNameFields();

        /**
         * 填充email\firstname\lastname
         */
        fillUserInfo();
    }

    /**
     * 交换姓名字段
     */
    private void swapNameFields(){
        // This runs only when LoginConfig puts the last name first. The EditText references and
        // the two hint texts are swapped together. Example: with hints "First name" and "Last
        // name", the et_name box becomes lastNameEditText, its label reads "Last name", and
        // getLastName2 reads it.
        if (!LoginConfig.isLastNameFirst()){
            return;
        }
        if (nameEditText!=null && lastNameEditText!=null){
            EditText editText=nameEditText;
            nameEditText=lastNameEditText;
            lastNameEditText=editText;

            String hint=nameHintView.getText().toString();
            nameHintView.setText(lastNameHintView.getText());
            lastNameHintView.setText(hint);
        }

    }

    /**
     * 填充用户资料
     */
    private void fillUserInfo() {
        // Prefill runs only when the messenger asks for it and has user info. Each value is
        // written only if it is non-empty; otherwise the box keeps its current text.
        if (messenger.isPrefillInfo() && messenger.getUserInfo() != null) {
            if (!TextUtils.isEmpty(messenger.getUserInfo().getEmail())) {
                emailEditText.setText(messenger.getUserInfo().getEmail());
            }

            if (!TextUtils.isEmpty(messenger.getUserInfo().getFirstName())) {
                nameEditText.setText(messenger.getUserInfo().getFirstName());
            }

            if (!TextUtils.isEmpty(messenger.getUserInfo().getLastName())) {
                lastNameEditText.setText(messenger.getUserInfo().getLastName());
            }

            // The button state is recomputed after the prefill from all three fields.
            nextButton.setEnabled(isInputComplete());
        }
    }


    @Override
    protected void addLayoutChangeListener(ScrollView scrollView) {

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
                // Visibility is checked first, so getEmail2, which returns null for a hidden
                // field, is called only when it returns a string. The test only looks for an @:
                // "a@b" passes, while "ab" shows the toast and stops before submitEmail.
                if (emailEditText.getVisibility() == View.VISIBLE &&
                        !getEmail2().contains("@")) {
                    showToast(context.getString(R.string.login_unify_input_right_email));
                    return;
                }
                ((SetEmailPresenter) presenter).submitEmail();
                // Sent only when submitEmail was reached.
                new TrackEvent("tone_p_x_login_confm_ck").send();
            }
        });

        // One watcher serves all three fields, since it only recomputes isInputComplete and
        // ignores which field changed.
        InfoTextWatcher watcher = new InfoTextWatcher();
        nameEditText.addTextChangedListener(watcher);

        lastNameEditText.addTextChangedListener(watcher);

        emailEditText.addTextChangedListener(watcher);

    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INFO_ACTION;
    }

    @Override
    public String getFirstName2() {
        // These return null for hidden fields as well as unbound ones, so a caller can tell a
        // hidden field from an empty one, which returns "".
        if (nameEditText != null && nameEditText.getVisibility() == View.VISIBLE) {
            return nameEditText.getText().toString();
        }
        return null;
    }

    @Override
    public String getLastName2() {
        if (lastNameEditText != null && lastNameEditText.getVisibility() == View.VISIBLE) {
            return lastNameEditText.getText().toString();
        }
        return null;
    }

    @Override
    public String getEmail2() {
        if (emailEditText != null && emailEditText.getVisibility() == View.VISIBLE) {
            return emailEditText.getText().toString();
        }
        return null;
    }

    protected boolean isInputComplete() {
        // Looks at text only, not visibility, so all three fields need at least one character
        // whether they are shown or not.
        return !TextUtils.isEmpty(nameEditText.getText()) &&
                !TextUtils.isEmpty(lastNameEditText.getText()) &&
                !TextUtils.isEmpty(emailEditText.getText());
    }

    class InfoTextWatcher extends SimpleTextWatcher {

        InfoTextWatcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            nextButton.setEnabled(isInputComplete());
        }
    }

}
