/*
 * Base presenter for trip cards that links the card view to trip data. On create it shows the
 * pack-up tag when the repository reports a special delivery. Navigation builds a location from a
 * station and hands it to the view, and tracking takes the first delivery id it finds.
 */
package com.didi.rider.component;

import android.text.TextUtils;

import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.navigation.LocationInfo;
import com.didi.rider.net.entity.trip.DeliveryEntity;
import com.didi.rider.net.entity.trip.StationEntity;

public abstract class TripBasePresenter<V extends TripBaseCardView> extends TripCardPresenter<V> {

    public TripBasePresenter() {
        super();
    }

    protected abstract void onStartNavigationClick();

    @Override
    protected void onCreate() {
        super.onCreate();
        getLogicView().setPackUpTagVisible(TripRepo.getInstance().isSpecialDelivery());
    }

    /**
     * Builds the location from the station's lat, lng and addressName, then lets the view subclass
     * open the navigation page.
     */
    protected void startNavigation(StationEntity stationEntity) {
        LocationInfo stationInfo = LocationInfo.create(stationEntity.lat,
                                                       stationEntity.lng,
                                                       stationEntity.addressName);
        getLogicView().startNavigationPage(stationInfo);
    }

    /**
     * Returns the first non-empty deliveryId of the current station. A list of "" then "D2" gives
     * "D2", and a missing station or an empty list gives "".
     */
    protected String getDeliveryId4Track() {
        StationEntity mStationEntity = TripRepo.getInstance().getCurrentStation();
        if (mStationEntity != null && mStationEntity.deliveryList != null && mStationEntity.deliveryList.size() > 0) {
            for (DeliveryEntity orderInfo : mStationEntity.deliveryList) {
                if (!TextUtils.isEmpty(orderInfo.deliveryId)) {
                    return orderInfo.deliveryId;
                }
            }
        }
        return "";
    }
}
