/*
 * Message list screen whose presenter and view come from the page arguments: "type" sets the
 * MessageTypedPresenter type and "title" the navigation title.
 */
package com.didi.rider.app.messagelist;

import android.os.Bundle;
import android.view.View;

import com.didi.rider.base.page.RiderBaseMvpScope;
import com.didi.rider.component.message.MessageTypedPresenter;
import com.didi.rider.component.message.MessageTypedView;
import com.didi.rider.util.TraceUtil;

@com.didi.soda.router.a.a
public class MessageListPage extends RiderBaseMvpScope {

    public MessageListPage() {
        com.didi.soda.router.b.b("main/message_list", this);
    }

    @Override
    protected com.didi.app.nova.skeleton.mvp.IPresenter createPresenter() {
        TraceUtil.trackTripEarlyIn();
        Bundle bundle = getArgs();
        // Without arguments the type is 0, and Bundle.getInt also returns 0 for a missing key, so
        // both cases behave alike.
        int type = bundle != null ? bundle.getInt("type") : 0;
        return new MessageTypedPresenter(type);
    }

    @Override
    protected com.didi.app.nova.skeleton.mvp.IView createView(View view) {
        Bundle bundle = getArgs();
        // title is null when there are no arguments or no "title" entry.
        String navTitle = bundle != null ? bundle.getString("title") : null;
        return new MessageTypedView(navTitle);
    }
}
