/*
 * Route parameters exposed only through getters, with defaults of an empty tag, type 1, max length
 * 260, status 0, update time 0 and routeId 0. Nothing in the class sets these fields afterwards,
 * so each getter returns its default.
 */
package com.didi.common.navigation.data;

public class RouteParams {
    private String tag = "";
    private long routeId;
    private int type = 1;
    private int maxLength = 260;
    private int status = 0;
    private long updateTime = 0;

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }


    public long getRouteId() {
        return routeId;
    }
}
