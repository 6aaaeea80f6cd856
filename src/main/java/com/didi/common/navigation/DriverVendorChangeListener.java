/*
 * Rebuilds the driver controller held by a DriverSctxDelegate whenever the map reports a vendor
 * change, using the context and map captured at construction.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.hotpatch.Hack;

class DriverVendorChangeListener implements Map.OnMapVendorChangeListener {
    
      final DriverSctxDelegate delegate;
      final Context context;
      final Map map;

      DriverVendorChangeListener(DriverSctxDelegate delegate, Context context, Map map) {
            this.delegate = delegate;
            this.context = context;
            this.map = map;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onMapVendorChange(MapVendor mapVendor) {
            // createDriver catches factory failures and leaves driver null, so it must be checked
            // after each switch.
            delegate.createDriver(context, map);
        }
      
}
