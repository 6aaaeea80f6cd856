/*
 * Binding for DishView: the constructor writes the two text views found in the source into the
 * target, and unbind nulls them and the target.
 */
package com.didi.rider.business.ongoingtrip.billdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class DishView_ViewBinding<T extends DishView> implements Unbinder {
    protected T target;

    public DishView_ViewBinding(final T target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not a TextView.
        target.mTvDishTitle = Utils.findRequiredViewAsType(source, R.id.tv_dish_title, "field 'mTvDishTitle'", TextView.class);
        target.mTvDishCount = Utils.findRequiredViewAsType(source, R.id.tv_dish_count, "field 'mTvDishCount'", TextView.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvDishTitle = null;
        target.mTvDishCount = null;

        this.target = null;
    }
}
