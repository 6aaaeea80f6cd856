/*
 * Binds and releases the three view fields of UserVerifyView. The constructor looks up each id in
 * the inflated source and stores it on the target, and unbind clears the fields. unbind may run
 * only once, because it drops the target reference and a second call throws.
 */
package com.didi.rider.component.verify;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class UserVerifyView_ViewBinding<T extends UserVerifyView> implements Unbinder {

    protected T target;

    public UserVerifyView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the field, if an id is missing or of another type,
        // so the layout must contain all three ids.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_layout_verify_root_view, "field 'mRootView'", ViewGroup.class);
        target.mVerifyItemContainer = Utils.findRequiredViewAsType(source, R.id.verify_item_container, "field 'mVerifyItemContainer'", ViewGroup.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.verify_tv_title, "field 'mTitleTextView'", TextView.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mRootView = null;
        target.mVerifyItemContainer = null;
        target.mTitleTextView = null;
        this.target = null;
    }
}
