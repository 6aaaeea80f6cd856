/*
 * Recreates the passenger route view in a PassengerSctxDelegate when the map vendor changes,
 * reusing the phone number given at construction.
 */
package com.didi.common.navigation;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.hotpatch.Hack;

class PassengerVendorChangeListener implements Map.OnMapVendorChangeListener {
       
        final PassengerSctxDelegate delegate;
        final String passengerPhoneNumber;

        PassengerVendorChangeListener(PassengerSctxDelegate delegate, String passengerPhoneNumber) {
            this.delegate = delegate;
            this.passengerPhoneNumber = passengerPhoneNumber;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onMapVendorChange(MapVendor mapVendor) {
            // The context and map are read from the delegate at call time, so its map field must
            // be set by then; a failed rebuild leaves passenger null.
            delegate.createPassenger(delegate.map.getContext(), delegate.map, passengerPhoneNumber);
        }
        
    }
