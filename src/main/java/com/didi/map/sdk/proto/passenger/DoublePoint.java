package com.didi.map.sdk.proto.passenger;

public class DoublePoint {
    public static class Builder {
    }
}
