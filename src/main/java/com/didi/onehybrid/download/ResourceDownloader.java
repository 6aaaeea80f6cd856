/*
 * Fetches a module's resource into a DiskLruCache entry keyed by the MD5 of the module code plus a
 * fixed cache version, and exposes the entry's file as cacheFile. download either waits for a
 * fetch in progress through the latch or runs doDownload. doDownload streams the response into a
 * cache editor, commits or aborts it, and notifies listeners with 1 or 0. The cache and its
 * directory come from DiskCacheManager, and the existence of cacheFile is the test for an
 * already-downloaded resource.
 */
package com.didi.onehybrid.download;

import android.content.Context;

import com.didi.onehybrid.util.HttpUtils;
import com.didi.onehybrid.util.Md5Utils;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class ResourceDownloader implements Runnable {

	public String moduleCode;
	public String cacheKey;
	public File cacheDir;
	public File cacheFile;
	
	private String cacheVersion;
	private DiskLruCache diskCache;
	private HybridDownloadManager manager;

	private CountDownLatch downloadLatch;
	private ArrayList<ResourceDownloadListener> listeners = new ArrayList<ResourceDownloadListener>();

	private AtomicBoolean downloading = new AtomicBoolean(false);

	public ResourceDownloader(Context context, String moduleCode) {
		this.moduleCode = moduleCode;
		this.cacheVersion = "2.0.0";
		this.cacheKey = Md5Utils.md5(this.moduleCode + cacheVersion);

		this.cacheDir = DiskCacheManager.getInstance(context).getCacheDir();
		// DiskLruCache stores value index 0 of a key in a file with this name, so its existence
		// shows that a committed entry is on disk.
		this.cacheFile = new File(cacheDir, cacheKey + ".0");

		this.manager = HybridDownloadManager.getInstance(context);
		this.diskCache = DiskCacheManager.getInstance(context).getDiskCache();
	}

	public File getCacheFile() {
		return cacheFile;
	}

	/**
	 * appInfos is passed through to HttpUtils.fetchToStream. When another thread is downloading,
	 * the result is whether cacheFile exists after that download ends.
	 */
	public boolean download(Map<String, String> appInfos) {

		if (this.downloading.get()) {

			try {
				this.downloadLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			if (cacheFile.exists()) {
				return true;
			} else {
				return false;
			}
		}

		return doDownload(appInfos);
	}

	private synchronized boolean doDownload(Map<String, String> appInfos) {

		if (cacheFile.exists()) {
			if (listeners != null) {
				for (ResourceDownloadListener listener : new ArrayList<ResourceDownloadListener>(listeners)) {
					if (listener != null) {
						listener.onResourceDone(this, 1);
						listeners.remove(listener);
					}
				}
			}

			return true;
		}

		// Recomputes the same value as cacheKey.
		String key = Md5Utils.md5(this.moduleCode + this.cacheVersion);

		try {

			this.downloadLatch = new CountDownLatch(1);
			this.downloading.set(true);

			boolean success = false;

			// edit returns null while another editor holds this key; in that case nothing is
			// written and false is returned.
			DiskLruCache.Editor editor = this.diskCache.edit(key);

			if (editor != null) {
				OutputStream out = editor.newOutputStream(0);
				if (HttpUtils.fetchToStream(this.moduleCode, out, appInfos)) {

					// Listeners are notified before editor.commit publishes the entry.
					for (ResourceDownloadListener listener : new ArrayList<ResourceDownloadListener>(listeners)) {
						if (listener != null) {
							listener.onResourceDone(this, 1);
							listeners.remove(listener);
						}
					}

					editor.commit();
					success = true;
				} else {
					for (ResourceDownloadListener listener : new ArrayList<ResourceDownloadListener>(listeners)) {
						if (listener != null) {
							listener.onResourceDone(this, 0);
							listeners.remove(listener);
						}
					}
					editor.abort();
					success = false;
				}
			}

			// Flushing writes the cache journal, which records the commit or abort.
			diskCache.flush();

			return success;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			this.downloading.set(false);
			this.downloadLatch.countDown();
		}
	}

	@Override
	public void run() {
		doDownload(null);
	}

	/**
	 * Removing the entry deletes its files, so the next download fetches the resource again.
	 */
	public boolean removeFromCache() {
		try {
			diskCache.remove(cacheKey);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
