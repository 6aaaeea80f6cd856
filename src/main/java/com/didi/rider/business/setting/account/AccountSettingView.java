/*
 * Inflates the account configuration layout and forwards taps on the phone and password rows to
 * the presenter. The click methods are attached by AccountSettingView_ViewBinding, not by code in
 * this class.
 */
package com.didi.rider.business.setting.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.base.mvp.RiderMvpView;

public class AccountSettingView extends RiderMvpView<AccountSettingPresenter> {

    public AccountSettingView() {
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        // The false argument inflates with container's layout params but leaves attaching to the
        // caller.
        View view = inflater.inflate(R.layout.rider_page_account_configuration, container, false);
        return view;
    }

    @OnClick
    void onPhoneNumberChangeClick(View view) {
        // Skipped when there is no context, because the presenter reads strings and shows toasts
        // through it.
        if (getContext() != null) {
            getPresenter().changePhoneNumber(getContext());
        }
    }

    @OnClick
    void onPasswordChangeClick(View view) {
        if (getContext() != null) {
            getPresenter().changePassword(getContext());
        }
    }
}
