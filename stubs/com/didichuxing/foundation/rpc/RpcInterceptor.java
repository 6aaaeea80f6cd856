// Stand-in for the maker's RPC library: a step that sees each request and its response.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Req, Resp extends RpcResponse> {

    RpcResponse intercept(RpcChain<Req, Resp> chain) throws IOException;

    /** The rest of the steps of one call, the network last. */
    interface RpcChain<Req, Resp> {
        Req getRequest();

        Resp proceed(Req request) throws IOException;
    }
}
