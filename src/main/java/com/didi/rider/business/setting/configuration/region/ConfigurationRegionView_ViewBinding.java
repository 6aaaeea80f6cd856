/*
 * Binds the region view's title, list and button fields to views found by id in the inflated
 * layout, and clears them again on unbind.
 */
package com.didi.rider.business.setting.configuration.region;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class ConfigurationRegionView_ViewBinding<T extends ConfigurationRegionView> implements Unbinder {
  protected T target;

  public ConfigurationRegionView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of another type.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_tv, "field 'mTextView'", TextView.class);
    target.mCurrentSodaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_rv, "field 'mCurrentSodaRecyclerView'", SodaRecyclerView.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.rider_page_configuration_setting_option_tn, "field 'mButton'", Button.class);
    // Hotpatch class reference; the branch never runs.
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {
      }
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mCurrentSodaRecyclerView = null;
    target.mButton = null;

    // Clearing the target marks the bindings as cleared and stops this object holding the view.
    this.target = null;
  }
}
