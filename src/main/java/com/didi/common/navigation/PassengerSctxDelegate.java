package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.base.CarRouteView;

/**
 * Holds the passenger route view. The map field must be set before PassengerVendorChangeListener fires, because
 * PassengerVendorChangeListener reads it.
 */
public class PassengerSctxDelegate {
    
        protected CarRouteView passenger;
        
        Map map;

        /**
         * The factory receives the phone number as its token argument. On failure, passenger
         * becomes null.
         */
        final void createPassenger(Context context, Map map, String passengerPhoneNumber) {
            try {
                passenger = SctxFactory.createPassenger(context, map, passengerPhoneNumber);
            } catch(Exception e) {
                passenger = null;
            }
        }

}
