package com.didi.rider.statemachine.state;

/**
 * The rider has a trip and is on the way to its next station.
 */
public class OnTheWayState extends BusinessState {
}
