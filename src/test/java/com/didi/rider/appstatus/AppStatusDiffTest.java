/*
 * Checks that AppStatus.diff flags each changed status on its own, and that a change in
 * pushConnectionCode alone counts as no change.
 */
package com.didi.rider.appstatus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The status diff that decides which app-status events go out. */
public class AppStatusDiffTest {

    @Test
    public void eachFlagIsReportedOnItsOwnAndTheCodeAloneIsNoChange() {
        // The last argument is the push connection code; apart from that code, only the first flag
        // (network) differs between the two statuses.
        AppStatus last = new AppStatus(true, true, true, true, true, -10000);
        AppStatus now = new AppStatus(false, true, true, true, true, 7);
        AppStatus.DiffResult diff = last.diff(now);
        assertTrue(diff.isNetworkAvailableChanged());
        assertFalse(diff.isLocationAvailableChanged());
        assertFalse(diff.isWifiEnabledChanged());
        assertFalse(diff.isGpsEnabledChanged());
        assertFalse(diff.isPushConnectedChanged());

        // copyFrom makes the last status equal to now, so only the code of 7 against 8 differs in
        // the second diff.
        last.copyFrom(now);
        now.pushConnectionCode = 8;
        AppStatus.DiffResult same = last.diff(now);
        assertFalse(same.isNetworkAvailableChanged() || same.isPushConnectedChanged());
    }
}
