/*
 * Defines the app-status contract. The view shows a warning text with an optional click handler
 * and can hide it, and the presenter is typed to that view so it can drive it.
 */
package com.didi.rider.component.appstatus;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;

interface AppStatusContract {

    abstract class View extends RiderMvpView<AppStatusContract.Presenter> {

        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * 设置异常警告内容
         * @param content 警告内容
         * @param clickListener 点击监听
         */
        abstract void setAlertContent(CharSequence content, android.view.View.OnClickListener clickListener);

        /**
         * 隐藏警告内容
         */
        abstract void hide();

    }

    /**
     * Declares no members. Its only job is to tie the presenter's generic view type to this
     * contract's View.
     */
    abstract class Presenter extends RiderMvpPresenter<AppStatusContract.View> {

        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

    }
}
