/*
 * Binds an AchievementView's root and four text views from the inflated card, then clears them on
 * unbind. The constructor keeps the target and looks up each view in source by id, cast to its
 * field's type. unbind nulls every bound field and the target, so the binding works once. The view
 * fields are null again after unbind.
 */
package com.didi.rider.component.achievement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

/**
 * Binds the achievement card's root and its four text views and nulls them on unbind.
 */
public class AchievementView_ViewBinding<T extends AchievementView> implements Unbinder {
    protected T target;

    public AchievementView_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so the layout ids and the field types must change together.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_achievement_root_view, "field 'mRootView'", ViewGroup.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_achievement_title, "field 'mTitleTextView'", TextView.class);
        target.mAmountTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_achievement_amount, "field 'mAmountTextView'", TextView.class);
        target.mDeliveryCountTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_achievement_delivery_count, "field 'mDeliveryCountTextView'", TextView.class);
        target.mOnlineTimeTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_achievement_online_time, "field 'mOnlineTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulled target below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRootView = null;
        target.mTitleTextView = null;
        target.mAmountTextView = null;
        target.mDeliveryCountTextView = null;
        target.mOnlineTimeTextView = null;

        // Nulling target drops this binding's reference to the card and marks the binding as used
        // up.
        this.target = null;
    }
}
