/*
 * Pairs an abstract view and presenter for the delivery timeout report screen. The presenter
 * pushes the unchecked and checked delivery lists, the subtitle, the loading state and the
 * report-button state into the view. The view forwards each per-delivery option choice and the
 * report click back to the presenter. Both sides are typed against each other through the Rider
 * MVP base classes.
 */
package com.didi.rider.component.delivertimeout;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.net.entity.trip.DeliveryEntity;

import java.util.List;

interface Contract {

    abstract class View extends RiderMvpView<Presenter> {

        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * @param list unchecked delivery list
         */
        abstract void setUnCheckedDeliveryList(List<DeliveryEntity> list);

        abstract void setCheckedDeliveryList(List<DeliveryEntity> list);

        abstract void showLoading();

        abstract void dismissLoading();

        /**
         * Takes a string resource id, not text, so callers pass R.string values.
         */
        abstract void setSubtitle(int resId);

        abstract void enableReportButton(boolean enable);
    }

    abstract class Presenter extends RiderMvpPresenter<View> {

        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void onDeliveredSelected(DeliveryEntity data);

        abstract void onTimeoutSelected(DeliveryEntity data, int typeCode);

        abstract void report();
    }
}
