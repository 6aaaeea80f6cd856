/*
 * Connects four views of the account layout to AccountSettingView's click handlers. The title and
 * arrow of the phone row both call onPhoneNumberChangeClick, and the title and arrow of the
 * password row both call onPasswordChangeClick. The constructor looks up each view, stores it and
 * attaches a debouncing listener. unbind removes those listeners and drops every reference; it can
 * succeed only once, because a second call finds target null and throws.
 */
package com.didi.rider.business.setting.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class AccountSettingView_ViewBinding<T extends AccountSettingView> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses its nullness to detect that bindings
     * were already cleared.
     */
    protected T target;
    /**
     * Each of the four view fields is kept only so unbind can remove its listener later.
     */
    private View phoneChangeTitleView;
    private View phoneChangeArrowView;
    private View passwordChangeTitleView;
    private View passwordChangeArrowView;

    public AccountSettingView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source, and the description string
        // names the handler in that failure's message.
        view = Utils.findRequiredView(source, R.id.rider_page_account_configuration_tv_phone_change_title, "method 'onPhoneNumberChangeClick'");
        this.phoneChangeTitleView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset
        // runs, so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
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
            public void doClick(View p0) {
                target.onPhoneNumberChangeClick(p0);
            }
        });
        // The arrow shares the title's handler, so tapping either part of the phone row behaves
        // the same.
        view = Utils.findRequiredView(source, R.id.rider_page_account_configuration_tv_phone_change_arrow, "method 'onPhoneNumberChangeClick'");
        this.phoneChangeArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
            public void doClick(View p0) {
                target.onPhoneNumberChangeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rider_page_account_configuration_tv_password_change_title, "method 'onPasswordChangeClick'");
        this.passwordChangeTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
            public void doClick(View p0) {
                target.onPasswordChangeClick(p0);
            }
        });
        // The password arrow likewise shares onPasswordChangeClick with the password title.
        view = Utils.findRequiredView(source, R.id.rider_page_account_configuration_tv_password_change_arrow, "method 'onPasswordChangeClick'");
        this.passwordChangeArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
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
            public void doClick(View p0) {
                target.onPasswordChangeClick(p0);
            }
        });
        // Hotpatch class reference; never executed.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void unbind() {
        // Read into a local so the cleared check and the later nulling act on one value.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing each listener drops the anonymous listener, and with it the reference to
        // target, from a view that may outlive this binding.
        phoneChangeTitleView.setOnClickListener(null);
        phoneChangeTitleView = null;
        phoneChangeArrowView.setOnClickListener(null);
        phoneChangeArrowView = null;
        passwordChangeTitleView.setOnClickListener(null);
        passwordChangeTitleView = null;
        passwordChangeArrowView.setOnClickListener(null);
        passwordChangeArrowView = null;
        // Nulling target last marks the bindings as cleared, so a second unbind throws
        // IllegalStateException.
        this.target = null;
    }
}
