package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

/**
 * Puts a page stack into a container of an activity.
 */
public final class InstrumentFactory {
    private InstrumentFactory() {
    }

    /**
     * The saved state is not restored: pages start afresh on every create.
     */
    public static Instrument install(Activity activity, ViewGroup container, Bundle savedInstanceState) {
        // A new instrument on each call, so installing twice into one container gives two separate
        // stacks.
        return new Instrument(activity, container);
    }
}
