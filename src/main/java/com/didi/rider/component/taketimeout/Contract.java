package com.didi.rider.component.taketimeout;

import com.didi.rider.component.TripCardPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.net.entity.trip.DeliveryEntity;

import java.util.List;

/**
 * Screen contract for the pickup-timeout report: the view lists the deliveries still to take and
 * those already taken, and the presenter records one choice per delivery (-2 taken, else a
 * timeout reason) and submits them.
 */
interface Contract {

    abstract class View extends RiderMvpView<Presenter> {
        /**
         * Deliveries still to be taken.
         */
        abstract void setUnCheckedDeliveryList(List<DeliveryEntity> list);

        /**
         * Deliveries already taken.
         */
        abstract void setCheckedDeliveryList(List<DeliveryEntity> list);

        abstract void setStationInfo(String stationName, String stationAddress);

        abstract void setSubtitle(CharSequence subtitle);

        abstract void enableReportButton();

        abstract void showLoading();

        abstract void dismissLoading();

        /**
         * Shown before anything is sent; onConfirmReportButtonClick answers it.
         */
        abstract void showConfirmReportDialog(CharSequence title, CharSequence subtitle);
    }

    /**
     * contactBusiness (calling the shop of the current station) comes from TripCardPresenter.
     */
    abstract class Presenter extends TripCardPresenter<View> {
        /**
         * Records the taken choice (-2) for the delivery.
         */
        abstract void onDeliveryTakenSelected(DeliveryEntity deliveryEntity);

        /**
         * selectedTimeoutType is the type code of the chosen reason.
         */
        abstract void onDeliveryTimeoutSelected(DeliveryEntity deliveryEntity, int selectedTimeoutType);

        abstract void onReportButtonClick();

        abstract void onConfirmReportButtonClick();

        abstract void onUploadImageButtonClick();
    }
}
