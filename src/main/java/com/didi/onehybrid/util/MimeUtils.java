/*
 * Resolves a MIME type from a URL or file name, asking the platform MimeTypeMap first and falling
 * back to a small built-in table filled once in the static initializer.
 */
package com.didi.onehybrid.util;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.didi.hotpatch.Hack;

import java.util.HashMap;
import java.util.Map;

public class MimeUtils {

	private static final Map<String, String> MIME_TYPES = new HashMap<String, String>();

	static {
		register("png", "image/png");
		register("jpeg", "image/jpeg");
		register("jpg", "image/jpeg");
		register("jfif", "image/jpeg");
		register("gif", "image/gif");
		register("css", "text/css");
		register("js", "text/javascript");
		register("html", "text/html");
		register("htm", "text/html");
		register("mp4", "video/mp4");
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}

	
	public static String getMimeType(String filetype){
		if(TextUtils.isEmpty(filetype)){
			return null;
		}
		
		String extension = MimeTypeMap.getFileExtensionFromUrl(filetype);
		if (MimeTypeMap.getSingleton().hasExtension(extension)) {
			return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		} else if (MIME_TYPES.containsKey(extension)) {
			return MIME_TYPES.get(extension);
		}
		
		return null;
	}
	private static void register(String key, String value) {
		MIME_TYPES.put(key, value);
	}
}
