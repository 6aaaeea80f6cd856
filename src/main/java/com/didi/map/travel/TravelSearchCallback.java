package com.didi.map.travel;

public interface TravelSearchCallback {
}
