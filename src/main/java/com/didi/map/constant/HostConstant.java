package com.didi.map.constant;

/**
 * The map servers' addresses. They are a setting, the system property {@code rider.map.server},
 * so that runs point them at a server on this machine.
 */
public final class HostConstant {
    /** Whether request bodies to the route server are encrypted. */
    public static boolean ISENCRYPT = false;

    private HostConstant() {
    }

    private static String server() {
        // The property is read at every call, so setting it later changes the next URL built; when
        // it is unset, the default given here is used.
        return System.getProperty("rider.map.server", "http://localhost:8080");
    }

    public static String getROUTE_SERVER() {
        return server() + "/navi";
    }

    public static String getCONFIG_UPDATE_URL() {
        return server() + "/map/config/update";
    }
}
