package com.didi.navi.core.model.route;

/**
 * A traffic event on a route (an accident, a closure), as the easy navigation keeps a list of them.
 */
public class TrafficEvent {
}
