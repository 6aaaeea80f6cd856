/*
 * Adds a didi-header-rid header to each HTTP request in the chain, taking a new value from b.a()
 * on every call, and then passes the rebuilt request on.
 */
package com.didi.rider.net;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.net.rpc.http.f;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;
import com.didichuxing.foundation.spi.a.a;
import com.didichuxing.util.b;

import java.io.IOException;

@a
public class RequestIdInterceptor implements f {

    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain chain) throws IOException {
        return interceptRequest(chain);
    }

    public RequestIdInterceptor() {
    }

    public HttpRpcResponse interceptRequest(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        // The request is rebuilt rather than changed in place, and only the rebuilt copy goes to
        // proceed.
        request = request.i().addHeader("didi-header-rid", b.a()).build();
        return chain.proceed(request);
    }
}
