/*
 * Map vendor-change listener that rebuilds the holder's navigator for its fixed map whenever the
 * vendor changes; it ignores the new vendor value itself.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;

class NavigatorVendorChangeListener implements Map.OnMapVendorChangeListener {
    final Map map;
    final NavigatorHolder holder;

    NavigatorVendorChangeListener(NavigatorHolder holder, Map map) {
        this.holder = holder;
        this.map = map;
    }

    @Override
    public void onMapVendorChange(MapVendor mapVendor) {
        holder.initNavigator(map);
    }
}
