/*
 * No-op TripEventListener, so subclasses override only the event they need.
 */
package com.didi.rider.statemachine.callback;

public class TripEventAdapter implements TripEventListener {

    @Override
    public void onNewTripStart() {
    }

    @Override
    public void onTripFinish(){
    }

}
