/*
 * Registers itself under the route "main/packagebox" and supplies the package list page's MVP
 * pair: a PackageListView for display and a PackageListPresenter for loading.
 */
package com.didi.rider.business.triplist.packagebox;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

/**
 * @des 包裹列表页面
 */
@Route
public class PackageListPage extends RiderBaseMvpScope {

    public PackageListPage() {
        // Registration happens in the constructor, so the route is registered once an instance is
        // built.
        Router.register("main/packagebox", this);
    }

    @Override
    protected IView createView(View view) {
        return new PackageListView();
    }

    @Override
    protected IPresenter createPresenter() {
        return new PackageListPresenter();
    }

}
