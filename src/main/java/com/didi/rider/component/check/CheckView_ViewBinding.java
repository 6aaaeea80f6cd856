/*
 * Binds the check_list RecyclerView from the inflated source into CheckView's public field after
 * the base card bindings; ButterKnife fails here when that view is missing or of another type.
 */
package com.didi.rider.component.check;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.didi.rider.R;
import com.didi.rider.component.TripBaseCardView_ViewBinding;

public class CheckView_ViewBinding<T extends CheckView> extends TripBaseCardView_ViewBinding<T> {
  public CheckView_ViewBinding(T target, View source) {
    super(target, source);

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.check_list, "field 'mRecyclerView'", RecyclerView.class);
  }
}
