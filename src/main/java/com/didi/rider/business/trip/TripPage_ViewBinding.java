/*
 * Butter Knife binding for TripPage: the constructor fills mRootView with the CardLayout
 * rider_page_root_view and mTripContent with the ViewGroup rider_page_trip_content from the source
 * tree, and unbind clears both fields and drops the page reference.
 */
package com.didi.rider.business.trip;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.widget.CardLayout;

public class TripPage_ViewBinding<T extends TripPage> implements Unbinder {
    protected T target;

    public TripPage_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has the wrong type, so the page
        // layout must contain both views.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_page_root_view, "field 'mRootView'", CardLayout.class);
        target.mTripContent = Utils.findRequiredViewAsType(source, R.id.rider_page_trip_content, "field 'mTripContent'", ViewGroup.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind returns early because target was already cleared.
        if (target == null) {
            return;
        }
        target.mRootView = null;
        target.mTripContent = null;
        this.target = null;
    }
}
