/*
 * Connects AboutRiderView's three fields to views in the inflated layout by id, and clears them
 * again on unbind. findRequiredViewAsType throws if a view is missing or has the wrong type. The
 * quoted field names appear only in that error message.
 */
package com.didi.rider.business.setting.about;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class AboutRiderView_ViewBinding<T extends AboutRiderView> implements Unbinder {
  protected T target;

  public AboutRiderView_ViewBinding(T target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.rider_page_setting_upgrade, "field 'mRoot'", ViewGroup.class);
    target.mCurrentSodaRecyclerView = Utils.findRequiredViewAsType(source, R.id.rider_page_setting_rv, "field 'mCurrentSodaRecyclerView'", SodaRecyclerView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.rider_page_setting_tv_title, "field 'mTextViewTitle'", TextView.class);
    // Never runs; only keeps a reference to Hack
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
    // After the first unbind the target is null, so further calls return here.
    if (target == null) {
      return;
    }
    target.mRoot = null;
    target.mCurrentSodaRecyclerView = null;
    target.mTextViewTitle = null;
    this.target = null;
  }
}
