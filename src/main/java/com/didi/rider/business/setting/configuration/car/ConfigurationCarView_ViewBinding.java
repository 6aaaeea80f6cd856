/*
 * Binds the car view's title, list and button fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.didi.rider.business.setting.configuration.car;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class ConfigurationCarView_ViewBinding<T extends ConfigurationCarView> implements Unbinder {
  protected T target;

  public ConfigurationCarView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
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
    // A second unbind throws, because target is cleared below after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;
    target.mCurrentSodaRecyclerView = null;
    target.mButton = null;

    // Dropping the target reference marks these bindings as cleared and stops holding the view.
    this.target = null;
  }
}
