// Stand-in for the maker's RPC library: an interceptor of HTTP calls. Every class that the
// program registers for it in META-INF/services runs on each call of every service.
package com.didichuxing.foundation.rpc;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;

public interface HttpRpcInterceptor extends RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {
}
