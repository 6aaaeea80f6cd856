// Stand-in for the upgrade SDK's click tracking (a tracking service), counted by UpgradeTracker.
package com.didi.upgrade.sdk;

public final class UpgradeTrace {
    private UpgradeTrace() {
    }

    public static void trackUpdateClick() {
        UpgradeTracker.track("upgrade_update_click");
    }

    public static void trackCancelClick() {
        UpgradeTracker.track("upgrade_cancel_click");
    }
}
