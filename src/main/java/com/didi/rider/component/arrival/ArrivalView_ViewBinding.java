/*
 * Binds the arrival card's three extra views into ArrivalView's fields, after the base card
 * binding has run in the superclass constructor. Each lookup is required. A layout that lacks any
 * of these ids, or holds a different view class there, fails at bind time with an error naming the
 * field.
 */
package com.didi.rider.component.arrival;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.component.TripBaseCardView_ViewBinding;

public class ArrivalView_ViewBinding<T extends ArrivalView> extends TripBaseCardView_ViewBinding<T> {
  public ArrivalView_ViewBinding(T target, View source) {
    super(target, source);

    target.mDeliveryCountTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_arrival_delivery_count, "field 'mDeliveryCountTextView'", TextView.class);
    target.mArrivalActionButton = Utils.findRequiredViewAsType(source, R.id.rider_layout_arrival_action_button, "field 'mArrivalActionButton'", ArrivalActionButton.class);
    target.mArrivalDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.rider_layout_arrival_delivery_container, "field 'mArrivalDeliveryContainer'", ConstraintLayout.class);
    // hotpatch hook, never runs
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }
}
