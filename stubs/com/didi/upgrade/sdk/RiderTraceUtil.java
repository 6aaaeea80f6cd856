// Stand-in for the upgrade SDK's mark that the upgrade dialog was shown (a tracking service),
// counted by UpgradeTracker.
package com.didi.upgrade.sdk;

public final class RiderTraceUtil {
    private RiderTraceUtil() {
    }

    public static void throwUpgradeDialogSign() {
        UpgradeTracker.track("upgrade_dialog_show");
    }
}
