// Stand-in for the face SDK's core: where the face events go. There is no analytics service
// here, so each event is a log line.
package com.didichuxing.diface.core;

import com.didichuxing.dfbasesdk.utils.LogUtils;

import java.util.Map;

public class DiFaceCore {

    private static final DiFaceCore INSTANCE = new DiFaceCore();

    public static DiFaceCore getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String eventId) {
        reportEvent(eventId, null);
    }

    public void reportEvent(String eventId, Map<String, Object> params) {
        LogUtils.log("face event " + eventId + (params == null || params.isEmpty() ? "" : " " + params));
    }
}
