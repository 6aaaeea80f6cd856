/*
 * Binds the five @BindView fields of DeliverTimeoutView from an inflated source view, and clears
 * them again through ButterKnife's Unbinder contract. Every lookup is required: a missing id or a
 * view of the wrong class makes findRequiredViewAsType throw, with the field named in its message.
 */
package com.didi.rider.component.delivertimeout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class DeliverTimeoutView_ViewBinding<T extends DeliverTimeoutView> implements Unbinder {
  protected T target;

  public DeliverTimeoutView_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMainTitle = Utils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'mTvMainTitle'", TextView.class);
    target.mTvSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mTvSubtitle'", TextView.class);
    target.mUncheckedLayout = Utils.findRequiredViewAsType(source, R.id.layout_unchecked, "field 'mUncheckedLayout'", ViewGroup.class);
    target.mCheckedLayout = Utils.findRequiredViewAsType(source, R.id.layout_checked, "field 'mCheckedLayout'", ViewGroup.class);
    target.mBtnReport = Utils.findRequiredViewAsType(source, R.id.btn_report, "field 'mBtnReport'", Button.class);
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.mTvMainTitle = null;
    target.mTvSubtitle = null;
    target.mUncheckedLayout = null;
    target.mCheckedLayout = null;
    target.mBtnReport = null;
    this.target = null;
  }
}
