// Stand-in for the maker's RPC library: short name of RpcServiceFactory.
package com.didichuxing.foundation.rpc;

import android.content.Context;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public class f extends RpcServiceFactory {
    public f(Context context) {
        super(context);
    }

    /** Short name of getRpcClient. */
    public HttpRpcClient a(String scheme) {
        return getRpcClient(scheme);
    }
}
