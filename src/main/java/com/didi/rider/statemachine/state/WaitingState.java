package com.didi.rider.statemachine.state;

/**
 * The rider has a trip and waits at a station (e.g. for the meal).
 */
public class WaitingState extends BusinessState {
}
