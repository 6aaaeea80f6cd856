// Stand-in for the face SDK's HTTP layer: sends the face service's calls to the host that the
// "diface.host" setting names (the face server on this machine), whatever public host a page
// built its address with. Without the setting, calls go where they were addressed.
package com.didichuxing.diface.utils.http;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.HttpRpcInterceptor;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.rpc.RpcResponse;

import java.io.IOException;

public class FaceHostInterceptor implements HttpRpcInterceptor {

    /** The face gateway's public and test addresses, as the pages write them. */
    static final String[] GATEWAYS = {
            HttpUtils.DEFAULT_HOST,
            "http://api-sec.intra.example/sec/risk-gateway/common/"
    };

    @Override
    public RpcResponse intercept(RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String host = System.getProperty("diface.host");
        if (host != null) {
            for (String gateway : GATEWAYS) {
                if (request.getUrl().startsWith(gateway)) {
                    String url = host + request.getUrl().substring(gateway.length());
                    request = request.newBuilder().setUrl(url).build();
                    break;
                }
            }
        }
        return chain.proceed(request);
    }
}
