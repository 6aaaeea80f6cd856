/*
 * Butter Knife view binding for SplashActivity. It stores the countdown layout and its text view
 * in the activity and forwards debounced clicks on the countdown layout to clickComplete and on
 * the banner image to clickBanner. unbind clears those fields and detaches both listeners,
 * returning at once on a repeat call.
 */
package com.didi.rider.business.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
    protected T target;
    private View countDownView;
    private View bannerView;

    public SplashActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Looked up once, then used both as the mCountDownLayout field and as the clickComplete
        // target.
        View share_or_do = Utils.findRequiredView(source, R.id.splash_count_down_layout, "field 'mCountDownLayout' and method 'clickComplete'");
        target.mCountDownLayout = Utils.castView(share_or_do, R.id.splash_count_down_layout, "field 'mCountDownLayout'", LinearLayout.class);
        this.countDownView = share_or_do;
        this.countDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickComplete(source);
            }
        });
        target.mCountDownTimer = Utils.findRequiredViewAsType(source, R.id.splash_tv_count_down, "field 'mCountDownTimer'", TextView.class);
        // The banner image is bound only for clicks; SplashActivity finds it again with
        // findViewById when loading the banner.
        View item = Utils.findRequiredView(source, R.id.splash_image_banner, "method 'clickBanner'");
        this.bannerView = item;
        this.bannerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.clickBanner(source);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mCountDownLayout = null;
        target.mCountDownTimer = null;
        countDownView.setOnClickListener(null);
        countDownView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        target = null;
    }
}
