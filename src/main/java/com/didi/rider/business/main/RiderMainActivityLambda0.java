/*
 * Runnable that, when run, passes the ILocation captured at construction to the static
 * RiderMainActivity.setLocateMode.
 */
package com.didi.rider.business.main;

import com.didi.app.nova.foundation.location.ILocation;

final class RiderMainActivityLambda0 implements Runnable {
    private final ILocation location;

    RiderMainActivityLambda0(ILocation iLocation) {
        this.location = iLocation;
    }

    @Override
    public void run() {
        RiderMainActivity.setLocateMode(this.location);
    }
}
