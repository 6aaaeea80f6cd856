/*
 * Butter Knife binding for ReceiveOrderPage: the constructor finds the rider_page_root_view view
 * in the source tree and stores it in the page's mRootView, and unbind clears that field and then
 * drops the page reference.
 */
package com.didi.rider.business.trip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;
import com.didi.rider.widget.CardLayout;

public class ReceiveOrderPage_ViewBinding<T extends ReceiveOrderPage> implements Unbinder {
    protected T target;

    public ReceiveOrderPage_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if the id is missing or the view is not a CardLayout, and the quoted field name
        // goes into that error message.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_page_root_view, "field 'mRootView'", CardLayout.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and returns at once.
        if (target == null) {
            return;
        }
        target.mRootView = null;
        this.target = null;
    }
}
