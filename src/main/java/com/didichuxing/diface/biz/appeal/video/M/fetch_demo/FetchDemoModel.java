/*
 * Asks the face service for the appeal's example video and photo and passes the answer to the
 * caller's callback. Each fetch builds an RPC service for the demo endpoint, signs the JSON of a
 * fresh base parameter into the query map, and posts that same parameter as the JSON body. Success
 * and failure both go through the HttpUtils dispatch helpers rather than straight to the callback.
 */
package com.didichuxing.diface.biz.appeal.video.M.fetch_demo;

import android.content.Context;

import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.BaseParam;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

/**
 * Asks the face service where the appeal's example video and photo are.
 */
public class FetchDemoModel {

    private final Context context;

    public FetchDemoModel(Context context) {
        // Only the application context is kept, so the model does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public void fetch(final AbsHttpCallback<FetchDemoResult> realCallback) {
        IFetchDemoRequester requester = new RpcServiceFactory(context).newRpcService(IFetchDemoRequester.class,
                HttpUtils.buildApiUrl("dd_face_appeal_demo"));
        BaseParam param = new BaseParam();
        // The signature is made over the JSON of the same object that goes as the body, so both
        // have to come from this one param.
        Map<String, Object> headers = HttpUtils.buildSignedParams(new Gson().toJson(param));
        requester.fetch(headers, param, new RpcService.Callback<FetchDemoResult>() {
            @Override
            public void onSuccess(FetchDemoResult result) {
                HttpUtils.dispatchResult(realCallback, result);
            }

            @Override
            public void onFailure(IOException e) {
                HttpUtils.dispatchError(realCallback, e);
            }
        });
    }

    public interface IFetchDemoRequester extends RpcService {
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void fetch(@QueryParameter("") Map<String, Object> headers,
                   @BodyParameter("") BaseParam body,
                   Callback<FetchDemoResult> callback);
    }
}
