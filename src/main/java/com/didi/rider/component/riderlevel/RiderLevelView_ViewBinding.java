/*
 * Binds a RiderLevelView's root, level and info views by id once its layout has been inflated into
 * source, and nulls them on unbind. Each binding can be unbound only once.
 */
package com.didi.rider.component.riderlevel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

/**
 * Binds the level card's root, level and info views and nulls them on unbind.
 */
public class RiderLevelView_ViewBinding<T extends RiderLevelView> implements Unbinder {
    protected T target;

    public RiderLevelView_ViewBinding(final T target, View source) {
        this.target = target;
        // Each id must exist in source with the field's type, or the lookup throws; these ids
        // match the @BindView ids in RiderLevelView.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_rider_level_root_view, "field 'mRootView'", ViewGroup.class);
        target.mLevelTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_rider_level_title, "field 'mLevelTextView'", TextView.class);
        target.mInfoTextView = Utils.findRequiredViewAsType(source, R.id.rider_layout_rider_level_info, "field 'mInfoTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRootView = null;
        target.mLevelTextView = null;
        target.mInfoTextView = null;

        // Clearing target drops the binding's reference to the view and marks the binding as used
        // up.
        this.target = null;
    }
}
