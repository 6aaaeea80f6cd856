/*
 * ButterKnife binding for ConfigurationBoxView: the constructor looks up the text view, the
 * recycler and the button by id in the source view and assigns them to the target's fields, and
 * unbind clears those fields and drops the target. findRequiredViewAsType fails at binding time if
 * an id is missing or has the wrong type.
 */
package com.didi.rider.business.setting.configuration.box;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.rider.R;

public class ConfigurationBoxView_ViewBinding<T extends ConfigurationBoxView> implements Unbinder {
    protected T target;

    public ConfigurationBoxView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_tv, "field 'mTextView'", TextView.class);
        target.mCurrentSodaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_rv, "field 'mCurrentSodaRecyclerView'", SodaRecyclerView.class);
        target.mButton = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_tn, "field 'mButton'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind returns here, because the target is already null.
        if (target == null) {
            return;
        }
        target.mTextView = null;
        target.mCurrentSodaRecyclerView = null;
        target.mButton = null;
        this.target = null;
    }

}
