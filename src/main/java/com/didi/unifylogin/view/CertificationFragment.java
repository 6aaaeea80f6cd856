/*
 * Identity-verification page of the login flow: it collects a name, a last name and an ID number
 * and passes them to a presenter chosen by the messenger's scene. createView binds the widgets,
 * and initViews wires the next button and one watcher per field. refreshView adjusts the ID hint
 * and, for country id 156, hides the last-name row. The watchers enable the next button only when
 * every visible field has text, and a click runs the presenter's verifyIdentity while the getters
 * expose the field text through ICertificationView.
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
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.presenter.SignInByCodePresenter;
import com.didi.unifylogin.presenter.VerifyIdCardPresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.TrackEvent;
import com.didi.unifylogin.utils.customview.LoginNextButton;
import com.didi.unifylogin.utils.watcher.SimpleTextWatcher;
import com.didi.unifylogin.view.ability.ICertificationView;

/**
 * 认证页面
 */
public class CertificationFragment extends AbsLoginFragment implements ICertificationView {
    /**
     * 提示文字
     */
    TextView lastNameHintView;

    TextView nameHintView;

    /**
     * 姓
     */
    EditText lastNameEditText;

    /**
     * 名
     */
    EditText nameEditText;

    EditText idNumEditText;

    TextView certNumHintView;

    LoginNextButton nextButton;

    public CertificationFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected ILoginBasePresenter createPresenter() {
        return createPresenterForScene();
    }

    /**
     * Only the forgot-password scene gets VerifyIdCardPresenter; every other scene falls through
     * to SignInByCodePresenter. The click handler casts presenter to ICertificationPresenter,
     * which this return type guarantees.
     */
    protected ICertificationPresenter createPresenterForScene() {
        switch (messenger.getScene()) {
            case SCENE_FORGETPWD:
                return new VerifyIdCardPresenter(this, context);
            default:
                return new SignInByCodePresenter(this, context);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The fields stay null until this runs, which is why the getters below check for null;
        // subTipText is inherited and bound here to this layout's subtitle.
        View view = inflater.inflate(R.layout.login_unify_fragment_certification, container, false);
        subTipText = (TextView) view.findViewById(R.id.tv_sub_title);
        nameEditText = (EditText) view.findViewById(R.id.et_name);
        lastNameEditText = (EditText) view.findViewById(R.id.et_last_name);
        idNumEditText = (EditText) view.findViewById(R.id.et_id_num);
        nextButton = (LoginNextButton) view.findViewById(R.id.btn_next);
        lastNameHintView = (TextView) view.findViewById(R.id.tv_last_name_hint);
        nameHintView = (TextView) view.findViewById(R.id.tv_name_hint);
        certNumHintView = (TextView) view.findViewById(R.id.tv_certification_num_hint);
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
                ((ICertificationPresenter) presenter).verifyIdentity();
                // The tracking event is sent after verifyIdentity returns, whatever its outcome.
                new TrackEvent("tone_p_x_login_confm_ck").send();
            }
        });

        // Each field gets its own watcher instance, but every watcher re-checks all three fields,
        // so a change in any one of them updates the button.
        lastNameEditText.addTextChangedListener(new CertifiCationTextWatcher());

        nameEditText.addTextChangedListener(new CertifiCationTextWatcher());

        idNumEditText.addTextChangedListener(new CertifiCationTextWatcher());

    }

    @Override
    protected void refreshView() {
        super.refreshView();
        // The messenger's hint replaces the layout's ID-number hint only when it is non-empty;
        // otherwise the layout text stays.
        if (!TextUtils.isEmpty(messenger.getIdNumHint())) {
            certNumHintView.setText(messenger.getIdNumHint());
        }

        //国家id为156时隐藏第二个名字
        if (CountryManager.getInstance().getCurrentCountry().country_id == 156){
            // GONE matters here: the watcher treats a field that is not VISIBLE as satisfied, so
            // for country id 156 the button needs only the name and the ID number.
            lastNameEditText.setVisibility(View.GONE);
            lastNameHintView.setVisibility(View.GONE);
            nameHintView.setText(getText(R.string.login_unify_certification_name_hint));
        }

    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CERTIFICATION;
    }

    @Override
    public String getFirstName() {
        // Returns null before createView has bound the field; an empty field gives an empty
        // string, not null.
        if (nameEditText != null) {
            return nameEditText.getText().toString();
        }
        return null;
    }

    @Override
    public String getLastName() {
        if (lastNameEditText != null) {
            return lastNameEditText.getText().toString();
        }
        return null;
    }

    @Override
    public String getIdNumber() {
        if (idNumEditText != null) {
            return idNumEditText.getText().toString();
        }
        return null;
    }

    /**
     * Overridden with an empty body, so nothing is added to the ScrollView here.
     */
    @Override
    protected void addLayoutChangeListener(ScrollView scrollView) {
    }

    /**
     * 输入变化时更新下一步按钮状态
     */
    class CertifiCationTextWatcher extends SimpleTextWatcher {
        CertifiCationTextWatcher() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

            boolean isClickable;
            // Each step starts from the previous result and can only turn it false, because a
            // field blocks the button only when it is VISIBLE and empty. Example: name "Li", last
            // name hidden and ID empty gives true, then true, then false, so the button stays
            // disabled.
            isClickable=nameEditText.getVisibility()!=View.VISIBLE||!TextUtils.isEmpty(nameEditText.getText());
            isClickable=!(lastNameEditText.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(lastNameEditText.getText()))?isClickable:false;
            isClickable=!(idNumEditText.getVisibility()==View.VISIBLE&&TextUtils.isEmpty(idNumEditText.getText()))?isClickable:false;

            nextButton.setEnabled(isClickable);

        }
    }


}
