// Stand-in for the upgrade SDK's older name of its download callback.
package com.didi.upgrade.sdk;

public interface DownloadListener extends DownloadCallback {
}
