package com.didi.map.hawaii;

import android.content.Context;

import com.didi.map.constant.HostConstant;
import com.didi.map.constant.ServerUrls;

/** The address of a route server call, under the route server that the settings name. */
public final class UrlProvider {
    private UrlProvider() {
    }

    public static String getUrl(String key, Context context) {
        if (UrlKeys.TRAFFIC_STATUS.equals(key)) {
            // The host and the path are joined exactly as they are, with no separator added.
            return HostConstant.getROUTE_SERVER() + ServerUrls.trafficStatusPath;
        }
        // An unknown key fails here instead of returning null.
        throw new IllegalArgumentException("unknown route server call: " + key);
    }
}
