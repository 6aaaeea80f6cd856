/*
 * Notified when a bundle download ends; flag is 1 on success, 0 on failure.
 */
package com.didi.onehybrid.download;

public interface ResBundleListener {
	void onBundleDone(ResBundle bundle, int flag);
}
