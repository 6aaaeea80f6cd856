/*
 * Forwards each tracked event, value and map unchanged to the Omega SDK's b.a.
 */
package com.didi.rider.app.application;

import java.util.Map;

class OmegaEventTracker implements didinet.c_2 {
    @Override
    public void trackEvent(String event, String value, Map map) {
        com.didichuxing.omega.sdk.init.b.a(event, value, map);

    }
}
