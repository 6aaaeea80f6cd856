/*
 * Holds a NaviBaseComponent built by SctxFactory for a given map. Each initNavigator call rebuilds
 * it, and if creation throws, the field becomes null instead of keeping the previous instance.
 */
package com.didi.common.navigation.data;

import com.didi.common.map.Map;
import com.didi.common.navigation.SctxFactory;
import com.didi.common.navigation.core.navigator.NaviBaseComponent;

public class NavigatorHolder {
    private NaviBaseComponent navigator;

    final void initNavigator(Map map) {
        try {
            navigator = SctxFactory.createSameRouteProxy(map);
        } catch (Exception e) {
            navigator = null;
        }
    }
}
