/*
 * Declares the station check card's MVP pair. The view shows take or deliver station details, the
 * delivery check list and waiting tips and time, plus loading, retry and network error states. The
 * presenter receives the adapter's row events by acting as CheckAdapter.Listener, and it can
 * request that all deliveries be checked.
 */
package com.didi.rider.component.check;

import com.didi.hotpatch.Hack;
import com.didi.rider.component.TripBaseCardView;
import com.didi.rider.component.TripBasePresenter;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;

import java.util.List;

interface CheckContract {

    abstract class View extends TripBaseCardView<Presenter> implements TripCardHost{

        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void setTakeStationInfo(String orderCode, String address, String shopName);
        abstract void setDeliverStationInfo(String address, String customer);
        /**
         * The station is passed along with the list because the adapter chooses its row layout
         * from whether the station is a start or end node.
         */
        abstract void setCheckList(StationEntity station, List<DeliveryEntity> deliveries);

        abstract void showRetryDialog();
        abstract void showNetworkErrorDialog();
        abstract void showLoading();
        abstract void dismissLoading();

        abstract void setWaitingTips(String tips);
        abstract void setWaitingTips(int tips);
        abstract void setWaitingTime(long time);
    }

    /**
     * Because the presenter is the adapter's Listener, row slides, call taps and detail taps all
     * arrive here.
     */
    abstract class Presenter extends TripBasePresenter<View> implements CheckAdapter.Listener {

        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void requestCheckAllDelivery();
    }
}
