// Stand-in for the face SDK's tracking: the values that every face event carries.
package com.didichuxing.diface.track;

import com.didichuxing.diface.core.DiFaceFacade;

import java.util.HashMap;
import java.util.Map;

public class TrackParams {

    /** Adds the session and the flow's type to the given values (a new map for null). */
    public static Map<String, Object> withCommonParams(Map<String, Object> params, boolean withSession) {
        Map<String, Object> map = params == null ? new HashMap<String, Object>() : params;
        DiFaceFacade facade = DiFaceFacade.getInstance();
        if (withSession && facade.getSessionId() != null) {
            map.put("sessionId", facade.getSessionId());
        }
        if (facade.getParam() != null) {
            map.put("bizCode", facade.getParam().getType());
        }
        return map;
    }
}
