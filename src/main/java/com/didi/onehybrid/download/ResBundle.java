/*
 * Describes one downloadable hybrid module version and performs its download. fromJson builds it
 * from server JSON, and HybridModuleDao persists and reloads its fields. doDownload fetches the
 * zip to a temp file and unpacks it into a directory named after code and version. download hands
 * the bundle to HybridDownloadManager, while ensureDownloaded downloads on the calling thread. The
 * downloading flag and downloadLatch let a second caller wait for a download in progress.
 * Registered listeners are notified once, with 1 for success or 0 for failure, and then removed.
 */
package com.didi.onehybrid.download;

import android.content.Context;

import com.didi.onehybrid.util.AppVersionUtils;
import com.didi.onehybrid.util.FileUtils;
import com.didi.onehybrid.util.HttpUtils;
import com.didi.onehybrid.util.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResBundle implements Runnable {

	public String moduleCode;
	public String url;

	public int launchType;
	public File modulePath;
	public File moduleTempPath;

	public String version;
	/**
	 * Numeric form of version, which HybridModuleDao uses to order versions of the same module.
	 */
	public long versionCode;

	public String appVersion;

	private Context context;

	/**
	 * Created fresh at the start of each download attempt and counted down in the finally block,
	 * which releases any ensureDownloaded caller blocked on it.
	 */
	private CountDownLatch downloadLatch;
	private HybridDownloadManager downloadManager;

	private ArrayList<ResBundleListener> listeners = new ArrayList<ResBundleListener>();
	private AtomicBoolean downloading = new AtomicBoolean(false);

	ResBundle(Context context) {
		this.context = context;
		this.downloadManager = HybridDownloadManager.getInstance(context);
	}

	/**
	 * Returns null for any package_type other than 2 and for a module_version that is not a
	 * decimal long; missing keys throw JSONException. For module_code home and version 12, the
	 * paths are home_12 and hybridtemp/home_12.zip under the directory from getDir("onehybrid").
	 */
	static ResBundle fromJson(Context context, JSONObject json)
			throws JSONException {

		ResBundle bundle = new ResBundle(context);

		int packageType = json.getInt("package_type");
		if (packageType != 2) {
			return null;
		}

		bundle.version = json.getString("module_version");
		try {
			bundle.versionCode = Long.parseLong(bundle.version);
		} catch (NumberFormatException e) {
			return null;
		}

		bundle.moduleCode = json.getString("module_code");
		bundle.url = json.getString("url");
		bundle.launchType = json.getInt("launch_type");

		File root = context.getDir("onehybrid", Context.MODE_PRIVATE);
		File tempDir = new File(root, "hybridtemp");
		tempDir.mkdirs();

		bundle.modulePath = new File(root, bundle.moduleCode + "_"
				+ bundle.version);
		bundle.moduleTempPath = new File(tempDir, bundle.moduleCode + "_"
				+ bundle.version + ".zip");

		// Stamps the running app version, so HybridModuleDao can filter or purge rows from other
		// app builds.
		bundle.appVersion = AppVersionUtils.getAppVersion(context);

		return bundle;
	}

	/**
	 * A bundle counts as present when its directory exists; for any versionCode other than
	 * 10000000, the directory must also contain files.
	 */
	public boolean isValid() {

		if (!this.modulePath.exists()) {
			return false;
		}
		
		if (this.versionCode != 10000000) {
			return FileUtils.hasChildFiles(this.modulePath);
		}
		
		return true;
	}

	/**
	 * Starts a download only for a bundle with launchType 1 that is not already valid.
	 */
	void downloadIfNeeded(ResBundleListener listener) {
		if (!isValid() && this.launchType == 1) {
			download(listener);
		}
	}

	/**
	 * While a download is running, the listener is only added to the list, because doDownload
	 * notifies every listener in the list when it ends; otherwise the bundle is queued.
	 */
	public void download(ResBundleListener listener) {

		if (this.downloading.get()) {
			if (listener != null) {
				this.listeners.add(listener);
			}
			return;
		}

		if (listener != null) {
			this.listeners.add(listener);
		}

		this.downloadManager.enqueue(this);
	}

	/**
	 * Blocks until the outcome is known. If a download is running, it waits on the latch and then
	 * reports isValid; otherwise it downloads synchronously.
	 */
	public boolean ensureDownloaded() {

		if (this.downloading.get()) {

			try {
				this.downloadLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (isValid()) {
				return true;
			} else {
				return false;
			}
		}

		return doDownload();
	}

	/**
	 * Synchronized so only one download of this bundle runs at a time; a caller arriving after a
	 * successful download sees isValid true and returns without fetching.
	 */
	private synchronized boolean doDownload() {

		if (isValid()) {
			for (ResBundleListener listener : new ArrayList<ResBundleListener>(listeners)) {
				if (listener != null) {
					listener.onBundleDone(this, 1);
					listeners.remove(listener);
				}
			}
			return true;
		}

		try {

			// The latch is created before the flag is set, so a waiter that sees downloading true
			// finds a latch to await.
			this.downloadLatch = new CountDownLatch(1);
			this.downloading.set(true);

			HttpUtils.download(this.url, this.moduleTempPath);

			if (!modulePath.exists()) {
				modulePath.mkdirs();
			}

			ZipUtils.unzip(this.moduleTempPath, this.modulePath);

			for (ResBundleListener listener : new ArrayList<ResBundleListener>(listeners)) {
				if (listener != null) {
					listener.onBundleDone(this, 1);
					listeners.remove(listener);
				}
			}

			return true;
		} catch (Exception e) {
			if (modulePath.exists()) {
				FileUtils.deleteRecursively(modulePath);
			}

			for (ResBundleListener listener : new ArrayList<ResBundleListener>(listeners)) {
				if (listener != null) {
					listener.onBundleDone(this, 0);
					listeners.remove(listener);
				}
			}
			e.printStackTrace();
			return false;
		} finally {
			this.downloading.set(false);
			this.downloadLatch.countDown();
		}
	}

	@Override
	public void run() {
		doDownload();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		try {
			ResBundle other = (ResBundle) obj;

			return this.moduleCode.equals(other.moduleCode)
					&& this.version.equals(other.version)
					&& this.appVersion.equals(other.appVersion);
		} catch (ClassCastException e) {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return moduleCode.hashCode() + version.hashCode()
				+ appVersion.hashCode();
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("ResBundle[ ");
		s.append(this.moduleCode);
		s.append(" : ");
		s.append(this.version);
		s.append(" : ");
		s.append(this.appVersion);
		s.append(" ]");
		return s.toString();
	}
}
