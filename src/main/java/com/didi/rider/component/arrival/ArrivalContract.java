/*
 * Declares the abstract view and presenter pair for the arrival card. The view offers setters for
 * station info, tips, delivery count and the slide button, plus a confirm dialog and a loading
 * dialog. The presenter gets the button's confirm callback through ArrivalActionListener. It also
 * handles arrival requests, opening the delivery list and both answers of the confirm dialog.
 */
package com.didi.rider.component.arrival;

import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.widget.SlideButton;
import com.didi.rider.component.TripBaseCardView;
import com.didi.rider.component.TripBasePresenter;
import com.didi.rider.component.TripCardHost;

interface ArrivalContract {

    abstract class View extends TripBaseCardView<Presenter> implements TripCardHost {
        public View() {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        //CardView
        abstract void setTakeStationInfo(String shopName, String address, String poiId, long endTime);
        /**
         * endTime is in seconds; ArrivalView converts it to milliseconds before formatting it as
         * HH:mm.
         */
        abstract void setDeliverStationInfo(String buildingName, String address, long endTime);
        abstract void setArrivalTips(int strId, Object... args);
        abstract void setDeliveryCount(CharSequence text);
        abstract void setActionButtonStateOnTheWay(String tips);
        public abstract void setActionButtonStyle(SlideButton.CustomStyle style);

        //Dialog
        public abstract void showConfirmArriveDialog(String title, CharSequence message);
        abstract void showLoading();
        abstract void dismissLoading();
    }

    /**
     * Because the presenter is an ArrivalActionListener, ArrivalView can hand it straight to the
     * button in onCreate.
     */
    abstract class Presenter extends TripBasePresenter<View> implements ArrivalActionButton.ArrivalActionListener {
        public Presenter() {
            // hotpatch hook, never runs
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void requestArriveStation(boolean check);
        abstract void startDeliveryListPage();
        abstract void onConfirmArriveEnsure();
        abstract void onConfirmArriveCancel();
    }
}
