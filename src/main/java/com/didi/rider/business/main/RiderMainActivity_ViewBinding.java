/*
 * Butter Knife view binding for RiderMainActivity. The constructor looks up the required views in
 * the source view and stores them in the activity's fields. It wires the toolbar to openDebug and
 * the user-center icon to openDrawer through debounced click listeners. unbind reverses this by
 * clearing the activity fields and detaching both listeners, so it must run after the constructor,
 * and a repeat call returns at once.
 */
package com.didi.rider.business.main;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.skeleton.conductor.ChangeHandlerFrameLayout;
import com.didi.rider.R;

public class RiderMainActivity_ViewBinding<T extends RiderMainActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View userCenterView;
    private View toolbarView;

    public RiderMainActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each findRequired call throws if the id is absent from the layout or the view has
        // another type, so a layout change shows up here at bind time.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.rider_activity_main_container, "field 'mContainer'", ChangeHandlerFrameLayout.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.rider_page_main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.rider_page_main_navigation, "field 'mNavigationView'", LinearLayout.class);
        // The toolbar is looked up once and used both as the mToolbarLayout field and as the
        // openDebug click target.
        View toolbarLayout = Utils.findRequiredView(source, R.id.sofa_activity_main_toolbar, "field 'mToolbarLayout' and method 'openDebug'");
        target.mToolbarLayout = Utils.castView(toolbarLayout, R.id.sofa_activity_main_toolbar, "field 'mToolbarLayout'", ViewGroup.class);
        this.toolbarView = toolbarLayout;
        this.toolbarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.openDebug();
            }
        });
        target.mWebPageContainer = Utils.findRequiredViewAsType(source, R.id.rider_main_layout_web_page_container, "field 'mWebPageContainer'", ViewGroup.class);
        View share_or_do = Utils.findRequiredView(source, R.id.soda_page_main_toolbar_iv_user_center_entrance, "method 'openDrawer'");
        this.userCenterView = share_or_do;
        this.userCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.openDrawer();
            }
        });
    }

    @Override
    public void unbind() {
        // Guards against a second unbind, which would otherwise dereference the views nulled
        // below.
        if (target == null) {
            return;
        }
        target.mContainer = null;
        target.mDrawerLayout = null;
        target.mNavigationView = null;
        target.mToolbarLayout = null;
        target.mWebPageContainer = null;
        toolbarView.setOnClickListener(null);
        toolbarView = null;
        userCenterView.setOnClickListener(null);
        userCenterView = null;
        target = null;
    }

}
