// Stand-in for the maker's RPC library: where a callback runs.
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN,
    WORKER
}
