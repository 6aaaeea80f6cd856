/*
 * Wraps HttpURLConnection for text requests, file downloads and streaming copies, plus
 * query-string building. get delegates to request, which sends optional headers and body, reads
 * the whole response through readStream and follows a permanent redirect by calling itself again.
 * Most methods catch failures, print the stack trace and return null or false; download and
 * readStream instead let exceptions reach the caller.
 */
package com.didi.onehybrid.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtils {

	/**
	 * Same as get(url, null); returns null on any failure.
	 */
	public static String get(String url) {
		try {
			return get(url, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String get(String url, Map<String, String> headers) {
		try {
			return request("GET", url, null, headers);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the response body, or null when anything fails; getInputStream throws for error
	 * statuses such as 404 or 500, so those also end as null.
	 */
	public static String request(String verb, String url, String data,
			Map<String, String> headers) {
		try {
			HttpURLConnection hc = (HttpURLConnection) new URL(url)
					.openConnection();
			hc.setConnectTimeout(10000);
			hc.setReadTimeout(10000);
			// With a null verb the connection keeps its default method, GET.
			if (verb != null) {
				hc.setRequestMethod(verb);
			}
			if (headers != null) {
				for (String k : headers.keySet()) {
					// addRequestProperty adds a value rather than replacing one set earlier for
					// the same key.
					hc.addRequestProperty(k, headers.get(k));
				}
			}
			if (data != null) {
				// Output must be enabled before getOutputStream is called; the body is encoded
				// with the platform default charset.
				hc.setDoOutput(true);
				OutputStream os = hc.getOutputStream();
				os.write(data.getBytes());
				os.flush();
				os.close();
			}

			InputStream is = hc.getInputStream();
			String content = readStream(is);
			is.close();

			// HttpURLConnection already follows same-protocol redirects by default, so a 301 seen
			// here is usually one it did not follow, such as between http and https; the request
			// is repeated with the same verb, body and headers against the Location header.
			if (hc.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
				return request(verb, hc.getHeaderField("Location"), data,
						headers);
			}
			return content;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String readStream(InputStream is) throws Exception {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len = 0;
		while (true) {
			len = is.read(buffer);
			if (len == -1)
				break;
			// Bytes are collected and decoded once at the end, so a multi-byte character split
			// across two 4096-byte reads stays whole.
			sb.write(buffer, 0, len);
		}
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return sb.toString();
	}

	/**
	 * Exceptions propagate; the destination file is opened, and truncated, only after the
	 * connection's input stream is obtained, so a failed connection leaves it untouched.
	 */
	public static void download(String resUrl, File dest) throws Exception {
		URL url = new URL(resUrl);
		InputStream is = url.openConnection().getInputStream();
		byte[] buffer = new byte[4096];
		int len = 0;
		OutputStream os = new FileOutputStream(dest);
		while (true) {
			len = is.read(buffer);
			if (len == -1)
				break;
			os.write(buffer, 0, len);
		}
		os.close();
		is.close();
	}

	/**
	 * Copies the response body into os and returns true once the whole body was written, false on
	 * any exception, in which case os may already hold part of it. Closing the buffered wrapper in
	 * finally also flushes and closes the caller's os.
	 */
	public static boolean fetchToStream(String url, final OutputStream os, Map<String,String> headers) {
		HttpURLConnection conn = null;
		BufferedOutputStream out = null;
		BufferedInputStream content = null;
		GZIPInputStream gzin = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (headers != null) {
				for (String k : headers.keySet()) {
					conn.addRequestProperty(k, headers.get(k));
				}
			}
            out = new BufferedOutputStream(os, 8192);
			String ce = conn.getContentEncoding();
			InputStream cc = conn.getInputStream();
			// Content-Encoding "gzip" is matched case-insensitively and the body is decompressed
			// before copying.
			if (ce != null && ce.equalsIgnoreCase("gzip")) {
				gzin = new GZIPInputStream(cc);
				content = new BufferedInputStream(gzin, 8192);
				int byt;
				while ((byt = gzin.read()) != -1) {
					out.write(byt);
				}
			} else {
				content = new BufferedInputStream(cc, 8192);
				int byt;
				while ((byt = content.read()) != -1) {
					out.write(byt);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(gzin != null){
				try {
					gzin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(content != null){
				try {
					content.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * 拼接URL的GET参数
	 */
	public static String appendQuery(String url, Map<String, String> params)
			throws Exception {
		String result = url;
		if (params != null) {
			boolean firstQuery = url.indexOf('?') == -1;
			for (String key : params.keySet()) {
				if (firstQuery) {
					result += ("?" + URLEncoder.encode(key, "UTF-8") + "=");
					firstQuery = false;
				} else {
					result += ("&" + URLEncoder.encode(key, "UTF-8") + "=");
				}
				result += URLEncoder.encode(params.get(key), "UTF-8");
			}
		}
		return result;
	}
}
