package com.didi.map.hawaii.slidingdowngrade.api;

public class SlidingDowngradeApiFactory {
}
