// Stand-in for the face SDK's HTTP layer: the face service's address (a setting: the system
// property "diface.host", else the service's public host) and the gateway's query of a call.
package com.didichuxing.diface.utils.http;

import com.didichuxing.dfbasesdk.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {

    public static final String DEFAULT_HOST = "https://security.example/sec/risk-gateway/common/";

    /** Where the face service is. */
    public static String getHost() {
        return System.getProperty("diface.host", DEFAULT_HOST);
    }

    /** The gateway's query of a call: the service method, the version and the body's signature. */
    public static Map<String, Object> getQueryParam(String bodyJson, String method) {
        Map<String, Object> query = new TreeMap<>();
        query.put("api", method);
        query.put("apiVersion", "1.0.0");
        TreeMap<String, Object> body = convertObj2Map(bodyJson);
        query.put("sign", SignUtils.sign(body == null ? new TreeMap<String, Object>() : body));
        return query;
    }

    /** A JSON object's fields, sorted by name; null when the text is no JSON object. */
    public static TreeMap<String, Object> convertObj2Map(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<TreeMap<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T extends BaseResult> void successCallbackSwitch(AbsHttpCallback<T> callback, T result) {
        if (result != null && result.apiCode == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(2, result == null || result.apiMsg == null ? "server error" : result.apiMsg);
        }
    }

    public static <T> void failedCallbackSwitch(AbsHttpCallback<T> callback, IOException e) {
        callback.onFailed(1, e.getMessage());
    }

    /** Downloads a file; the face SDK's download under this name. */
    public static void download(android.content.Context context, String fullUrl, java.io.File file,
                                IDownloadListener listener) {
        com.didichuxing.diface.utils.HttpUtils.download(context, fullUrl, file, listener);
    }

    public interface IDownloadListener extends com.didichuxing.diface.utils.HttpUtils.IDownloadListener {
    }

    /** Hands an answer to a callback, for callers outside this package. */
    public static <T> void deliverSuccess(AbsHttpCallback<T> callback, T result) {
        callback.onSuccess(result);
    }

    /** Hands a failure to a callback, for callers outside this package. */
    public static <T> void deliverFailure(AbsHttpCallback<T> callback, int errno, String errMsg) {
        callback.onFailed(errno, errMsg);
    }
}
