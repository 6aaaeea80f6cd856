/*
 * Sends the bank-card check to the server and hands the reply back to the caller's
 * AbsHttpCallback. authBankCard fills a BankCardAuthParam and creates an RPC proxy from
 * IBankCardAuthRequester against HttpUtils.getHost(). It sends the parameter as the JSON body and
 * also, serialized by Gson, into the query map that HttpUtils.getQueryParam builds with the
 * "risk.face.appeal.fourfactor.check" method name.
 */
package com.didichuxing.diface.biz.appeal.bank_card_auth.M;

import android.content.Context;

import com.didichuxing.diface.utils.DebugLog;
import com.didichuxing.diface.utils.http.AbsHttpCallback;
import com.didichuxing.diface.utils.http.HttpUtils;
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
 * Desc: 银行卡四要素验证 model
 */
public class BankCardAuthModel {

    /**
     * The RPC factory builds the implementation from this interface; the body is written and the
     * reply read as JSON through Gson.
     */
    public interface IBankCardAuthRequester extends RpcService {

        @ContentType(value = "application/json")
        @Serialization(value = GsonSerializer.class)
        @Deserialization(value = GsonDeserializer.class)
        void auth(@QueryParameter(value = "") Map<String, Object> options,
                  @BodyParameter(value = "") BankCardAuthParam param,
                  Callback<BankCardAuthResult> callback);
    }

    /**
     * Holds the application context of whatever context the constructor receives; each call builds
     * its RPC factory from it.
     */
    private Context appContext;

    public BankCardAuthModel(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 请求银行卡四要素比对
     */
    public void authBankCard(String token, String bankNo, String phone, String faceSessionId,
                             final AbsHttpCallback<BankCardAuthResult> realCallback) {
        IBankCardAuthRequester requester = new RpcServiceFactory(appContext)
                .newRpcService(IBankCardAuthRequester.class, HttpUtils.getHost());
        BankCardAuthParam param = new BankCardAuthParam();
        param.token = token;
        param.bankNo = bankNo;
        param.phone = phone;
        param.faceSessionId = faceSessionId;
        DebugLog.log("bank param: faceSessionId='" + param.faceSessionId + "'");
        requester.auth(HttpUtils.getQueryParam(new Gson().toJson(param), "risk.face.appeal.fourfactor.check"),
                param, new RpcService.Callback<BankCardAuthResult>() {
            @Override
            public void onSuccess(BankCardAuthResult result) {
                // Both outcomes go through HttpUtils, which passes the result or the IOException
                // on to realCallback.
                HttpUtils.successCallbackSwitch(realCallback, result);
            }

            @Override
            public void onFailure(IOException e) {
                HttpUtils.failedCallbackSwitch(realCallback, e);
            }
        });
    }
}
