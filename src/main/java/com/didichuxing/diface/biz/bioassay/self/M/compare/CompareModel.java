/*
 * Sends a face comparison request to the dd_face_compare API as a multipart form. compare2 turns
 * the CompareParam into JSON once and builds both the query parameters and the form fields from
 * that one string. It adds the image files as extra parts and hands the outcome to the caller's
 * AbsHttpCallback through HttpUtils. Every call builds a fresh RPC service proxy, so the
 * application context is the only state kept between calls.
 */
package com.didichuxing.diface.biz.bioassay.self.M.compare;

import android.content.Context;

import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CompareModel {

    private Context appContext;

    public CompareModel(Context context) {
        // Only the application context of the passed context is kept, not the passed context
        // itself.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Each call builds and sends one request. The result arrives later through realCallback, so
     * nothing is returned here.
     */
    public void compare2(CompareParam param, List<String> partKeys, List<File> files, final AbsHttpCallback<CompareResult> realCallback) {
        IFppCompareRequester requester = new RpcServiceFactory(appContext).newRpcService(IFppCompareRequester.class,
                HttpUtils.buildApiUrl("dd_face_compare"));
        String paramStr = new Gson().toJson(param);
        Map<String, Object> urlParams = HttpUtils.buildSignedParams(paramStr);
        // The query parameters and the body fields both come from the same JSON string, so both
        // reflect param as it was at this point.
        Map<String, Object> multipartParams = HttpUtils.parseJsonToMap(paramStr);
        // When the JSON cannot be turned into a map, the request still goes out, carrying only the
        // file parts.
        if (multipartParams == null) {
            multipartParams = new TreeMap<>();
        }
        // Files are attached only when both lists are non-null and equally long. Otherwise none
        // are added and only the param fields are sent. Keys pair with files by position: keys [a,
        // b] with files [f1, f2] give a→f1 and b→f2.
        if (partKeys != null && files != null && partKeys.size() == files.size()) {
            for (int index = 0; index < partKeys.size(); index++) {
                // A repeated key, or a key equal to a param field name, replaces the earlier
                // value, so only the last value for that name is sent.
                multipartParams.put(partKeys.get(index), files.get(index));
            }
        }
        // The reply is decoded into CompareResult by GsonDeserializer. Success and IOException
        // failure are each forwarded to realCallback through HttpUtils.
        requester.compare(urlParams, multipartParams, new RpcService.Callback<CompareResult>() {
            @Override
            public void onSuccess(CompareResult compareResult) {
                HttpUtils.dispatchResult(realCallback, compareResult);
            }

            @Override
            public void onFailure(IOException e) {
                HttpUtils.dispatchError(realCallback, e);
            }
        });
    }

    /**
     * 全新-人脸比对
     */
    public interface IFppCompareRequester extends RpcService {

        /**
         * The first map is bound as query parameters and the second as the multipart body, which
         * MultipartSerializer writes. Replies are parsed as JSON with GsonDeserializer.
         */
        @ContentType(value = {"multipart/form-data"})
        @Deserialization(value = GsonDeserializer.class)
        @Serialization(value = MultipartSerializer.class)
        void compare(@QueryParameter(value = "") Map<String, Object> muitipartParams,
                     @BodyParameter(value = "") Map<String, Object> files,
                     Callback<CompareResult> callback);
    }

}
