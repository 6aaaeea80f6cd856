/*
 * Finds the recycler view and title TextView in source by id and assigns them to the target's
 * fields. unbind later clears those fields and the target.
 */
package com.didi.rider.business.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;

public class SettingPageView_ViewBinding<T extends SettingPageView> implements Unbinder {
    protected T target;

    public SettingPageView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either view is missing or of another type, so the
        // layout must contain both ids.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rider_page_setting_rv, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.rider_page_setting_tv_title, "field 'mTextViewTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // After the first call target is null, so a second unbind does nothing.
        if (target != null) {
            target.mRecyclerView = null;
            target.mTextViewTitle = null;
            target = null;
        }
    }
}
