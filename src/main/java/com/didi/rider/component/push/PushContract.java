/*
 * Push-message contract: the view places a push view at a given position and the presenter pulls
 * messages.
 */
package com.didi.rider.component.push;

import com.didi.app.nova.skeleton.mvp.MvpView;
import com.didi.app.nova.skeleton.mvp.MvpPresenter;
import com.didi.rider.business.message.push.BasePushView;

/**
 * 消息推送
 */
public interface PushContract {

    abstract class View extends MvpView<Presenter> {

        public abstract void showPushView(BasePushView view, int position);
    }

    abstract class Presenter extends MvpPresenter<View> {

        public abstract void pullMsg();
    }
}
