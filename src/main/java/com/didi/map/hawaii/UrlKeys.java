package com.didi.map.hawaii;

/** The route server's calls that the route passenger makes. */
public final class UrlKeys {
    /**
     * This is the only key that UrlProvider accepts; any other key throws there.
     */
    public static final String TRAFFIC_STATUS = "traffic_status";

    private UrlKeys() {
    }
}
