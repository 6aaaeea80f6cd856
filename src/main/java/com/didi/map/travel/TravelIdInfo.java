package com.didi.map.travel;

/** Another name of TravelRequest that the navigation wrappers use; the same fields. */
public class TravelIdInfo extends TravelRequest {
}
