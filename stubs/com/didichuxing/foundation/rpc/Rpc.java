// Stand-in for the maker's RPC library: a call in flight, which may be cancelled.
package com.didichuxing.foundation.rpc;

public interface Rpc {
    /** After this the call's callback is not called. */
    void cancel();

    boolean isCanceled();
}
