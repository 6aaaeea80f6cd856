/*
 * Butter Knife binding that sets WaitingTimeoutPage's component container from the layout and
 * clears it again on unbind. Once target is cleared, later unbind calls return early.
 */
package com.didi.rider.business.trip;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.rider.R;

public class WaitingTimeoutPage_ViewBinding<T extends WaitingTimeoutPage> implements Unbinder {

    protected T target;

    public WaitingTimeoutPage_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if the layout lacks this id or the view is not a ViewGroup.
        target.componentContainer = Utils.findRequiredViewAsType(source, R.id.component_container, "field 'componentContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            return;
        }
        target.componentContainer = null;
        this.target = null;
    }
}
