package com.didi.rider.statemachine.state;

/**
 * The rider is online and waits for an order.
 */
public class OnlineState extends BusinessState {
}
