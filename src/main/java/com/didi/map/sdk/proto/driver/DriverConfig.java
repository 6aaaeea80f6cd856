package com.didi.map.sdk.proto.driver;

public class DriverConfig {
    public static class Builder {
    }
}
