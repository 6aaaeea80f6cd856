/*
 * Runs the account screen's two actions: changing the phone number and changing the password. Each
 * action first asks the rider state machine whether the rider is offline. If not, it shows a tip
 * toast and stops; otherwise it starts the matching LoginLauncher flow. A successful phone change
 * shows a success toast and then logs the user out through LoginLauncher. Cancelling either flow,
 * or a successful password change, does nothing here.
 */
package com.didi.rider.business.setting.account;

import android.app.Activity;
import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.app.login.LoginLauncher;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.statemachine.RiderStateMachine;
import com.didi.rider.util.ToastUtil;
import com.didi.unifylogin.listener.LoginListeners;

public class AccountSettingPresenter extends RiderMvpPresenter<AccountSettingView> {

    public AccountSettingPresenter() {
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    void changePhoneNumber(Context context) {
        // The passed context is used for the offline check and its toast, while the launcher
        // itself receives the presenter's getContext().
        if (checkLoginAndToast(context, R.string.rider_account_setting_phone_change_check_tip)) {
            LoginLauncher.setCell(getContext(), new LoginListeners.SetCellListener() {
                {
                    // Hotpatch class reference; never executed.
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onSuccess(Activity activity) {
                    // The toast uses the Activity handed back by the login flow, not the context
                    // that started it.
                    ToastUtil.showToast(activity, activity.getString(R.string.rider_account_setting_change_success_toast));
                    LoginLauncher.logout(activity);
                }

                @Override
                public void onCancel() {
                    //取消更改手机号
                }
            });
        }
    }

    void changePassword(Context context) {
        // Same gate as the phone change, with a password-specific tip text.
        if (checkLoginAndToast(context, R.string.rider_account_setting_password_change_check_tip)) {
            LoginLauncher.modifyPassword(getContext(), new LoginListeners.ModifyPasswordListener() {
                {
                    // Hotpatch class reference; never executed.
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onCancel() {
                    //取消更改密码
                }

                @Override
                public void onSuccess(Activity activity) {
                    //修改密码成功
                }
            });
        }
    }

    /**
     * Returns true only when RiderStateMachine reports offline. In any other state it shows the
     * string toastResId on the given context and returns false, so the caller skips the login
     * flow.
     */
    private boolean checkLoginAndToast(Context context, int toastResId) {
        if (!RiderStateMachine.getInstance().isOffline()) {
            // Fully qualified because the imported ToastUtil name already refers to
            // com.didi.rider.util.ToastUtil.
            com.didi.sofa.utils.ToastUtil.showToast(context, context.getString(toastResId));
            return false;
        }

        return true;
    }
}
