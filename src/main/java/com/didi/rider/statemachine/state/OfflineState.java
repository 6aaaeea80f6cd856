package com.didi.rider.statemachine.state;

/**
 * The rider is offline: no orders are dispatched.
 */
public class OfflineState extends BusinessState {
}
