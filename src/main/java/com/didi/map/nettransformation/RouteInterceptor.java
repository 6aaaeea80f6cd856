package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.HttpRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

/**
 * The interceptor of the route gateway's calls (the pinned gateway client adds it): each request
 * goes on as it is.
 */
public class RouteInterceptor implements HttpRpcInterceptor {
    @Override
    public RpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        // Hands the unchanged request to the rest of the chain and returns its response.
        // IOExceptions reach the caller.
        return chain.proceed(chain.getRequest());
    }
}
