/*
 * Empty listener type; the passenger class stores one through setSessionListener.
 */
package com.didi.map.google;

public interface RouteSessionListener {
}
