/*
 * Runs password sign-in for the phone number held in mStore and routes the flow by the server's
 * errno. login saves the password in mStore and sends signInByPassword. Errno 0 saves the login
 * data and then either goes to the pre-set-password state or finishes login. 41002 hands over to
 * the captcha state, and 41020 offers a three-button dialog. Any other value shows an error and
 * sends a failure event. The captchaPending flag links a 41002 reply to the next onResume, which
 * repeats the login with the saved password once CaptchaState.verified is true.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.unifylogin.base.manager.LoginFlowManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.BaseViewUtil;
import com.didi.unifylogin.presenter.ability.IPasswordLoginPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.LoginTracker;
import com.didi.unifylogin.utils.callback.LoginServiceCallback;
import com.didi.unifylogin.view.CaptchaState;
import com.didi.unifylogin.view.ability.IPasswordLoginView;

/**
 * desc: 密码登录Presenter
 */

public class PasswordLoginPresenter extends LoginBasePresenter<IPasswordLoginView>
        implements IPasswordLoginPresenter {


    private static LoginState defaultState = LoginState.STATE_PASSWORD;

    /**
     * 标识,是否图形验证码
     */
    private boolean captchaPending = false;

    /**
     * PasswordLoginPresenter
     *
     * @param view 密码登录页面
     * @param context Context
     */
    public PasswordLoginPresenter(IPasswordLoginView view, Context context) {
        super(view, context);
        // 不会执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }


    @Override
    public void switchToForgetPassword() {
        // The scene is changed before the state, so the code state is entered under the
        // forgot-password scene.
        changeScene(LoginScene.SCENE_FORGETPWD);
        changeState(LoginState.STATE_CODE);
    }

    @Override
    public void onResume() {
        /* 从图形验证码页返回时，用已输入的密码自动重新登录 */
        if (captchaPending && CaptchaState.verified && !TextUtil.isEmpty(mStore.getPassword())) {
            login(mStore.getPassword());
        }
        // The flag is cleared on every resume, so a pending captcha is honored at most once.
        captchaPending = false;
    }

    @Override
    public void login(final String pwd) {
        mView.showLoading(null);
        // The scene is switched to password login before buildBaseParam is called below, including
        // when onResume repeats the login.
        changeScene(LoginScene.SCENE_PWD_LOGIN);
        // The password is kept in mStore so onResume can resend it after a captcha.
        mStore.setPassword(pwd);
        /* 直接验证密码 */
        SignInByPasswordParam param = new SignInByPasswordParam(mContext, buildBaseParam())
                .setCell(mStore.getCell())
                .setPassword(mStore.getPassword());

        LoginModel.getNet(mContext).signInByPassword(param, new LoginServiceCallback<BaseLoginSuccessResponse>(mView) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(BaseLoginSuccessResponse response) {
                switch (response.errno) {
                    case 41002:
                        /* 需要图形验证码 */
                        mStore.setNextState((LoginState) null);
                        mStore.setCaptchaCell(mStore.getCell());
                        changeState(LoginState.STATE_CAPTCHA);
                        captchaPending = true;
                        return true;

                    case 41020:
                        // An empty error text is passed before the dialog. The dialog's body is
                        // the server's error message, and its buttons switch to code login, switch
                        // to forgot password, or just dismiss.
                        mView.showError("");
                        mView.showDialog(mView.getBaseFragmentManager(), null,
                                response.error,
                                new BaseViewUtil.DialogItem(mContext.getString(R.string.login_unify_switch_code_login),
                                        new AlertDialogFragment.OnClickListener() {
                                            {
                                                if (Boolean.FALSE) {
                                                    try {
                                                        System.out.println(Hack.class);
                                                    } catch (Throwable e) {}
                                                }
                                            }

                                            @Override
                                            public void onClick(AlertDialogFragment dialog, View v) {
                                                dialog.dismiss();
                                                switchToCodeLogin();
                                            }
                                        }),
                                new BaseViewUtil.DialogItem(mContext.getString(R.string.login_unify_switch_forget_pwd),
                                        new AlertDialogFragment.OnClickListener() {
                                            {
                                                if (Boolean.FALSE) {
                                                    try {
                                                        System.out.println(Hack.class);
                                                    } catch (Throwable e) {}
                                                }
                                            }

                                            @Override
                                            public void onClick(AlertDialogFragment dialog, View v) {
                                                dialog.dismiss();
                                                switchToForgetPassword();
                                            }
                                        }),
                                new BaseViewUtil.DialogItem(mContext.getString(R.string.login_unify_switch_cancel),
                                        new AlertDialogFragment.OnClickListener() {
                                            {
                                                if (Boolean.FALSE) {
                                                    try {
                                                        System.out.println(Hack.class);
                                                    } catch (Throwable e) {}
                                                }
                                            }

                                            @Override
                                            public void onClick(AlertDialogFragment dialog, View v) {
                                                dialog.dismiss();
                                            }
                                        }));
                        return true;
                    case 0:
                        // Login data is saved before the branch, so it is stored whether the next
                        // state is password setup or finish.
                        LoginStore.getInstance().saveLoginInfo(response, getStore());
                        if (needsSetPassword()) {
                            changeState(LoginState.STATE_PRE_SET_PWD);
                        } else {
                            finishLogin();
                        }
                        return true;
                    default:
                        // The errno goes to the tracker, and false is returned to
                        // LoginServiceCallback.
                        mView.showError("");
                        new LoginTracker("tone_p_x_login_fail_sw").add("errno", (Integer) response.errno).send();
                        return false;
                }
            }
        });
    }


    private void switchToCodeLogin() {
        changeScene(LoginScene.SCENE_CODE_LOGIN);
        changeState(LoginState.STATE_CODE);
    }


    /**
     * Asks LoginFlowManager for the next state from a null current state and compares the result
     * by identity with STATE_SET_PWD.
     */
    private boolean needsSetPassword() {
        return LoginState.STATE_SET_PWD == LoginFlowManager.getNextState((LoginState) null);
    }

}
