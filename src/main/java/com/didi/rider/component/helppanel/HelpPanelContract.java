/*
 * Declares the abstract view and presenter that the help panel's classes extend, and fixes the
 * calls each side may make to the other. The presenter pushes switch state, dialogs, loading state
 * and help item lists into the view. The view reports taps and asks the presenter for the pause
 * count and the switch label. All members are package-private, so only classes in this package
 * implement or call them.
 */
package com.didi.rider.component.helppanel;

import com.didi.hotpatch.Hack;
import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.ConfigEntity;

import java.util.List;

public interface HelpPanelContract {
    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {

        public View() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        abstract void toggleStopReceiveOrderLayout(boolean isChecked);

        abstract void setStopReceiveOrderSwitchState(boolean on, int availableCount);

        abstract void showStopConfirmDialog(String title, String subTitle, String positiveText, String negativeText);

        abstract void showResumeConfirmDialog(String title, String subTitle);

        abstract void showStopReceiveOrderLoading(boolean isLoading);

        abstract void setVisible(boolean isVisible);

        abstract void setHelpItemList(List<ConfigEntity.ProblemItem> itemList);
    }

    abstract class Presenter extends RiderMvpPresenter<View> {

        public Presenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * isChecked is the switch's selected state at the moment of the tap, before anything
         * changes.
         */
        abstract void onStopReceiveOrderClick(boolean isChecked);

        /**
         * Called once the user confirms a dialog, again with the switch's current selected state.
         */
        abstract void handleStopReceiveOrder(boolean isChecked);

        abstract void openProblemItem(ConfigEntity.ProblemItem data);

        abstract int getAvailablePauseCount();

        abstract CharSequence getStopReceiveOrderText(boolean isChecked, int availablePauseCount);
    }
}
