/*
 * Shared HTTP helpers for the face module: building gateway URLs for the test or production host,
 * signing request bodies into apiVersion, appKey and sign parameters, routing RPC outcomes to
 * AbsHttpCallback, and downloading files. The models call buildApiUrl and buildSignedParams before
 * each request, then dispatchResult or dispatchError when it completes. Both download methods
 * stream the response to a file on the RPC callback thread and report the outcome on the UI
 * thread; downloadAndUnzip also unpacks the archive next to the file.
 */
package com.didichuxing.diface.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.util.UiThreadHandler;
import com.didichuxing.dfbasesdk.utils.CloseUtils;
import com.didichuxing.dfbasesdk.utils.LogUtils;
import com.didichuxing.dfbasesdk.utils.SignUtils;
import com.didichuxing.dfbasesdk.utils.UiThreadUtils;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseResult;
import com.didichuxing.foundation.net.rpc.http.HttpRpc;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Returns the gateway base for api, always ending in "?" so query parameters can follow.
     * Without a DiFaceFacade instance or its config, the production host is used; otherwise
     * isTestEnvironment picks between the test and production hosts.
     */
    public static String buildApiUrl(String api) {
        StringBuilder urlBuilder = new StringBuilder();
        if(DiFaceFacade.getInstance() == null || DiFaceFacade.getInstance().getConfig() == null){
            urlBuilder.append("https://security.example/sec/risk-gateway/common/").append(api).append("?");
            return urlBuilder.toString();
        }else {
            urlBuilder.append(DiFaceFacade.getInstance().isTestEnvironment()
                            ? "http://api-sec.intra.example/sec/risk-gateway/common/"
                    : "https://security.example/sec/risk-gateway/common/")
                          .append(api).append("?");
            return urlBuilder.toString();
        }
    }

    /*
     * sessionId 申请地址，测试环境与线上环境不同
     */
    public static String buildSessionIdUrl() {
        // Calls DiFaceFacade.getInstance() directly, so the facade must be created before this is
        // used; apiVersion is fixed inside the URL.
        String httpUrl = DiFaceFacade.getInstance().isTestEnvironment()
                ? "http://api-sec.intra.example/sec/risk-gateway/common/dd_face_apply_sessionid?apiVersion=1.0.0"
                : "https://security.example/sec/risk-gateway/common/dd_face_apply_sessionid?apiVersion=1.0.0";
        return httpUrl;
    }

    /**
     * Chains to buildUrlWithVersion, then buildUrlWithAppKey, then buildSignedUrl with an empty
     * sign, so the result carries apiVersion and appKey but no sign parameter.
     */
    public static String buildVersionedApiUrl(String api) {
        return buildUrlWithVersion(api, "1.0.0");
    }

    public static String buildUrlWithVersion(String api, String version) {
        return buildUrlWithAppKey(api, version, "YOUR_APP_KEY");
    }

    public static String buildUrlWithAppKey(String api, String version, String appKey) {
        return buildSignedUrl(api, version, appKey, "");
    }

    /**
     * Adds apiVersion, appKey and sign, in that order, to buildApiUrl's base, skipping any that
     * are null or empty. For example, version "1.0.0" with an empty sign gives the base followed
     * by apiVersion and appKey only.
     */
    private static String buildSignedUrl(String api, String version, String appKey, String sign) {
        Uri.Builder builder = Uri.parse(buildApiUrl(api)).buildUpon();
        if (!TextUtils.isEmpty(version)) {
            builder.appendQueryParameter("apiVersion", version);
        }
        if (!TextUtils.isEmpty(appKey)) {
            builder.appendQueryParameter("appKey", appKey);
        }
        if (!TextUtils.isEmpty(sign)) {
            builder.appendQueryParameter("sign", sign);
        }
        return builder.toString();
    }

    /**
     * Produces the query parameters the requesters send alongside a body. The JSON is flattened
     * one level into a sorted map and signed with SignUtils.sign, and only the signature is kept,
     * next to a fixed apiVersion and appKey. A null bodyString hands null to SignUtils.
     */
    public static Map<String,Object>buildSignedParams(String bodyString){
        Map<String,Object> header = new HashMap<>();
        TreeMap<String,Object> params = parseJsonToMap(bodyString);
        String sign = SignUtils.sign(params);
        header.put("apiVersion", "1.0.0");
        header.put("appKey", "YOUR_APP_KEY");
        header.put("sign", sign);
        return header;
    }

    /**
     * Copies the top-level keys of a JSON object into a TreeMap, so keys come out in sorted order
     * whatever their order in the text. Nested objects and arrays stay as JSONObject or JSONArray
     * values, and JSON null stays JSONObject.NULL. Returns null for null input; for malformed JSON
     * it logs the error and returns an empty map.
     */
    public static TreeMap<String, Object> parseJsonToMap(String json) {
        if (json == null) {
            return null;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            String key = null;
            Object value = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = jsonObject.opt(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        return map;
    }

    /**
     * Success requires a non-null result whose apiCode is 200. Any other apiCode, or null, is
     * reported as failure code 2 with "server error", so callers can tell it apart from code 1,
     * which dispatchError uses.
     */
    public static <T extends BaseResult> void dispatchResult(AbsHttpCallback<T> callback, T result) {
        if (null != result && result.apiCode == 200) {
            com.didichuxing.diface.utils.http.HttpUtils.deliverSuccess(callback, result);
        } else {
            com.didichuxing.diface.utils.http.HttpUtils.deliverFailure(callback, 2, "server error");
        }
    }

    public static <T extends BaseResult> void dispatchError(AbsHttpCallback<T> callback, IOException e) {
        com.didichuxing.diface.utils.http.HttpUtils.deliverFailure(callback, 1, e.getMessage());
    }

    /***
     * 下载文件到指定路径
     */
    public static void download(Context context, String fullUrl, File file, final IDownloadListener downloadListener) {
        // Fetches fullUrl with a GET through the "http" RPC client and writes the body to file,
        // replacing its contents. Listener callbacks are posted to the UI thread, and a null
        // listener is allowed.
        RpcServiceFactory httpRpcManager = new RpcServiceFactory(context);
        HttpRpcClient httpRpcClient = httpRpcManager.getRpcClient("http");
        HttpRpcRequest request = new HttpRpcRequest.Builder().get(fullUrl).build();

        try {
            httpRpcClient.newRpc(request).enqueue(new HttpRpc.Callback() {
                @Override
                public void onSuccess(HttpRpcResponse response) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    FileOutputStream fos = null;
                    try {
                        is = response.getEntity().getContent();
                        fos = new FileOutputStream(file);
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            fos.flush();
                        }

                        // Success is reported only after the whole stream was written without an
                        // IOException.
                        if (downloadListener != null) {
                            UiThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadListener.onSuccess();
                                }
                            });
                        }
                    } catch (final IOException error) {
                        error.printStackTrace();
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This is the callback's own onFailure below, so a read or write
                                // error reaches listener.onFailed after a second post to the UI
                                // thread.
                                onFailure(request, error);
                            }
                        });
                    } finally {
                        // Close errors are swallowed, so they do not change the outcome already
                        // reported.
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                            // 关闭失败时忽略
                        }

                    }
                }

                @Override
                public void onFailure(HttpRpcRequest request, final IOException exception) {
                    UiThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downloadListener != null) {
                                downloadListener.onFailed(exception);
                            }
                        }
                    });
                }
            });
        } catch (final Exception exception) {
            // A failure while creating or enqueueing the request is wrapped in an IOException, so
            // the listener sees one failure type.
            UiThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (downloadListener != null) {
                        downloadListener.onFailed(new IOException(exception));
                    }
                }
            });
        }
    }

    /**
     * Like download, but on success it also unzips file into its parent directory and reports a
     * single boolean; listener must be non-null because it is called on every path.
     */
    public static void downloadAndUnzip(Context context, String fullUrl, final File file, final IDownloadUnzipListener listener) {
        try {
            final RpcServiceFactory httpRpcManager = new RpcServiceFactory(context);
            final HttpRpcClient httpRpcClient = httpRpcManager.getRpcClient("http");
            final HttpRpcRequest request = new HttpRpcRequest.Builder().get(fullUrl).build();
            httpRpcClient.newRpc(request).enqueue(new HttpRpc.Callback() {
                @Override
                public void onSuccess(HttpRpcResponse response) {
                    InputStream is = null;
                    byte[] buf = new byte[4096];
                    FileOutputStream fos = null;
                    boolean downloadResult = false;
                    try {
                        is = response.getEntity().getContent();
                        fos = new FileOutputStream(file);
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            fos.flush();
                        }
                        // Set only after the last chunk is written, so any IOException leaves it
                        // false and leads to the failure branch.
                        downloadResult = true;
                    } catch (IOException e) {
                        LogUtils.logException(e);
                    } finally {
                        CloseUtils.closeQuietly(fos);
                        CloseUtils.closeQuietly((Closeable) is);
                    }

                    if (downloadResult) {
                        // Unzipping runs here on the RPC callback thread, before the switch to the
                        // UI thread; only the boolean from ZipUtils.unzip is handed over.
                        DiFaceFacade.getInstance().report("55");
                        final boolean unzipUpdate = ZipUtils.unzip(file, file.getParentFile());
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadUnzipDone(unzipUpdate);
                            }
                        });
                    } else {
                        // Every failure path, including request errors and exceptions while
                        // enqueueing, reports "56" and delivers false.
                        DiFaceFacade.getInstance().report("56");
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadUnzipDone(false);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(HttpRpcRequest request, final IOException exception) {
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DiFaceFacade.getInstance().report("56");
                            listener.onDownloadUnzipDone(false);
                        }
                    });
                }
            });
        } catch (Exception e) {
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DiFaceFacade.getInstance().report("56");
                    listener.onDownloadUnzipDone(false);
                }
            });
        }
    }


    /**
     * Callbacks for download, both delivered on the UI thread.
     */
    public interface IDownloadListener {

        public void onSuccess();

        public void onFailed(IOException exception);
    }

    /**
     * Callback for downloadAndUnzip: true only when the download completed and ZipUtils.unzip
     * returned true.
     */
    public interface IDownloadUnzipListener {
        void onDownloadUnzipDone(boolean success);
    }

}
