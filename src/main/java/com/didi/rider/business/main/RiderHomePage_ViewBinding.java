/*
 * Looks up the required home root view by id, casts it to ViewGroup and assigns it to the page's
 * container field; unbind clears it again.
 */
package com.didi.rider.business.main;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class RiderHomePage_ViewBinding<T extends RiderHomePage> implements Unbinder {
    protected T target;

    public RiderHomePage_ViewBinding(T target, View source) {
        this.target = target;

        target.mBusinessPageContainer = Utils.findRequiredViewAsType(source, R.id.rider_page_home_root, "field 'mBusinessPageContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // A second unbind returns early because target is already null.
        if (target == null) {
            return;
        }
        target.mBusinessPageContainer = null;
        target = null;
    }
}
