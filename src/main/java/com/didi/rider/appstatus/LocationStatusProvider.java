package com.didi.rider.appstatus;

/**
 * The interface Location status provider to check Location/GPS.
 */
interface LocationStatusProvider {

    /**
     * If the rider location is available.
     *
     * @return the boolean
     */
    boolean isLocationAvailable();

    /**
     * If the rider gps is available.
     *
     * @return the boolean
     */
    boolean isGpsEnabled();
}
