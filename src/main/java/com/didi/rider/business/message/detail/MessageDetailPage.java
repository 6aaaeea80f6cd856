/*
 * Registers the routed page "main/message_detail" that shows a single message; the page arguments
 * go to MessageDetailPresenter, which reads the entity from them, and MessageDetailView supplies
 * the layout.
 */
package com.didi.rider.business.message.detail;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class MessageDetailPage extends RiderBaseMvpScope {

    public MessageDetailPage() {
        Router.register("main/message_detail", this);
    }

    @Override
    protected IPresenter createPresenter() {
        // The detail-show trace fires each time the base scope creates the presenter.
        TraceUtil.trackMessageDetailShow();
        return new MessageDetailPresenter(getArgs());
    }

    @Override
    protected IView createView(View scopeView) {
        return new MessageDetailView();
    }

}
