package com.didi.map.nettransformation;

public class RouteInterceptor {
}
