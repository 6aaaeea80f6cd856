package com.didi.map.sdk.proto.passenger;

public class TrafficStatusReq {
    public static class Builder {
    }
}
