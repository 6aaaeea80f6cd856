// Stand-in for the maker's RPC library: an interceptor of HTTP calls (short name of
// com.didichuxing.foundation.rpc.HttpRpcInterceptor).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.HttpRpcInterceptor;

public interface f extends HttpRpcInterceptor {
}
