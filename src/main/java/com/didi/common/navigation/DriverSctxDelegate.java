package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.navigation.base.NavigationController;

/**
 * Holds the driver controller that DriverVendorChangeListener rebuilds when the map vendor changes.
 */
public class DriverSctxDelegate {

        protected NavigationController driver;
    
        /**
         * The factory already catches Exception, so this catch is a second guard. Driver can end
         * up null either way.
         */
        final void createDriver(Context context, Map map) {
            try {
                driver = SctxFactory.createDriver(context, map);
            } catch(Exception e) {
                driver = null;
            }
        }
    
}
