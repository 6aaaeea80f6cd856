/*
 * Builds a per-device identifier by hashing three parts: the Android ID, the first line of
 * /proc/cpuinfo, and either the telephony device ID or a digit string derived from Build fields.
 * The last of these always ends with the last-modified time of /system/build.prop. Results are
 * kept in static fields, so the hash and the cpuinfo read run at most once per process once they
 * succeed.
 */
package com.didi.onehybrid.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class DeviceUtils {
	/**
	 * Holds the hashed ID after the first successful call; an empty value counts as not cached.
	 */
	private static String deviceIdCache;

	/**
	 * 获得设备号
	 */
	public static String getDeviceId(Context context) {
		if (!TextUtils.isEmpty(deviceIdCache)) {
			return deviceIdCache;
		}
		String androidId = getAndroidId(context);
		String cpu = getCpuInfo();
		// The hashed input has the form "1_<androidId>2_<imei>3_<cpu>"; a null part is
		// concatenated as the text "null".
		deviceIdCache = HashUtils.hash("1_" + androidId + "2_"
				+ getPhoneImei(context)+"3_" + cpu);
		return deviceIdCache;
	}
	
	/**
	 * 获得安卓ID
	 */
	public static  String getAndroidId(Context ctx) {
		return	Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
	
	/**
	 * CPU info
	 */
	private static String cpuInfo;
	private static boolean cpuInfoRequested = false;
	/**
	 * Runs cat /proc/cpuinfo only on the first call and keeps its first line, trimmed; later calls
	 * reuse that line, or return "" if the first attempt produced nothing.
	 */
	public static String getCpuInfo() {
		if(!isEmpty(cpuInfo)){
			return cpuInfo;
		}
		if(cpuInfoRequested){
			return cpuInfo="";
		}
		cpuInfoRequested = true;
		try {
			java.lang.Process process = Runtime.getRuntime().exec(
					"cat /proc/cpuinfo");
			if (process == null) {
				return null;
			}

			InputStreamReader ir = new InputStreamReader(process
					.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			String line = "";
			while (line != null) {
				line = input.readLine();
				if (line != null) {
					cpuInfo = line.trim();
					break;
				}
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return cpuInfo;
	}

	
	public static boolean isEmpty(String s) {
		return s == null || s.length() <= 0;
	}


	/**
	 * iemi
	 */
	public static String getPhoneImei(final Context context) {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			try {
				// getDeviceId can throw, for example a SecurityException without the phone-state
				// permission, so any Throwable falls back to the Build-based string.
				imei = tm.getDeviceId();
			} catch (Throwable e) {
				Log.e("SystemUtil", "", e);
				imei = "";
			}
		}
		// A blank result or the literal text "null" counts as no device ID.
		if (imei != null && imei.length() != 0 && !imei.equals("null")) {
			return imei + getBuildTimestamp();
		}

		// Fallback ID: "35" followed by thirteen digits, each the length of a Build field modulo
		// 10, then the build timestamp; e.g. a 6-character BRAND adds "6" and a 12-character MODEL
		// adds "2".
		StringBuilder emilString = new StringBuilder();
		emilString.append("35");
		emilString.append(Build.BOARD.length() % 10);
		emilString.append(Build.BRAND.length() % 10);
		emilString.append(Build.CPU_ABI.length() % 10);
		emilString.append(Build.DEVICE.length() % 10);
		emilString.append(Build.DISPLAY.length() % 10);
		emilString.append(Build.HOST.length() % 10);
		emilString.append(Build.ID.length() % 10);
		emilString.append(Build.MANUFACTURER.length() % 10);
		emilString.append(Build.MODEL.length() % 10);
		emilString.append(Build.PRODUCT.length() % 10);
		emilString.append(Build.TAGS.length() % 10);
		emilString.append(Build.TYPE.length() % 10);
		emilString.append(Build.USER.length() % 10);
		emilString.append(getBuildTimestamp());

		return emilString.toString();
	}

	
	/**
	 * File.lastModified gives milliseconds since the epoch, or 0 when the file is absent or
	 * unreadable, so the suffix can be "0".
	 */
	private static final String getBuildTimestamp() {
		return Long.valueOf(new File("/system/build.prop").lastModified())
				.toString();
	}
}
