package com.didi.map.travel;

/** Which travel the navigation follows: the travel and order ids, the phone it reports under, and when it was set. */
public class TravelRequest {
    public String travelId;
    public String orderId;
    public String phoneNum;
    /**
     * TravelIdInfo, TravelParams and TraverInfo add no fields, so any of them fits where this is
     * wanted.
     */
    public long timestamp;
}
