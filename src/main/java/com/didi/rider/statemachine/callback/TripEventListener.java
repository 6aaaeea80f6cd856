/*
 * Trip lifecycle events that RiderStateMachine raises while switching states.
 */
package com.didi.rider.statemachine.callback;

public interface TripEventListener {
    void onNewTripStart();
    void onTripFinish();
}
