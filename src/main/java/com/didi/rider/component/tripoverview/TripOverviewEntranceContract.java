/*
 * Defines the abstract presenter and view pair for the trip overview entrance. The presenter also
 * handles clicks on the entrance. The view hosts a trip card and offers three display modes plus
 * hide.
 */
package com.didi.rider.component.tripoverview;

import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.trip.TripEntity;

public interface TripOverviewEntranceContract {

    /**
     * Because the presenter is an OnClickListener, the view can register it directly as the click
     * handler of its root layout.
     */
    abstract class Presenter extends RiderMvpPresenter<View>
            implements android.view.View.OnClickListener
    {

    }
    /**
     * The presenter calls exactly one of the three show methods, or hide, on each node count
     * update.
     */
    abstract class View extends RiderMvpView<Presenter> implements TripCardHost
    {
        public abstract void showStationLeftAndDistanceLeft(TripEntity.NodeCountEntity nodeCountEntity);
        public abstract void showStationLeft(TripEntity.NodeCountEntity nodeCountEntity) ;
        public abstract void showPackageLeft(TripEntity.NodeCountEntity nodeCountEntity);
        public abstract void hide();
    }
}
