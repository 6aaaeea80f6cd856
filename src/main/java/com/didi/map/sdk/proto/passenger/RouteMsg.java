package com.didi.map.sdk.proto.passenger;

public class RouteMsg {
}
