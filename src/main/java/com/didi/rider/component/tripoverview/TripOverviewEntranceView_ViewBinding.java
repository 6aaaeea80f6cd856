/*
 * Binds the entrance view's two fields to views in the inflated layout. The constructor looks up
 * each required ID and casts it to the field's type. unbind clears both fields and the target, so
 * a second call returns at once.
 */
package com.didi.rider.component.tripoverview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class TripOverviewEntranceView_ViewBinding<T extends TripOverviewEntranceView>
        implements Unbinder {
    protected T target;

    public TripOverviewEntranceView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType takes the field name as a label, and it is used when the ID is
        // missing or has the wrong type.
        target.mRootView = Utils.findRequiredViewAsType(source,
                R.id.rider_layout_trip_overview_entrance_root_view,
                "field 'mRootView'", ViewGroup.class);

        target.mOverViewTextView = Utils.findRequiredViewAsType(source,
                R.id.rider_trip_overview_entrance_textView,
                "field 'mOverViewTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the target into a local first lets the method clear this.target last while still
        // using it.
        T target = this.target;
        if (target == null) {
            return;
        }
        target.mRootView = null;
        target.mOverViewTextView = null;
        this.target = null;
    }
}
