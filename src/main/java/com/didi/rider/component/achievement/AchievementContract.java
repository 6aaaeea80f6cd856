package com.didi.rider.component.achievement;

import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.OnlineStatEntity;

/**
 * MVP contract of the rider's achievement card: today's income, deliveries and online time.
 */
public interface AchievementContract {

    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {
        /**
         * Package-private, so only views in this package can implement it. A null achievement
         * hides the card.
         */
        abstract void setAchievement(OnlineStatEntity achievement);

        /**
         * Height of the card's part that stays in sight when the card list is scrolled.
         */
        public abstract int getStickyHeight();
    }

    abstract class Presenter extends RiderMvpPresenter<View> {
    }
}
