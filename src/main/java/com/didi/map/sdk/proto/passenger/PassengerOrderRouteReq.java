package com.didi.map.sdk.proto.passenger;

public class PassengerOrderRouteReq {
    public static class Builder {
    }
}
