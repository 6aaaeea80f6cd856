/*
 * Uploads appeal material files to the server as one multipart form request. submitMaterial puts
 * the token and appeal id into a SubmitParam and serializes it to JSON once. Both the query map
 * (tagged with the method name "risk.face.appeal.material.submit") and the body map are derived
 * from that JSON, and each file is then added under its field name. ISubmitRequester declares the
 * RPC: its annotations choose multipart serialization for the request and Gson deserialization for
 * the SubmitResult reply. Success and failure both reach the caller's callback through HttpUtils.
 */
package com.didichuxing.diface.biz.appeal.upload.M;

import android.content.Context;

import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.HttpUtils;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.net.http.MultipartFormSerializer;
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

public class SubmitModel {

    private Context appContext;

    /**
     * Only the application context is kept, so a model created from an activity does not hold on
     * to that activity.
     */
    public SubmitModel(Context context) {
        // 注意：这里需要保存ApplicationContext
        appContext = context.getApplicationContext();
    }

    /**
     * 提交材料
     *
     * @param verifyToken token
     * @param formData 材料表单字段名
     * @param formFiles 与字段名一一对应的材料文件
     * @param realCallback 回调
     */
    public void submitMaterial(String verifyToken, String appealId, List<String> formData,
                                List<File> formFiles, final AbsHttpCallback<SubmitResult> realCallback) {
        // A fresh RPC service is built on every call, against the host returned by
        // HttpUtils.getHost().
        ISubmitRequester borrowModelRequester =
                new RpcServiceFactory(appContext).newRpcService(ISubmitRequester.class, HttpUtils.getHost());
        SubmitParam param = new SubmitParam();
        param.token = verifyToken;
        param.appealId = appealId;
        String paramJson = new Gson().toJson(param);
        Map<String, Object> params = HttpUtils.getQueryParam(paramJson, "risk.face.appeal.material.submit");
        Map<String, Object> bodyParams = HttpUtils.convertObj2Map(paramJson);

        // When the JSON cannot be turned into a map, an empty sorted map takes its place so the
        // files can still be attached.
        if (null == bodyParams) {
            bodyParams = new TreeMap<String, Object>();
        }

        // Files are attached only when both lists exist and have equal size, pairing name i with
        // file i. With 2 names and 3 files, none are attached and only the JSON fields are sent. A
        // repeated name keeps only its last file, because put replaces the earlier entry.
        if (formData != null && formFiles != null && formData.size() == formFiles.size()) {
            for (int i = 0; i < formData.size(); i++) {
                bodyParams.put(formData.get(i), formFiles.get(i));
            }
        }

        borrowModelRequester.submit(params, bodyParams, new RpcService.Callback<SubmitResult>() {
            @Override
            public void onSuccess(SubmitResult result) {
                HttpUtils.successCallbackSwitch(realCallback, result);
            }

            @Override
            public void onFailure(IOException e) {
                HttpUtils.failedCallbackSwitch(realCallback, e);
            }
        });

    }

    /**
     * 提交材料rpc requester
     */
    public interface ISubmitRequester extends RpcService {

        @Serialization(value = MultipartFormSerializer.class)
        @Deserialization(value = GsonDeserializer.class)
        @ContentType(value = "multipart/form-data")
        void submit(@QueryParameter(value = "") Map<String, Object> params,
                     @BodyParameter(value = "") Map<String, Object> bodyParams,
                     Callback<SubmitResult> callBack);
    }

}
