/*
 * Static tests on a dispatch status code: isStatusOne matches only 1, isStatusTwo only 2.
 */
package com.didi.rider.net.entity.trip;

public final class TripStatusChecks {

    public static boolean isStatusTwo(final int dispatchStatus) {
        return dispatchStatus == 2;
    }

    public static boolean isStatusOne(final int dispatchStatus) {
        return dispatchStatus == 1;
    }
}
