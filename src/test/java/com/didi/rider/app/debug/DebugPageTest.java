package com.didi.rider.app.debug;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.didi.rider.business.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The debug page's Save restarts the app through ProcessPhoenix, which starts the package's
 * activity for MAIN with the DEFAULT category (and ends the process, so no test presses Save).
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPageTest {
    /**
     * Exactly one activity must answer the restart intent, and it must be the splash screen.
     */
    @Test
    public void theRestartAfterSaveFindsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The same intent the restart uses: MAIN with DEFAULT, limited to this package.
        Intent restart = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(restart, 0);
        assertEquals(1, found.size());
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
    }
}
