/*
 * Asks the risk gateway whether an updated algorithm model exists. checkModelUpdate builds an RPC
 * proxy for the update-check endpoint. It signs the Gson JSON of the parameter map into
 * apiVersion, appKey and sign query parameters, then posts the same map as the JSON body.
 */
package com.didichuxing.diface.biz.preguide.m;

import android.content.Context;

import com.didichuxing.dfbasesdk.data.NewBaseResult;
import com.didichuxing.dfbasesdk.http.AbsRpcCallback;
import com.didichuxing.diface.utils.HttpUtils;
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

import java.util.HashMap;
import java.util.Map;

public class AlgorithmModel {
    private Context context;

    public AlgorithmModel(Context context) {
        // Stores the application context, which is used to build a fresh RpcServiceFactory on each
        // check.
        this.context = context.getApplicationContext();
    }

    /**
     * 检查算法模型更新
     *
     * @param parameters 请求体
     * @param realCallback 结果回调
     */
    public void checkModelUpdate(final HashMap<String, Object> parameters,
                                 final AbsRpcCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> realCallback) {
        RpcServiceFactory rpcManager = new RpcServiceFactory(context);
        IGuideHttpRequester requester = rpcManager.newRpcService(IGuideHttpRequester.class,
                HttpUtils.buildApiUrl("dd_face_check_algorithm_model_update"));
        // Signing happens before the request, so the parameters map must not change between here
        // and the call below; otherwise the body sent would differ from what was signed.
        Map<String, Object> headers = HttpUtils.buildSignedParams(new Gson().toJson(parameters));

        // realCallback goes straight to the RPC layer with no wrapper, so
        // HttpUtils.dispatchResult's apiCode check is not applied on this path.
        requester.getGuideInfo(headers, parameters, realCallback);
    }

    /**
     * 算法模型更新接口
     */
    public interface IGuideHttpRequester extends RpcService {
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void getGuideInfo(
                @QueryParameter("") Map<String, Object> headers,
                @BodyParameter("") Map<String, Object> body,
                AbsRpcCallback<NewBaseResult<ModelUpdateResult>, ModelUpdateResult> callback
        );
    }
}
