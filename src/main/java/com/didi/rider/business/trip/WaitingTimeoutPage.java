/*
 * Picks the timeout component for the current station when components are set up. A start node
 * gets TakeTimeoutComponent and an end node gets DeliverTimeoutComponent, placed in the bound
 * container. With no station, or a station that is neither, no component is added.
 */
package com.didi.rider.business.trip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.app.nova.foundation.logging.Loggers;
import com.didi.rider.R;
import com.didi.rider.base.component.RiderMvpBaseComponent;
import com.didi.rider.component.delivertimeout.DeliverTimeoutComponent;
import com.didi.rider.component.taketimeout.TakeTimeoutComponent;
import com.didi.rider.data.trip.TripRepo;
import com.didi.rider.net.entity.trip.StationEntity;
import com.didi.sdk.logging.Logger2;

public class WaitingTimeoutPage extends TripCardPage {
    @BindView(R.id.component_container)
    ViewGroup componentContainer;

    private Logger2 logger = Loggers.getLogger("WaitingTimeoutPage");

    @Override
    public View onInflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.rider_layout_component_container, parent, false);
    }

    @Override
    public void setupComponents(View rootView) {
        // The base setup runs first, even when no station is found below.
        super.setupComponents(rootView);
        StationEntity station = TripRepo.getInstance().getCurrentStation();
        // No current station means nothing to show, so setup stops after logging.
        if (station == null) {
            logger.error("setupComponents error: station is null!!");
            return;
        }
        RiderMvpBaseComponent component = null;
        // Start is checked before end, so a station reporting both gets the take-timeout
        // component.
        if (station.isStartNode()) {
            component = new TakeTimeoutComponent(componentContainer);
        } else if (station.isEndNode()) {
            component = new DeliverTimeoutComponent(componentContainer);
        }
        // A station that is neither start nor end leaves component null and the container empty.
        if(component != null) {
            addComponent(component);
        }
    }
}
