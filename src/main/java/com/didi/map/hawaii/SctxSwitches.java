package com.didi.map.hawaii;

import com.didichuxing.apollo.sdk.Apollo;

/** The remote switches of the route passenger: event tracking, and the sliding downgrade of shared trips. */
public final class SctxSwitches {
    private SctxSwitches() {
    }

    public static boolean isOmegaEnabled() {
        // Each call reads the toggle anew; nothing is cached here.
        return Apollo.getToggle("hawaii_sctx_omega", true).allow();
    }

    public static boolean isSlidingDowngradeDisabled() {
        return Apollo.getToggle("hawaii_sctx_sliding_downgrade_disabled", false).allow();
    }
}
