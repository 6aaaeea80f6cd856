/*
 * Reports a failed liveness attempt to the dd_face_report_living_fail API. reportFailed turns the
 * ReportFailedParam into JSON only to build the query parameters. The param object itself is sent
 * as a JSON body through GsonSerializer. The reply is decoded into ReportFailedResult and passed
 * to the caller through HttpUtils. Unlike the multipart models, no files or map conversion are
 * involved.
 */
package com.didichuxing.diface.biz.bioassay.self.M.report_failed;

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

public class ReportFailedModel {

    private Context appContext;

    public ReportFailedModel(Context context) {
        // Only the application context is kept, not the passed context itself.
        this.appContext = context.getApplicationContext();
    }

    public void reportFailed(ReportFailedParam param, final AbsHttpCallback<ReportFailedResult> realCallback) {
        // A new factory and service proxy are built on every call, so nothing is cached between
        // reports.
        RpcServiceFactory rpcFactory = new RpcServiceFactory(appContext);
        IReportFailedRequester requester = rpcFactory.newRpcService(IReportFailedRequester.class,
                HttpUtils.buildApiUrl("dd_face_report_living_fail"));
        String paramStr = new Gson().toJson(param);
        // The query parameters are built from the JSON form of param as it is at this point.
        Map<String, Object> urlParams = HttpUtils.buildSignedParams(paramStr);
        // The reply is decoded as ReportFailedResult. Success and IOException failure are both
        // forwarded to realCallback through HttpUtils.
        requester.report(urlParams, param, new RpcService.Callback<ReportFailedResult>() {
            @Override
            public void onSuccess(ReportFailedResult captureResult) {
                HttpUtils.dispatchResult(realCallback, captureResult);
            }

            @Override
            public void onFailure(IOException e) {
                HttpUtils.dispatchError(realCallback, e);
            }
        });
    }

    public interface IReportFailedRequester extends RpcService {

        /**
         * Requests are sent as application/json. urlParams is bound to the query string, and
         * GsonSerializer writes the ReportFailedParam as the body.
         */
        @ContentType(value = "application/json")
        @Deserialization(value = GsonDeserializer.class)
        @Serialization(value = GsonSerializer.class)
        void report(@QueryParameter(value = "") Map<String, Object> urlParams,
                    @BodyParameter(value = "") ReportFailedParam param,
                    Callback<ReportFailedResult> callback);
    }

}
