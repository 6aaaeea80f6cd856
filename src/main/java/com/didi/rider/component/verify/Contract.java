/*
 * Declares the paired presenter and view base types for the verification card. The view passes
 * link requests up through openUrl, and the presenter pushes the item list and a visibility flag
 * down. The view also acts as a trip card host.
 */
package com.didi.rider.component.verify;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.user.UserVerifyEntity;

import java.util.List;

public interface Contract {

    abstract class Presenter extends RiderMvpPresenter<View> {
        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Called by the view when a row that can be acted on is tapped.
         */
        abstract void openUrl(String url);
    }

    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {
        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        abstract void setVerifyItems(List<UserVerifyEntity.VerifyItem> items);

        abstract void setViewVisible(boolean visible);
    }
}
