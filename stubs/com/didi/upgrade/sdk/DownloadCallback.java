// Stand-in for the upgrade SDK's download callback: progress, patching, the finished file or a
// failure status (the engine's statuses: 1 refused, 2 no length, 3 read failed, 4 not finished,
// 5 no room).
package com.didi.upgrade.sdk;

import java.io.File;

public interface DownloadCallback {
    void onProgress(long current, long total);

    void onComplete(File file);

    void onFail(Throwable throwable, int code);

    void onPatchStart();
}
