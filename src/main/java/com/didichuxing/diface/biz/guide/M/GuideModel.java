/*
 * Requests guide-page data from the risk gateway's guide endpoint and hands the outcome to an
 * AbsHttpCallback. Each fetchGuide call builds an RPC proxy from IGuideHttpRequester. It signs the
 * JSON form of the GuideParam into apiVersion, appKey and sign query parameters, then posts the
 * same object as the JSON body. The RPC callback is routed through HttpUtils, which turns
 * transport errors and non-200 results into failures.
 */
package com.didichuxing.diface.biz.guide.M;

import android.content.Context;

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
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

/**
 * 引导页入口
 */
public class GuideModel {

    private Context context;
    public GuideModel(Context context) {
        // Keeps only the application context, so the model does not hold on to an Activity that is
        // passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * 引导页接口
     * @param parameters 请求体
     * @param realCallback 结果回调
     */
    public void fetchGuide(final GuideParam parameters, final AbsHttpCallback<GuideResult> realCallback) {
        RpcServiceFactory rpcManager = new RpcServiceFactory(context);
        IGuideHttpRequester requester = rpcManager.newRpcService(IGuideHttpRequester.class,
                HttpUtils.buildApiUrl("dd_face_guide2"));
        // The signature is computed over Gson's JSON of parameters, so the body sent below must be
        // that same object, unchanged.
        Map<String, Object> headers = HttpUtils.buildSignedParams(new Gson().toJson(parameters));

        requester.getGuideInfo(headers, parameters, new RpcService.Callback<GuideResult>() {
            @Override
            public void onFailure(IOException e) {
                // Transport errors reach realCallback as failure code 1 with the exception
                // message.
                HttpUtils.dispatchError(realCallback, e);
            }

            @Override
            public void onSuccess(GuideResult result) {
                HttpUtils.dispatchResult(realCallback, result);
            }
        });
    }

    /**
     * 用于获取引导页
     */
    public interface IGuideHttpRequester extends RpcService {
        @ContentType("application/json")
        @Serialization(GsonSerializer.class)
        @Deserialization(GsonDeserializer.class)
        void getGuideInfo(
                @QueryParameter("") Map<String, Object> headers,
                @BodyParameter("") GuideParam body,
                Callback<GuideResult> callback
        );
    }
}
