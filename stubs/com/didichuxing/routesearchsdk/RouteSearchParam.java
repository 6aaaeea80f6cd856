package com.didichuxing.routesearchsdk;

/**
 * Stand-in for the route search SDK's request: the business the route is for, its start and end
 * in degrees, and the caller's token.
 */
public class RouteSearchParam {
    public enum BizType {
        CHINA, TAIWAN
    }

    public final BizType bizType;
    public final double startLat;
    public final double startLng;
    public final double destLat;
    public final double destLng;
    public final String token;

    private RouteSearchParam(Builder builder) {
        bizType = builder.bizType;
        startLat = builder.startLat;
        startLng = builder.startLng;
        destLat = builder.destLat;
        destLng = builder.destLng;
        token = builder.token;
    }

    public static class Builder {
        private final BizType bizType;
        private final double startLat;
        private final double startLng;
        private final double destLat;
        private final double destLng;
        private final String token;

        public Builder(BizType bizType, double startLat, double startLng, double destLat, double destLng, String token) {
            this.bizType = bizType;
            this.startLat = startLat;
            this.startLng = startLng;
            this.destLat = destLat;
            this.destLng = destLng;
            this.token = token;
        }

        public RouteSearchParam build() {
            return new RouteSearchParam(this);
        }
    }
}
