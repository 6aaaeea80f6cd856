/*
 * Requests a screenshot within a timeout in seconds and hands the resulting image Uri to a
 * callback.
 */
package com.didichuxing.swarm.toolkit;

import android.net.Uri;

public interface ScreenshotService {
    void takeScreenshot(int timeoutInSeconds, ScreenshotService.Callback callback);

    interface Callback {
        void onScreenshotTaken(Uri imagePath);
    }
}
