/*
 * Sends an authorization request to the gateway's auth endpoint and delivers an FppAuthResult.
 * authorize creates an IAuthRequester proxy for that endpoint and signs the JSON of the parameter
 * map, made with JsonUtils, into apiVersion, appKey and sign query parameters. It sends the map as
 * the JSON body and routes the outcome to the caller's AbsHttpCallback through HttpUtils.
 */
package com.didichuxing.diface.biz.preguide.m;

import android.content.Context;

import com.didichuxing.dfbasesdk.utils.JsonUtils;
import com.didichuxing.diface.utils.HttpUtils;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.ContentType;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;

import java.io.IOException;
import java.util.Map;

public class FppAuthModel {
    private Context context;

    public FppAuthModel(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A new RpcServiceFactory and proxy are built on every call; nothing is cached between calls.
     */
    public void authorize(final Map<String, Object> parameters, final AbsHttpCallback<FppAuthResult> realCallback) {
        RpcServiceFactory rpcManager = new RpcServiceFactory(context);
        IAuthRequester requester = rpcManager.newRpcService(IAuthRequester.class,
                HttpUtils.buildApiUrl("dd_face_faceplus_sdk_auth"));
        Map<String, Object> headers = HttpUtils.buildSignedParams(JsonUtils.toJson(parameters));

        requester.requestLicense(headers, parameters, new RpcService.Callback<FppAuthResult>() {
            @Override
            public void onFailure(IOException e) {
                // An IOException from the RPC layer becomes failure code 1 carrying the exception
                // message.
                HttpUtils.dispatchError(realCallback, e);
            }

            @Override
            public void onSuccess(FppAuthResult result) {
                // Only a non-null result with apiCode 200 is delivered as success; anything else,
                // including null, becomes failure code 2 with "server error".
                HttpUtils.dispatchResult(realCallback, result);
            }
        });
    }

    public interface IAuthRequester extends RpcService {
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void requestLicense(
                @QueryParameter("") Map<String, Object> headers,
                @BodyParameter("") Map<String, Object> parameters,
                Callback<FppAuthResult> callback
        );
    }
}
