package com.didi.navi.outer.json;

/**
 * Route bytes as the route parser reads them (rawData, possibly gzipped, and its text encoding).
 */
public class ResponseData extends RouteJson {
}
