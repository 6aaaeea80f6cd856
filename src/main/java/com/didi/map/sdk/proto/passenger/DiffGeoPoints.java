package com.didi.map.sdk.proto.passenger;

public class DiffGeoPoints {
    public static class Builder {
    }
}
