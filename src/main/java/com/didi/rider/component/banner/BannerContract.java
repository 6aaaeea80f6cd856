/*
 * Declares the banner card's MVP pair. The view shows a banner list and also acts as a trip card
 * host. The presenter opens the target of a tapped banner item. Each side is typed on the other,
 * so a banner view only pairs with a banner presenter.
 */
package com.didi.rider.component.banner;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.BannerEntity;

import java.util.List;

public interface BannerContract {

    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {

        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * This is package-private, so implementations have to live in this package.
         */
        abstract void setBannerList(List<BannerEntity.BannerItem> bannerList);
    }

    abstract class Presenter extends RiderMvpPresenter<View> {

        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void openBannerUrl(BannerEntity.BannerItem bannerItem);
    }
}
