package com.didi.rider.component.riderlevel;

import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.RiderLevelEntity;

/**
 * MVP contract of the rider's level card: level, days of delivery, ranking and finished orders.
 */
public interface RiderLevelContract {

    /**
     * As a TripCardHost the view hands its card through getCardView and getViewStyle.
     */
    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {
        /**
         * A null card hides the card.
         */
        abstract void setRiderLevel(RiderLevelEntity.CardEntity card);

        /**
         * Height of the card's part that stays in sight when the card list is scrolled.
         */
        public abstract int getStickyHeight();
    }

    /**
     * The presenter adds no calls of its own; it only pushes levels to the view.
     */
    abstract class Presenter extends RiderMvpPresenter<View> {
    }
}
