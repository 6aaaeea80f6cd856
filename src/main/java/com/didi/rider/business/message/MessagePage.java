/*
 * Registers a routed page under "main/message" that shows the list of message types, pairing a
 * MessageTypeListPresenter with a MessageTypeListView through the base MVP scope.
 */
package com.didi.rider.business.message;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.component.message.MessageTypeListPresenter;
import com.didi.rider.component.message.MessageTypeListView;
import com.didi.rider.util.TraceUtil;
import com.didi.soda.router.Router;
import com.didi.soda.router.annotation.Route;

@Route
public class MessagePage extends RiderBaseMvpScope {

    public MessagePage() {
        Router.register("main/message", this);
    }

    @Override
    protected IPresenter createPresenter() {
        // The list-show trace is tied to presenter creation, so it fires each time the base scope
        // builds a presenter.
        TraceUtil.trackMessageListShow();
        return new MessageTypeListPresenter();
    }

    @Override
    protected IView createView(View scopeView) {
        return new MessageTypeListView();
    }
}
