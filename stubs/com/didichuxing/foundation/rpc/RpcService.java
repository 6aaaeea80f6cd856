// Stand-in for the maker's RPC library: the marker of an annotated service interface.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    /** The result of an asynchronous call: the deserialized body, or the failure to get it. */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
