package com.didi.map.sdk.proto.passenger;

public class OdPoint {
    public static class Builder {
    }
}
