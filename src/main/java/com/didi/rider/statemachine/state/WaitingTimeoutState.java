package com.didi.rider.statemachine.state;

/**
 * The rider has a trip and has waited at a station past the allowed time.
 */
public class WaitingTimeoutState extends BusinessState {
}
