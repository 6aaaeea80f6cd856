/*
 * Defines the online card's MVP pair. The View's abstract methods cover button state, text
 * banners, pack-up info, rider level and dialogs, and OnlineView calls the Presenter's methods for
 * navigation, insurance confirmation and tracking. Presenter also implements
 * OnlineActionView.OnlineActionListener, so the slide button reports confirmed actions straight to
 * it. The abstract methods are package-private, so only classes in this package can implement
 * them.
 */
package com.didi.rider.component.online;

import com.didi.rider.base.mvp.RiderMvpPresenter;
import com.didi.rider.base.mvp.RiderMvpView;
import com.didi.rider.component.TripCardHost;
import com.didi.rider.net.entity.BannerEntity;
import com.didi.rider.net.entity.RiderLevelEntity;
import com.didi.rider.net.entity.trip.TripEntity;

import java.util.List;

public interface OnlineContract {
    abstract class View extends RiderMvpView<Presenter> implements TripCardHost {

        /**
         * Named after the rider's status: OnlineView shows the go-offline action here and the
         * go-online action for setStateOffline.
         */
        abstract void setStateOnline();

        abstract void setStateOffline();

        abstract void setTextBannerList(List<BannerEntity.BannerItem> data);

        abstract void setTitle(CharSequence title);

        abstract void showNoCabinetSettingDialog();

        abstract void showConfirmInsuranceDialog(String url, String settingCenter);

        abstract void showSetOnlineStatusFailedDialog(String message);

        abstract void setPackUpTag(boolean isShow);

        abstract void setPackUpData(TripEntity.NodeCountEntity data);

        abstract void setPackUpItemVisible(boolean isVisible);

        abstract void setActionViewVisible(boolean isVisible);

        abstract void setTextBannerVisible(boolean isVisible);

        abstract void setRiderLevel(RiderLevelEntity riderLevelEntity);

        abstract void hideRiderLevel();


    }

    abstract class Presenter extends RiderMvpPresenter<View> implements OnlineActionView.OnlineActionListener {

        abstract void openPackageBoxPage();

        abstract void openInsuranceUrl();

        abstract void goCabinetSetting();

        abstract void confirmInsurance(boolean isConfirmed);

        abstract void openBannerUrl(BannerEntity.BannerItem data);

        abstract void trackShowPackUpOnlineItem(TripEntity.NodeCountEntity nodeCountEntity);
    }
}
