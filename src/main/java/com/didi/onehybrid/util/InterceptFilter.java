/*
 * Defines shared data types for URL interception: a strategy holding a bit-flag target, a ResInfo
 * naming a bundle and relative path for an origin URL, and a BundleMatchInfo holding a host, a
 * path prefix and two positions. The filter is created as a static instance and prebuilds a
 * no-transfer strategy and a file-cache strategy in its constructor; its maps start empty and its
 * counter at zero.
 */
package com.didi.onehybrid.util;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterceptFilter {

	/**
	 * Created eagerly when the class loads.
	 */
	public static InterceptFilter instance = new InterceptFilter();


	private Map<String, List<BundleMatchInfo>> bundleMatchInfos = new HashMap<String,List<BundleMatchInfo>>();

	private Map<String, List<String>> hostRules = new HashMap<String, List<String>>();
	private Map<String, List<String>> pathRules = new HashMap<String, List<String>>();

	private int matchCount = 0;

	public InterceptFilter(){
		noneStrategy = new TransferStrategy(TransferStrategy.TRANSFER_TO_NONE);
		fileCacheStrategy = new TransferStrategy(TransferStrategy.TRANSFER_TO_FILE_CACHE);
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	private final TransferStrategy noneStrategy;
	private final TransferStrategy fileCacheStrategy;

	/**
	 * target is read as bit flags: TRANSFER_TO_BUNDLE has value 1 and TRANSFER_TO_FILE_CACHE value
	 * 2, so a target of 3 would pass the flag test in both checks.
	 */
	public static class TransferStrategy {

		public static final int TRANSFER_TO_NONE = 0;
		public static final int TRANSFER_TO_BUNDLE = 1;
		public static final int TRANSFER_TO_FILE_CACHE = 2;
		private int target = TRANSFER_TO_NONE;
		private Object attchInfo;

		public TransferStrategy(int target) {
			this.target = target;
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}

		/**
		 * Needs the bundle flag and a non-null attchInfo; e.g. target 1 with attchInfo still null
		 * gives false.
		 */
		public boolean isTransferToBundle(){
			return (target & TRANSFER_TO_BUNDLE) > 0 && attchInfo != null;
		}

		public boolean isTransferToFileCache(){
			// E.g. noneStrategy (0): 0 & 2 = 0, false; fileCacheStrategy (2): 2 & 2 = 2, true.
			return (target & TRANSFER_TO_FILE_CACHE) > 0;
		}

		public Object getAttchInfo(){
			return attchInfo;
		}
		@Override
		public String toString() {
			// Shows only the numeric target, not attchInfo.
			return String.valueOf(target);
		}
	}


	public static class ResInfo{

		public final String originUrl;
		public final String BundleName;
		public final String RelativePath;

		public ResInfo(String originUrl, String bundleName, String relativePath) {
			super();
			this.originUrl = originUrl;
			BundleName = bundleName;
			RelativePath = relativePath;
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
		@Override
		public String toString() {
			// Joins fields with "|" in the order bundle name, relative path, origin URL, which
			// differs from the constructor's argument order.
			return BundleName+"|"+RelativePath+"|"+originUrl;
		}
	}

	public static class BundleMatchInfo{
		public String Host;
		public String PathPrefix;
		public int BundleNamePosition;
		public int RelativePathStart;

		public BundleMatchInfo() {
			if (Boolean.FALSE) {
				try {
					System.out.println(Hack.class);
				} catch (Throwable e) {}
			}
		}
		@Override
		public String toString() {
			return Host+"|"+PathPrefix+"|"+BundleNamePosition+"|"+RelativePathStart;
		}
	}

}
