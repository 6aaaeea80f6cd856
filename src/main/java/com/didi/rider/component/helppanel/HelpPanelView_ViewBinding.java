/*
 * Binds HelpPanelView's five annotated fields to the views with matching ids under the source
 * view, and clears them again on unbind. Each lookup is required and typed, so Butter Knife's
 * findRequiredViewAsType throws while binding if a view is missing or has the wrong type.
 */
package com.didi.rider.component.helppanel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.rider.R;

public class HelpPanelView_ViewBinding<T extends HelpPanelView> implements Unbinder {
    protected T target;

    public HelpPanelView_ViewBinding(T target, View source) {
        this.target = target;

        target.mRootView = Utils.findRequiredViewAsType(source, R.id.rider_help_root_view, "field 'mRootView'", ViewGroup.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.rider_help_major_title, "field 'mTitleTextView'", TextView.class);
        target.mStopReceiveOrderLayout = Utils.findRequiredViewAsType(source, R.id.rider_help_item_stop_receive_order, "field 'mStopReceiveOrderLayout'", ViewGroup.class);
        target.mStopReceiveOrderText = Utils.findRequiredViewAsType(source, R.id.tv_stop_receive_order, "field 'mStopReceiveOrderText'", TextView.class);
        target.mLlHelpItemList = Utils.findRequiredViewAsType(source, R.id.ll_help_item_list, "field 'mLlHelpItemList'", ViewGroup.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Nulling the fields is why the view's switch methods check mStopReceiveOrderLayout for null.
     * A second call returns at once because target is already null.
     */
    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mRootView = null;
        target.mTitleTextView = null;
        target.mStopReceiveOrderLayout = null;
        target.mStopReceiveOrderText = null;
        target.mLlHelpItemList = null;
        target = null;
    }
}
